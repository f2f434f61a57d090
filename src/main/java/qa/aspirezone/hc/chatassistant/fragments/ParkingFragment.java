/*
 * Shows a map that leads the user from their stored position to a parking spot. In the my-parking
 * flow it can lead to a metro, taxi or hospitality point instead, and it can run turn-by-turn
 * guidance along that route. The HERE map engine is set up after the first location arrives. Its
 * callback wires the listeners, draws the point markers and picks a destination, and that chain
 * ends in createRoute. The route result fills m_route and mapRoute, which feed the ETA, distance
 * and turn list, and the start button hands m_route to the NavigationManager. Most inputs and
 * outputs live on the shared MyMatchActivity instance, and a ViewFlipper switches between the
 * loading, error and main pages.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.net.Uri;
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
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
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
import qa.aspirezone.hc.chatassistant.utils.StartNavListener;

/**
 * Three roles meet here: the location base fragment delivers locations and failures, the presenter
 * sees the fragment as its SampleView, and the fragment handles clicks on its own buttons.
 */
public class ParkingFragment extends LocationBaseFragment implements View.OnClickListener, SamplePresenter.SampleView {

    private AppCompatImageView navigation;
    private View rootView;
    private AndroidXMapFragment m_mapFragment;
    private Map m_map;
    private CustomFontTextView txtRootName;
    /**
     * Comes from NavigationManager.getInstance() in the engine-init callback, so it stays null
     * until the map engine is ready. The click and destroy paths check it for that reason.
     */
    private NavigationManager m_navigationManager;
    /**
     * Bounds of the latest route. They are kept so that stopping guidance can zoom back out to
     * show the whole route.
     */
    private GeoBoundingBox m_geoBoundingBox;
    /**
     * Last route that was calculated. startNavigation runs guidance on it, and the start button
     * does nothing while it is null.
     */
    private Route m_route;
    /**
     * Lets only one start intent go out per run. startForegroundService sets it,
     * stopForegroundService clears it, and a second stop call is then a no-op.
     */
    private boolean m_foregroundServiceStarted;
    private ViewFlipper viewFlipper;
    private RelativeLayout rlForLoadingScreen, rlMain;
    private LinearLayout llForOfflineScreen;
    private CustomFontTextView tvErrorMessage, tvRetry;
    /**
     * Scratch list of distances in metres, shared by drawLineOnMap and getNearestPath. Each method
     * clears it before measuring, so an index into it is also an index into the list it measured.
     */
    private ArrayList<Double> distanceList = new ArrayList<>();
    /**
     * True while the button shows the stop icon. A marker tap does not change the route while it
     * is set.
     */
    private boolean isNavigationStart = false;
    /**
     * Destination and security coordinates held by the fragment. 0.0 means not yet set.
     */
    private Double parkingLat = 0.0, parkingLng = 0.0, securiytLat = 0.0, securiytLng = 0.0;
    private SamplePresenter samplePresenter = null;
    /**
     * The four category flags are read once from preferences in initView. isLocationFound makes
     * locationFound act only once. isNavigationStarted marks a run begun from the button, so
     * onEnded knows to reset the icon.
     */
    private Boolean isLocationFound = false, isGeneral = false, isVIP = false, isDisabled = false, isHospitality = false, isNavigationStarted=false;
    private Boolean isFromMyParking,isFromMetro,isFromTaxi,isFromHos;
    private ExpandableLayout expandView, turnExpandView;
    private CustomFontButton btnNext;
    private CustomFontTextView txtETA;
    private CustomFontTextView txtTotalDistance,txtMessage;
    private AppCompatImageView imgTransportView;
    private CustomFontTextView txtTimeArrival;
    private RecyclerView recyclerView;
    /**
     * Rows for the turn list. The adapter is built on this same list object, so the list is
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<ManeuverItems> maneuverItems = new ArrayList<>();
    private LinearLayout linNavigationView;
    /**
     * Route overlay now on the map. createRoute removes it before adding a new one, so only one
     * route line is shown.
     */
    private MapRoute mapRoute;
    /**
     * Host callback set in onAttach. onClick asks it to close the top bar each time the start/stop
     * button is tapped.
     */
    private StartNavListener navListener;

    /**
     * All four flags are unboxed in later checks, so none may be null. isFromMyParking selects the
     * my-parking flow, and the others pick the destination inside it. They are kept in the
     * arguments, so the fragment is made again with them after a rotation.
     */
    public ParkingFragment() {
    }

    public ParkingFragment(Boolean isFromMyParking,Boolean isFromMetro,Boolean isFromTaxi,Boolean isFromHos) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFromMyParking", isFromMyParking);
        arguments.putBoolean("isFromMetro", isFromMetro);
        arguments.putBoolean("isFromTaxi", isFromTaxi);
        arguments.putBoolean("isFromHos", isFromHos);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flags are read from the arguments, not from fields set by the constructor. A
        // fragment rebuilt by the system therefore gets the same values.
        isFromMyParking = requireArguments().getBoolean("isFromMyParking");
        isFromMetro = requireArguments().getBoolean("isFromMetro");
        isFromTaxi = requireArguments().getBoolean("isFromTaxi");
        isFromHos = requireArguments().getBoolean("isFromHos");

        rootView = inflater.inflate(R.layout.fragment_parking, container, false);

        container.setPadding(0, 0, 0, 0);

        initView();

