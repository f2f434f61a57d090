/*
 * Checks the stadium directions screen. Choosing a stadium opens the mode screen with a stadium
 * key extra, and its Uber link depends on a gate lookup for that stadium. The category checkboxes
 * exclude each other and keep their state when the screen is opened again. The drawer's last row
 * logs out, clearing the stored key and starting login in a new task.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class StadiumDirectionActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        TicketScreens.device();
    }

    private static StadiumDirectionActivity open() {
        return Robolectric.buildActivity(StadiumDirectionActivity.class).setup().get();
    }

    /** Opens the stadium's mode screen and gives the Uber link once the stadium's gate is known. */
    private String uberTo(String stadium, String key) {
        // The stadium button's label must arrive at the mode screen as the short key in the
        // "getStadium" extra.
        StadiumDirectionActivity activity = open();
        Backend.click(activity, stadium);
        StadiumDirectionModeActivity mode = TicketScreens.open(activity, StadiumDirectionModeActivity.class);
        assertEquals(key, mode.getIntent().getStringExtra("getStadium"));
        // Uber is pressed again until it starts something, because before the gate reply arrives a
        // press starts nothing.
        TicketScreens.waitFor(() -> {
            Backend.click(mode, "Uber");
            return shadowOf(mode).peekNextStartedActivity() != null;
        });
        String uber = shadowOf(mode).getNextStartedActivity().getDataString();
        // Private car is pressed afterwards to show the same stadium key is passed on to the hub.
        Backend.click(mode, "Private car");
        assertEquals(key, TicketScreens.next(mode, MyMatchActivity.class).getStringExtra("getStadium"));
        return uber;
    }

    @Test
    public void eachStadiumOpensItsModeScreen() {
        assertTrue(uberTo("Khalifa International Stadium", "Khalifa").contains("dropoff[latitude]=25.2647&dropoff[longitude]=51.4471"));
        assertTrue(uberTo("Al Janoub Stadium", "AlJanoub").contains("dropoff[latitude]=25.1607&dropoff[longitude]=51.5733"));
        assertTrue(uberTo("Abdullah bin Khalifa Stadium", "Duhail").contains("dropoff[latitude]=25.3266&dropoff[longitude]=51.4741"));
        // Gate lookups use their own stadium names and gates. The "Abdullah bin Khalifa Stadium"
        // button requests with a capital "Bin", and Al Janoub uses gate 14 while the others use
        // gate 1.
        assertTrue(backend.server.requests.contains("POST /api/tickets/getticketinformationbygate/1/Khalifa International Stadium"));
        assertTrue(backend.server.requests.contains("POST /api/tickets/getticketinformationbygate/14/Al Janoub Stadium"));
        assertTrue(backend.server.requests.contains("POST /api/tickets/getticketinformationbygate/1/Abdullah Bin Khalifa Stadium"));
    }

    /**
     * Reads the four boxes in fixed order: general, VIP, hospitality, disabled.
     */
    private static boolean[] categories(StadiumDirectionActivity activity) {
        int[] ids = {R.id.checkbox_general, R.id.checkbox_vip, R.id.checkbox_hospitality, R.id.checkbox_disabled};
        boolean[] checked = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            checked[i] = ((CheckBox) activity.findViewById(ids[i])).isChecked();
        }
        return checked;
    }

    @Test
    public void theCategoriesExcludeEachOtherAcrossARestart() {
        StadiumDirectionActivity activity = open();
        Backend.click(activity, "General");
        Backend.click(activity, "Disabled access");
        Backend.click(activity, "Hospitality");
        Backend.click(activity, "VIP");
        // Worked example: after General, Disabled access, Hospitality and VIP, only VIP and
        // Disabled access stay checked. The last of General, Hospitality and VIP picked wins, and
        // Disabled access stays alongside it.
        assertEquals("[false, true, false, true]", Arrays.toString(categories(activity)));
        activity.finish();

        // A newly opened screen shows the same boxes, so the choice outlives the activity.
        activity = open();
        assertEquals("[false, true, false, true]", Arrays.toString(categories(activity)));
        // Clicking VIP again unchecks it, and another new screen then shows only Disabled access.
        Backend.click(activity, "VIP");
        assertEquals("[false, false, false, true]", Arrays.toString(categories(open())));
    }

    @Test
    public void theDrawersLastRowLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("AGCApp", Context.MODE_PRIVATE).edit().putString("userKey", "fan@example.com").commit();
        StadiumDirectionActivity activity = open();
        RecyclerView menu = activity.findViewById(R.id.nav_drawer_recycler_view);
        // The drawer holds seven rows, so position 6 is the last.
        assertEquals(7, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(6).itemView.performClick();

        Intent login = TicketScreens.next(activity, LoginActivity.class);
        // The login intent clears the task, so the screens left behind are not kept under login.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        // Logging out removes the stored user key from the preferences.
        assertFalse(app.getSharedPreferences("AGCApp", Context.MODE_PRIVATE).contains("userKey"));
    }
}
