/*
 * Tests the fan activation list. It loads entries from the backend rule and shows each one's
 * dates, place and description, plus a sponsor picture that falls back to a ticket drawable. open
 * keeps the activity in a field so the tests can read the intents it starts, and it waits until
 * the ListView has laid out rows. The row text helper is shared with FanZoneActivityTest because
 * both screens use the same row view ids.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.FanActivationEntry;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class FanActivationActivityTest {
    @Rule
    public Backend backend = new Backend();
    private FanActivationActivity activity;

    /** Opens the list as the fan zone screen does, and waits for its rows. */
    private ListView open() {
        activity = Robolectric.buildActivity(FanActivationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.eventsListView);
        // The wait is on laid-out children, not just an adapter, because the tests read
        // getChildAt(0).
        Backend.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static boolean showsTheSponsor(View row) {
        // The sponsor counts as shown once the image no longer comes from the ar_ticket resource.
        return shadowOf(((ImageView) row.findViewById(R.id.sponsorImg)).getDrawable()).getCreatedFromResId()
                != R.drawable.ar_ticket;
    }

    @Test
    public void eachActivationShowsItsDatesPlaceAndSponsor() {
        ListView list = open();
        assertTrue(backend.server.requests.contains("GET /api/Fan/ExtractFanActivation/GCC"));
        assertEquals("Penalty Challenge|12 December 2026|23 December 2026|Aspire Park Fan Zone|"
                + "Beat the keeper and win a signed ball.|", FanZoneActivityTest.texts(list.getChildAt(0)));
        assertEquals("Face Painting|14 December 2026|20 December 2026|Corniche Fan Walk|"
                + "Your team's colours, painted for free.|", FanZoneActivityTest.texts(list.getAdapter().getView(1, null, list)));

        View row = list.getChildAt(0);
        // Picasso hands its pictures over in batches, a moment apart
        Backend.waitFor(() -> {
            // Each check moves the main looper clock on by 50 ms, so that delayed deliveries fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return showsTheSponsor(row);
        });
        assertTrue(backend.server.requests.contains("GET /images/sponsors/airline.png"));
        // bound again, the row takes the sponsor from Picasso's memory and keeps it
        list.getAdapter().getView(0, row, list);
        assertTrue(showsTheSponsor(row));
    }

    @Test
    public void inTheAppsArabicTheActivationsShowTheirArabicTexts() {
        // Only the app's stored language is set, so the server texts switch to Arabic while the
        // month names stay English.
        SharedPreferenceManager.INSTANCE.setApplicationLng("ar");
        ListView list = open();
        assertEquals("تحدي ركلات الجزاء|12 December 2026|23 December 2026|منطقة المشجعين في حديقة أسباير|"
                + "تغلب على الحارس واربح كرة موقعة.|", FanZoneActivityTest.texts(list.getChildAt(0)));
    }

    @Test
    public void takeMeThereOpensTheDirectionsToTheActivation() {
        ListView list = open();
        list.getChildAt(0).findViewById(R.id.btnTakeMeThere).performClick();

        // The extra carries the activation's own coordinates, latitude then longitude.
        assertEquals("25.2628,51.4466", shadowOf(activity).getNextStartedActivity().getStringExtra("transpocoordinates"));
    }

    @Test
    public void anActivationWithoutASponsorOrPictureShowsTheTicketInstead() {
        ListView list = open();
        FanActivationEntry first = (FanActivationEntry) list.getAdapter().getItem(0);
        // The adapter's own entry is changed in place, so the fresh row built next uses the empty
        // sponsor and picture.
        first.setSponsor("");
        first.setImageref("");
        assertFalse(showsTheSponsor(list.getAdapter().getView(0, null, list)));
    }
}
