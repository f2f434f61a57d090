/*
 * Shows the user's route on a map, from the current position to their assigned gate, with
 * turn-by-turn guidance on demand. After inflation it checks connectivity and asks for a location.
 * The first fix triggers map-engine setup. On setup it places markers for the activity's point
 * lists, the first gate and the security point nearest it. It then picks or reuses a parking spot
 * and requests a single route. The route result fills the ETA, distance and maneuver panel and
 * enables the start/stop button. Guidance runs through the navigation manager, and a foreground
 * service is kept in step with it.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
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

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.cachapa.expandablelayout.ExpandableLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.MyMatchActivity;
import qa.aspirezone.hc.chatassistant.adapters.ManeuverListAdapter;
import qa.aspirezone.hc.chatassistant.common.Common;
import qa.aspirezone.hc.chatassistant.customs.CustomFontButton;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.locationutils.base.LocationBaseFragment;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.Configurations;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;
import qa.aspirezone.hc.chatassistant.models.ManeuverItems;
import qa.aspirezone.hc.chatassistant.models.ParkingLocationItems;
import qa.aspirezone.hc.chatassistant.service.ForegroundService;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;
import qa.aspirezone.hc.chatassistant.utils.Logger;
import qa.aspirezone.hc.chatassistant.utils.SamplePresenter;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class MyGateFragment extends LocationBaseFragment implements SamplePresenter.SampleView, View.OnClickListener {
    /**
     * Inflated layout root; every view lookup in initView goes through it.
     */
    private View rootView;
    /**
     * Presenter built with this fragment as its view; the location callbacks below are forwarded
     * to it.
     */
    private SamplePresenter samplePresenter = null;
    private RelativeLayout rlForLoadingScreen, rlMain;
    private LinearLayout llForOfflineScreen;
    private CustomFontTextView tvErrorMessage, tvRetry, txtRootName;
    private CustomFontTextView txtETA;
    private AppCompatImageView navigation, imgTransportView;
    private CustomFontTextView txtTotalDistance, txtTimeArrival;
    private ViewFlipper viewFlipper;
    private AndroidXMapFragment m_mapFragment;
    private RecyclerView recyclerView;
    private CustomFontButton btnNext;

    /**
     * Set by the first non-null location so that map setup runs once; later fixes are ignored.
     */
    private Boolean isLocationFound = false;
    /**
     * Null until the map engine initializes; the click handler and onDestroy check it before use.
     */
    private NavigationManager m_navigationManager;
    private Map m_map;
    /**
     * Scratch list of metre distances reused by drawLineOnMap and getNearestPath. Each clears it
     * first, so an index into it matches the candidate list that was just measured.
     */
    private ArrayList<Double> distanceList = new ArrayList<Double>();
    /**
     * Tracks which icon the start/stop button shows, so the next tap either starts or stops
     * guidance.
     */
    private boolean isNavigationStart = false;
    /**
     * Route kept from the last successful calculation; startNavigation hands it to the navigation
     * manager.
     */
    private Route m_route;
    /**
     * Map object for the current route; it is removed before a new one is added, and
     * setNavigationData reads its route.
     */
    private MapRoute mapRoute;
    /**
     * Bounds of the last route, used to zoom back out when guidance is stopped.
     */
    private GeoBoundingBox m_geoBoundingBox;
    private ExpandableLayout expandView, turnExpandView;
    private LinearLayout linNavigationView;
    private CustomFontTextView txtMessage;
    /**
     * Zero in either coordinate means no parking spot has been chosen yet; sortParkingList
     * branches on this.
     */
    private Double parkingLat = 0.0, parkingLng = 0.0;
    /**
     * Coordinates of the security point nearest the gate; both must be non-zero before a route is
     * requested.
     */
    private Double securiytLat = 0.0, securiytLng = 0.0;
    /**
     * Coordinates of the first gate; the route ends here, and zero means no gate was loaded.
     */
    private Double gateLat = 0.0, gateLng = 0.0;
    /**
     * Role flags read from shared preferences in initView; their combination picks the parking
     * type.
     */
    private Boolean isGeneral = false;
    private Boolean isVIP = false;
    private Boolean isDisabled = false;
    private Boolean isHospitality = false;
    /**
     * Guards against sending a duplicate start or stop intent to the foreground service.
     */
    private boolean m_foregroundServiceStarted;
    /**
     * Shared with the maneuver adapter, so clearing and refilling it then notifying the adapter
     * refreshes the list.
     */
    private ArrayList<ManeuverItems> maneuverItems = new ArrayList<>();
    /**
     * Set only once startNavigation has returned; onEnded resets the UI only when this is true.
     */
    private Boolean isNavigationStarted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mygate, container, false);
        // Removes the host container's padding so the map fills the space it is given.
        container.setPadding(0, 0, 0, 0);
        initView();

        return rootView;
    }

    /**
     * Reads the role flags, binds views and starts the location request. The start/stop, next and
     * maneuver-header listeners are not set here; setListenerOnView sets them after the map engine
     * is ready, so taps on those views do nothing before that.
     */
    private void initView() {
        isGeneral = SharedPreferenceManager.INSTANCE.getIsGeneral();
        isVIP = SharedPreferenceManager.INSTANCE.getIsVIP();
        isDisabled = SharedPreferenceManager.INSTANCE.getIsDisabled();
        isHospitality = SharedPreferenceManager.INSTANCE.getIsHospitality();
        navigation = rootView.findViewById(R.id.imgStartStopNavigation);
        txtRootName = rootView.findViewById(R.id.txtRootName);
        samplePresenter = new SamplePresenter(this);
        rlForLoadingScreen = rootView.findViewById(R.id.rlForLoadingScreen);
        llForOfflineScreen = rootView.findViewById(R.id.llForOfflineScreen);
        tvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
        tvRetry = rootView.findViewById(R.id.tvRetry);
        // Retry is wired immediately because the offline page can appear before the map exists.
        tvRetry.setOnClickListener(this);
        rlMain = rootView.findViewById(R.id.rlMain);
        viewFlipper = rootView.findViewById(R.id.vfFlipper);
        expandView = rootView.findViewById(R.id.expandView);
        btnNext = rootView.findViewById(R.id.btnNext);
        txtETA = rootView.findViewById(R.id.txtETA);
        txtTotalDistance = rootView.findViewById(R.id.txtTotalDistance);
        imgTransportView = rootView.findViewById(R.id.imgTransportView);
        txtTimeArrival = rootView.findViewById(R.id.txtTimeArrival);
        turnExpandView = rootView.findViewById(R.id.turn_list_expandable_layout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        linNavigationView = rootView.findViewById(R.id.linNavigationView);
        txtMessage = rootView.findViewById(R.id.txtMessage);

        if (!expandView.isExpanded()) {
            expandView.expand();
        }

        txtMessage.setText(R.string.gate_tab_initail_msg);

        recyclerView.setHasFixedSize(true);
        // The adapter gets the same list instance that setNavigationData later clears and refills.
        ManeuverListAdapter adapter = new ManeuverListAdapter(getActivity(), maneuverItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Offline devices go straight to the error page; its retry button repeats getLocation.
        if (DeviceUtility.isDeviceOnline(Objects.requireNonNull(getActivity()))) {
            getLocation();
        } else {
            setOfflineLayout(getString(R.string.check_your_internet_connection));
        }
    }

    private void setLoadingView() {
        // The flipper holds the loading, offline and main pages; each setter shows one of them by
        // finding its child index.
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlForLoadingScreen));
    }

    private void setOfflineLayout(String errorMsg) {
        tvErrorMessage.setText(errorMsg);
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(llForOfflineScreen));
    }

    private void setMainLayout() {
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlMain));
    }

    /**
     * Start and stop only act once the map engine has produced m_navigationManager, and start only
     * once a route exists; taps before that are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgStartStopNavigation:
                try {
                    if (!isNavigationStart) {
                        if (m_navigationManager != null && m_route != null) {
                            isNavigationStart = true;
                            navigation.setImageResource(R.drawable.icon_stopnavigation);
                            btnNext.setVisibility(View.VISIBLE);
                            txtMessage.setText(getString(R.string.gate_tab_navigation_msg));
                            startNavigation();
                            isNavigationStarted = true;
                        }
                    } else {
                        if (m_navigationManager != null) {
                            isNavigationStart = false;
                            navigation.setImageResource(R.drawable.icon_startnavigation);
                            // Stopping zooms back to the whole route at no tilt, then rebuilds the
                            // panel from the route's first maneuver, replacing the live values set
                            // during guidance.
                            btnNext.setVisibility(View.VISIBLE);
                            txtMessage.setText(getString(R.string.gate_tab_initail_msg));
                            m_navigationManager.stop();
                            m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE,
                                    0f);
                            m_map.setTilt(0);
                            setNavigationData();
                            isNavigationStarted = false;
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.tvRetry:
                setLoadingView();
                getLocation();
                break;
            case R.id.btnNext:
                try {
                    // Collapses the info panel before asking the activity to move on to the seat
                    // step.
                    if (expandView.isExpanded()) {
                        expandView.collapse();
                    }

                    MyMatchActivity.Companion.getInstance().gotToMySeat();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linNavigationView:
                // The turn list only toggles once there are maneuvers to show.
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

    /**
     * Fills the summary panel and the maneuver list from mapRoute. Values are whole numbers from
     * integer division, for example a 599 s trip gives 9 min and a 1999 m route gives 1 km;
     * anything under 1000 m reads 0 km. Any exception is printed and the remaining steps are
     * skipped, which leaves the panel partly updated.
     */
    private void setNavigationData() {
        try {
            if (mapRoute != null) {
                int time = mapRoute.getRoute().getTtaIncludingTraffic(0).getDuration() / 60;
                txtETA.setText(time + " min");

                int dis = mapRoute.getRoute().getLength() / 1000;
                txtTotalDistance.setText(dis + " km");

                Maneuver nextManeuver = mapRoute.getRoute().getFirstManeuver();
                // The icon and road name come from the route's first maneuver, not from the live
                // position.
                getTheImageName(nextManeuver.getTurn());

                txtRootName.setText(nextManeuver.getNextRoadName());
                // The minutes value is the straight-line estimate from the activity's stored user
                // position to that maneuver, computed by calculateDistance.
                txtTimeArrival.setText(calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()),
                        Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), nextManeuver.getCoordinate()) + " min");

                maneuverItems.clear();

                // Maneuvers with an empty road name are skipped. Each remaining one gets a turn
                // label and a straight-line minutes estimate measured from the user's stored
                // position, not along the route.
                for (int k = 0; k < mapRoute.getRoute().getManeuvers().size(); k++) {
                    Maneuver maneuver = mapRoute.getRoute().getManeuvers().get(k);

                    if (!TextUtils.isEmpty(maneuver.getRoadName())) {
                        maneuverItems.add(new ManeuverItems(getTurnType(maneuver.getTurn()), maneuver.getRoadName(),
                                calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()),
                                        Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), maneuver.getCoordinate()) + " min"));
                    }
                }

                // The adapter is only notified when at least one item was added.
                if (maneuverItems.size() > 0) {
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps a turn to one of three labels for the list rows. Straight and roundabout turns give
     * "private", right turns give "right" and left turns give "left". Any turn not listed here
     * leaves the empty string.
     */
    private String getTurnType(Maneuver.Turn turnType) {
        String name = "";

        switch (turnType) {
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
                name = "private";
                break;
            case KEEP_RIGHT:
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
            case HEAVY_RIGHT:
                name = "right";
                break;
            case KEEP_LEFT:
            case LIGHT_LEFT:
            case QUITE_LEFT:
            case HEAVY_LEFT:
                name = "left";
                break;
        }

        return name;
    }

    /**
     * Sets the panel's turn icon using the same grouping as getTurnType. Straight and roundabout
     * turns show a walk or private-transport icon depending on the activity's walk flag. Any turn
     * not listed leaves the previous image in place.
     */
    private void getTheImageName(Maneuver.Turn turnType) {
        switch (turnType) {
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
                try {
                    // If the activity's walk flag is null, requireNonNull throws; the catch prints
                    // it and the icon stays unchanged.
                    if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())) {
                        imgTransportView.setImageResource(R.drawable.icon_walk_outline);
                    } else {
                        imgTransportView.setImageResource(R.drawable.icon_privatetransport);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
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
     * Returns whole minutes, not a distance. The metre distance from Location.distanceTo is
     * multiplied by 0.6 to get seconds, then floored to minutes, and one minute is added when more
     * than 10 seconds are left over. Example: 250 m gives 150 s, which floors to 2 min with 30 s
     * left, so the result is 3. By contrast 105 m gives 63 s, which is 1 min with 3 s left, so the
     * result stays 1. Coincident points give 0.
     */
    private int calculateDistance(GeoCoordinate coordinateA, GeoCoordinate coordinateB) {
        Location location1 = new Location("Point A");
        location1.setLatitude(coordinateA.getLatitude());
        location1.setLongitude(coordinateA.getLongitude());

        Location location2 = new Location("Point B");
        location2.setLatitude(coordinateB.getLatitude());
        location2.setLongitude(coordinateB.getLongitude());

        int time = 0;
        double distance = location1.distanceTo(location2);

        if (distance > 0) {
            double seconds = distance * 0.6;
            time = (int) (seconds / 60);

            if (seconds - time * 60 > 10) {
                time++;
            }
        }

        return time;
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // Uses the library's default location configuration, supplying the two prompt texts it
        // shows when asking for permission and for GPS.
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Location callbacks from the base fragment go to the presenter, which reports back
        // through the view methods below.
        samplePresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int type) {
        samplePresenter.onLocationFailed(type);
    }

    /**
     * The view methods for progress and text are left empty; the flipper pages are the only
     * progress display.
     */
    @Override
    public void updateProgress(String text) {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setText(String text) {
    }

    /**
     * A failure shows the error page; its retry button starts a new lookup.
     */
    @Override
    public void locationFailed(String message) {
        setOfflineLayout(getString(R.string.something_went_wrong));
    }

    @Override
    public void locationFound(Location location) {
        // A null location or any fix after the first is ignored, so the map is initialized at most
        // once per fragment instance.
        if (location != null && !isLocationFound) {
            // Saves the fix through Common before switching to the main page.
            Common.setUserLocation(getActivity(), location.getLatitude(), location.getLongitude());
            isLocationFound = true;
            setMainLayout();

            showMap();
        }
    }

    /**
     * The map engine only initializes if the isolated disk-cache path is accepted; otherwise
     * nothing happens and the map stays empty. Init is asynchronous. The callback stores the map
     * and navigation manager, wires the listeners, sets the map scheme and projection, and then
     * draws markers and the route. If init reports an error, only the details are logged.
     */
    private void showMap() {
        m_mapFragment = getMapFragment();
        if (MapSettings.setIsolatedDiskCacheRootPath(MyMatchActivity.instance.getDiskCacheRoot(), MyMatchActivity.instance.getIntentName())) {
            if (m_mapFragment != null) {
                m_mapFragment.init(error -> {
                    if (error == OnEngineInitListener.Error.NONE) {
                        m_map = m_mapFragment.getMap();
                        m_navigationManager = NavigationManager.getInstance();

                        // Listeners are wired before any route exists; the click handler still
                        // waits for m_route before starting.
                        setListenerOnView();

                        List<String> schemes = m_map.getMapSchemes();
                        m_map.setMapScheme(schemes.get(6));
                        m_map.setProjectionMode(Map.Projection.MERCATOR);

                        drawLineOnMap();
                    } else {
                        Logger.INSTANCE.v("error-details", "error-details--" + error.getDetails());
                    }
                });
            }
        }
    }

    /**
     * Adds a marker for every point in each of the activity's category lists. Only the first gate
     * is drawn and recorded. Among the mag-bag points, the one nearest that gate becomes the
     * security point. This must run before sortParkingList, because route creation there requires
     * non-zero gate and security coordinates.
     */
    private void drawLineOnMap() {
        ArrayList<ParkingLocationItems> policePostList = MyMatchActivity.Companion.getInstance().getPolicePost();
        ArrayList<ParkingLocationItems> taxiList = MyMatchActivity.Companion.getInstance().getTaxiList();
        ArrayList<ParkingLocationItems> metroList = MyMatchActivity.Companion.getInstance().getMetroList();
        ArrayList<ParkingLocationItems> roadBlockList = MyMatchActivity.Companion.getInstance().getRoadBlockList();
        ArrayList<ParkingLocationItems> vvipParkingList = MyMatchActivity.Companion.getInstance().getVvipList();
        ArrayList<ParkingLocationItems> gateList = MyMatchActivity.Companion.getInstance().getGateItemList();
        ArrayList<ParkingLocationItems> magBagList = MyMatchActivity.Companion.getInstance().getMagBagList();

        if (policePostList.size() > 0) {
            // The try wraps each whole loop, so an IOException while loading one icon drops the
            // rest of that category's markers.
            try {
                for (ParkingLocationItems item : policePostList) {
                    MapMarker mapMarker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_police);

                    mapMarker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    mapMarker.setIcon(img);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (taxiList.size() > 0) {
            try {
                for (ParkingLocationItems item : taxiList) {
                    MapMarker mapMarker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_taxi);

                    mapMarker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    mapMarker.setIcon(img);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (metroList.size() > 0) {
            try {
                for (ParkingLocationItems item : metroList) {
                    MapMarker mapMarker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_metromarkerd);

                    mapMarker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    mapMarker.setIcon(img);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (roadBlockList.size() > 0) {
            try {
                for (ParkingLocationItems item : roadBlockList) {
                    MapMarker mapMarker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.icon_roadblock);

                    mapMarker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    mapMarker.setIcon(img);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (vvipParkingList.size() > 0) {
            try {
                for (ParkingLocationItems item : vvipParkingList) {
                    MapMarker mapMarker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_vvipparking);

                    mapMarker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    mapMarker.setIcon(img);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only the first gate entry is used; any others are neither drawn nor routed to.
        if (gateList.size() > 0) {
            try {
                ParkingLocationItems item = gateList.get(0);
                MapMarker mapMarker = new MapMarker();
                Image img = new Image();
                img.setImageResource(R.drawable.map_mygate);

                gateLat = item.getLat();
                gateLng = item.getLng();

                mapMarker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                mapMarker.setIcon(img);
                m_map.addMapObject(mapMarker);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        distanceList.clear();

        // Security can only be chosen when a gate is known, since distances are measured from the
        // first gate.
        if (magBagList.size() > 0 && gateList.size() > 0) {
            try {
                for (ParkingLocationItems item : magBagList) {
                    ParkingLocationItems gateItem = gateList.get(0);

                    Location locationA = new Location("Point A");
                    locationA.setLatitude(gateItem.getLat());
                    locationA.setLongitude(gateItem.getLng());

                    Location locationB = new Location("Point B");
                    locationB.setLatitude(item.getLat());
                    locationB.setLongitude(item.getLng());

                    double distance = locationA.distanceTo(locationB);

                    distanceList.add(distance);
                }

                if (distanceList.size() > 0) {
                    // indexOf returns the first matching entry, so when two points are equally
                    // near, the earlier one in the list wins.
                    double minDistance = Collections.min(distanceList);
                    int index = distanceList.indexOf(minDistance);
                    ParkingLocationItems parkingLocationItems = magBagList.get(index);

                    MapMarker mapMarker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_security);
                    mapMarker.setCoordinate(new GeoCoordinate(parkingLocationItems.getLat(), parkingLocationItems.getLng()));
                    mapMarker.setIcon(img);
                    m_map.addMapObject(mapMarker);

                    securiytLat = parkingLocationItems.getLat();
                    securiytLng = parkingLocationItems.getLng();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Runs after gate and security have been set, so the route checks inside it can pass.
        sortParkingList();
    }

    /**
     * Decides the parking spot, then centres the map on the user. With no stored spot, a parking
     * type is picked from the role flags and the nearest spot of that type is searched for. With a
     * stored spot, a marker is drawn for the saved type and the route is requested directly.
     */
    private void sortParkingList() {
        parkingLat = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getParkingLat());
        parkingLng = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getParkingLng());

        if (parkingLat == 0 || parkingLng == 0) {
            // Flag precedence: no flags gives General; Disabled combined with General, VIP or
            // Hospitality gives Disabled, VIP or Hospitality respectively; then single General,
            // VIP or Hospitality; the final fallback is Disabled. For example, General and VIP
            // both set without Disabled picks General.
            if (isGeneral == false && isVIP == false && isHospitality == false && isDisabled == false) {
                MyMatchActivity.Companion.getInstance().setParkingType("General");
                getNearestPath("General");
            } else if (isGeneral && isDisabled == true) {
                MyMatchActivity.Companion.getInstance().setParkingType("Disabled");
                getNearestPath("Disabled");
            } else if (isVIP && isDisabled == true) {
                MyMatchActivity.Companion.getInstance().setParkingType("VIP");
                getNearestPath("VIP");
            } else if (isHospitality && isDisabled == true) {
                MyMatchActivity.Companion.getInstance().setParkingType("Hospitality");
                getNearestPath("Hospitality");
            } else if (isGeneral) {
                MyMatchActivity.Companion.getInstance().setParkingType("General");
                getNearestPath("General");
            } else if (isVIP) {
                MyMatchActivity.Companion.getInstance().setParkingType("VIP");
                getNearestPath("VIP");
            } else if (isHospitality) {
                MyMatchActivity.Companion.getInstance().setParkingType("Hospitality");
                getNearestPath("Hospitality");
            } else {
                MyMatchActivity.Companion.getInstance().setParkingType("Disabled");
                getNearestPath("Disabled");
            }
        } else {
            // An empty or unrecognized saved type draws no parking marker, but the route below is
            // still requested.
            if (!TextUtils.isEmpty(MyMatchActivity.Companion.getInstance().getParkingType())) {
                if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("General")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_privateparking);

                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(img);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("VIP")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_vipparking);

                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(img);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("Hospitality")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_hospitality);

                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(img);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("Disabled")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_disabledparking);

                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(img);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            if (gateLat != 0 && gateLng != 0 && securiytLat != 0 && securiytLng != 0) {
                createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()),
                        Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), securiytLat, securiytLng, gateLat, gateLng);
            }
        }

        // Centres on the activity's user position at zoom 16. A route callback that finishes later
        // replaces this view with a zoom to the route's bounds.
        m_map.setCenter(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()),
                Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), Map.Animation.NONE);
        m_map.setZoomLevel(16);
    }

    /**
     * Finds the spot of the given type nearest the activity's user position and marks it. The spot
     * is saved both in the fields and on the activity, so the next sortParkingList call takes the
     * saved-spot branch. With an empty list no marker is added and no route is requested.
     */
    private void getNearestPath(String type) {
        distanceList.clear();

        ArrayList<ParkingLocationItems> getNearestList = new ArrayList<>();

        ArrayList<ParkingLocationItems> generalList = MyMatchActivity.Companion.getInstance().getGeneralList();
        ArrayList<ParkingLocationItems> vipList = MyMatchActivity.Companion.getInstance().getVipList();
        ArrayList<ParkingLocationItems> hospitalityList = MyMatchActivity.Companion.getInstance().getHospitalityList();
        ArrayList<ParkingLocationItems> disabledList = MyMatchActivity.Companion.getInstance().getDisabilityList();

        if (type.contentEquals("General")) {
            getNearestList.addAll(generalList);
        } else if (type.contentEquals("VIP")) {
            getNearestList.addAll(vipList);
        } else if (type.contentEquals("Hospitality")) {
            getNearestList.addAll(hospitalityList);
        } else if (type.contentEquals("Disabled")) {
            getNearestList.addAll(disabledList);
        }

        if (getNearestList.size() > 0) {
            try {
                for (ParkingLocationItems item : getNearestList) {
                    Location locationA = new Location("Point A");
                    locationA.setLatitude(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()));
                    locationA.setLongitude(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()));

                    Location locationB = new Location("Point B");
                    locationB.setLatitude(item.getLat());
                    locationB.setLongitude(item.getLng());

                    double distance = locationA.distanceTo(locationB);

                    distanceList.add(distance);
                }

                if (distanceList.size() > 0) {
                    double minDistance = Collections.min(distanceList);
                    int index = distanceList.indexOf(minDistance);
                    ParkingLocationItems parkingLocationItems = getNearestList.get(index);

                    MapMarker mapMarker = new MapMarker();
                    Image img = new Image();

                    // The marker icon repeats the per-type choice used for saved spots in
                    // sortParkingList.
                    if (type.contentEquals("General")) {
                        img.setImageResource(R.drawable.map_privateparking);
                    } else if (type.contentEquals("VIP")) {
                        img.setImageResource(R.drawable.map_vipparking);
                    } else if (type.contentEquals("Hospitality")) {
                        img.setImageResource(R.drawable.map_hospitality);
                    } else if (type.contentEquals("Disabled")) {
                        img.setImageResource(R.drawable.map_disabledparking);
                    }

                    mapMarker.setCoordinate(new GeoCoordinate(parkingLocationItems.getLat(), parkingLocationItems.getLng()));
                    mapMarker.setIcon(img);
                    m_map.addMapObject(mapMarker);

                    parkingLat = parkingLocationItems.getLat();
                    parkingLng = parkingLocationItems.getLng();

                    MyMatchActivity.Companion.getInstance().setParkingLat(parkingLat);
                    MyMatchActivity.Companion.getInstance().setParkingLng(parkingLng);

                    // The route is requested only after a parking spot is found and both gate and
                    // security are known.
                    if (gateLat != 0 && gateLng != 0 && securiytLat != 0 && securiytLng != 0) {
                        createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()),
                                Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), securiytLat, securiytLng, gateLat, gateLng);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Requests one route, shortest and avoiding highways, from the user position to the gate, on
     * foot or by car according to the activity's walk flag. The start/stop button is disabled
     * until a result with a route arrives; after an error it stays disabled.
     */
    private void createRoute(Double latitude, Double longitude, Double securiytLat, Double securiytLng, Double gateLat, Double gateLng) {
        navigation.setEnabled(false);

        CoreRouter coreRouter = new CoreRouter();

        RoutePlan routePlan = new RoutePlan();

        RouteOptions routeOptions = new RouteOptions();

        if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())) {
            routeOptions.setTransportMode(RouteOptions.TransportMode.PEDESTRIAN);
        } else {
            routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
        }

        routeOptions.setHighwaysAllowed(false);
        routeOptions.setRouteType(RouteOptions.Type.SHORTEST);
        routeOptions.setRouteCount(1);
        routePlan.setRouteOptions(routeOptions);

        // The plan holds exactly two waypoints: the user position as start and the gate as
        // destination.
        RouteWaypoint startPoint = new RouteWaypoint(new GeoCoordinate(latitude, longitude));
        RouteWaypoint destination = new RouteWaypoint(new GeoCoordinate(gateLat, gateLng));

        routePlan.addWaypoint(startPoint);
        routePlan.addWaypoint(destination);

        coreRouter.calculateRoute(routePlan, new Router.Listener<List<RouteResult>, RoutingError>() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onCalculateRouteFinished(List<RouteResult> routeResults, RoutingError routingError) {
                // On success the old route object is removed first, so repeated calculations never
                // stack routes on the map.
                if (routingError == RoutingError.NONE) {
                    if (mapRoute != null) { //if the map has already an existing route, remove it
                        m_map.removeMapObject(mapRoute);
                    }
                    if (routeResults.get(0).getRoute() != null) {
                        // m_route and mapRoute must both be set before setNavigationData, which
                        // reads mapRoute, and before the button is re-enabled, since starting
                        // requires m_route.
                        m_route = routeResults.get(0).getRoute();
                        mapRoute = new MapRoute(routeResults.get(0).getRoute());
                        mapRoute.setManeuverNumberVisible(true);
                        m_map.addMapObject(mapRoute);

                        setNavigationData();

                        // The bounding box is kept so that stopping guidance can zoom back to the
                        // whole route.
                        m_geoBoundingBox = routeResults.get(0).getRoute().getBoundingBox();

                        m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE,
                                -1f);

                        navigation.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Called once the engine is ready. The manager receives weak references, but the listener
     * fields below hold strong ones, so the listeners stay reachable as long as this fragment.
     */
    private void setListenerOnView() {
        navigation.setOnClickListener(this);
        m_navigationManager.addNavigationManagerEventListener(new WeakReference<>(m_navigationManagerEventListener));
        m_navigationManager.addPositionListener(new WeakReference<>(m_positionListener));
        btnNext.setOnClickListener(this);
        linNavigationView.setOnClickListener(this);
    }

    private NavigationManager.PositionListener m_positionListener = new NavigationManager.PositionListener() {
        @Override
        public void onPositionUpdated(GeoPosition geoPosition) {
            // On each position update during guidance, shows the next maneuver's road and icon,
            // plus the straight-line minutes from the current position to that maneuver.
            Maneuver nextManeuver = m_navigationManager.getNextManeuver();

            if (nextManeuver != null) {
                String roadName = nextManeuver.getRoadName();
                txtRootName.setText(roadName);
                getTheImageName(nextManeuver.getTurn());

                txtTimeArrival.setText(calculateDistance(nextManeuver.getCoordinate(), geoPosition.getCoordinate()) + " min");
            }
        }
    };

    private NavigationManager.NavigationManagerEventListener m_navigationManagerEventListener = new NavigationManager.NavigationManagerEventListener() {
        @Override
        public void onRunningStateChanged() {
        }

        @Override
        public void onNavigationModeChanged() {
        }

        @Override
        public void onEnded(NavigationManager.NavigationMode navigationMode) {
            // The service is stopped however guidance ended; the flag in stopForegroundService
            // makes a repeated stop a no-op.
            stopForegroundService();

            try {
                if (isNavigationStarted) {
                    // Guidance has ended, by itself on arrival too: the message shows the stopped
                    // state and the button offers a start again.
                    isNavigationStart = false;
                    isNavigationStarted = false;
                    navigation.setImageResource(R.drawable.icon_startnavigation);
                    txtMessage.setText(getString(R.string.gate_tab_initail_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMapUpdateModeChanged(NavigationManager.MapUpdateMode mapUpdateMode) {
        }

        @Override
        public void onRouteUpdated(Route route) {
        }

        @Override
        public void onCountryInfo(String s, String s1) {
        }
    };

    /**
     * Stops the service and guidance only when the engine was initialized, because
     * m_navigationManager is null otherwise.
     */
    @Override
    public void onDestroy() {
        if (m_navigationManager != null) {
            stopForegroundService();
            m_navigationManager.stop();
        }
        super.onDestroy();
    }

    /**
     * Start and stop are both sent as startService intents carrying different actions, through the
     * application context. The flag makes each one act at most once per state change.
     */
    private void startForegroundService() {
        if (!m_foregroundServiceStarted) {
            m_foregroundServiceStarted = true;
            Intent startIntent = new Intent(getActivity(), ForegroundService.class);
            startIntent.setAction(ForegroundService.START_ACTION);
            Objects.requireNonNull(getActivity()).getApplicationContext().startService(startIntent);
        }
    }

    private void stopForegroundService() {
        if (m_foregroundServiceStarted) {
            m_foregroundServiceStarted = false;
            Intent stopIntent = new Intent(getActivity(), ForegroundService.class);
            stopIntent.setAction(ForegroundService.STOP_ACTION);
            Objects.requireNonNull(getActivity()).getApplicationContext().startService(stopIntent);
        }
    }

    /**
     * The map must be attached before guidance starts so the manager can drive the view. Tilt and
     * road-view mode then give the followed perspective, and the foreground service is started
     * alongside guidance.
     */
    private void startNavigation() {
        m_navigationManager.setMap(m_map);
        m_navigationManager.startNavigation(m_route);
        m_map.setTilt(60);
        startForegroundService();
        m_navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);

    }

    /**
     * Looks up the map fragment declared in this fragment's layout; if it is absent, the result is
     * null and showMap does nothing.
     */
    private AndroidXMapFragment getMapFragment() {
        return (AndroidXMapFragment) getChildFragmentManager().findFragmentById(R.id.mapfragment);
    }
}
