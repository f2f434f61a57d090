/*
 * Shows a map of venue facilities one category at a time, once the device's location is known. On
 * creation it inflates the layout and fills a list with the facility categories held by
 * MyMatchActivity. It shows the AR entry only when ARCore is installed, then either asks for a
 * location or shows the offline page. Location updates go to a SamplePresenter. The first non-null
 * fix is stored through Common, switches the flipper to the main page and starts the map engine.
 * Once the engine is ready, drawLineOnMap places one marker per location of the chosen category
 * and keeps them so the next call can remove them.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ar.core.ArCoreApk;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.cachapa.expandablelayout.ExpandableLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.ARViewActivity;
import qa.aspirezone.hc.chatassistant.activities.MyMatchActivity;
import qa.aspirezone.hc.chatassistant.adapters.FacilitiesAdapter;
import qa.aspirezone.hc.chatassistant.common.Common;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.locationutils.base.LocationBaseFragment;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.Configurations;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;
import qa.aspirezone.hc.chatassistant.models.FacilitiesItems;
import qa.aspirezone.hc.chatassistant.models.ParkingLocationItems;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;
import qa.aspirezone.hc.chatassistant.utils.Logger;
import qa.aspirezone.hc.chatassistant.utils.SamplePresenter;

/**
 * Acts as a location-aware fragment (LocationBaseFragment), as the view of a SamplePresenter, and
 * as the single click listener for the retry, AR and category-header views.
 */
