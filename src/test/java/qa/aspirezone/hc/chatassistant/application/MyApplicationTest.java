/*
 * Checks that Robolectric starts the manifest's MyApplication and that its static instance points
 * to it. It also checks that a language written through SharedPreferenceManager.INSTANCE is read
 * back through the app's appPrefs.
 */
package qa.aspirezone.hc.chatassistant.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theManifestsApplicationStartsWithItsPreferencesReady() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);

        SharedPreferenceManager.INSTANCE.setApplicationLng("ar");
        assertEquals("ar", app.appPrefs.getApplicationLng());
    }
}
