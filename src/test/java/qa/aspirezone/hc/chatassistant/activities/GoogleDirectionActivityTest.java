/*
 * Checks that the web directions screen loads its extra into the WebView only when the extra is a
 * web link. loadedUrl opens a fresh activity for each call and returns the last URL the WebView
 * was asked to load, or null when there was none.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class GoogleDirectionActivityTest {

    private static String loadedUrl(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleDirectionActivity.class)
                .putExtra("transpocoordinates", extra);
        GoogleDirectionActivity activity = Robolectric.buildActivity(GoogleDirectionActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void onlyAWebLinkIsLoaded() {
        String transit = "https://www.google.com/maps/dir/?api=1&origin=25.26,51.53&destination=25.3,51.4&travelmode=transit";
        assertEquals(transit, loadedUrl(transit));
        // A geo URI is refused: nothing is loaded, so the last loaded URL stays null.
        assertNull(loadedUrl("geo:25.3,51.4"));
    }
}
