/*
 * Checks the manual ticket-entry screen. setUp builds it and waits until the first match and its
 * first gate are shown, so every test starts from a loaded screen. Picking a match reloads the
 * gates for that match's stadium from the backend. The chosen gate and user type become a "format"
 * extra for the mode screen, which then finds and saves the matching ticket. The helpers open a
 * list by its header, tap a row, and press Navigate.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.models.MatchItems;

@RunWith(RobolectricTestRunner.class)
public class ScanTicketFailureActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Rebuilt for each test in setUp, so no selection carries over between tests.
     */
    private ScanTicketFailureActivity activity;

    @Before
    public void setUp() {
        TicketScreens.device();
        activity = Robolectric.buildActivity(ScanTicketFailureActivity.class).setup().get();
        // the first match is chosen, and the first gate of its stadium
        Backend.waitFor(() -> "Gate 1".equals(text(R.id.txtGateNo)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /** Opens the list by its header and picks the row at this position. */
    private void pick(int header, int list, int position) {
        // The looper is idled after opening the list so its rows exist before one is looked up by
        // position. It is idled again after the tap so the selection is handled.
        activity.findViewById(header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent navigate() {
        Backend.click(activity, "Navigate");
        // Returns null when Navigate started nothing, which the user-type test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aMatchItsGateAndAUserTypeOpenTheModeScreen() {
        // Four matches are loaded, and the first is preselected with its home team shown.
        assertEquals(4, list(R.id.matchListView).getAdapter().getItemCount());
        assertEquals("Qatar", text(R.id.fCountryName));

        pick(R.id.linMatchView, R.id.matchListView, 1);
        // Picking row 1 swaps the teams and requests its stadium's gates. Waiting on the gate text
        // covers that reply.
        Backend.waitFor(() -> "Gate 14".equals(text(R.id.txtGateNo)));
        assertEquals("UAE", text(R.id.fCountryName));
        assertEquals("Yemen", text(R.id.sCountryName));
        assertTrue(backend.server.requests.contains("POST /api/Matches/getGatesByStadium/Al Janoub Stadium"));
        assertEquals(2, list(R.id.gateListView).getAdapter().getItemCount());
        pick(R.id.linGateView, R.id.gateListView, 1);
        assertEquals("Gate 15", text(R.id.txtGateNo));

        Backend.click(activity, "Hospitality");
        Backend.click(activity, "Disabled access");
        Intent mode = navigate();
        assertEquals(StadiumDirectionModeActivity.class.getName(), mode.getComponent().getClassName());
        assertTrue(mode.getBooleanExtra("isFromManual", false));
        // Worked example: gate 15 gives "15", the middle number follows the match row picked (row
        // 1 gives 2, row 2 gives 3), and Hospitality wins over Disabled access.
        assertEquals("15/2/NA/Hospitality", mode.getStringExtra("format"));
        assertTrue(activity.isFinishing());
        // the mode screen finds the ticket of these choices and saves it
        Robolectric.buildActivity(StadiumDirectionModeActivity.class, mode).setup();
        TicketScreens.waitFor(() -> TicketScreens.savedMatches().contains("AJS0033003"));
    }

    @Test
    public void aNoonKickoffShowsAsNoon() {
        // Calling getGatesByStadium directly with a parsed match sets the kickoff time on screen
        // straight away.
        activity.getGatesByStadium(new Gson().fromJson("{\"matchid\": \"5\", \"country\": \"TBD\","
                + " \"stadium\": \"Khalifa International Stadium\", \"matchDate\": \"2026-12-18T12:00:00\"}", MatchItems.class));
        assertEquals("12:00 PM", text(R.id.txtMatchTime));
        // the gates reply is taken in here, not in a later test on this closed screen
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUserTypeIsAskedForAndFollowsItsRules() {
        // Navigate with no user type starts nothing and asks for one in a toast.
        assertEquals(null, navigate());
        assertEquals("Please choose a user type.", ShadowToast.getTextOfLatestToast());

        // the Duhail match's stadium goes by its gates' name
        pick(R.id.linMatchView, R.id.matchListView, 2);
        Backend.waitFor(() -> "Gate 5".equals(text(R.id.txtGateNo)));
        assertTrue(backend.server.requests.contains(
                "POST /api/Matches/getGatesByStadium/Al Duhail Stadium - Abdullah Bin Khalifa Stadium"));
        Backend.click(activity, "General");
        Backend.click(activity, "Disabled access");
        assertEquals("5/3/NA/Disabled", navigate().getStringExtra("format"));
        // VIP clears General; with Disabled it stays VIP
        Backend.click(activity, "VIP");
        assertEquals("5/3/NA/VIP", navigate().getStringExtra("format"));
    }

    /**
     * Gives the resource id the shown drawable was created from, or 0 when there is none, so flags
     * are compared by resource.
     */
    private static int flag(View row, int id) {
        Drawable shown = ((ImageView) row.findViewById(id)).getDrawable();
        return shown == null ? 0 : shadowOf(shown).getCreatedFromResId();
    }

    @Test
    public void aMatchRowShowsANoonKickOffAfterNoonAndTheDefaultFlagsForTeamsNotYetKnown() {
        RecyclerView matches = list(R.id.matchListView);
        // A holder for row 0 is created and bound, and the match in its tag is edited. The holder
        // is then bound again so the second bind renders the edited time and the unknown teams.
        RecyclerView.ViewHolder row = matches.getAdapter().createViewHolder(matches, 0);
        matches.getAdapter().bindViewHolder(row, 0);
        MatchItems match = (MatchItems) row.itemView.findViewById(R.id.linMainView).getTag();
        match.setMatchDate("2026-12-14T12:30:00");
        match.setCountry("TBD");
        match.setOpponentCountry("TBD");
        matches.getAdapter().bindViewHolder(row, 0);

        assertEquals("12:30 PM", ((TextView) row.itemView.findViewById(R.id.txtMatchTime)).getText().toString());
        // Teams given as "TBD" fall back to the default flag icon on both sides.
        assertEquals(R.drawable.icon_flag, flag(row.itemView, R.id.first_countryImage));
        assertEquals(R.drawable.icon_flag, flag(row.itemView, R.id.imgViewCountry2));
    }
}
