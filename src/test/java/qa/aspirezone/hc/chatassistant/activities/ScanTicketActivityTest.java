/*
 * Checks ticket scanning. A barcode value is handed to the scanner library and the main looper is
 * drained so the result reaches the screen. The scan screen then finishes and the travel-mode
 * screen opens. The mode screen looks the ticket up and adds it to the saved matches, and each
 * mode opens the match hub with its own extras. Unknown or empty scans lead to manual entry, and a
 * refused camera leads to the app's settings page.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class ScanTicketActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        TicketScreens.device();
    }

    /** Opens the scan screen and holds a barcode with this value in front of the camera. */
    private static ScanTicketActivity scan(String rawValue) {
        // The screen is set up before the barcode is presented. The main looper is then idled so
        // the result is handled before the activity is returned.
        ScanTicketActivity activity = Robolectric.buildActivity(ScanTicketActivity.class).setup().get();
        Barcode barcode = new Barcode();
        barcode.rawValue = rawValue;
        MaterialBarcodeScanner.present(barcode);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aScannedTicketIsFoundAndSavedAndEachModeOpensTheHub() {
        ScanTicketActivity activity = scan("KIS0012001");
        assertTrue(activity.isFinishing());
        StadiumDirectionModeActivity mode = TicketScreens.open(activity, StadiumDirectionModeActivity.class);
        // The ticket is saved only after the lookup reply arrives, so the test waits for it before
        // reading the request log.
        TicketScreens.waitFor(() -> TicketScreens.savedMatches().contains("KIS0012001"));
        // The lookup is a POST with the ticket id in the path.
        assertTrue(backend.server.requests.contains("POST /api/Tickets/getticketinformationbyid/KIS0012001"));

        Backend.click(mode, "Private car");
        Intent hub = TicketScreens.next(mode, MyMatchActivity.class);
        assertEquals("KIS0012001", hub.getStringExtra("ticketId"));
        // Private car carries only the ticket id, with neither mode flag set.
        assertFalse(hub.hasExtra("isPublic") || hub.hasExtra("isWalk"));
        Backend.click(mode, "Public transport");
        assertTrue(TicketScreens.next(mode, MyMatchActivity.class).getBooleanExtra("isPublic", false));
        Backend.click(mode, "Walk");
        hub = TicketScreens.next(mode, MyMatchActivity.class);
        assertTrue(hub.getBooleanExtra("isWalk", false));
        assertEquals("KIS0012001", hub.getStringExtra("ticketId"));
        // Uber goes from the device to the ticket's first gate
        Backend.click(mode, "Uber");
        String uber = shadowOf(mode).getNextStartedActivity().getDataString();
        // Passing the link as the assertion message prints it in full when the expected pickup and
        // drop-off parameters are missing.
        assertTrue(uber, uber.contains("pickup[latitude]=25.29&pickup[longitude]=51.43&dropoff[latitude]=25.2647&dropoff[longitude]=51.4471"));
    }

    @Test
    public void anUnknownTicketOpensManualEntry() {
        // An id the backend does not know leads straight to manual entry. savedMatches() then
        // reads as an empty string.
        StadiumDirectionModeActivity mode = TicketScreens.lookUp("KIS0099999");
        TicketScreens.next(mode, ScanTicketFailureActivity.class);
        assertTrue(mode.isFinishing());
        assertEquals("", TicketScreens.savedMatches());
    }

    @Test
    public void aGateCodeWithoutItsLongitudeSavesTheTicketAndLeavesUberShut() {
        // This ticket's gate code has no longitude, yet the ticket is still saved. Pressing Uber
        // afterwards starts no activity at all.
        StadiumDirectionModeActivity mode = TicketScreens.lookUp("KIS0052005");
        assertTrue(TicketScreens.savedMatches().contains("KIS0052005"));
        Backend.click(mode, "Uber");
        assertEquals(null, shadowOf(mode).getNextStartedActivity());
    }

    @Test
    public void anEmptyScanOffersManualEntryAsDoesItsButton() {
        // An empty raw value shows a popup, and its first button goes to manual entry and finishes
        // the scan screen.
        ScanTicketActivity activity = scan("");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnFirst).performClick();
        TicketScreens.next(activity, ScanTicketFailureActivity.class);
        assertTrue(activity.isFinishing());

        // A newly built scan screen's manual-entry button leads to the same place.
        activity = Robolectric.buildActivity(ScanTicketActivity.class).setup().get();
        Backend.click(activity, "Enter match details");
        TicketScreens.next(activity, ScanTicketFailureActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraRefusedForGoodLeadsToTheAppsSettings() {
        // With the permission denied on the application, the screen requests the camera at start.
        // The recorded request is then answered as denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        ScanTicketActivity activity = Robolectric.buildActivity(ScanTicketActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});

        // After the denial, the screen opens the app's details settings page for its own package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