public class FacilitiesFragment extends LocationBaseFragment implements SamplePresenter.SampleView, View.OnClickListener {
    /**
     * Set on every onCreateView and never cleared here, so getInstance returns null until the
     * first view is created and afterwards returns the most recently created fragment.
     */
    private static FacilitiesFragment instance = null;
    private View rootView;
    private Map m_map;
    private AndroidXMapFragment m_mapFragment;
    private SamplePresenter samplePresenter = null;
    private RelativeLayout rlForLoadingScreen, rlMain;
    private LinearLayout llForOfflineScreen;
    private ViewFlipper viewFlipper;
    private CustomFontTextView tvErrorMessage, tvRetry;
    private CustomFontTextView txtARView;
    private RecyclerView recyclerView;
    private ExpandableLayout expandView;
    private ArrayList<FacilitiesItems> facilitiesItems;
    private CustomFontTextView txtFacilitiesName;
    /**
     * Makes locationFound act only once: after the first usable fix, later fixes neither move the
     * stored user location nor restart the map.
     */
    private Boolean isLocationFound = false;
    /**
     * Markers currently on the map for the shown category; drawLineOnMap removes exactly these
     * before adding the next set, so markers of two categories never pile up.
     */
    ArrayList<MapObject> mapObjects = new ArrayList<>();
    public static FacilitiesFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Published before initView runs, so code reached through getInstance during view setup
        // already sees this fragment.
        instance = this;
        rootView = inflater.inflate(R.layout.fragment_facilities, container, false);
        // Clears the host container's padding so the flipper's pages and the map fill it without
        // an inset.
        container.setPadding(0, 0, 0, 0);
        initView();
        setListenersOnView();
        return rootView;
    }

    /**
     * Runs once, from initView. Any result other than SUPPORTED_INSTALLED hides the AR entry,
     * including the transient UNKNOWN_CHECKING, which is not re-checked here.
     */
    private void checkDeviceSupportAR() {
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(getActivity());
        switch (availability) {
            case UNKNOWN_ERROR:
            case UNKNOWN_CHECKING:
            case UNKNOWN_TIMED_OUT:
            case UNSUPPORTED_DEVICE_NOT_CAPABLE:
            case SUPPORTED_NOT_INSTALLED:
            case SUPPORTED_APK_TOO_OLD:
                txtARView.setVisibility(View.GONE);
                break;
            case SUPPORTED_INSTALLED:
                txtARView.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void initView() {
        // The adapter shares this list, and drawLineOnMap indexes into it, so both show the same
        // categories in the same order.
        facilitiesItems = MyMatchActivity.Companion.getInstance().getFacilitiesObjList();
        samplePresenter = new SamplePresenter(this);
        rlForLoadingScreen = (RelativeLayout) rootView.findViewById(R.id.rlForLoadingScreen);
        llForOfflineScreen = (LinearLayout) rootView.findViewById(R.id.llForOfflineScreen);
        tvErrorMessage = (CustomFontTextView) rootView.findViewById(R.id.tvErrorMessage);
        tvRetry = (CustomFontTextView) rootView.findViewById(R.id.tvRetry);
        rlMain = (RelativeLayout) rootView.findViewById(R.id.rlMain);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
        txtARView = rootView.findViewById(R.id.txtARView);
        // Must follow the txtARView lookup above, because the check sets that view's visibility.
        checkDeviceSupportAR();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        expandView = rootView.findViewById(R.id.expandView);
        txtFacilitiesName = rootView.findViewById(R.id.txtFacilitiesName);

        // The list's size does not change after the adapter is set, so fixed sizing lets
        // RecyclerView skip remeasuring itself.
        recyclerView.setHasFixedSize(true);

        FacilitiesAdapter adapter = new FacilitiesAdapter(getActivity(), facilitiesItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // requireNonNull fails fast if the fragment is detached. With a connection the page
        // flipper stays on whatever child the layout shows first until a location or a failure
        // arrives.
        if (DeviceUtility.isDeviceOnline(Objects.requireNonNull(getActivity()))) {               //  INTERNET IS AVAILABLE
            getLocation();
        } else {                                                                                 //  NO INTERNET AVAILABLE
            setOfflineLayout(getString(R.string.check_your_internet_connection));
        }
    }

    /**
     * The three pages are picked by looking up each view's index in the flipper, so reordering the
     * children in the layout does not break these helpers.
     */
    private void setLoadingView() {
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlForLoadingScreen));
    }

    /**
     * The same page serves both the no-connection case and location failures; only the message
     * text differs.
     */
    private void setOfflineLayout(String string) {
        tvErrorMessage.setText(string);
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(llForOfflineScreen));
    }

    private void setMainLayout() {
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlMain));
    }

    private void setListenersOnView() {
        tvRetry.setOnClickListener(this);
        txtARView.setOnClickListener(this);
        txtFacilitiesName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, so each of the three views registered in setListenersOnView needs
        // its own case here.
        switch (view.getId()) {
            case R.id.tvRetry:
                setLoadingView();
                // Shows the loading page first, so the user sees progress until locationFound or
                // locationFailed swaps it out.
                getLocation();
                break;
            case R.id.txtARView:
                openARView();
                break;
            case R.id.txtFacilitiesName:
                // Toggles the category list. The header's end arrow follows the new state: up
                // while expanded, down while collapsed.
                if (!expandView.isExpanded()) {
                    expandView.expand();
                    txtFacilitiesName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_white_arrowup, 0);
                } else {
                    expandView.collapse();
                    txtFacilitiesName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_white_arrowdown, 0);
                }
                break;
        }
    }

    private void openARView() {
        startActivity(new Intent(getActivity(), ARViewActivity.class));
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // Built from the shared default configuration, with one prompt about the location
        // permission and one about turning GPS on.
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Hands the fix to the presenter created in initView, which holds this fragment as its
        // view.
        samplePresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int type) {
        samplePresenter.onLocationFailed(type);
    }

    @Override
    public void locationFound(Location location) {
        // Null fixes are ignored and do not set the flag, so a later non-null fix can still open
        // the map.
        if (location != null && !isLocationFound) {
            Common.setUserLocation(getActivity(), location.getLatitude(), location.getLongitude());
            isLocationFound = true;
            setMainLayout();
            // Called only after the main page is shown, so the map fragment is visible when its
            // engine starts.
            showMap();
        }
    }

    @Override
    public void locationFailed(String type) {
        // A failure shows the error page; its retry button asks for the location again.
        setOfflineLayout(getString(R.string.something_went_wrong));
    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setText(String txt) {

    }

    @Override
    public void updateProgress(String text) {

    }

    private void showMap() {
        // The map fragment is a child fragment declared in this fragment's layout. If it is not
        // found, the map is never initialised and stays blank.
        m_mapFragment = getMapFragment();
        // Set path of isolated disk cache
        boolean success = MapSettings.setIsolatedDiskCacheRootPath(
                MyMatchActivity.instance.getDiskCacheRoot(),
                MyMatchActivity.instance.getIntentName());

        // If the cache path cannot be set, initialisation is skipped entirely and no error page is
        // shown.
        if (success) {
            if (m_mapFragment != null) {
                // The engine starts asynchronously, so m_map is null until this callback reports
                // NONE. Any drawLineOnMap call before that point has no map to use.
                m_mapFragment.init(error -> {
                    if (error == OnEngineInitListener.Error.NONE) {
                        m_map = m_mapFragment.getMap();
                        List<String> mapSchemes = m_map.getMapSchemes();
                        // Picks the seventh scheme the engine lists, so that list needs at least
                        // seven entries or this throws IndexOutOfBoundsException.
                        m_map.setMapScheme(mapSchemes.get(6));
                        m_map.setProjectionMode(Map.Projection.MERCATOR);
                        // Starts with the first category. The header text and markers then match
                        // the list's top row.
                        drawLineOnMap(0);
                    } else {
                        Logger.INSTANCE.v("error-details", "error-details--" + error.getDetails());
                    }
                });
            }
        }
    }

    /**
     * Replaces the shown markers with those of category value and sets the header to its name.
     * value must be a valid index into facilitiesItems. m_map must already be set by showMap's
     * init callback, because every marker and the centring use it directly.
     */
    public void drawLineOnMap(int value) {
        if (mapObjects.size() != 0) {
            m_map.removeMapObjects(mapObjects);
        }
        // Cleared even when the list was empty, so after this line it holds only markers added by
        // this call.
        mapObjects.clear();
        // Collapses the category list so that choosing a category hides the list again.
        if (expandView.isExpanded()) {
            expandView.collapse();
        }
        // With no categories, the header text and the map are left as they were, although the old
        // markers are already gone.
        if (facilitiesItems.size() > 0) {
            FacilitiesItems items = facilitiesItems.get(value);
            txtFacilitiesName.setText(items.getCategory());
            for (ParkingLocationItems locationItems : facilitiesItems.get(value).getLocationItems()) {
                // The icon is chosen by an exact, case-sensitive match of the category name. A
                // category that matches none of the nine names gets no markers, but its loop still
                // runs and still centres the map. For example, a "Gate" category with three
                // locations gets three gate markers.
                if (items.getCategory().contentEquals("Stadium ticket center and TCP")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_ticket);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Washroom")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_washroom);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Lost & Found")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_lost);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Medical and First Aid")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_medical);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Mosque")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_mosque);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Food and Beverages")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_restaurant);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Bank")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_bank);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Exit")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_exit);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (items.getCategory().contentEquals("Gate")) {
                    try {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        image.setImageResource(R.drawable.ar_gate);
                        GeoCoordinate geoCoordinate = new GeoCoordinate(locationItems.getLat(), locationItems.getLng());
                        mapMarker.setCoordinate(geoCoordinate);
                        mapMarker.setIcon(image);
                        mapObjects.add(mapMarker);
                        m_map.addMapObject(mapMarker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // True on the iteration for the last location, so centring happens once, after the
                // markers are added. indexOf compares by equals and finds the first match. If the
                // last entry equals an earlier one, the test fails on both iterations and the map
                // is not re-centred. An empty location list also skips centring.
                if (facilitiesItems.get(value).getLocationItems().indexOf(locationItems) == facilitiesItems.get(value).getLocationItems().size() - 1) {
                    // Centres on the first location, not on the one just drawn. For example, with
                    // locations A, B and C, the map centres on A once C's marker is placed.
                    ParkingLocationItems item = facilitiesItems.get(value).getLocationItems().get(0);
                    GeoCoordinate geoCoordinate = new GeoCoordinate(item.getLat(), item.getLng());
                    m_map.setCenter(geoCoordinate, Map.Animation.NONE);
                    // Zooms to level 16 on every category change, resetting any zoom the user
                    // applied.
                    m_map.setZoomLevel(16);
                }
            }
        }
    }

    /**
     * Looks the map up in the child fragment manager, because it is nested inside this fragment's
     * layout rather than the activity's.
     */
    private AndroidXMapFragment getMapFragment() {
        return (AndroidXMapFragment) getChildFragmentManager().findFragmentById(R.id.mapfragment);
    }

}
