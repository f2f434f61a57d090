/*
 * Opens each information page and checks the URL its WebView loads. Only the flight page's URL
 * depends on the app's stored language.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

/** The home screen's information pages: safety, visa and book a flight. */
@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest {

    private static String page(Class<? extends Activity> type) {
        // Each call builds a new activity, so a language set after one call applies to the next
        // page opened.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void eachPageLoadsForTheAppsLanguage() {
        assertEquals("https://travel-guide.example/prohibted-items.html", page(SafetyActivity.class));
        assertEquals("https://portal.www.gov.qa/wps/portal/qsports/services", page(VisaActivity.class));
        assertEquals("https://www.qatarairways.com/en/homepage.html", page(BookFlightActivity.class));
        // Setting the stored language to ar switches the language segment of the flight link from
        // en to ar.
        SharedPreferenceManager.INSTANCE.setApplicationLng("ar");
        assertEquals("https://www.qatarairways.com/ar/homepage.html", page(BookFlightActivity.class));
    }
}
