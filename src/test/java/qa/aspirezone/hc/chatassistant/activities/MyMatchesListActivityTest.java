/*
 * Checks the saved-matches list screen. Tickets looked up through TicketScreens become its rows,
 * and with nothing saved a popup offers stadium directions instead. Each test starts from the
 * state TicketScreens.device() prepares. The list screen is built only after the lookups, so it
 * reads what they saved.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class MyMatchesListActivityTest {
    /**
     * As a JUnit rule field, a new Backend is set up around every test in this class.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        TicketScreens.device();
    }

    /**
     * Joins a row's match, date, time and ticket texts, each followed by a bar, so a row reads
     * "match|date|time|ticket|" and one assertion compares the whole row.
     */
    private static String row(View row) {
        int[] ids = {R.id.matchText, R.id.matchDate, R.id.matchTime, R.id.ticketId};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void bothTicketsLookedUpAreListedOnceAndARowOpensItsHub() {
        TicketScreens.lookUp("KIS0012001");
        TicketScreens.lookUp("AJS0033003");
        // Repeating the first lookup must not add a row: three lookups of two tickets give exactly
        // two entries.
        TicketScreens.lookUp("KIS0012001");

        MyMatchesListActivity activity = Robolectric.buildActivity(MyMatchesListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // The expected order puts the second distinct ticket on top, so the repeated lookup of the
        // first ticket does not move that ticket's row.
        assertEquals("UAE vs Yemen|2026-12-14|2026-12-14T19:30:00|AJS0033003|", row(list.getChildAt(0)));
        assertEquals("Qatar vs Oman|2026-12-14|2026-12-14T17:00:00|KIS0012001|", row(list.getChildAt(1)));

        // Tapping the row at position 1 opens the match hub, with that row's ticket in the
        // "ticketId" extra.
        shadowOf(list).performItemClick(1);
        assertEquals("KIS0012001", TicketScreens.next(activity, MyMatchActivity.class).getStringExtra("ticketId"));
    }

    @Test
    public void withNoneSavedThePopupLeadsToStadiumDirections() {
        // With no lookups first, the screen shows a popup at once, and its first button leads to
        // stadium directions and finishes the list screen.
        MyMatchesListActivity activity = Robolectric.buildActivity(MyMatchesListActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("You have no saved matches yet. Find the way to a stadium?",
                ((TextView) popup.findViewById(R.id.msg)).getText().toString());
        popup.findViewById(R.id.btnFirst).performClick();
        TicketScreens.next(activity, StadiumDirectionActivity.class);
        assertTrue(activity.isFinishing());
    }
}
