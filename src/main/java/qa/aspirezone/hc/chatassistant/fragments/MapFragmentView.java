/*
 * Drives a HERE map screen hosted in an EventPrivateActivity. It borrows that activity's views and
 * starts the map engine. Once the engine reports success, it drops start and end markers and asks
 * the router for one car route between the coordinates given to setCoordinates. The route fills
 * the ETA, distance and next-turn labels and a maneuver list in a RecyclerView. A click on the
 * navigation image starts or stops guidance together with a foreground service, and position
 * updates during guidance refresh the next-turn labels. setCoordinates has to run before the
 * engine callback, because that callback is the only caller of drawLineOnMap.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.EventPrivateActivity;
import qa.aspirezone.hc.chatassistant.adapters.ManeuverListAdapter;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.models.ManeuverItems;
import qa.aspirezone.hc.chatassistant.service.ForegroundService;
import qa.aspirezone.hc.chatassistant.utils.Logger;

/**
 * Not a Fragment itself: a click listener and helper that the activity builds with itself, sharing
 * the activity's views and the map state across the engine, routing and position callbacks.
 */
public class MapFragmentView implements View.OnClickListener {
    private AppCompatActivity m_activity;
    private AndroidXMapFragment m_mapFragment;
    private Map m_map;
    /**
     * The route currently drawn. A newer route result removes it before adding its own, and
     * setNavigationData reads its figures from it.
     */
    private MapRoute mapRoute;
    private NavigationManager m_navigationManager;
    private Button m_naviControlButton;
    /**
     * Bounding box of the last route, reused to bring the camera back to the route overview when
     * guidance stops.
     */
    private GeoBoundingBox m_geoBoundingBox;
    public ExpandableLayout turnExpandView;
    /**
     * Boxed Doubles that start at 0.0 and change only in setCoordinates; drawLineOnMap unboxes
     * them when comparing against 0.
     */
    private Double sourceLat = 0.0, sourceLong = 0.0, destLat = 0.0, destLong = 0.0;
    private String coordinates;
    /**
     * Backing list shared with the ManeuverListAdapter made in initView; it is cleared and
     * refilled in place, never replaced, so the adapter keeps seeing the current rows.
     */
    private ArrayList<ManeuverItems> maneuverItems = new ArrayList<>();
    /**
     * Flag that defines if a navigation is running
     */
    private boolean isNavigationStart = false;

    /**
     * Route handed to NavigationManager.startNavigation; onClick will not start guidance while it
     * is null.
     */
    private Route m_route;
    public LinearLayout linNavigationView;
    public RecyclerView recyclerView;
    public CustomFontTextView txtTotalDistance, txtETA, txtTimeArrival;
    public AppCompatImageView navigation, imgTransportView;
    private CustomFontTextView txtRootName;
    /**
     * Keeps a start or stop intent from being sent twice in a row to the foreground service.
     */
    private boolean m_foregroundServiceStarted;
    private Boolean isNavigationStarted = false;
    private PositioningManager.OnPositionChangedListener positionListener;
    private PositioningManager positioningManager = null;

    /**
     * Order matters: initView assigns the views before initMapFragment starts the engine, because
     * the engine and route callbacks write to those views and createRoute disables the navigation
     * button. A cast in initView throws ClassCastException if the activity is not an
     * EventPrivateActivity.
     */
    public MapFragmentView(AppCompatActivity activity) {
        m_activity = activity;
        initView();
        initMapFragment();
        initNaviControlButton();
    }

    private AndroidXMapFragment getMapFragment() {
        return (AndroidXMapFragment) m_activity.getSupportFragmentManager().findFragmentById(R.id.mapfragment);
    }

    /**
     * Expects a JSON object with numeric sourceLat, sourceLong, destLat and destLong. Keys are
     * read in order, so a missing or non-numeric key stops parsing there: fields read before it
     * take the new values and the rest keep their old ones. Nothing is redrawn here; the values
     * are used only when the engine callback calls drawLineOnMap.
     */
    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;

        try {
            JSONObject allData = new JSONObject(coordinates);
            sourceLat = allData.getDouble("sourceLat");
            sourceLong = allData.getDouble("sourceLong");
            destLat = allData.getDouble("destLat");
            destLong = allData.getDouble("destLong");

        } catch (JSONException e) {
            Log.d("MAP LOG", "MAP FRAG JSON ERROR: " + e.toString());
        }

