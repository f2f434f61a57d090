/*
 * Drives ARViewActivity on a faked AR-capable device. It feeds GPS positions through the shadow
 * LocationManager and reads the marker views the activity puts in its scene. The @Before method
 * turns the AR camera feature on and installs the ARCore package, so every test starts from a
 * supported device; only the unsupported-device test turns the feature back off. Tests grant or
 * withhold the camera and fine-location permissions, open the activity, simulate positions, and
 * then advance the looper clock with runUntil until the expected markers appear. Distances are
 * compared as the exact strings the markers show.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class ARViewActivityTest {
    /**
     * Order matters: the permission-request test compares the requested array element by element
     * against this one.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    /** The venues seen from the main entrance. */
    private static final String AT_ENTRANCE = "{Cafeteria/Restaurant=40 m, Emergency Exit=19 m, "
            + "Main Entrance=0 m, Medical assistance=57 m, Prayer room=38 m, Restroom=26 m}";
    private Application app;

    /** A device with an AR camera and ARCore installed. */
    @Before
    public void arDevice() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AR, true);
        PackageInfo arcore = new PackageInfo();
        arcore.packageName = "com.google.ar.core";
        shadowOf(app.getPackageManager()).installPackage(arcore);
    }

    /** As FacilitiesFragment.openARView starts it. */
    private ActivityController<ARViewActivity> open() {
        // setup() runs create, start, postCreate, resume and visible. So the feature and
        // permission checks the activity makes while starting have already happened when this
        // returns.
        return Robolectric.buildActivity(ARViewActivity.class, new Intent(app, ARViewActivity.class)).setup();
    }

    private void locate(double latitude, double longitude) {
        // simulateLocation hands the position to the listeners registered with the shadow
        // LocationManager, and it carries the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Runs the app's clock until the condition holds; fails after ten seconds. */
    private static void runUntil(BooleanSupplier condition) {
        // Each poll moves the looper clock forward 100 ms, so delayed and repeating main-thread
        // tasks fire; waitFor's own idle runs only tasks that are already due. The ten-second
        // limit is still wall time, not looper time.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The markers the AR view shows: title to distance. */
    private static Map<String, String> markers(ARViewActivity activity) {
        // The TreeMap sorts titles, so toString always gives the fixed alphabetical form. A
        // repeated title would keep only its last distance.
        Map<String, String> markers = new TreeMap<>();
        ViewGroup scene = activity.findViewById(R.id.arSceneView);
        for (int i = 0; i < scene.getChildCount(); i++) {
            View marker = scene.getChildAt(i);
            // Markers whose distance layout is not visible are left out. The far-away step relies
            // on this to see an empty map.
            if (marker.findViewById(R.id.layoutDistance).getVisibility() == View.VISIBLE) {
                markers.put(((TextView) marker.findViewById(R.id.txtParkingTitle)).getText().toString(),
                        ((TextView) marker.findViewById(R.id.txtParkingDistance)).getText().toString());
            }
        }
        return markers;
    }

    private static boolean loading() {
        // False when no dialog was ever shown or the latest one has been dismissed.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void afterTheFirstFixSixVenuesShowWithTheirDistances() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ARViewActivity activity = open().get();
        // Waits for the loading dialog before any position is given, which shows that it appears
        // while there is no location yet.
        runUntil(ARViewActivityTest::loading);

        locate(25.316578, 51.526340);
        // Both conditions must hold, dialog gone and six markers shown, before the exact distances
        // are compared.
        runUntil(() -> !loading() && markers(activity).size() == 6);
        assertEquals(AT_ENTRANCE, markers(activity).toString());
    }

    @Test
    public void theDistancesFollowTheDeviceAndFarVenuesGo() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ARViewActivity activity = open().get();
        locate(25.316578, 51.526340);
        runUntil(() -> AT_ENTRANCE.equals(markers(activity).toString()));

        // A second position near the restroom. The distances are recomputed, and Restroom reading
        // 0 m is the sign that the update has landed.
        locate(25.316359, 51.526438);
        runUntil(() -> "0 m".equals(markers(activity).get("Restroom")));
        assertEquals("{Cafeteria/Restaurant=17 m, Emergency Exit=44 m, Main Entrance=26 m, "
                + "Medical assistance=54 m, Prayer room=51 m, Restroom=0 m}", markers(activity).toString());

        // some 11 km away, past the distance at which venues show
        locate(25.2609, 51.6138);
        runUntil(() -> markers(activity).isEmpty());
    }

    @Test
    public void itAsksForTheCameraAndStartsWhenBackWithIt() throws Exception {
        ActivityController<ARViewActivity> controller = open();
        // Without granted permissions, setup() makes the activity request both, and no loading
        // dialog is shown.
        assertArrayEquals(PERMISSIONS, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        assertFalse(loading());

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Pause then resume brings the activity back as it would after the permission prompt. From
        // there, with the permissions now granted, it is expected to start and show the markers.
        controller.pause().resume();
        locate(25.316578, 51.526340);
        runUntil(() -> markers(controller.get()).size() == 6);
    }

    @Test
    public void aDeviceWithoutArSaysSoAndCloses() {
        // Overrides the @Before setting for this test only. Robolectric resets shadow state
        // between tests.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AR, false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<ARViewActivity> controller = open();
        assertEquals("This device does not support the AR view.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        // Destroyed here because the activity finished during setup.
        controller.destroy();
    }
}
