/*
 * Shows a map screen that guides the user from their position to a security point chosen near
 * their gate, and shows a parking spot on the way. Once the device is online and a first location
 * arrives, the map engine is initialized. Its callback stores the map and the navigation manager,
 * wires the listeners and draws markers from lists held by the MyMatchActivity singleton. From the
 * markers, a parking spot and the security point nearest the first gate are chosen, and a single
 * route is requested. The route fills the ETA, distance and turn panel, and the start/stop button
 * then runs turn-by-turn guidance backed by a foreground service. Most methods reach m_map or
 * m_navigationManager, which are set only in the engine callback, so the order of calls matters.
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

/**
 * Acts as the click listener for the retry, start/stop, next and turn-list views. It also acts as
 * the SampleView handed to SamplePresenter, which receives location results through locationFound
 * and locationFailed.
 */
public class SecurityFragment extends LocationBaseFragment implements View.OnClickListener, SamplePresenter.SampleView {

    private View rootView;
    private AppCompatImageView navigation;
    private CustomFontTextView txtRootName;
    /**
     * Scratch list of metre distances shared by drawLineOnMap and getNearestPath. It is cleared
     * before each fill, so index i always matches entry i of the list being measured.
     */
    private ArrayList<Double> distanceList = new ArrayList<>();
    /**
     * Null until the map engine finishes initializing in showMap. Every marker, route and camera
     * call depends on it.
     */
    private Map m_map;
    private NavigationManager m_navigationManager;
    private AndroidXMapFragment m_mapFragment;
    private GeoBoundingBox m_geoBoundingBox;
    /**
     * The route line currently drawn, kept so that a new route result removes the old line before
     * adding its own.
     */
    private MapRoute mapRoute;
    /**
     * The route handed to NavigationManager.startNavigation. Guidance cannot start while it is
     * null.
     */
    private Route m_route;
    /**
     * Guards the service intents so that each start or stop intent is sent once per change of
     * state.
     */
    private boolean m_foregroundServiceStarted;
    /**
     * Chooses which action the start/stop button performs next. It is cleared both by a manual
     * stop and by onEnded.
     */
    private boolean isNavigationStart = false;
    private SamplePresenter samplePresenter = null;
    private RelativeLayout rlForLoadingScreen;
    private LinearLayout llForOfflineScreen;
    private CustomFontTextView tvErrorMessage;
    private CustomFontTextView tvRetry;
    /**
     * isLocationFound makes the map set up only once, even as more locations arrive.
     * isNavigationStarted tells onEnded whether guidance was running.
     */
    private Boolean isLocationFound = false, isNavigationStarted = false;
    private ViewFlipper viewFlipper;
    private RelativeLayout rlMain;
    private ExpandableLayout expandView;
    private CustomFontButton btnNext;
    private CustomFontTextView txtETA, txtTotalDistance;
    private AppCompatImageView imgTransportView;
    private CustomFontTextView txtTimeArrival;
    private ExpandableLayout turnExpandView;
    private RecyclerView recyclerView;
    private LinearLayout linNavigationView;
    private CustomFontTextView txtMessage;
    /**
     * A value of 0.0 here means not yet known. The security coordinates stay zero until a nearest
     * security point is found, and no route is requested before then.
     */
    private Double parkingLat = 0.0, parkingLng = 0.0, securiytLat = 0.0, securiytLng = 0.0;
    /**
     * The user's parking entitlements, read once in initView. sortParkingList combines them to
     * pick a parking category.
     */
    private Boolean isGeneral = false, isVIP = false, isDisabled = false, isHospitality = false;
    /**
     * The same list instance is shared with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<ManeuverItems> maneuverItems = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds the views and starts the location request in initView before
        // the view is returned.
        rootView = inflater.inflate(R.layout.fragment_security, container, false);
        // Clears the host container's padding before this view is attached to it.
        container.setPadding(0, 0, 0, 0);
        initView();
        return rootView;
    }

    /**
     * Reads the entitlement flags, binds every view and wires the turn list. It then either
     * requests the location or shows the offline page. Nothing touches the map here, because the
     * map engine has not been initialized yet.
     */
    private void initView(){
        isGeneral = SharedPreferenceManager.INSTANCE.getIsGeneral();
        isVIP = SharedPreferenceManager.INSTANCE.getIsVIP();
        isDisabled = SharedPreferenceManager.INSTANCE.getIsDisabled();
        isHospitality = SharedPreferenceManager.INSTANCE.getIsHospitality();
        navigation = rootView.findViewById(R.id.imgStartStopNavigation);
        txtRootName = rootView.findViewById(R.id.txtRootName);
        samplePresenter = new SamplePresenter(SecurityFragment.this);
        rlForLoadingScreen = rootView.findViewById(R.id.rlForLoadingScreen);
        llForOfflineScreen = rootView.findViewById(R.id.llForOfflineScreen);
        tvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
        tvRetry = rootView.findViewById(R.id.tvRetry);
        tvRetry.setOnClickListener(this);
        rlMain = rootView.findViewById(R.id.rlMain);
        viewFlipper = rootView.findViewById(R.id.viewFlipper);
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
        // The adapter keeps a reference to maneuverItems, so later setNavigationData refills show
        // up after a notify call.
        recyclerView.setHasFixedSize(true);
        ManeuverListAdapter adapter = new ManeuverListAdapter(getActivity(), maneuverItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The info panel starts expanded; btnNext collapses it later.
        if (!expandView.isExpanded()) {
            expandView.expand();
        }
        txtMessage.setText(R.string.security_tab_initial_msg);
        // Only an online device asks for a location. Offline, the error page with its retry button
        // is shown instead. requireNonNull throws if the fragment is no longer attached to an
        // activity.
        if (DeviceUtility.isDeviceOnline(Objects.requireNonNull(getActivity()))) {
            getLocation();
        } else {
            setOfflineLayout(getString(R.string.check_your_internet_connection));
        }
    }

    private void setLoadingView() {
        // Looks up each page by its child index rather than by a fixed position, so the three
        // pages can sit in any order inside the flipper.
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
     * Adds a marker for every police, taxi, metro, roadblock and VVIP entry, and one marker for
     * the first gate. It then picks the security point nearest that gate and moves on to parking
     * selection. It must run after m_map is set. For example, with security points at 120 m, 80 m
     * and 80 m from gate 0, distanceList becomes [120, 80, 80]. The minimum is 80, indexOf returns
     * 1, and the second entry is chosen.
     */
    private void drawLineOnMap() {
        ArrayList<ParkingLocationItems> policePost = MyMatchActivity.Companion.getInstance().getPolicePost();
        ArrayList<ParkingLocationItems> taxiList = MyMatchActivity.Companion.getInstance().getTaxiList();
        ArrayList<ParkingLocationItems> metroList = MyMatchActivity.Companion.getInstance().getMetroList();
        ArrayList<ParkingLocationItems> roadBlockList = MyMatchActivity.Companion.getInstance().getRoadBlockList();
        ArrayList<ParkingLocationItems> vvipList = MyMatchActivity.Companion.getInstance().getVvipList();
        ArrayList<ParkingLocationItems> gateItemList = MyMatchActivity.Companion.getInstance().getGateItemList();
        ArrayList<ParkingLocationItems> magBagList = MyMatchActivity.Companion.getInstance().getMagBagList();
        // The try wraps the whole loop. If one icon load throws IOException, the remaining markers
        // of that category are skipped, while later categories are still drawn.
        if (policePost.size() > 0) {
            try {
                for (ParkingLocationItems models : policePost) {
                    MapMarker mapMarker = new MapMarker();
                    Image poIImage = new Image();
                    poIImage.setImageResource(R.drawable.map_police);
                    mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                    mapMarker.setIcon(poIImage);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (taxiList.size() > 0) {
            try {
                for (ParkingLocationItems models : taxiList) {
                    MapMarker mapMarker = new MapMarker();
                    Image poIImage = new Image();
                    poIImage.setImageResource(R.drawable.map_taxi);
                    mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                    mapMarker.setIcon(poIImage);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (metroList.size() > 0) {
            try {
                for (ParkingLocationItems models : metroList) {
                    MapMarker mapMarker = new MapMarker();
                    Image poIImage = new Image();
                    poIImage.setImageResource(R.drawable.map_metromarkerd);
                    mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                    mapMarker.setIcon(poIImage);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (roadBlockList.size() > 0) {
            try {
                for (ParkingLocationItems models : roadBlockList) {
                    MapMarker mapMarker = new MapMarker();
                    Image poIImage = new Image();
                    poIImage.setImageResource(R.drawable.icon_roadblock);
                    mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                    mapMarker.setIcon(poIImage);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (vvipList.size() > 0) {
            try {
                for (ParkingLocationItems models : vvipList) {
                    MapMarker mapMarker = new MapMarker();
                    Image poIImage = new Image();
                    poIImage.setImageResource(R.drawable.map_vvipparking);
                    mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                    mapMarker.setIcon(poIImage);
                    m_map.addMapObject(mapMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (gateItemList.size() > 0) {
            try {
                // Only the first gate in the list is drawn, and it alone serves as the reference
                // point for the security distance below.
                ParkingLocationItems models = gateItemList.get(0);
                MapMarker mapMarker = new MapMarker();
                Image poIImage = new Image();
                poIImage.setImageResource(R.drawable.map_mygate);
                mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                mapMarker.setIcon(poIImage);
                m_map.addMapObject(mapMarker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears distances left over from an earlier call so that indices line up with magBagList.
        distanceList.clear();

        // A security point is chosen only when both a gate and at least one security entry exist.
        // Otherwise the security coordinates stay 0.0 and no route is made later.
        if (magBagList.size() > 0 && gateItemList.size() > 0) {
            try {
                for (ParkingLocationItems models : magBagList) {
                    ParkingLocationItems gateItems = gateItemList.get(0);
                    // Location.distanceTo gives the distance in metres, which is stored as a
                    // double so Collections.min can compare the values.
                    Location locationA = new Location("Point A");
                    locationA.setLatitude(gateItems.getLat());
                    locationA.setLongitude(gateItems.getLng());

                    Location locationB = new Location("Point B");
                    locationB.setLatitude(models.getLat());
                    locationB.setLongitude(models.getLng());

                    distanceList.add((double) locationA.distanceTo(locationB));
                }
                if (distanceList.size() > 0) {
                    // Collections.min followed by indexOf picks the first of equally near entries.
                    // distanceList is filled in the same order as magBagList, so the index maps
                    // back to it.
                    double min = Collections.min(distanceList);
                    int position = distanceList.indexOf(min);
                    ParkingLocationItems models = magBagList.get(position);
                    MapMarker mapMarker = new MapMarker();
                    Image poIImage = new Image();
                    poIImage.setImageResource(R.drawable.map_security);
                    mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                    mapMarker.setIcon(poIImage);
                    m_map.addMapObject(mapMarker);
                    // Kept for createRoute. These non-zero values are what allow sortParkingList
                    // and getNearestPath to request a route.
                    securiytLat = models.getLat();
                    securiytLng = models.getLng();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Parking selection and the route request run after the security point is known, because
        // both check its coordinates.
        sortParkingList();
    }

    /**
     * Uses the parking spot the activity already holds if both coordinates are non-zero. It draws
     * that spot with an icon matching the parking type and routes to it. Otherwise it picks a
     * category from the entitlement flags and lets getNearestPath find the spot. In both cases it
     * finally centres the map on the user at zoom 16.
     */
    private void sortParkingList() {
        // requireNonNull throws if the activity holds no parking coordinates, and the whole method
        // then stops.
        parkingLat = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getParkingLat());
        parkingLng = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getParkingLng());
        if (parkingLat != 0.0 && parkingLng != 0.0) {
            // A parking type other than the four known strings draws no parking marker, but the
            // route below is still requested.
            if (!TextUtils.isEmpty(MyMatchActivity.Companion.getInstance().getParkingType())) {
                if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("General")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image poIImage = new Image();
                        poIImage.setImageResource(R.drawable.map_privateparking);
                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(poIImage);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("VIP")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image poIImage = new Image();
                        poIImage.setImageResource(R.drawable.map_vipparking);
                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(poIImage);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("Hospitality")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image poIImage = new Image();
                        poIImage.setImageResource(R.drawable.map_hospitality);
                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(poIImage);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("Disabled")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image poIImage = new Image();
                        poIImage.setImageResource(R.drawable.map_disabledparking);
                        mapMarker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        mapMarker.setIcon(poIImage);
                        m_map.addMapObject(mapMarker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Starts at the user's position held by the activity. Nothing is routed until
            // drawLineOnMap has found a security point.
            if (securiytLat != 0.0 && securiytLng != 0.0) {
                createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), parkingLat, parkingLng, securiytLat, securiytLng);
            }
        } else {
            // A Disabled entitlement combined with another one takes priority over the plain
            // checks. For example, isGeneral with isDisabled gives Disabled, and isVIP with
            // isDisabled gives VIP. Otherwise the first true flag among General, VIP and
            // Hospitality wins: isVIP with isHospitality gives VIP. No flags at all falls back to
            // General.
            if (!isGeneral && !isVIP && !isHospitality && !isDisabled) {
                // The chosen type is written to the activity before the search, so that it is
                // shared with other screens.
                MyMatchActivity.Companion.getInstance().setParkingType("General");
                getNearestPath("General");
            } else if (isGeneral && isDisabled) {
                MyMatchActivity.Companion.getInstance().setParkingType("Disabled");
                getNearestPath("Disabled");
            } else if (isVIP && isDisabled) {
                MyMatchActivity.Companion.getInstance().setParkingType("VIP");
                getNearestPath("VIP");
            } else if (isHospitality && isDisabled) {
                MyMatchActivity.Companion.getInstance().setParkingType("Hospitality");
                getNearestPath("Hospitality");
            } else {
                if (isGeneral) {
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
            }
        }
        // Centres on the user's stored position. When a route result arrives, its callback moves
        // the view again, to the route's bounding box.
        m_map.setCenter(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()))
                , Map.Animation.NONE);
        m_map.setZoomLevel(16.0);
    }

    /**
     * Measures the straight-line distance from the user's position to every spot in the chosen
     * category. It marks the nearest one and stores it both here and in the activity. Because the
     * stored values are then non-zero, later calls to sortParkingList reuse that spot instead of
     * searching again. An unknown category leaves the list empty, and the method does nothing.
     */
    private void getNearestPath(String pathToCheck) {
        // Reuses the shared scratch list, so any distances left from the security search are
        // discarded first.
        distanceList.clear();
        // Items are copied into a fresh list, so the category list held by the activity is never
        // modified here.
        ArrayList<ParkingLocationItems> parkingLocationItems = new ArrayList<>();
        ArrayList<ParkingLocationItems> generalItems = MyMatchActivity.Companion.getInstance().getGeneralList();
        ArrayList<ParkingLocationItems> vipItems = MyMatchActivity.Companion.getInstance().getVipList();
        ArrayList<ParkingLocationItems> hospitalityItems = MyMatchActivity.Companion.getInstance().getHospitalityList();
        ArrayList<ParkingLocationItems> disabledItems = MyMatchActivity.Companion.getInstance().getDisabilityList();
        if (pathToCheck.contentEquals("General")) {
            parkingLocationItems.addAll(generalItems);
        } else if (pathToCheck.contentEquals("VIP")) {
            parkingLocationItems.addAll(vipItems);
        } else if (pathToCheck.contentEquals("Hospitality")) {
            parkingLocationItems.addAll(hospitalityItems);
        } else if (pathToCheck.contentEquals("Disabled")) {
            parkingLocationItems.addAll(disabledItems);
        }
        if (parkingLocationItems.size() > 0) {
            try {
                for (ParkingLocationItems models : parkingLocationItems) {
                    Location locationA = new Location("Point A");
                    locationA.setLatitude(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()));
                    locationA.setLongitude(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()));

                    Location locationB = new Location("Point B");
                    locationB.setLatitude(models.getLat());
                    locationB.setLongitude(models.getLng());

                    distanceList.add((double) locationA.distanceTo(locationB));
                }
                if (distanceList.size() > 0) {
                    // Like the security search, this takes the first of any equally near spots.
                    // Index position is valid in parkingLocationItems because both lists were
                    // filled in the same order.
                    double min = Collections.min(distanceList);
                    int position = distanceList.indexOf(min);
                    ParkingLocationItems models = parkingLocationItems.get(position);

                    MapMarker mapMarker = new MapMarker();
                    Image poIImage = new Image();
                    if (pathToCheck.contentEquals("General")) {
                        poIImage.setImageResource(R.drawable.map_privateparking);
                    } else if (pathToCheck.contentEquals("VIP")) {
                        poIImage.setImageResource(R.drawable.map_vipparking);
                    } else if (pathToCheck.contentEquals("Hospitality")) {
                        poIImage.setImageResource(R.drawable.map_hospitality);
                    } else if (pathToCheck.contentEquals("Disabled")) {
                        poIImage.setImageResource(R.drawable.map_disabledparking);
                    }

                    mapMarker.setCoordinate(new GeoCoordinate(models.getLat(), models.getLng()));
                    mapMarker.setIcon(poIImage);
                    m_map.addMapObject(mapMarker);
                    parkingLat = models.getLat();
                    parkingLng = models.getLng();
                    // Writing the spot back to the activity makes its coordinates non-zero there,
                    // which sortParkingList checks on later calls.
                    MyMatchActivity.Companion.getInstance().setParkingLat(parkingLat);
                    MyMatchActivity.Companion.getInstance().setParkingLng(parkingLng);
                    // A route is made only if a security point was found earlier. Otherwise the
                    // spot is marked but not routed.
                    if (securiytLat != 0.0 && securiytLng != 0.0) {
                        createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), parkingLat, parkingLng, securiytLat, securiytLng);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one shortest route with highways excluded, on foot or by car depending on the
     * activity's walk flag. The route runs from the user's position to the security point. The
     * start/stop button stays disabled until a successful result arrives. On a routing error it
     * remains disabled, and any earlier route stays on the map.
     */
    private void createRoute(Double sLat, Double sLng, Double pLat, Double pLng, Double mLat, Double mLng) {
        navigation.setEnabled(false);
        CoreRouter coreRouter = new CoreRouter();
        RoutePlan routePlan = new RoutePlan();
        RouteOptions routeOptions = new RouteOptions();
        // requireNonNull throws if the activity has no walk flag yet, and then no route is
        // requested.
        if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())) {
            routeOptions.setTransportMode(RouteOptions.TransportMode.PEDESTRIAN);
        } else {
            routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
        }

        routeOptions.setHighwaysAllowed(false);
        routeOptions.setRouteType(RouteOptions.Type.SHORTEST);
        routeOptions.setRouteCount(1);
        routePlan.setRouteOptions(routeOptions);
        // The plan holds two waypoints in order: the start at the user's position, then the
        // security point.
        RouteWaypoint startPoint = new RouteWaypoint(new GeoCoordinate(sLat, sLng));
        RouteWaypoint security = new RouteWaypoint(new GeoCoordinate(mLat, mLng));
        routePlan.addWaypoint(startPoint);
        routePlan.addWaypoint(security);

        // The result arrives through this listener callback, after createRoute has already
        // returned. Progress updates are ignored.
        coreRouter.calculateRoute(routePlan, new Router.Listener<List<RouteResult>, RoutingError>() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onCalculateRouteFinished(List<RouteResult> routeResults, RoutingError routingError) {
                if (routingError == RoutingError.NONE) {
                    // Removing the previous line means repeated route requests leave only one
                    // route drawn.
                    if (mapRoute != null) {
                        m_map.removeMapObject(mapRoute);
                    }
                    // Only the first result is read, which matches the route count of one set
                    // above.
                    if (routeResults.get(0).getRoute() != null) {
                        m_route = routeResults.get(0).getRoute();
                        mapRoute = new MapRoute(routeResults.get(0).getRoute());
                        mapRoute.setManeuverNumberVisible(true);
                        m_map.addMapObject(mapRoute);
                        // Runs after mapRoute is assigned, because setNavigationData reads the
                        // route from it.
                        setNavigationData();
                        m_geoBoundingBox = routeResults.get(0).getRoute().getBoundingBox();
                        m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE, -1.0F);
                        // Guidance can be started only from this point on.
                        navigation.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Fills the ETA, total distance, first-turn icon, road name and turn list from the drawn
     * route. Integer division truncates both figures. For example, a 359 s duration shows 5 min,
     * and a 1999 m length shows 1 km; anything under 1000 m shows 0 km. The minute estimates for
     * the turns are measured in a straight line from the user's stored position, not along the
     * route.
     */
    private void setNavigationData() {
        try {
            if (mapRoute != null) {
                int minutes = mapRoute.getRoute().getTtaIncludingTraffic(0).getDuration() / 60;
                txtETA.setText(minutes + " " + "min");
                int km = mapRoute.getRoute().getLength() / 1000;
                txtTotalDistance.setText(km + " " + "km");
                Maneuver nextManeuver = mapRoute.getRoute().getFirstManeuver();
                getTheImageName(nextManeuver.getTurn());
                txtRootName.setText(nextManeuver.getNextRoadName());
                txtTimeArrival.setText(this.calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), nextManeuver.getCoordinate()) + " min");
                maneuverItems.clear();
                // Only manoeuvres with a road name become list rows, so the list can be shorter
                // than the route's manoeuvre list.
                for (int i = 0; i < mapRoute.getRoute().getManeuvers().size(); i++) {
                    Maneuver maneuver = mapRoute.getRoute().getManeuvers().get(i);
                    if (!TextUtils.isEmpty(maneuver.getRoadName())) {
                        ManeuverItems maneuverItem = new ManeuverItems(getTurnType(maneuver.getTurn()), maneuver.getRoadName(), this.calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), maneuver.getCoordinate()) + " min");
                        maneuverItems.add(maneuverItem);
                    }
                }
                if (maneuverItems.size() > 0) {
                    // The adapter already holds maneuverItems, so refreshing it only needs a
                    // notify call. The turn list can open only while this list has entries.
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduces a turn code to the label stored in a ManeuverItems row: "left", "right" or
     * "private". Roundabouts, straight-on, return and undefined codes all become "private". Any
     * code not listed returns an empty string.
     */
    private String getTurnType(Maneuver.Turn currentDirCode) {
        String manueverType = "";
        switch (currentDirCode) {
            case HEAVY_LEFT:
            case LIGHT_LEFT:
            case KEEP_LEFT:
            case QUITE_LEFT:
                manueverType = "left";
                break;
            case HEAVY_RIGHT:
            case KEEP_RIGHT:
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
                manueverType = "right";
                break;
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
                manueverType = "private";
                break;
        }
        return manueverType;
    }


    /**
     * Shows a left or right arrow for turn codes, and a walk or car icon for the non-turn codes,
     * depending on the activity's walk flag. Any code not listed leaves the previous image in
     * place.
     */
    private void getTheImageName(Maneuver.Turn currentDirCode) {
        switch (currentDirCode) {
            case HEAVY_LEFT:
            case KEEP_LEFT:
            case LIGHT_LEFT:
            case QUITE_LEFT:
                imgTransportView.setImageResource(R.drawable.new_icon_left_turn);
                break;
            case HEAVY_RIGHT:
            case KEEP_RIGHT:
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
                imgTransportView.setImageResource(R.drawable.new_icon_right_turn);
                break;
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
                    if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())) {
                        imgTransportView.setImageResource(R.drawable.icon_walk_outline);
                    } else {
                        imgTransportView.setImageResource(R.drawable.icon_privatetransport);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Estimated minutes between two points, rounded up when the remainder exceeds 10
    private int calculateDistance(GeoCoordinate startPoint, GeoCoordinate endPoint) {
        // Straight-line metres from Location.distanceTo, not the distance along the route.
        Location locationA = new Location("Point A");
        locationA.setLatitude(startPoint.getLatitude());
        locationA.setLongitude(startPoint.getLongitude());

        Location locationB = new Location("Point B");
        locationB.setLatitude(endPoint.getLatitude());
        locationB.setLongitude(endPoint.getLongitude());
        double distance = locationA.distanceTo(locationB);
        double time = 0;
        int timeMinInt = 0;
        // The time assumes 0.6 s per metre, which is 100 m per minute. For example, 1000 m gives
        // 600 s, which is exactly 10 min. 1030 m gives 618 s: 10 whole minutes with 18 s left
        // over, and since 18 > 10 the result rises to 11. A zero distance returns 0.
        if (distance > 0) {
            time = (distance * 0.60);
            timeMinInt = (int) (time / 60);
            double timeSec = time - (timeMinInt * 60);
            if (timeSec > 10.0) {
                timeMinInt++;
            }
        }
        return timeMinInt;
    }

    /**
     * Needs m_navigationManager, so it runs only from the engine init callback. Until then, taps
     * on the start/stop button, btnNext and the navigation panel are not handled. The navigation
     * manager is given weak references, so the two listener fields below are what keep those
     * listeners alive while this fragment exists.
     */
    private void setListenerOnView(){
        navigation.setOnClickListener(this);
        m_navigationManager.addNavigationManagerEventListener(new WeakReference<NavigationManager.NavigationManagerEventListener>(m_navigationManagerEventListener));
        m_navigationManager.addPositionListener(new WeakReference<NavigationManager.PositionListener>(m_positionListener));
        btnNext.setOnClickListener(this);
        linNavigationView.setOnClickListener(this);
    }
    @Override
    public void onDestroy() {
        // If the map engine never initialized, there is no guidance to stop. Otherwise the service
        // stop intent is sent first, then guidance is stopped.
        if (m_navigationManager != null) {
            stopForegroundService();
            m_navigationManager.stop();
        }
        super.onDestroy();
    }

    /**
     * On every position update during guidance, shows the next manoeuvre's road name, turn icon
     * and estimated minutes from the current position. Distance is symmetric, so the argument
     * order does not change the minutes.
     */
    private NavigationManager.PositionListener m_positionListener = new NavigationManager.PositionListener() {
        @Override
        public void onPositionUpdated(GeoPosition geoPosition) {
            /* Current nextManevour and Distance */
            Maneuver nextManeuver = m_navigationManager.getNextManeuver();
            if (nextManeuver != null) {
                String nextRoadName = nextManeuver.getRoadName();
                txtRootName.setText(nextRoadName);
                getTheImageName(nextManeuver.getTurn());
                txtTimeArrival.setText(calculateDistance(nextManeuver.getCoordinate(), geoPosition.getCoordinate()) + " min");
            }
        }
    };

    /**
     * Only onEnded reacts; the other guidance events are ignored.
     */
    private NavigationManager.NavigationManagerEventListener m_navigationManagerEventListener = new NavigationManager.NavigationManagerEventListener() {
        @Override
        public void onRunningStateChanged() {
        }


        @Override
        public void onMapUpdateModeChanged(NavigationManager.MapUpdateMode mapUpdateMode) {
        }

        @Override
        public void onNavigationModeChanged() {
        }

        @Override
        public void onEnded(NavigationManager.NavigationMode navigationMode) {
            // This call is ignored when the service is already stopped, so a manual stop followed
            // by this event sends only one stop intent.
            stopForegroundService();
            try {

                if (isNavigationStarted) {
                    // Guidance has ended, by itself on arrival too: the panel shows the stopped
                    // state and the button offers a start again.
                    isNavigationStart = false;
                    isNavigationStarted = false;
                    navigation.setImageResource(R.drawable.icon_startnavigation);
                    btnNext.setVisibility(View.GONE);
                    txtMessage.setText(getString(R.string.security_tab_initial_msg));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRouteUpdated(Route route) {
        }

        @Override
        public void onCountryInfo(String s, String s1) {
        }
    };

    /**
     * The flag is set before the intent is sent, so a second call while guidance runs sends
     * nothing. Both start and stop go through startService, told apart only by their action.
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
     * The map is attached before startNavigation, so guidance drives this map. The caller must
     * have checked that m_route is non-null. The tilt and ROADVIEW mode set a road-level view that
     * follows the user's position.
     */
    private void startNavigation() {

        /* Configure Navigation manager to launch navigation on current map */
        m_navigationManager.setMap(m_map);
        /* Start the turn-by-turn navigation */

        m_navigationManager.startNavigation(m_route);
        m_map.setTilt(60);
        startForegroundService();
        m_navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
    }

    private AndroidXMapFragment getMapFragment() {
        // The map is a child fragment declared in this fragment's layout. It returns null if no
        // fragment with that id exists, and showMap then skips initialization.
        return (AndroidXMapFragment) getChildFragmentManager().findFragmentById(R.id.mapfragment);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Ids with no case, and taps before setListenerOnView, fall
        // through with no effect.
        switch (v.getId()) {
            case R.id.tvRetry:
                // Retry shows the loading page and asks for the location again. locationFound will
                // still set up the map only if it has not done so before.
                setLoadingView();
                getLocation();
                break;
            case R.id.imgStartStopNavigation:
                try {
                    // isNavigationStart selects start or stop. Both branches do nothing until the
                    // map engine has created m_navigationManager, and a start nothing until a
                    // route exists.
                    if (!isNavigationStart) {
                        if (m_navigationManager != null && m_route != null) {
                            isNavigationStart = true;
                            navigation.setImageResource(R.drawable.icon_stopnavigation);
                            btnNext.setVisibility(View.VISIBLE);
                            txtMessage.setText(getString(R.string.security_tab_navigation_msg));
                            startNavigation();
                            isNavigationStarted = true;
                        }
                    } else {
                        if (m_navigationManager != null) {
                            isNavigationStart = false;
                            navigation.setImageResource(R.drawable.icon_startnavigation);
                            btnNext.setVisibility(View.GONE);
                            txtMessage.setText(getString(R.string.security_tab_initial_msg));
                            m_navigationManager.stop();
                            // After a manual stop, the view returns to the route's bounding box
                            // with no tilt. The panel is then refreshed from the user's stored
                            // position.
                            m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE, 0.0F);
                            m_map.setTilt(0);
                            setNavigationData();
                            isNavigationStarted = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.btnNext:
                try {
                    // The panel is collapsed before the activity moves to its gate page.
                    if (expandView.isExpanded()) {
                        expandView.collapse();
                    }
                    MyMatchActivity.Companion.getInstance().goToMyGatePage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case R.id.linNavigationView:
                // The turn list toggles only when there are manoeuvres to show.
                if (maneuverItems.size() > 0) {
                    if (turnExpandView.isExpanded()) {
                        turnExpandView.collapse();
                    } else {
                        turnExpandView.expand();
                    }
                }
                break;


            default:
                break;
        }
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // Uses the library's default location settings, with these two texts for the permission
        // rationale and the GPS prompt.
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Location results from the base fragment are handed to the presenter, which was built
        // with this fragment as its view.
        samplePresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int failType) {
        samplePresenter.onLocationFailed(failType);
    }

    @Override
    public void locationFound(Location lastKnownLocation) {
        // Ignores null locations and every location after the first. The user's coordinates are
        // stored through Common, the main page is shown and the map is built.
        if (lastKnownLocation != null && !isLocationFound) {
            Common.setUserLocation(getActivity(), lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
            isLocationFound = true;
            setMainLayout();
            showMap();
        }
    }

    @Override
    public void locationFailed(String message) {
        // A failure shows the error page; its retry button asks for the location again.
        setOfflineLayout(getString(R.string.something_went_wrong));
    }

    /**
     * Points the map SDK's disk cache at the root and intent name held by the activity. Only if
     * that call returns true is the map fragment initialized. Initialization is asynchronous. On
     * success, the callback stores the map and the shared NavigationManager, wires the listeners,
     * sets the scheme and projection, and draws the markers, which leads on to route creation. On
     * failure, only the error details are logged.
     */
    private void showMap() {
        m_mapFragment = getMapFragment();
        if (MapSettings.setIsolatedDiskCacheRootPath(
                MyMatchActivity.Companion.getInstance().getDiskCacheRoot(), MyMatchActivity.Companion.getInstance().getIntentName())) {
            /* Initialize the AndroidXMapFragment, results will be given via the callback. */
            if (m_mapFragment != null) {
                m_mapFragment.init(error -> {
                    if (error == OnEngineInitListener.Error.NONE) {
                        m_map = m_mapFragment.getMap();
                        /* Initialize NavigationManager */
                        m_navigationManager = NavigationManager.getInstance();
                        setListenerOnView();
                        List<String> mapSchemesList = m_map.getMapSchemes();
                        // Picks a scheme by its position in the engine's list. get throws if fewer
                        // than seven schemes are returned.
                        m_map.setMapScheme(mapSchemesList.get(6));
                        m_map.setProjectionMode(Map.Projection.MERCATOR);
                        // Markers and the route need m_map, so drawing starts only here, once the
                        // map exists.
                        drawLineOnMap();
                    } else {
                        Logger.INSTANCE.v("error-details", "error-details--" + error.getDetails());
                    }
                });
            }
        }
    }

    /**
     * The SampleView progress and text methods do nothing here, and getText always returns an
     * empty string.
     */
    @Override
    public void updateProgress(String message) {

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
}
