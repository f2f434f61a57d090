/*
 * Drives the directions screen under Robolectric. The screen is opened with a destination string,
 * a simulated GPS fix is fed in, and the three travel buttons are clicked to read the intents they
 * start. The tests cover the buttons staying disabled until the first fix, the permission request
 * when fine location is not yet granted, and the toast-and-finish path when no network is
 * available. The click helper returns the next started activity, so intents are checked in the
 * order the clicks happen.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.locationutils.LocationFetcher;

@RunWith(RobolectricTestRunner.class)
public class EventDirectionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private EventDirectionActivity open() {
        // The destination is given as latitude and longitude with a space after the comma; the
        // expected links show it as 25.3 and 51.4 with no space.
        Intent intent = new Intent(app, EventDirectionActivity.class).putExtra("transpocoordinates", "25.3, 51.4");
        return Robolectric.buildActivity(EventDirectionActivity.class, intent).setup().get();
    }

    private void deviceAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // simulateLocation only queues the fix for listeners; idling the main looper then delivers
        // it, so the activity has seen it before the asserts run.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(EventDirectionActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFirstFixEnablesTheThreeWaysThere() {
        // The permission is granted before open, so the activity starts listening for a fix at
        // once instead of asking first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventDirectionActivity activity = open();
        assertFalse(activity.findViewById(R.id.uberBtn).isEnabled());

        deviceAt(25.26, 51.53);

        assertTrue(activity.findViewById(R.id.uberBtn).isEnabled());
        // The ride link takes the device fix as pickup and the extra as dropoff: pickup 25.26 and
        // 51.53 from deviceAt, dropoff 25.3 and 51.4 from the extra.
        assertEquals("https://m.uber.com/ul/?client_id=YOUR_UBER_CLIENT_ID&action=setPickup&action=setPickup"
                        + "&pickup[latitude]=25.26&pickup[longitude]=51.53&dropoff[latitude]=25.3&dropoff[longitude]=51.4",
                click(activity, R.id.uberBtn).getDataString());
        // Transit opens the in-app web view with a maps directions URL as its extra. The car
        // option opens the private route screen with the four coordinates as JSON.
        Intent transit = click(activity, R.id.publicBtn);
        assertEquals(GoogleDirectionActivity.class.getName(), transit.getComponent().getClassName());
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=25.26,51.53&destination=25.3,51.4&travelmode=transit",
                transit.getStringExtra("transpocoordinates"));
        Intent car = click(activity, R.id.privateBtn);
        assertEquals(EventPrivateActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("{\"sourceLat\":25.26,\"sourceLong\":51.53,\"destLat\":25.3,\"destLong\":51.4}",
                car.getStringExtra("transpocoordinates"));
    }

    @Test
    public void withoutThePermissionItIsAskedForFirst() {
        EventDirectionActivity activity = open();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer the prompt, so the test grants the permission and then calls
        // the callback itself, using the request code the activity asked with.
        activity.onRequestPermissionsResult(LocationFetcher.REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        deviceAt(25.26, 51.53);

        assertTrue(activity.findViewById(R.id.privateBtn).isEnabled());
    }

    @Test
    public void offlineItTellsSoAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and the wifi network info makes the device look offline before
        // the activity is created.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        EventDirectionActivity activity = open();

        assertEquals(app.getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