        return rootView;
    }

    /**
     * Binds the views, picks the opening message, attaches the turn-list adapter and then starts
     * the location lookup. The lookup runs only when the device is online.
     */
    private void initView() {

        // These flags choose the parking category in sortParkingList when the activity holds no
        // stored parking spot.
        isGeneral = SharedPreferenceManager.INSTANCE.getIsGeneral();
        isVIP = SharedPreferenceManager.INSTANCE.getIsVIP();
        isDisabled = SharedPreferenceManager.INSTANCE.getIsDisabled();
        isHospitality = SharedPreferenceManager.INSTANCE.getIsHospitality();

        navigation = rootView.findViewById(R.id.imgStartStopNavigation);
        txtRootName = rootView.findViewById(R.id.txtRootName);

        // The presenter is handed this fragment as its SampleView. Every location update and
        // failure below is forwarded to it.
        samplePresenter = new SamplePresenter(this);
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

        // Outside the my-parking flow, the info panel starts open.
        if(!isFromMyParking){
            if (!expandView.isExpanded()) {
                expandView.expand();
            }
        }

        // Opening message by case: no ticket and driving gives the private message. No ticket and
        // walking gives the walking message and also shows Next. With a ticket, the ticket message
        // is set outside my-parking, and inside it only for a manual entry. Otherwise the layout's
        // own text stays.
        if(TextUtils.isEmpty(MyMatchActivity.Companion.getInstance().getTicketId())){
            if(!Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())){
                txtMessage.setText(getString(R.string.private_without_ticket_inital_msg));
            }else{
                btnNext.setVisibility(View.VISIBLE);
                txtMessage.setText(getString(R.string.walking_without_ticket_inital_msg_with_next));
            }
        }else{
            if(!isFromMyParking){
                txtMessage.setText(getString(R.string.ticket_private_direction_initial_msg));
            }else{
                if(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isFromManual())){
                    txtMessage.setText(getString(R.string.ticket_private_direction_initial_msg));
                }
            }
        }

        // The adapter is bound to maneuverItems while the list is still empty. setNavigationData
        // fills the list later and notifies the adapter.
        recyclerView.setHasFixedSize(true);
        ManeuverListAdapter adapter = new ManeuverListAdapter(getActivity(), maneuverItems);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // On the offline path, the error page's retry button starts the same lookup later.
        if (DeviceUtility.isDeviceOnline(Objects.requireNonNull(getActivity()))) {
            getLocation();
        } else {
            setOfflineLayout(getString(R.string.check_your_internet_connection));
        }
    }

    /**
     * Each page switch looks up the child's index in the flipper, so the layout may order the
     * three pages in any way.
     */
    private void setLoadingView() {
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlForLoadingScreen));
    }

    /**
     * Shows the error page with the given text. Its tvRetry link requests a location again.
     */
    private void setOfflineLayout(String msg) {
        tvErrorMessage.setText(msg);
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(llForOfflineScreen));
    }

    private void setMainLayout() {
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlMain));
    }

    /**
     * Wires the click handlers, the map gesture listener and the navigation listeners. It needs
     * m_navigationManager and the map fragment, so it runs only from the engine-init callback.
     */
    private void setListenerOnView() {

        // Only onMapObjectsSelected acts. Every other gesture callback is empty or returns false.
        MapGesture.OnGestureListener listener = new MapGesture.OnGestureListener() {
            @Override
            public boolean onTapEvent(PointF pointF) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(PointF pointF) {
                return false;
            }

            @Override
            public void onPinchLocked() {

            }

            @Override
            public boolean onPinchZoomEvent(float v, PointF pointF) {
                return false;
            }

            @Override
            public void onRotateLocked() {

            }

            @Override
            public boolean onRotateEvent(float v) {
                return false;
            }

            @Override
            public boolean onTiltEvent(float v) {
                return false;
            }

            @Override
            public boolean onLongPressEvent(PointF pointF) {
                return false;
            }

            @Override
            public void onLongPressRelease() {

            }

            @Override
            public boolean onTwoFingerTapEvent(PointF pointF) {
                return false;
            }

            @Override
            public void onPanStart() {

            }

            @Override
            public void onPanEnd() {

            }

            @Override
            public void onMultiFingerManipulationStart() {

            }

            @Override
            public void onMultiFingerManipulationEnd() {

            }

            // A tapped marker whose title is a "lat,lng" pair becomes the new destination. A route
            // is made from the user's stored position to it, and the pair is stored on the
            // activity as the parking spot. For the title "10.5,20.25", split gives "10.5" and
            // "20.25", parsed as 10.5 and 20.25. Only the first marker in the selection is
            // handled, because of the break. Nothing changes while guidance runs.
            @Override
            public boolean onMapObjectsSelected(List<ViewObject> list) {
                for (ViewObject viewObj : list) {
                    if (viewObj.getBaseType() == ViewObject.Type.USER_OBJECT) {
                        MapObject mapObj = (MapObject) viewObj;
                        if (mapObj.getType() == MapObject.Type.MARKER) {
                            MapMarker marker = (MapMarker) mapObj;
                            System.out.println("Title is................." + marker.getTitle());
                            if (!TextUtils.isEmpty(marker.getTitle())) {
                                if (!isNavigationStart) {
                                    String latLng = marker.getTitle();
                                    String[] splited = latLng.split("\\,");
                                    double lat = Double.parseDouble(splited[0]);
                                    double lng = Double.parseDouble(splited[1]);
                                    createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), lat, lng);
                                    try {
                                        MyMatchActivity.Companion.getInstance().setParkingLat(lat);
                                        MyMatchActivity.Companion.getInstance().setParkingLng(lng);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                return false;
            }
        };

        m_mapFragment.getMapGesture().addOnGestureListener(listener);
        navigation.setOnClickListener(this);
        // The manager gets weak references to the two listener fields. The fields hold the strong
        // references that keep the listeners alive as long as the fragment is.
        m_navigationManager.addNavigationManagerEventListener(new WeakReference<>(m_navigationManagerEventListener));
        m_navigationManager.addPositionListener(new WeakReference<>(m_positionListener));
        btnNext.setOnClickListener(this);
        linNavigationView.setOnClickListener(this);
    }

    /**
     * This is the Activity overload of onAttach. navListener stays null when the host does not
     * implement StartNavListener.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof StartNavListener) {
            navListener = (StartNavListener) context;
        }
    }

    /**
     * Adds a marker for every police post, taxi stand, metro stop, road block and VVIP spot. It
     * adds one marker for the first gate only, and one for the security point nearest that gate.
     * It then hands off to sortParkingList for the parking marker and the route. Each list is read
     * through size(), so each must be non-null.
     */
    private void drawLineOnMap() {

        ArrayList<ParkingLocationItems> policePostList = MyMatchActivity.Companion.getInstance().getPolicePost();
        ArrayList<ParkingLocationItems> taxiList = MyMatchActivity.Companion.getInstance().getTaxiList();
        ArrayList<ParkingLocationItems> metroList = MyMatchActivity.Companion.getInstance().getMetroList();
        ArrayList<ParkingLocationItems> roadBlockList = MyMatchActivity.Companion.getInstance().getRoadBlockList();
        ArrayList<ParkingLocationItems> vvipList = MyMatchActivity.Companion.getInstance().getVvipList();
        ArrayList<ParkingLocationItems> gateList = MyMatchActivity.Companion.getInstance().getGateItemList();
        ArrayList<ParkingLocationItems> magbagList = MyMatchActivity.Companion.getInstance().getMagBagList();


        if (policePostList.size() > 0) {
            try {
                // The try wraps the whole loop. If one icon fails to load, the rest of this
                // category is skipped, but the later categories still run.
                for (ParkingLocationItems item : policePostList) {
                    MapMarker m_marker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_police);
                    m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    m_marker.setIcon(img);
                    m_map.addMapObject(m_marker);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (taxiList.size() > 0) {
            try {
                for (ParkingLocationItems item : taxiList) {
                    MapMarker m_marker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_taxi);
                    m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    m_marker.setIcon(img);
                    m_map.addMapObject(m_marker);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (metroList.size() > 0) {
            try {
                for (ParkingLocationItems item : metroList) {
                    MapMarker m_marker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_metromarkerd);
                    m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    m_marker.setIcon(img);
                    m_map.addMapObject(m_marker);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (roadBlockList.size() > 0) {
            try {
                for (ParkingLocationItems item : roadBlockList) {
                    MapMarker m_marker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.icon_roadblock);
                    m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    m_marker.setIcon(img);
                    m_map.addMapObject(m_marker);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (vvipList.size() > 0) {
            try {
                for (ParkingLocationItems item : vvipList) {
                    MapMarker m_marker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_vvipparking);
                    m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    m_marker.setIcon(img);
                    m_map.addMapObject(m_marker);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (gateList.size() > 0) {
            try {
                // Only the first gate is drawn, and it is the reference point for the security
                // search below.
                ParkingLocationItems item = gateList.get(0);
                MapMarker m_marker = new MapMarker();
                Image img = new Image();
                img.setImageResource(R.drawable.map_mygate);
                m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                m_marker.setIcon(img);
                m_map.addMapObject(m_marker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Distances are added in magbagList order, so the index of the smallest distance is the
        // index of the nearest item in magbagList.
        distanceList.clear();
        if (magbagList.size() > 0 && gateList.size() > 0) {
            try {
                for (ParkingLocationItems item : magbagList) {
                    ParkingLocationItems gateItem = gateList.get(0);

                    Location locationA = new Location("Point A");
                    locationA.setLatitude(gateItem.getLat());
                    locationA.setLongitude(gateItem.getLng());

                    Location locationB = new Location("Point B");
                    locationB.setLatitude(item.getLat());
                    locationB.setLongitude(item.getLng());

                    distanceList.add(Double.valueOf(locationA.distanceTo(locationB)));
                }

                if (distanceList.size() > 0) {
                    // The nearest point wins. Distances of 120, 45 and 300 metres give a minimum
                    // of 45 at index 1, the second item. With equal distances, indexOf returns the
                    // first match, so the earlier item wins.
                    double min = Collections.min(distanceList);
                    int position = distanceList.indexOf(min);
                    ParkingLocationItems item = magbagList.get(position);

                    MapMarker m_marker = new MapMarker();
                    Image img = new Image();
                    img.setImageResource(R.drawable.map_security);
                    m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    m_marker.setIcon(img);
                    m_map.addMapObject(m_marker);

                    this.securiytLat = item.getLat();
                    this.securiytLng = item.getLng();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Called after the markers above. It also centres and zooms the map.
        sortParkingList();
    }

    /**
     * Chooses the destination and starts the route. A stored parking spot on the activity is
     * reused. Without one, a category is picked from the preference flags and getNearestPath finds
     * the nearest spot of that kind. Either way, the method ends by centring the map on the user's
     * stored position.
     */
    private void sortParkingList() {

        // requireNonNull throws if the activity holds null. A pair where either value is 0.0, such
        // as (10.5, 0.0), is treated as no stored spot and goes to the category search.
        parkingLat = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getParkingLat());
        parkingLng = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getParkingLng());

        if (parkingLat != 0.0 && parkingLng != 0.0) {

            // The marker icon follows the stored type string. An empty type or one outside the
            // four names draws no parking marker, but a route is still made.
            if (!TextUtils.isEmpty(MyMatchActivity.Companion.getInstance().getParkingType())) {
                if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("General")) {
                    try {
                        MapMarker m_marker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_privateparking);
                        m_marker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        m_marker.setIcon(img);
                        m_map.addMapObject(m_marker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("VIP")) {
                    try {
                        MapMarker m_marker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_vipparking);
                        m_marker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        m_marker.setIcon(img);
                        m_map.addMapObject(m_marker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("Hospitality")) {
                    try {
                        MapMarker m_marker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_hospitality);
                        m_marker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        m_marker.setIcon(img);
                        m_map.addMapObject(m_marker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MyMatchActivity.Companion.getInstance().getParkingType().contentEquals("Disabled")) {
                    try {
                        MapMarker m_marker = new MapMarker();
                        Image img = new Image();
                        img.setImageResource(R.drawable.map_disabledparking);
                        m_marker.setCoordinate(new GeoCoordinate(parkingLat, parkingLng));
                        m_marker.setIcon(img);
                        m_map.addMapObject(m_marker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Destination: outside my-parking it is the parking spot. Inside it, the first set
            // flag of metro, taxi and hospitality picks that point, and the parking spot is used
            // when none is set.
            if(!isFromMyParking){
                createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), parkingLat, parkingLng);
            }else{
                if(isFromMetro){
                    createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getMetroLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getMetroLng()));
                }else if(isFromTaxi){
                    createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getTaxiLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getTaxiLng()));
                }else if(isFromHos){
                    Double hosLat = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getHosLat());
                    Double hosLng = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getHosLng());
                    // The extra hospitality marker is drawn only when both its latitude and its
                    // longitude differ from the parking spot's. If either one is equal, no extra
                    // marker is drawn, but the route still goes to the hospitality point.
                    if(!parkingLat.equals(hosLat) && !parkingLng.equals(hosLng)){
                        try {
                            MapMarker m_marker = new MapMarker();
                            Image img = new Image();
                            img.setImageResource(R.drawable.map_hospitality);
                            m_marker.setCoordinate(new GeoCoordinate(hosLat, hosLng));
                            m_marker.setIcon(img);
                            m_map.addMapObject(m_marker);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), hosLat, hosLng);
                }else{
                    createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), parkingLat, parkingLng);
                }
            }


        } else {

            // Category from the preference flags, checked in order. No flag set gives General.
            // Disabled together with General gives Disabled, with VIP gives VIP, and with
            // Hospitality gives Hospitality. Otherwise the first set flag of General, VIP and
            // Hospitality wins, so VIP plus Hospitality gives VIP. Disabled alone falls to the
            // last branch. The chosen name is also stored as the activity's parking type.
            if (!isGeneral && !isVIP && !isHospitality && !isDisabled) {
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
        }

        // Centres on the user at zoom level 16. When createRoute's result arrives, it zooms the
        // map to the route's bounds.
        m_map.setCenter(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), Map.Animation.NONE);
        m_map.setZoomLevel(16);
    }

    /**
     * Finds the spot of the given category that is nearest the user in a straight line. It marks
     * that spot, stores it on the fragment and the activity as the parking spot, and routes to it.
     * In the my-parking flow it routes to the metro, taxi or hospitality point instead, by the
     * same flag order as sortParkingList. The activity's lists are copied into tmpParking, so they
     * are only read.
     */
    private void getNearestPath(String preference) {
        distanceList.clear();
        ArrayList<ParkingLocationItems> tmpParking = new ArrayList<>();
        ArrayList<ParkingLocationItems> generalList = MyMatchActivity.Companion.getInstance().getGeneralList();
        ArrayList<ParkingLocationItems> vipList = MyMatchActivity.Companion.getInstance().getVipList();
        ArrayList<ParkingLocationItems> hospitalityList = MyMatchActivity.Companion.getInstance().getHospitalityList();
        ArrayList<ParkingLocationItems> disabledList = MyMatchActivity.Companion.getInstance().getDisabilityList();

        // An unknown preference or an empty category list leaves tmpParking empty. Then nothing is
        // drawn, stored or routed.
        if (preference.contentEquals("General")) {
            tmpParking.addAll(generalList);
        } else if (preference.contentEquals("VIP")) {
            tmpParking.addAll(vipList);
        } else if (preference.contentEquals("Hospitality")) {
            tmpParking.addAll(hospitalityList);
        } else if (preference.contentEquals("Disabled")) {
            tmpParking.addAll(disabledList);
        }

        if (tmpParking.size() > 0) {
            try {

                // Distances in metres from Location.distanceTo, kept in tmpParking order. For
                // spots at 800 m, 350 m and 900 m, the second spot is chosen.
                for (ParkingLocationItems item : tmpParking) {
                    Location locationA = new Location("Point A");
                    locationA.setLatitude(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()));
                    locationA.setLongitude(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()));

                    Location locationB = new Location("Point B");
                    locationB.setLatitude(item.getLat());
                    locationB.setLongitude(item.getLng());

                    distanceList.add(Double.valueOf(locationA.distanceTo(locationB)));
                }

                if (distanceList.size() > 0) {
                    double min = Collections.min(distanceList);
                    int position = distanceList.indexOf(min);
                    ParkingLocationItems item = tmpParking.get(position);

                    MapMarker m_marker = new MapMarker();
                    Image img = new Image();
                    if (preference.contentEquals("General")) {
                        img.setImageResource(R.drawable.map_privateparking);
                    } else if (preference.contentEquals("VIP")) {
                        img.setImageResource(R.drawable.map_vipparking);
                    } else if (preference.contentEquals("Hospitality")) {
                        img.setImageResource(R.drawable.map_hospitality);
                    } else if (preference.contentEquals("Disabled")) {
                        img.setImageResource(R.drawable.map_disabledparking);
                    }
                    m_marker.setCoordinate(new GeoCoordinate(item.getLat(), item.getLng()));
                    m_marker.setIcon(img);
                    m_map.addMapObject(m_marker);
                    // Once stored on the activity, a later sortParkingList call takes the
                    // stored-spot branch instead of searching again, as long as neither value is
                    // 0.0.
                    this.parkingLat = item.getLat();
                    this.parkingLng = item.getLng();
                    MyMatchActivity.Companion.getInstance().setParkingLat(parkingLat);
                    MyMatchActivity.Companion.getInstance().setParkingLng(parkingLng);

                    if(!isFromMyParking){
                        createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), item.getLat(), item.getLng());
                    }else{
                        if(isFromMetro){
                            createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getMetroLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getMetroLng()));
                        }else if(isFromTaxi){
                            createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getTaxiLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getTaxiLng()));
                        }else{
                            if(isFromHos){
                                Double hosLat = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getHosLat());
                                Double hosLng = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getHosLng());
                                if(!parkingLat.equals(hosLat) && !parkingLng.equals(hosLng)){
                                    try {
                                        MapMarker hosMarker = new MapMarker();
                                        Image hosImg = new Image();
                                        hosImg.setImageResource(R.drawable.map_hospitality);
                                        hosMarker.setCoordinate(new GeoCoordinate(hosLat, hosLng));
                                        hosMarker.setIcon(hosImg);
                                        m_map.addMapObject(hosMarker);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), hosLat, hosLng);
                            }else{
                                createRoute(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng()), item.getLat(), item.getLng());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the HERE router for one shortest route with highways excluded. It travels on foot when
     * the activity's walk flag is set and by car otherwise.
     */
    private void createRoute(Double lat, Double lng, Double parkingLat, Double parkingLng) {

        // The start button stays disabled until a route comes back without error. An error leaves
        // the button disabled and the previous route on the map.
        navigation.setEnabled(false);

        CoreRouter coreRouter = new CoreRouter();
        RoutePlan routePlan = new RoutePlan();
        RouteOptions routeOptions = new RouteOptions();

        if(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())){
            routeOptions.setTransportMode(RouteOptions.TransportMode.PEDESTRIAN);
        }else{
            routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
        }
        routeOptions.setHighwaysAllowed(false);
        routeOptions.setRouteType(RouteOptions.Type.SHORTEST);
        routeOptions.setRouteCount(1);
        routePlan.setRouteOptions(routeOptions);

        RouteWaypoint startPoint = new RouteWaypoint(new GeoCoordinate(lat, lng));
        RouteWaypoint destination = new RouteWaypoint(new GeoCoordinate(parkingLat, parkingLng));
        routePlan.addWaypoint(startPoint);
        routePlan.addWaypoint(destination);

        coreRouter.calculateRoute(routePlan, new Router.Listener<List<RouteResult>, RoutingError>() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onCalculateRouteFinished(List<RouteResult> list, RoutingError routingError) {
                // On success, the old overlay is removed first so that only one route line is
                // drawn. The new route then becomes m_route for guidance and mapRoute for display.
                if (routingError == RoutingError.NONE) {
                    if (mapRoute != null) {
                        m_map.removeMapObject(mapRoute);
                    }
                    // Only the first result is used, which matches the route count of 1 set above.
                    if (list.get(0).getRoute() != null) {
                        m_route = list.get(0).getRoute();
                        mapRoute = new MapRoute(list.get(0).getRoute());
                        mapRoute.setManeuverNumberVisible(true);
                        m_map.addMapObject(mapRoute);

                        // Panel data is read from mapRoute, so mapRoute has to be assigned before
                        // this call.
                        setNavigationData();

                        m_geoBoundingBox = list.get(0).getRoute().getBoundingBox();
                        // The bounds are kept in m_geoBoundingBox so that stopping guidance can
                        // return to this same view.
                        m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE, -1.0F);

                        navigation.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Fills the info panel and the turn list from mapRoute. Numbers come from integer division:
     * 299 s shows 4 min, 1999 m shows 1 km, and anything under 1000 m shows 0 km. Minutes for each
     * turn come from calculateDistance on a straight line from the user's stored position, not
     * along the route. Any exception is caught and leaves the panel partly filled.
     */
    private void setNavigationData() {
        try {
            if(mapRoute!=null){
                Route route = mapRoute.getRoute();

                int eta = route.getTtaIncludingTraffic(0).getDuration() / 60;
                txtETA.setText(eta + " min");

                int total = mapRoute.getRoute().getLength() / 1000;
                txtTotalDistance.setText(total + " km");

                Maneuver currManeuver = mapRoute.getRoute().getFirstManeuver();
                getTheImageName(currManeuver.getTurn());
                txtRootName.setText(currManeuver.getNextRoadName());

                int firstManeuverTime = calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())),
                        currManeuver.getCoordinate());
                txtTimeArrival.setText(firstManeuverTime + " min");

                // Rows are rebuilt from scratch on every call. Maneuvers with an empty road name
                // are skipped, so the list can be shorter than the route's maneuver list.
                maneuverItems.clear();
                for (int i = 0; i < mapRoute.getRoute().getManeuvers().size(); i++) {
                    Maneuver maneuver = mapRoute.getRoute().getManeuvers().get(i);
                    if (!TextUtils.isEmpty(maneuver.getRoadName())) {
                        int time = calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())),
                                maneuver.getCoordinate());
                        maneuverItems.add(new ManeuverItems(getTurnType(maneuver.getTurn()), maneuver.getRoadName(), time + " min"));
                    }
                }

                // The adapter is notified only when at least one row was added.
                if(maneuverItems.size() > 0){
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gives the label stored in each ManeuverItems row. The four left kinds give "left" and the
     * four right kinds give "right". Keep-middle, every roundabout exit, return, no-turn and
     * undefined give "private". Any turn value not listed leaves the empty string.
     */
    private String getTurnType(Maneuver.Turn turn) {
        String turnType ="";
        switch (turn) {
            case KEEP_LEFT:
            case LIGHT_LEFT:
            case QUITE_LEFT:
            case HEAVY_LEFT:
                turnType = "left";
                break;
            case KEEP_MIDDLE:
            case ROUNDABOUT_11:
            case ROUNDABOUT_12:
            case ROUNDABOUT_10:
            case ROUNDABOUT_9:
            case ROUNDABOUT_8:
            case ROUNDABOUT_7:
            case ROUNDABOUT_6:
            case ROUNDABOUT_5:
            case ROUNDABOUT_4:
            case ROUNDABOUT_3:
            case ROUNDABOUT_2:
            case ROUNDABOUT_1:
            case RETURN:
            case NO_TURN:
            case UNDEFINED:
                turnType = "private";
                break;
            case KEEP_RIGHT:
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
            case HEAVY_RIGHT:
                turnType = "right";
                break;
        }

        return turnType;
    }

    /**
     * Sets the panel icon using the same grouping as getTurnType. Left and right kinds get arrows.
     * The middle group gets a walking or car icon, chosen by the activity's walk flag. A turn
     * value not listed leaves the icon unchanged.
     */
    private void getTheImageName(Maneuver.Turn turn) {

        switch (turn) {
            case KEEP_LEFT:
            case LIGHT_LEFT:
            case QUITE_LEFT:
            case HEAVY_LEFT:
                imgTransportView.setImageResource(R.drawable.new_icon_left_turn);
                break;
            case KEEP_MIDDLE:
            case ROUNDABOUT_12:
            case ROUNDABOUT_11:
            case ROUNDABOUT_10:
            case ROUNDABOUT_9:
            case ROUNDABOUT_8:
            case ROUNDABOUT_7:
            case ROUNDABOUT_6:
            case ROUNDABOUT_5:
            case ROUNDABOUT_4:
            case ROUNDABOUT_3:
            case ROUNDABOUT_2:
            case ROUNDABOUT_1:
            case RETURN:
            case NO_TURN:
            case UNDEFINED:
                try {
                    if(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())){
                        imgTransportView.setImageResource(R.drawable.icon_walk_outline);
                    }else{
                        imgTransportView.setImageResource(R.drawable.icon_privatetransport);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case KEEP_RIGHT:
            case LIGHT_RIGHT:
            case QUITE_RIGHT:
            case HEAVY_RIGHT:
                imgTransportView.setImageResource(R.drawable.new_icon_right_turn);
                break;
        }
    }

    /**
     * Null when the layout has no child fragment with this id. showMap then skips engine setup.
     */
    private AndroidXMapFragment getMapFragment() {
        return (AndroidXMapFragment) getChildFragmentManager().findFragmentById(R.id.mapfragment);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The turn list opens or closes only when it has rows.
            case R.id.linNavigationView:

                if(maneuverItems.size() >0){
                    if (turnExpandView.isExpanded()) {
                        turnExpandView.collapse();
                    } else {
                        turnExpandView.expand();
                    }
                }

                break;
            // Retry shows the loading page and asks the base fragment for a location again.
            case R.id.tvRetry:
                setLoadingView();
                getLocation();
                break;

            // One button both starts and stops guidance, with isNavigationStart as its state.
            // Starting needs both the manager and a route. A tap before they exist only closes the
            // top bar.
            case R.id.imgStartStopNavigation:

                navListener.closeTopBarWhenNavigating();

                try {
                    if (!isNavigationStart) {
                        if (m_navigationManager != null && m_route != null) {
                            isNavigationStart = true;
                            navigation.setImageResource(R.drawable.icon_stopnavigation);

                            // Messages on start, outside my-parking. With a ticket: Next plus the
                            // ticket guidance text. Without a ticket and not a manual entry: Next
                            // plus the private text when driving, and no change when walking. With
                            // a manual entry: Next plus the ticket guidance text.
                            if(!isFromMyParking){
                               if(!TextUtils.isEmpty(MyMatchActivity.Companion.getInstance().getTicketId())){
                                   btnNext.setVisibility(View.VISIBLE);
                                   txtMessage.setText(getString(R.string.ticket_private_direction_navigation_msg));
                               }else{
                                   if(!Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isFromManual())){
                                       if(!Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())){
                                           btnNext.setVisibility(View.VISIBLE);
                                           txtMessage.setText(getString(R.string.private_without_ticket_navigation_with_next_msg));
                                       }
                                   }else{
                                       btnNext.setVisibility(View.VISIBLE);
                                       txtMessage.setText(getString(R.string.ticket_private_direction_navigation_msg));
                                   }
                               }
                            }

                            isNavigationStarted = true;
                            startNavigation();
                        }
                    } else {
                        if (m_navigationManager != null) {
                            isNavigationStart = false;
                            navigation.setImageResource(R.drawable.icon_startnavigation);

                            // Stopping restores the opening messages for the same cases and hides
                            // Next. The walking no-ticket case is the exception: Next stays shown
                            // and is relabelled Next, so its click takes the Next branch again.
                            if(!isFromMyParking){
                                if(!TextUtils.isEmpty(MyMatchActivity.Companion.getInstance().getTicketId())){
                                    btnNext.setVisibility(View.GONE);
                                    txtMessage.setText(getString(R.string.ticket_private_direction_initial_msg));
                                }else{
                                    if(!Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isFromManual())){
                                        if(!Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())){
                                            btnNext.setVisibility(View.GONE);
                                            txtMessage.setText(getString(R.string.private_without_ticket_inital_msg));
                                        }else{
                                            btnNext.setVisibility(View.VISIBLE);
                                            btnNext.setText(getString(R.string.next));
                                            txtMessage.setText(getString(R.string.walking_without_ticket_inital_msg_with_next));
                                        }
                                    }else{
                                        btnNext.setVisibility(View.GONE);
                                        txtMessage.setText(getString(R.string.ticket_private_direction_initial_msg));
                                    }
                                }
                            }

                            // After guidance stops, the map zooms back to the whole route with no
                            // tilt. The panel is refilled from the route's start, replacing what
                            // the position listener wrote.
                            m_navigationManager.stop();
                            m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE, 0f);
                            m_map.setTilt(0);

                            setNavigationData();

                            isNavigationStarted = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The button's text is its state. While it reads Next (compared ignoring case), a tap
            // either moves on or turns it into the buy-ticket button. Any other text opens the
            // shop page.
            case R.id.btnNext:

                if (btnNext.getText().toString().equalsIgnoreCase(getString(R.string.next))) {

                    // With a ticket, Next closes the panel, enables all options on the activity
                    // and moves to the security page.
                    if(!TextUtils.isEmpty(MyMatchActivity.Companion.getInstance().getTicketId())){
                        try {
                            if (expandView.isExpanded()) {
                                expandView.collapse();
                            }
                            MyMatchActivity.Companion.getInstance().enabledAllOptions();
                            MyMatchActivity.Companion.getInstance().goToSecurityPage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Without a ticket and not a manual entry, the button is relabelled buy
                        // ticket and the message changes by the walk flag, so the second tap opens
                        // the shop page. A manual entry moves on like the ticket case.
                        if(!Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isFromManual())){
                            btnNext.setText(getString(R.string.buy_ticket));
                            if(!Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())){
                                txtMessage.setText(getString(R.string.private_without_ticket_navigation_with_buy_ticket_msg));
                            }else{
                                txtMessage.setText(getString(R.string.walking_without_ticket_navigation_msg_with_buy_ticket_msg));
                            }
                        }else{
                            try {
                                if (expandView.isExpanded()) {
                                    expandView.collapse();
                                }
                                MyMatchActivity.Companion.getInstance().enabledAllOptions();
                                MyMatchActivity.Companion.getInstance().goToSecurityPage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    openBuyTicketUrl();
                }
                break;
        }
    }

    /**
     * Opens a fixed shop address with an ACTION_VIEW intent. If no activity can handle it, the
     * exception is caught and nothing opens.
     */
    private void openBuyTicketUrl() {

        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse("https://tickets.example/shop/showProductList.html"));
            startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rough travel time in minutes, counting 0.6 s per metre and rounding up past 10 s
    private int calculateDistance(GeoCoordinate source, GeoCoordinate destination) {

        Location locationA = new Location("Point A");
        locationA.setLatitude(source.getLatitude());
        locationA.setLongitude(source.getLongitude());

        Location locationB = new Location("Point B");
        locationB.setLatitude(destination.getLatitude());
        locationB.setLongitude(destination.getLongitude());

        double distance = locationA.distanceTo(locationB);
        int totalMinute = 0, secInMinute = 0;
        double totalSec = 0;

        // The distance is straight-line metres from Location.distanceTo, so the shape of the route
        // plays no part.
        if (distance > 0.0) {

            // Worked values: 150 m is 90 s, one whole minute with 30 s left, which is over 10, so
            // 2 min. 110 m is 66 s, one minute with 6 s left, so 1 min. 1000 m is 600 s, exactly
            // 10 min. A zero distance returns 0.
            totalMinute = (int) ((distance * 0.6) / 60);
            totalSec = distance * 0.6;
            secInMinute = totalMinute * 60;


            if ((totalSec - secInMinute) > 10.0)
                totalMinute += 1;
        }

        return totalMinute;
    }

    /**
     * The service is stopped before guidance, and only when the engine had been set up. Any
     * exception is caught so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {

        try{
            if (m_navigationManager != null) {
                stopForegroundService();
                m_navigationManager.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Only one start intent is sent per run because of the flag. requireNonNull throws when the
     * fragment has no activity.
     */
    private void startForegroundService() {
        if (!m_foregroundServiceStarted) {
            m_foregroundServiceStarted = true;
            Intent startIntent = new Intent(getActivity(), ForegroundService.class);
            startIntent.setAction(ForegroundService.START_ACTION);
            Objects.requireNonNull(getActivity()).getApplicationContext().startService(startIntent);
        }
    }

    /**
     * The stop goes out as another startService call with STOP_ACTION, and only after a start.
     * onEnded and onDestroy may both call this, and the flag turns the second call into a no-op.
     */
    private void stopForegroundService() {
        if (m_foregroundServiceStarted) {
            m_foregroundServiceStarted = false;
            Intent stopIntent = new Intent(getActivity(), ForegroundService.class);
            stopIntent.setAction(ForegroundService.STOP_ACTION);
            Objects.requireNonNull(getActivity()).getApplicationContext().startService(stopIntent);
        }
    }

    /**
     * Binds the manager to this map, starts guidance on m_route, tilts the view to 60 degrees,
     * starts the service and sets ROADVIEW map updates. Callers must have m_navigationManager,
     * m_map and m_route set. The start branch in onClick checks the manager and the route.
     */
    private void startNavigation() {

        m_navigationManager.setMap(m_map);
        m_navigationManager.startNavigation(m_route);
        m_map.setTilt(60);
        startForegroundService();
        m_navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
    }

    /**
     * The two strings are the permission and GPS prompts passed to the library's default
     * configuration.
     */
    @Override
    public LocationConfiguration getLocationConfiguration() {
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
    }

    /**
     * Every location and every failure from the base fragment is handed to the presenter
     * unchanged.
     */
    @Override
    public void onLocationChanged(Location location) {
        samplePresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int type) {
        samplePresenter.onLocationFailed(type);
    }

    /**
     * Acts only on the first non-null location, so the map is set up once and later locations are
     * dropped here. The location is saved through Common before the main page and map are shown.
     */
    @Override
    public void locationFound(Location location) {
        if (location != null && !isLocationFound) {
            Common.setUserLocation(getActivity(), location.getLatitude(), location.getLongitude());
            isLocationFound = true;
            setMainLayout();
            showMap();
        }
    }

    @Override
    public void locationFailed(String type) {
        // A failure shows the error page; its retry button requests a location again.
        setOfflineLayout(getString(R.string.something_went_wrong));
    }

    /**
     * This and the three methods after it satisfy SampleView and do nothing. getText returns the
     * empty string.
     */
    @Override
    public void updateProgress(String data) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setText(String data) {

    }

    /**
     * The map engine starts only if the isolated disk cache path is accepted. A false result or a
     * missing map fragment leaves the main page without a map. The engine callback does all the
     * later map work.
     */
    private void showMap() {

        m_mapFragment = getMapFragment();

        // The cache root and intent name come from the activity's static instance, so that
        // instance must exist when the map is shown.
        boolean success = MapSettings.setIsolatedDiskCacheRootPath(MyMatchActivity.instance.getDiskCacheRoot(), MyMatchActivity.instance.getIntentName());

        if (success) {

            if (m_mapFragment != null) {
                m_mapFragment.init(new OnEngineInitListener() {
                    @Override
                    public void onEngineInitializationCompleted(Error error) {

                        if (error == Error.NONE) {

                            // Everything that needs m_map or m_navigationManager runs after these
                            // two assignments: the listeners first, then the scheme and
                            // projection, then the markers and route.
                            m_map = m_mapFragment.getMap();
                            m_navigationManager = NavigationManager.getInstance();

                            setListenerOnView();

                            List<String> mapSchemes = m_map.getMapSchemes();
                            // Uses the scheme at index 6 of the engine's list, so the list must
                            // hold at least seven names or get throws.
                            m_map.setMapScheme(mapSchemes.get(6));
                            m_map.setProjectionMode(Map.Projection.MERCATOR);

                            drawLineOnMap();

                        } else {
                            // On an engine error, only the details are logged, and the page stays
                            // without markers or route.
                            Logger.INSTANCE.v("error-details", "error-details--" + error.getDetails());
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs during guidance for each new position. It shows the next maneuver's road name and turn
     * icon, plus the minutes between that maneuver and the current position. Without a next
     * maneuver, the panel keeps its last values.
     */
    private NavigationManager.PositionListener m_positionListener = new NavigationManager.PositionListener() {
        @Override
        public void onPositionUpdated(GeoPosition geoPosition) {
            Maneuver nextManeuver = m_navigationManager.getNextManeuver();
            if (nextManeuver != null) {
                String streetName = nextManeuver.getRoadName();

                txtRootName.setText(streetName);

                getTheImageName(nextManeuver.getTurn());

                // The straight-line distance is the same in either direction, so the order of the
                // two points does not change the minutes.
                int time = calculateDistance(nextManeuver.getCoordinate(), geoPosition.getCoordinate());
                txtTimeArrival.setText(time + " min");
            }
        }
    };

    /**
     * Only onEnded acts. The other navigation events are ignored.
     */
    private NavigationManager.NavigationManagerEventListener m_navigationManagerEventListener = new NavigationManager.NavigationManagerEventListener() {

        @Override
        public void onRunningStateChanged() {

        }

        @Override
        public void onNavigationModeChanged() {

        }

        @Override
        public void onEnded(NavigationManager.NavigationMode navigationMode) {
            // The service is stopped on every end event, whether or not the run was started from
            // the button.
            stopForegroundService();

            try{
                if(isNavigationStarted){
                    // Guidance has ended, by itself on arrival too: the button offers a start again.
                    isNavigationStart = false;
                    isNavigationStarted = false;
                    navigation.setImageResource(R.drawable.icon_startnavigation);
                }
            }catch (Exception e){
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

}