        Log.d("MAP LOG", "coordinates sent to Map Fragment " + coordinates);
    }

    /**
     * Points the HERE SDK at a private disk cache under the app's files directory, tagged with the
     * INTENT_NAME meta-data value, which becomes empty if the package lookup fails. If the cache
     * path cannot be set or the fragment is not found, init never runs and m_map and
     * m_navigationManager stay null; onClick and onDestroy check the manager for null.
     */
    private void initMapFragment() {


        /* Locate the mapFragment UI element */
        m_mapFragment = getMapFragment();


        Log.d("MAP LOG", "coordinates sent to Map Fragment INIT " + coordinates);
        // Set up disk cache path for the map service for this application
        String diskCachePath = m_activity.getFilesDir().getPath() + File.separator + ".isolated-here-maps";
        // Read the INTENT_NAME value from the application meta-data
        String intentName;
        try {
            intentName = m_activity.getPackageManager()
                    .getApplicationInfo(m_activity.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("INTENT_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().toString(), "Failed to find intent name, NameNotFound: "
                    + e.getMessage());
            intentName = "";
        }
        boolean success = MapSettings.setIsolatedDiskCacheRootPath(diskCachePath, intentName);
        if (success) {
            if (m_mapFragment != null) {
                /* Initialize the AndroidXMapFragment, results will be given via the called back. */
                m_mapFragment.init(new OnEngineInitListener() {
                    @Override
                    public void onEngineInitializationCompleted(final OnEngineInitListener.Error error) {
                        if (error == OnEngineInitListener.Error.NONE) {
                            // All map setup happens in this callback because m_map exists only
                            // after init succeeds; the position listener is registered before the
                            // route is requested.
                            m_map = m_mapFragment.getMap();
                            m_navigationManager = NavigationManager.getInstance();
                            setListenerOnView();

                            List<String> schemes = m_map.getMapSchemes();
                            // Picks the seventh scheme the map reports; a list shorter than seven
                            // would throw IndexOutOfBoundsException inside this callback.
                            m_map.setMapScheme(schemes.get(6));

                            m_map.setProjectionMode(Map.Projection.MERCATOR);

                            drawLineOnMap();

                        } else {
                            Logger.INSTANCE.v("error-details", "error-details--" + error.getDetails());
                        }
                    }
                });
            }
        }

    }

    /**
     * Drops two markers and requests a route. A zero in any coordinate counts as unset, so nothing
     * is drawn; a coordinate that setCoordinates could not read stays zero.
     */
    private void drawLineOnMap() {
        /* If any of the source or dest coordinates is 0 then do nothing */
        if (sourceLat != 0 && sourceLong != 0 && destLat != 0 && destLong != 0) {

            // Each marker has its own try, so an IOException loading one icon still lets the other
            // marker and the route be added.
            try {
                MapMarker sourcemapmarker = new MapMarker();

                Image image = new Image();
                image.setImageResource(R.drawable.icon_start);
                sourcemapmarker.setCoordinate(new GeoCoordinate(sourceLat, sourceLong));
                sourcemapmarker.setIcon(image);

                m_map.addMapObject(sourcemapmarker);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                MapMarker destmapmarker = new MapMarker();

                Image image = new Image();
                image.setImageResource(R.drawable.icon_end);
                destmapmarker.setCoordinate(new GeoCoordinate(destLat, destLong));
                destmapmarker.setIcon(image);

                m_map.addMapObject(destmapmarker);
            } catch (IOException e) {
                e.printStackTrace();
            }
            createRoute();
        }
    }

    /**
     * Calculates a car route from the source to the destination and draws it on the map.
     */

    private void createRoute() {

        // Disabled while calculation is pending and re-enabled only when a non-null route comes
        // back, so a failed calculation leaves the button disabled.
        navigation.setEnabled(false);

        CoreRouter coreRouter = new CoreRouter();

        RoutePlan routePlan = new RoutePlan();

        // Asks for a single shortest car route that avoids highways; only the first result is used
        // below.
        RouteOptions routeOptions = new RouteOptions();
        routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
        routeOptions.setHighwaysAllowed(false);
        routeOptions.setRouteType(RouteOptions.Type.SHORTEST);
        routeOptions.setRouteCount(1);
        routePlan.setRouteOptions(routeOptions);

        RouteWaypoint startPoint = new RouteWaypoint(new GeoCoordinate(sourceLat, sourceLong));
        GeoCoordinate destinationCoord = new GeoCoordinate(destLat, destLong);

        RouteWaypoint destination = new RouteWaypoint(destinationCoord);

        routePlan.addWaypoint(startPoint);
        routePlan.addWaypoint(destination);

        /* Trigger the route calculation,results will be called back via the listener */
        coreRouter.calculateRoute(routePlan,
                new Router.Listener<List<RouteResult>, RoutingError>() {
                    @Override
                    public void onProgress(int i) {
                    }

                    @Override
                    public void onCalculateRouteFinished(List<RouteResult> routeResults,
                                                         RoutingError routingError) {
                    /* Calculation is done.Let's handle the result */
                        if (routingError == RoutingError.NONE) {
                            // Removing the previous route first keeps repeated calculations from
                            // stacking route lines on the map.
                            if (mapRoute != null) {
                                m_map.removeMapObject(mapRoute);
                            }
                            if (routeResults.get(0).getRoute() != null) {
                                m_route = routeResults.get(0).getRoute();
                                //Draw route
                                mapRoute = new MapRoute(routeResults.get(0).getRoute());
                                mapRoute.setManeuverNumberVisible(true);
                                m_map.addMapObject(mapRoute);
                                // setNavigationData reads mapRoute, so it has to run after
                                // mapRoute is reassigned above.
                                setNavigationData();
                                m_geoBoundingBox = routeResults.get(0).getRoute().getBoundingBox();
                                // Frames the whole route at once, without animation.
                                m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE,
                                        -1.0F);
                                navigation.setEnabled(true);
                            }

                        }
                    }
                });


    }

    /*LISTENER METHOD TO SET UPADTES OVER MAP VIEWS*/
    private void setListenerOnView() {

        // The navigation manager gets only a weak reference, while the m_positionListener field
        // holds the strong one, so the listener lives as long as this object. Field initializers
        // run before the constructor body, so the field is already set here.
        m_navigationManager.addPositionListener(new WeakReference<>(m_positionListener));
    }


    /**
     * Set Navigation Data
     */
    private void setNavigationData() {
        // Fills the summary labels from mapRoute and rebuilds the maneuver list. For example, a
        // traffic travel time of 150 s gives 150/60 = 2 min, and a length of 1999 m gives
        // 1999/1000 = 1 km, both truncated by integer division. Any exception is printed, and the
        // labels set before it stay set.
        try {

            if (mapRoute != null) {
                Route route = mapRoute.getRoute();
                int minutes = route.getTtaIncludingTraffic(0).getDuration() / 60;
                txtETA.setText(String.valueOf(minutes) + " min");

                int km = mapRoute.getRoute().getLength() / 1000;
                txtTotalDistance.setText(String.valueOf(km) + " km");

                Maneuver maneuver = mapRoute.getRoute().getFirstManeuver();
                getTheImageName(maneuver.getTurn());
                txtRootName.setText(maneuver.getNextRoadName());
                // The time to the first maneuver is measured from the source point, and each list
                // row's time to its own maneuver.
                int time = calculateDistance(new GeoCoordinate(sourceLat, sourceLong), maneuver.getCoordinate());


                txtTimeArrival.setText(String.valueOf(time) + " min");
                maneuverItems.clear();

                // Maneuvers without a road name are left out, so the list can be shorter than the
                // route's maneuver count, or empty.
                for (int i = 0; i < mapRoute.getRoute().getManeuvers().size(); i++) {

                    Maneuver maneuverData = mapRoute.getRoute().getManeuvers().get(i);

                    if (!TextUtils.isEmpty(maneuverData.getRoadName())) {
                        maneuverItems.add(new ManeuverItems(getTurnType(maneuverData.getTurn()), maneuverData.getRoadName(),
                                String.valueOf(calculateDistance(new GeoCoordinate(sourceLat, sourceLong), maneuverData.getCoordinate())) + " min"));
                    }

                }


                if (maneuverItems.size() > 0) {

                    // The adapter holds this same list object, so a full refresh is enough to show
                    // the rebuilt rows.
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initNaviControlButton() {
    }

    /**
     * Get the turn type
     */
    private String getTurnType(Maneuver.Turn turn) {
        // Sorts a turn into "private", "right" or "left" for the list rows; a turn outside these
        // cases returns the empty string.
        String turnType = "";
        switch (turn) {
            case UNDEFINED:
            case NO_TURN:
            case KEEP_MIDDLE:
            case RETURN:
            case ROUNDABOUT_1:
            case ROUNDABOUT_2:
            case ROUNDABOUT_3:
            case ROUNDABOUT_4:
            case ROUNDABOUT_5:
            case ROUNDABOUT_6:
            case ROUNDABOUT_7:
            case ROUNDABOUT_8:
            case ROUNDABOUT_9:
            case ROUNDABOUT_10:
            case ROUNDABOUT_11:
            case ROUNDABOUT_12:
                turnType = "private";
                break;
            case KEEP_RIGHT:
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
            case HEAVY_RIGHT:
                turnType = "right";
                break;
            case KEEP_LEFT:
            case LIGHT_LEFT:
            case QUITE_LEFT:
            case HEAVY_LEFT:
                turnType = "left";
                break;
        }
        return turnType;
    }

    /**
     * Applies the same three-way sorting as an icon in imgTransportView; a turn outside these
     * cases leaves the previous icon in place.
     */
    private void getTheImageName(Maneuver.Turn turn) {
        switch (turn) {
            case UNDEFINED:
            case NO_TURN:
            case KEEP_MIDDLE:
            case RETURN:
            case ROUNDABOUT_1:
            case ROUNDABOUT_2:
            case ROUNDABOUT_3:
            case ROUNDABOUT_4:
            case ROUNDABOUT_5:
            case ROUNDABOUT_6:
            case ROUNDABOUT_7:
            case ROUNDABOUT_8:
            case ROUNDABOUT_9:
            case ROUNDABOUT_10:
            case ROUNDABOUT_11:
            case ROUNDABOUT_12:
                imgTransportView.setImageResource(R.drawable.icon_privatetransport);
                break;
            case KEEP_RIGHT:
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
            case HEAVY_RIGHT:
                imgTransportView.setImageResource(R.drawable.new_icon_right_turn);
                break;
            case KEEP_LEFT:
            case LIGHT_LEFT:
            case QUITE_LEFT:
            case HEAVY_LEFT:
                imgTransportView.setImageResource(R.drawable.new_icon_left_turn);
                break;
        }
    }

    /**
     * Called during guidance. Each update shows the next maneuver's road name and turn icon, plus
     * a minute figure from calculateDistance between the current position and that maneuver.
     */
    private NavigationManager.PositionListener m_positionListener = new NavigationManager.PositionListener() {

        @Override
        public void onPositionUpdated(GeoPosition pos) {
            /* Current position information can be retrieved in this callback */

            Maneuver nextManeuver = m_navigationManager.getNextManeuver();
            // Null when the manager has no upcoming maneuver; the labels then keep their previous
            // values.
            if (nextManeuver != null) {
                //Next maneuver information can be retrieved here.
                String name = nextManeuver.getRoadName();
                txtRootName.setText(name);

                getTheImageName(nextManeuver.getTurn());


                int time = calculateDistance(nextManeuver.getCoordinate(), pos.getCoordinate());

                txtTimeArrival.setText(String.valueOf(time) + " min");
            }

        }

    };

    /**
     * Returns whole minutes derived from the straight-line distance in metres between the points,
     * not the distance along the road. For example, 1050 m becomes 1050 × 0.6 = 630, and 630/60
     * truncates to 10. The leftover 630 − 600 = 30 is more than 10, so the result is 11. 1000 m
     * gives exactly 10, and equal points give 0.
     */
    private int calculateDistance(GeoCoordinate startPoint, GeoCoordinate endPoint) {
        Location locationA = new Location("Point A");
        locationA.setLatitude(startPoint.getLatitude());
        locationA.setLongitude(startPoint.getLongitude());

        Location locationB = new Location("Point B");
        locationB.setLatitude(endPoint.getLatitude());
        locationB.setLongitude(endPoint.getLongitude());

        double d = locationA.distanceTo(locationB);
        int minutes = 0;
        if (d > 0) {
            d = d * .6;
            minutes = (int) (d / 60);


            if (d - (minutes * 60) > 10) {
                minutes++;
            }
        }

        return minutes;
    }


    /**
     * Reads public view fields straight from EventPrivateActivity instead of looking them up, so
     * those fields must already be set when this object is built. The adapter receives
     * maneuverItems itself, which setNavigationData later changes in place.
     */
    private void initView() {

        navigation = ((EventPrivateActivity) m_activity).navigation;
        txtETA = ((EventPrivateActivity) m_activity).txtETA;
        txtTotalDistance = ((EventPrivateActivity) m_activity).txtTotalDistance;
        imgTransportView = ((EventPrivateActivity) m_activity).imgTransportView;
        txtTimeArrival = ((EventPrivateActivity) m_activity).txtTimeArrival;
        turnExpandView = ((EventPrivateActivity) m_activity).turnExpandView;
        recyclerView = ((EventPrivateActivity) m_activity).recyclerView;
        linNavigationView = ((EventPrivateActivity) m_activity).linNavigationView;
        txtRootName = ((EventPrivateActivity) m_activity).txtRootName;

        navigation.setOnClickListener(this);
        linNavigationView.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        ManeuverListAdapter mAdapter = new ManeuverListAdapter(m_activity, maneuverItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(m_activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Sends the start action only once, until stopForegroundService clears the flag.
     */
    private void startForegroundService() {
        if (!m_foregroundServiceStarted) {
            m_foregroundServiceStarted = true;
            Intent startIntent = new Intent(m_activity, ForegroundService.class);
            startIntent.setAction(ForegroundService.START_ACTION);
            m_activity.getApplicationContext().startService(startIntent);
        }
    }

    private void stopForegroundService() {
        if (m_foregroundServiceStarted) {
            m_foregroundServiceStarted = false;
            Intent stopIntent = new Intent(m_activity, ForegroundService.class);
            stopIntent.setAction(ForegroundService.STOP_ACTION);
            // The stop request goes through startService with STOP_ACTION rather than through
            // stopService.
            m_activity.getApplicationContext().startService(stopIntent);
        }
    }

    /**
     * Needs m_map, m_route and m_navigationManager to be set; onClick checks the route and the
     * manager before calling this. The map is attached to the manager before guidance starts, then
     * tilted to 60.
     */
    private void startNavigation() {

        m_navigationManager.setMap(m_map);
        m_navigationManager.startNavigation(m_route);
        m_map.setTilt(60);

        startForegroundService();

        // Let the map follow the current position in road view during guidance
        m_navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);

    }

    /**
     * Called from activity's lifecycle
     * Stops the foreground service and the navigation
     */
    public void onDestroy() {

        // m_navigationManager is null when engine init never succeeded, and then there is nothing
        // to stop.
        try {
            if (m_navigationManager != null) {
                stopForegroundService();
                m_navigationManager.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // One listener serves both the start/stop image and the collapsible maneuver header, told
        // apart by view id.
        switch (view.getId()) {
            case R.id.imgStartStopNavigation:
                try {
                    // isNavigationStart mirrors the image's state. Starting needs both an
                    // initialised manager and a computed route, so clicks before that do nothing.
                    if (!isNavigationStart) {
                        if (m_navigationManager != null && m_route != null) {
                            isNavigationStart = true;
                            navigation.setImageResource(R.drawable.icon_stopnavigation);
                            isNavigationStarted = true;
                            startNavigation();
                        }
                    } else {
                        if (m_navigationManager != null) {
                            isNavigationStart = false;
                            navigation.setImageResource(R.drawable.icon_startnavigation);
                            m_navigationManager.stop();
                            stopForegroundService();
                            // Stopping returns the camera to the route overview and reruns
                            // setNavigationData, so the labels show whole-route figures again in
                            // place of the last position update.
                            m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE, 0);
                            m_map.setTilt(0);
                            setNavigationData();
                            isNavigationStarted = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linNavigationView:
                // With no maneuver rows the header ignores clicks, so an empty list is never
                // expanded.
                if (maneuverItems.size() > 0) {
                    if (turnExpandView.isExpanded()) {
                        turnExpandView.collapse();
                    } else {
                        turnExpandView.expand();
                    }
                }
                break;
        }
    }


}
