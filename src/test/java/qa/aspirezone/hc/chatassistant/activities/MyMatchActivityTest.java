/*
 * Drives the match-day hub under Robolectric. The hub can be opened from a ticket id, from the
 * manual-entry form's format or from a stadium, and it talks to the Backend server. Location
 * permissions are granted and GPS is on through Robolectric's shadows. The hub swaps one tab
 * fragment at a time into R.id.container. routeOf polls that fragment's embedded map until a
 * MapRoute appears, then gives the route's last maneuver point to five decimals. click idles the
 * main looper after each press so that posted work, such as fragment changes, has run before the
 * checks. setUp fixes the time zone and tearDown restores it. The tests cover moving between tabs,
 * rotation, going offline, refused location, facilities, public users and the more panel.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qa.aspirezone.hc.chatassistant.activities.TicketScreens.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.Maneuver;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.fragments.EmergencyFragment;
import qa.aspirezone.hc.chatassistant.fragments.FacilitiesFragment;
import qa.aspirezone.hc.chatassistant.fragments.MyGateFragment;
import qa.aspirezone.hc.chatassistant.fragments.MySeatFragment;
import qa.aspirezone.hc.chatassistant.fragments.ParkingFragment;
import qa.aspirezone.hc.chatassistant.fragments.SecurityFragment;
import qa.aspirezone.hc.chatassistant.fragments.WebViewFragment;
import qa.aspirezone.hc.chatassistant.service.ForegroundService;

/**
 * The match-day hub as the ticket screens open it, with the device north-west of Khalifa
 * International Stadium and the stand-in's tickets (stubs/backend/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MyMatchActivityTest {
    /**
     * A new Backend for each test method, so the request log only holds this test's calls.
     */
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Through Robolectric's shadow of this manager, tests turn the GPS and network providers on
     * and off to force the location prompt.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Saved in setUp and put back in tearDown, so other tests keep the original default zone.
     */
    private TimeZone zone;
    /**
     * The controller is kept so a test can recreate, pause or resume the same hub; after recreate,
     * activity must be read from it again.
     */
    private ActivityController<MyMatchActivity> controller;
    private MyMatchActivity activity;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // A fixed zone makes shown kick-off times such as "08:00 PM" independent of the machine
        // running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Qatar"));
        // With permissions granted and GPS on, the hub can locate the device without a prompt.
        // Tests that want the prompt turn the providers off themselves.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private void open(String extra, String value, boolean isPublic) {
        Intent intent = new Intent(app, MyMatchActivity.class).putExtra(extra, value).putExtra("isPublic", isPublic);
        // A format extra comes from the manual-entry form, so the isFromManual flag that goes with
        // it is added too.
        if (extra.equals("format")) {
            intent.putExtra("isFromManual", true);
        }
        // Each call replaces the controller and activity, so one test can open several tickets in
        // turn.
        controller = Robolectric.buildActivity(MyMatchActivity.class, intent).setup();
        activity = controller.get();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Map map() {
        // This only works once the shown fragment's view exists and holds mapfragment, which
        // routeOf checks before calling it.
        return ((AndroidXMapFragment) shown().getChildFragmentManager().findFragmentById(R.id.mapfragment)).getMap();
    }

    private static String at(GeoCoordinate point) {
        // Locale.US keeps the decimal separator a dot whatever the default locale is; the expected
        // strings use five decimals.
        return String.format(Locale.US, "%.5f,%.5f", point.getLatitude(), point.getLongitude());
    }

    /** Waits for the tab to show a route, and gives where the route ends. */
    private String routeOf(Class<? extends Fragment> tab) {
        // Routes are gathered outside the lambda so they are still there after waitFor returns.
        List<MapRoute> routes = new ArrayList<>();
        waitFor(() -> {
            // Each poll re-checks the tab type, its view and its map fragment, because the tab may
            // still be switching; calling map() before then would dereference a missing fragment.
            if (tab.isInstance(shown()) && shown().getView() != null
                    && shown().getChildFragmentManager().findFragmentById(R.id.mapfragment) != null) {
                for (MapObject object : map().getMapObjects()) {
                    if (object instanceof MapRoute) {
                        routes.add((MapRoute) object);
                    }
                }
            }
            // Polling ends once at least one route has been found on the map.
            return !routes.isEmpty();
        });
        // Only the first route is read. Its end is the coordinate of its last maneuver, so the
        // expected strings are destinations.
        List<Maneuver> maneuvers = routes.get(0).getRoute().getManeuvers();
        return at(maneuvers.get(maneuvers.size() - 1).getCoordinate());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Refuses the prompt to turn a location provider on; no other prompt follows it. */
    private static void refuseTheLocationPrompt() {
        // The latest dialog is taken to be the prompt asking to turn a provider on.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the same dialog is still the latest one, refusing it opened no second prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    private void assertRouteShown() {
        // The actual text is passed as the failure message. The ETA must be a whole number of
        // minutes with no leading zero, such as "7 min", and the distance the same in km.
        assertTrue(text(R.id.txtETA), text(R.id.txtETA).matches("[1-9]\\d* min"));
        assertTrue(text(R.id.txtTotalDistance), text(R.id.txtTotalDistance).matches("[1-9]\\d* km"));
        // The directions list must hold at least one step.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void aGeneralTicketShowsItsHeaderAndRoutesToAGeneralParking() {
        open("ticketId", "KIS0012001", false);

        // A general ticket's route ends at its general parking.
        assertEquals("25.26950,51.44200", routeOf(ParkingFragment.class));
        assertRouteShown();
        assertEquals("Qatar", text(R.id.fCountryName).trim());
        assertEquals("Oman", text(R.id.sCountryName).trim());
        assertEquals("08:00 PM", text(R.id.txtFirstMatchTime));
        assertEquals("Monday, December 14, 2026", text(R.id.txtMatchDate));
        assertEquals("KIS0012001", text(R.id.txtTicketNumber));
        assertEquals("Block 112, Row 14, Seat 21", text(R.id.txtSeatNumber));
        assertEquals("General", text(R.id.txtCategoryName));
        // The second card stays hidden for this ticket.
        assertEquals(View.GONE, activity.findViewById(R.id.secondCardView).getVisibility());
        // and the parking tab comes back after a rotation
        controller.recreate();
        // recreate makes a new activity instance, so the field is read again before use.
        activity = controller.get();
        assertEquals("25.26950,51.44200", routeOf(ParkingFragment.class));
    }

    @Test
    public void aVipTicketRoutesToAVipAreaAndAnUnknownTicketIsRefused() {
        open("ticketId", "KIS0022002", false);
        assertEquals("25.26550,51.44950", routeOf(ParkingFragment.class));
        assertEquals("VIP", text(R.id.txtCategoryName));

        // Opening again replaces the hub. An unknown id leaves the flipper on child 1 with the
        // invalid-ticket message.
        open("ticketId", "KIS0099999", false);
        String refused = activity.getString(R.string.ticket_id_invalid_msg);
        waitFor(() -> refused.equals(text(R.id.tvErrorMessage)));
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void theTicketIsFoundByGateForAManualEntryAndByStadium() {
        // the manual entry form's first match and gate, VIP
        ScanTicketFailureActivity form = Robolectric.buildActivity(ScanTicketFailureActivity.class).setup().get();
        // Waits for the form to load its first gate before a category is picked.
        Backend.waitFor(() -> "Gate 1".equals(((TextView) form.findViewById(R.id.txtGateNo)).getText().toString()));
        Backend.click(form, "VIP");
        Backend.click(form, "Navigate");
        // The format the form put on its started intent is handed to the hub as it is; open adds
        // isFromManual.
        open("format", shadowOf(form).getNextStartedActivity().getStringExtra("format"), false);
        assertEquals("25.26550,51.44950", routeOf(ParkingFragment.class));
        assertEquals("KIS0022002", text(R.id.txtTicketNumber));
        // The gate lookup's path carries the gate and the category picked in the form.
        assertTrue(backend.server.requests.contains("POST /api/tickets/getticketinformationbygate/1/1/NA/VIP"));

        // When opened by stadium, the request path holds a number and the stadium's full name, not
        // the extra "AlJanoub" itself.
        open("getStadium", "AlJanoub", false);
        routeOf(ParkingFragment.class);
        assertTrue(backend.server.requests.contains("POST /api/tickets/getticketinformationbygate/14/Al Janoub Stadium"));
        // getTicketResponse exposes the parsed tickets; only the first one's category is checked.
        assertEquals("sky box", activity.getTicketResponse()[0].getCategory());

        open("getStadium", "Duhail", false);
        // A different stadium gives a different ticket and routes to its own parking.
        assertEquals("25.31945,51.47615", routeOf(ParkingFragment.class));
        assertEquals("CAT2", activity.getTicketResponse()[0].getCategory());
    }

    @Test
    public void securityGateAndSeatFollowEachOtherThroughNext() {
        open("ticketId", "KIS0012001", false);
        routeOf(ParkingFragment.class);
        // Guidance must be started before pressing Next, because btnNext is only visible while
        // guidance runs (see guidanceStartsAndStopsOnTheRoute).
        click(R.id.imgStartStopNavigation);
        click(R.id.btnNext);

        // the mag and bag point nearest the first gate, then the first gate
        assertEquals("25.26530,51.44610", routeOf(SecurityFragment.class));
        assertRouteShown();
        click(R.id.imgStartStopNavigation);
        click(R.id.btnNext);
        // Next from security leads to the gate tab, whose route ends at the first gate.
        assertEquals("25.26470,51.44710", routeOf(MyGateFragment.class));
        click(R.id.imgStartStopNavigation);
        click(R.id.btnNext);

        // The seat tab has no map; instead it loads a seat page named by the ticket number into
        // the WebView.
        waitFor(() -> shown() instanceof MySeatFragment);
        assertEquals("https://tickets.example/seatmap/KIS0012001.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // the tabs are all open now, the more tab too
        assertTrue(activity.findViewById(R.id.linMoreView).isEnabled());
        // Clicking the more item expands its panel.
        click(R.id.linMoreView);
        assertTrue(((ExpandableLayout) activity.findViewById(R.id.expandMoreView)).isExpanded());
    }

    @Test
    public void guidanceStartsAndStopsOnTheRoute() {
        open("ticketId", "KIS0012001", false);
        routeOf(ParkingFragment.class);
        // Before guidance starts, the details panel is expanded.
        assertTrue(((ExpandableLayout) activity.findViewById(R.id.expandable_layout)).isExpanded());

        // Starting guidance collapses the panel, shows Next, swaps in the navigation message and
        // starts the foreground service with START_ACTION.
        click(R.id.imgStartStopNavigation);
        assertEquals(activity.getString(R.string.ticket_private_direction_navigation_msg), text(R.id.txtMessage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
        assertFalse(((ExpandableLayout) activity.findViewById(R.id.expandable_layout)).isExpanded());
        // getNextStartedService takes the intent off the queue, so the stop check below sees the
        // next one.
        assertEquals(ForegroundService.START_ACTION, shadowOf(app).getNextStartedService().getAction());

        click(R.id.imgStartStopNavigation);
        assertEquals(activity.getString(R.string.ticket_private_direction_initial_msg), text(R.id.txtMessage));
        assertEquals(View.GONE, activity.findViewById(R.id.btnNext).getVisibility());
        assertEquals(ForegroundService.STOP_ACTION, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void aFacilityCategoryShowsItsPointsOnTheMap() {
        open("ticketId", "KIS0012001", false);
        routeOf(ParkingFragment.class);
        // Home and then a menu item is how every tab change in these tests is made.
        click(R.id.imgHome);
        click(R.id.linFacilityView);
        // Waits until the facilities tab has loaded its first category name.
        waitFor(() -> shown() instanceof FacilitiesFragment && shown().getView() != null
                && "Stadium ticket center and TCP".equals(text(R.id.txtFacilitiesName)));

        // Tapping the category name shows the category list in the shared recyclerView.
        click(R.id.txtFacilitiesName);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 480 px wide so that a view holder exists
        // for position 1 to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("Washroom", text(R.id.txtFacilitiesName));
        List<String> markers = new ArrayList<>();
        // Every map object is cast to MapMarker, so after a category is chosen the map holds only
        // markers, one per point, and it centres on the first point.
        for (MapObject object : map().getMapObjects()) {
            markers.add(at(((MapMarker) object).getCoordinate()));
        }
        assertEquals(List.of("25.26400,51.44760", "25.26330,51.44880"), markers);
        assertEquals("25.26400,51.44760", at(map().getCenter()));
    }

    @Test
    public void theArLinkShowsOnlyWhereArCoreIsSupported() {
        open("ticketId", "KIS0012001", false);
        routeOf(ParkingFragment.class);
        click(R.id.imgHome);
        click(R.id.linFacilityView);
        waitFor(() -> shown() instanceof FacilitiesFragment && shown().getView() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.txtARView).getVisibility());

        // The AR link needs both the camera-AR feature and the package named below installed; the
        // check above ran with neither.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AR, true);
        PackageInfo arCore = new PackageInfo();
        arCore.packageName = "com.google.ar.core";
        shadowOf(app.getPackageManager()).installPackage(arCore);
        // The tab is reopened so that support is checked again, and only then does the link show.
        click(R.id.imgHome);
        click(R.id.linFacilityView);
        waitFor(() -> shown() instanceof FacilitiesFragment && shown().getView() != null
                && activity.findViewById(R.id.txtARView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPublicUserIsTakenBackToTheNearestMetro() {
        // A public user is sent to a WebView tab showing a transit directions page from the device
        // to the first gate, not a map route.
        open("ticketId", "KIS0012001", true);
        waitFor(() -> shown() instanceof WebViewFragment && shown().getView() != null);
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=25.29,51.43&destination=25.2647,51.4471&travelmode=transit",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        click(R.id.imgHome);
        // This item starts TakeMeBackActivity, where the user picks how to get back.
        click(R.id.linMainView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeMeBackActivity.class.getName(), intent.getComponent().getClassName());
        // The hub is paused, as it would be while the picker is in front, so that resume later
        // follows the same path as returning from it.
        controller.pause();
        TakeMeBackActivity takeMeBack = Robolectric.buildActivity(TakeMeBackActivity.class, intent).setup().get();
        // Public users get no parking choice.
        assertEquals(View.GONE, takeMeBack.findViewById(R.id.btnMyParking).getVisibility());
        // Choosing metro finishes the picker.
        Backend.click(takeMeBack, activity.getString(R.string.metro));
        assertTrue(takeMeBack.isFinishing());
        // resume and postResume bring the hub back, and it then shows the metro route.
        controller.resume().postResume();

        // The metro choice opens OtherTransportFragment, routed to the nearest metro.
        assertEquals("25.26300,51.44070", routeOf(OtherTransportFragment.class));
        assertRouteShown();
        // and the route tab comes back to the metro after a rotation
        controller.recreate();
        activity = controller.get();
        assertEquals("25.26300,51.44070", routeOf(OtherTransportFragment.class));
    }

    @Test
    public void theMorePanelOpensUberAndTheEmergencyNumbers() {
        open("ticketId", "KIS0012001", false);
        routeOf(ParkingFragment.class);
        click(R.id.imgHome);
        // This item starts a VIEW intent whose pickup is the device position and whose dropoff is
        // the first gate's point.
        click(R.id.linUberView);
        Intent uber = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, uber.getAction());
        assertEquals("https://m.uber.com/ul/?client_id=chatassistant&action=setPickup&pickup[latitude]=25.29"
                + "&pickup[longitude]=51.43&dropoff[latitude]=25.2647&dropoff[longitude]=51.4471", uber.getDataString());

        click(R.id.imgHome);
        click(R.id.linEmView);
        assertTrue(shown() instanceof EmergencyFragment);
        List<String> numbers = new ArrayList<>();
        // Each button starts ACTION_DIAL, which opens the dialer with the number without calling
        // it.
        for (int button : new int[]{R.id.btnPolice, R.id.btnTraffic, R.id.btnHospital}) {
            click(button);
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            numbers.add(dial.getDataString());
        }
        assertEquals(List.of("tel:999", "tel:+9742344444", "tel:+97444395777"), numbers);
    }

    @Test
    public void anOfflineRouteTabRoutesOnRetry() {
        open("ticketId", "KIS0012001", false);
        // Waits for the ticket before the network is cut, so only the route tab finds itself
        // offline.
        waitFor(() -> activity.getTicketResponse() != null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Both mobile and wifi info are removed so that the hub's connectivity check finds no
        // network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        waitFor(() -> shown() instanceof ParkingFragment && shown().getView() != null);
        TextView retry = shown().getView().findViewById(R.id.tvRetry);
        // The retry text's parent is the flipper's current child, which means the offline page is
        // showing.
        assertEquals(retry.getParent(), ((ViewFlipper) shown().getView()).getCurrentView());

        // The saved NetworkInfo objects are put back, so Retry must then produce the parking
        // route.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        retry.performClick();
        assertEquals("25.26950,51.44200", routeOf(ParkingFragment.class));
    }

    @Test
    public void aRefusedLocationShowsTheErrorPageOnceAndRetryRoutes() {
        open("ticketId", "KIS0012001", false);
        routeOf(ParkingFragment.class);
        // Both providers are turned off after the first route, so the facilities and directions
        // tabs each meet the prompt.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // For each tab, refusing the prompt shows that tab's offline page with the generic
        // message, and no second prompt appears.
        for (int tab : new int[]{R.id.linFacilityView, R.id.linDirectionView}) {
            click(R.id.imgHome);
            click(tab);
            refuseTheLocationPrompt();
            View page = shown().getView();
            assertEquals(page.findViewById(R.id.llForOfflineScreen), ((ViewFlipper) page).getCurrentView());
            assertEquals(activity.getString(R.string.something_went_wrong),
                    ((TextView) page.findViewById(R.id.tvErrorMessage)).getText().toString());
        }

        // Turning only GPS back on is enough for Retry to route.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shown().getView().findViewById(R.id.tvRetry).performClick();
        assertEquals("25.26950,51.44200", routeOf(ParkingFragment.class));
    }

    @Test
    public void aRefusedLocationAtTheStartShowsTheHubsErrorPageAndRetryRoutes() {
        // The providers are off before the hub opens, so the hub itself prompts and then shows its
        // own error page rather than a tab's.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open("ticketId", "KIS0012001", false);
        refuseTheLocationPrompt();
        assertEquals(activity.getString(R.string.something_went_wrong), text(R.id.tvErrorMessage));

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(R.id.tvRetry);
        assertEquals("25.26950,51.44200", routeOf(ParkingFragment.class));
    }

    @Test
    public void offlineSecurityAndGateTabsRouteOnRetry() {
        open("ticketId", "KIS0012001", false);
        routeOf(ParkingFragment.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile is dropped once up front. Wifi is dropped only after guidance has started and
        // before Next, so only the tab that Next opens is offline.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Object[][] tabs = {{SecurityFragment.class, "25.26530,51.44610"}, {MyGateFragment.class, "25.26470,51.44710"}};
        for (Object[] tab : tabs) {
            // Unchecked cast: each row pairs a tab class with the point its route should end at.
            Class<? extends Fragment> type = (Class<? extends Fragment>) tab[0];
            click(R.id.imgStartStopNavigation);
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
            click(R.id.btnNext);
            waitFor(() -> type.isInstance(shown()) && shown().getView() != null);
            TextView retry = shown().getView().findViewById(R.id.tvRetry);
            assertEquals(retry.getParent(), ((ViewFlipper) shown().getView()).getCurrentView());

            // Wifi comes back before Retry. The route must then end at this row's point, and the
            // next pass starts guidance from this tab.
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            retry.performClick();
            assertEquals(tab[1], routeOf(type));
        }
    }
}
