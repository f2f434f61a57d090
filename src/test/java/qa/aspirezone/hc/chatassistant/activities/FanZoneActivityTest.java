/*
 * Tests the fan zone list: its two zones from the backend rule, their Arabic texts, the directions
 * each row opens and the button leading to the activations list. open keeps the activity for
 * reading started intents and waits only until the adapter is set. Rows are then built with
 * getView, so none need to be on screen. The texts helper is package-visible and is reused by
 * FanActivationActivityTest, since both rows use the same five view ids.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class FanZoneActivityTest {
    @Rule
    public Backend backend = new Backend();
    private FanZoneActivity activity;

    /** Opens the list as the home screen's fan zone tile does, and waits for its rows. */
    private ListView open() {
        activity = Robolectric.buildActivity(FanZoneActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.eventsListView);
        // Waiting for the adapter is enough because every row is built through getView afterwards.
        Backend.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The row's texts, as the fan zone and fan activation rows both show them. */
    static String texts(View row) {
        StringBuilder shown = new StringBuilder();
        // The order of these ids fixes the order of the pipe-separated fields in every expected
        // string.
        for (int id : new int[]{R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.txtDescription}) {
            shown.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return shown.toString();
    }

    @Test
    public void eachZoneShowsItsScheduleHoursAndPlace() {
        ListView list = open();
        assertTrue(backend.server.requests.contains("GET /api/Fan/ExtractFanZone/GCC"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Aspire Park Fan Zone|Every match day, 12 to 23 December|2 PM - 11 PM|Aspire Park|"
                + "Big screens, games and food beside the lake.|", texts(list.getAdapter().getView(0, null, list)));
        assertEquals("Corniche Fan Walk|Weekends, 12 to 23 December|4 PM - midnight|Doha Corniche|"
                + "Music and street food along the bay.|", texts(list.getAdapter().getView(1, null, list)));
    }

    @Test
    public void inArabicTheZonesShowTheirArabicTexts() {
        Locale before = Locale.getDefault();
        // Both the localization library's language and the app's stored preference are set. That
        // makes the layout's own strings Arabic as well as the texts from the server.
        LocalizationApplicationDelegate.setLanguage(RuntimeEnvironment.getApplication(), "ar");
        SharedPreferenceManager.INSTANCE.setApplicationLng("ar");
        // The default locale is saved beforehand and restored in finally, so the Arabic setting
        // does not carry into later tests.
        try {
            ListView list = open();
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("منطقة المشجعين في حديقة أسباير|كل يوم مباراة، من 12 إلى 23 ديسمبر|2 ظهراً - 11 مساءً|"
                    + "حديقة أسباير|شاشات كبيرة وألعاب وطعام بجانب البحيرة.|", texts(row));
            // The button label comes from resources, not the server, so it shows that the resource
            // locale switched too.
            assertEquals("خذني إلى هناك", ((TextView) row.findViewById(R.id.btnTakeMeThere)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void takeMeThereOpensTheDirectionsToTheZone() {
        ListView list = open();
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnTakeMeThere).performClick();

        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDirectionActivity.class.getName(), directions.getComponent().getClassName());
        assertEquals("25.2951,51.5322", directions.getStringExtra("transpocoordinates"));
    }

    @Test
    public void theFanActivationsButtonOpensTheirList() {
        open();
        Backend.click(activity, "Fan activations");

        assertEquals(FanActivationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
