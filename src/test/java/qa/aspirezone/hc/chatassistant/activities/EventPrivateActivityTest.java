/*
 * Tests the private car route screen. It reads four coordinates as JSON from its extra, draws them
 * on the embedded map and fills a route summary panel. The helper grants every permission the
 * screen checks, then idles the main looper so map and route work posted during setup has run
 * before the asserts. The tests cover the full route panel, the guidance button starting and
 * stopping the foreground service, teardown before any map exists, and a JSON with a missing key
 * drawing nothing.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.MapObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.service.ForegroundService;

@RunWith(RobolectricTestRunner.class)
public class EventPrivateActivityTest {

    private static String text(EventPrivateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen with these coordinates, its permissions granted, and lets the map settle. */
    private static EventPrivateActivity openWithPermissions(String coordinates) {
        // All five permissions are granted up front. Without them the screen waits at the
        // permission prompt, which is the state the second test depends on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventPrivateActivity.class)
                .putExtra("transpocoordinates", coordinates);
        EventPrivateActivity activity = Robolectric.buildActivity(EventPrivateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRouteFillsThePanelAndGuidanceStartsAndStopsTheService() {
        // as EventDirectionActivity's private button sends it
        EventPrivateActivity activity = openWithPermissions(
                "{\"sourceLat\":25.26,\"sourceLong\":51.53,\"destLat\":25.3,\"destLong\":51.4}");

        List<MapObject.Type> shown = new ArrayList<>();
        for (MapObject object : ((AndroidXMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mapfragment)).getMap().getMapObjects()) {
            shown.add(object.getType());
        }
        // The map must hold exactly two markers followed by one route, in that order.
        assertEquals(List.of(MapObject.Type.MARKER, MapObject.Type.MARKER, MapObject.Type.ROUTE), shown);
        // 13.8 km straight, driven at 50 km/h
        assertEquals("16 min", text(activity, R.id.txtETA));
        // The total distance drops its fraction the same way, 13.8 becoming 13, while the guidance
        // line below keeps one decimal.
        assertEquals("13 km", text(activity, R.id.txtTotalDistance));
        // on one line beside the guidance, at a phone's width
        assertEquals(1, ((TextView) activity.findViewById(R.id.txtTotalDistance)).getLineCount());
        assertEquals("west for 13.8 km", text(activity, R.id.txtRootName));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Tapping the navigation row must expand the turn list.
        activity.linNavigationView.performClick();
        assertTrue(activity.turnExpandView.isExpanded());

        // The navigation button toggles. The first click sends the start action to the service and
        // the second sends stop; getNextStartedService takes each intent in turn.
        activity.navigation.performClick();
        assertEquals(ForegroundService.START_ACTION,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        activity.navigation.performClick();
        assertEquals(ForegroundService.STOP_ACTION,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void closingWhileThePermissionPromptIsOpenLeavesNoMapToRelease() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventPrivateActivity.class).putExtra(
                "transpocoordinates", "{\"sourceLat\":25.26,\"sourceLong\":51.53,\"destLat\":25.3,\"destLong\":51.4}");
        // No permissions are granted, so the activity is destroyed while still waiting on the
        // prompt; the test passes if destroy throws nothing.
        Robolectric.buildActivity(EventPrivateActivity.class, intent).setup().destroy();
    }

    @Test
    public void coordinatesLackingAKeyDrawNothing() {
        // destLong is missing, so neither markers nor a route may be added.
        EventPrivateActivity activity = openWithPermissions("{\"sourceLat\":25.26,\"sourceLong\":51.53,\"destLat\":25.3}");

        assertEquals(0, ((AndroidXMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mapfragment)).getMap().getMapObjects().size());
    }
}
