/*
 * Shared helpers for the ticket screens' tests under Robolectric. device() grants the permissions
 * and turns GPS on. waitFor() runs the main looper while feeding it a fixed GPS fix. next() and
 * open() follow the intent a screen started, and lookUp() uses them to run the mode screen on one
 * ticket. The location, the permissions and the saved matches all live in the Robolectric
 * application, so they carry from one helper to the next within a test.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import qa.aspirezone.hc.chatassistant.Backend;

/** What the ticket screens' tests share: the device, the saved matches, the next screen. */
final class TicketScreens {
    private TicketScreens() {
    }

    /** Camera and location granted, GPS on. */
    static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                CAMERA, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Runs the app, the device standing north-west of Khalifa International Stadium, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        Backend.waitFor(() -> {
            // A new fix is made on every poll and stamped with the current time, so each one reads
            // as a fresh position rather than the same old one repeated.
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(25.29);
            location.setLongitude(51.43);
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager()).simulateLocation(location);
            // Advancing the main looper by 50 ms runs posted and delayed work, so the screens'
            // callbacks and timers move on between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static String savedMatches() {
        // Gives an empty string when nothing has been saved yet; lookUp compares this value before
        // and after the lookup.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("mymatchdb", "");
    }

    /** The screen this one started last, which must be of the given class. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the screen started after this one. If nothing was started, the intent is null and the
        // line below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens, as the app does, the screen this one started last. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // The screen is built with the started intent itself, so its extras reach the new screen;
        // setup runs it through create, start and resume.
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** Looks a ticket up as its scan does: the mode screen, once the device is located, saves it or gives up. */
    static StadiumDirectionModeActivity lookUp(String ticketId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StadiumDirectionModeActivity.class)
                .putExtra("ticketId", ticketId);
        String before = savedMatches();
        StadiumDirectionModeActivity mode = Robolectric.buildActivity(StadiumDirectionModeActivity.class, intent).setup().get();
        // The wait ends when the stored matches change or the mode screen starts another screen.
        // peek leaves that intent in the queue for a later next() or open().
        waitFor(() -> !savedMatches().equals(before) || shadowOf(mode).peekNextStartedActivity() != null);
        return mode;
    }
}
