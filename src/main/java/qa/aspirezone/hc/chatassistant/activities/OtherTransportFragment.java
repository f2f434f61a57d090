/*
 * Shows a route from the device to one destination (a metro, taxi stand or hospitality point
 * chosen by the type argument) and runs turn-by-turn guidance on it. Setup runs as a chain.
 * onCreateView reads the arguments, and initView checks connectivity and asks for a location.
 * locationFound switches to the main page and initialises the map engine, and a successful init
 * draws the markers and calculates a car route. The computed route fills the ETA, distance and
 * maneuver list, and the start/stop button then hands it to the shared NavigationManager. The
 * manager's position and end callbacks keep the header and button in step, and a foreground
 * service is started with guidance and stopped when guidance ends or the fragment is destroyed.
 */
package qa.aspirezone.hc.chatassistant.activities;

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
import java.util.List;
import java.util.Objects;

import net.cachapa.expandablelayout.ExpandableLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.ManeuverListAdapter;
import qa.aspirezone.hc.chatassistant.common.Common;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.locationutils.base.LocationBaseFragment;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.Configurations;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;
import qa.aspirezone.hc.chatassistant.models.ManeuverItems;
import qa.aspirezone.hc.chatassistant.service.ForegroundService;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;
import qa.aspirezone.hc.chatassistant.utils.Logger;
import qa.aspirezone.hc.chatassistant.utils.SamplePresenter;

public class OtherTransportFragment extends LocationBaseFragment implements SamplePresenter.SampleView, View.OnClickListener {

	private View rootView;
	private AppCompatImageView navigation;
	private CustomFontTextView txtRootName;
	private SamplePresenter samplePresenter = null;
	private RelativeLayout rlForLoadingScreen;
	private LinearLayout llForOfflineScreen;
	private CustomFontTextView tvErrorMessage;
	private CustomFontTextView tvRetry;
	private RelativeLayout rlMain;
	private ViewFlipper viewFlipper;
	/**
	 * Set by the first location that arrives; later locations are ignored, so the map and route
	 * are built only once.
	 */
	private Boolean isLocationFound = false;
	private AndroidXMapFragment m_mapFragment;
	/**
	 * Bounding box of the current route, used again to frame the whole route after guidance stops.
	 */
	private GeoBoundingBox m_geoBoundingBox;
	private Map m_map;
	/**
	 * Route overlay currently drawn; the old one is removed when a new result arrives, and
	 * setNavigationData reads its route for the panel.
	 */
	private MapRoute mapRoute;
	private ArrayList<Double> distanceList = new ArrayList<>();
	/**
	 * True while the button shows the stop icon. isNavigationStarted is set alongside it, and
	 * onEnded checks that one before resetting the button.
	 */
	private boolean isNavigationStart = false;
	private NavigationManager m_navigationManager;
	private Route m_route;
	private Boolean isNavigationStarted = false;
	/**
	 * Guards the foreground service so start and stop intents are each sent only once per run.
	 */
	private boolean m_foregroundServiceStarted;


	private String type = "";
	private Double destLat = 0.0;
	private Double destLng = 0.0;
	private CustomFontTextView txtTimeArrival;
	/**
	 * Shared with the adapter created in initView; setNavigationData refills this same list and
	 * notifies the adapter, so it must not be replaced by a new instance.
	 */
	private ArrayList<ManeuverItems> maneuverItems = new ArrayList<>();
	private RecyclerView recyclerView;
	private ExpandableLayout turnExpandView;
	private LinearLayout linNavigationView;
	private CustomFontTextView txtETA;
	private CustomFontTextView txtTotalDistance;
	private AppCompatImageView imgTransportView;

	public OtherTransportFragment() {
	}

	/**
	 * The values go into the arguments Bundle so onCreateView can read them after the framework
	 * recreates the fragment through the no-argument constructor; requireArguments there throws if
	 * no arguments were ever set.
	 */
	public OtherTransportFragment(String type, Double destLat, Double destLng) {
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		arguments.putDouble("destLat", destLat);
		arguments.putDouble("destLng", destLng);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		type = requireArguments().getString("type");
		destLat = requireArguments().getDouble("destLat");
		destLng = requireArguments().getDouble("destLng");
		rootView = inflater.inflate(R.layout.fragment_other_transport,
				container, false);
		// Clears the host container's padding before this view is attached to it.
		container.setPadding(0, 0, 0, 0);
		initView();
		return rootView;
	}

	private void initView() {
		navigation = rootView.findViewById(R.id.imgStartStopNavigation);
		txtRootName = rootView.findViewById(R.id.txtRootName);

		samplePresenter = new SamplePresenter(this);
		rlForLoadingScreen = rootView.findViewById(R.id.rlForLoadingScreen);
		llForOfflineScreen = rootView.findViewById(R.id.llForOfflineScreen);
		tvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
		tvRetry = rootView.findViewById(R.id.tvRetry);
		tvRetry.setOnClickListener(this);
		rlMain = rootView.findViewById(R.id.rlMain);
		viewFlipper = rootView.findViewById(R.id.viewFlipper);

		txtETA = rootView.findViewById(R.id.txtETA);
		txtTotalDistance = rootView.findViewById(R.id.txtTotalDistance);
		imgTransportView = rootView.findViewById(R.id.imgTransportView);
		txtTimeArrival = rootView.findViewById(R.id.txtTimeArrival);
		turnExpandView = rootView.findViewById(R.id.turn_list_expandable_layout);
		recyclerView = rootView.findViewById(R.id.recyclerView);
		linNavigationView = rootView.findViewById(R.id.linNavigationView);

		recyclerView.setHasFixedSize(true);
		ManeuverListAdapter maneuverListAdapter = new ManeuverListAdapter(getActivity(), maneuverItems);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(maneuverListAdapter);
		// Online, a location is requested and its arrival continues setup in locationFound;
		// offline, the error page is shown, and its retry button calls getLocation as well.
		if (DeviceUtility.isDeviceOnline(Objects.requireNonNull(getActivity()))) {
			getLocation();
		} else {
			setOfflineLayout(getString(R.string.check_your_internet_connection));
		}
	}

	/**
	 * The three pages are children of one ViewFlipper; each setter picks its page by looking up
	 * the child's index, so the children's order in the layout does not matter.
	 */
	private void setLoadingView() {
		viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlForLoadingScreen));
	}

	private void setOfflineLayout(String message) {
		tvErrorMessage.setText(message);
		viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(llForOfflineScreen));
	}

	private void setMainLayout() {
		viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlMain));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Retry resets to the loading page and asks again; it leads to the map only if no
			// location has been found yet.
			case R.id.tvRetry:
				setLoadingView();
				getLocation();
				break;
			case R.id.imgStartStopNavigation:
				try {
					// Both branches need the navigation manager, which is set only after the map
					// engine initialises; until then a tap does nothing.
					if (!isNavigationStart) {
						if (m_navigationManager != null) {
							isNavigationStart = true;
							navigation.setImageResource(R.drawable.icon_stopnavigation);

							startNavigation();
							isNavigationStarted = true;
						}
					} else {
						// Stopping ends guidance, frames the whole route again with no tilt, and
						// refreshes the panel from the route's first maneuver, as it was before
						// guidance began.
						if (m_navigationManager != null) {
							isNavigationStart = false;
							navigation.setImageResource(R.drawable.icon_startnavigation);
							m_navigationManager.stop();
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
				// Expanding or collapsing is skipped while the maneuver list is empty.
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
	 * Fills the summary panel and the maneuver list from mapRoute; it does nothing before a route
	 * exists, and any exception is only printed.
	 */
	private void setNavigationData() {

		try {

			if (mapRoute != null) {

				// Whole minutes, truncated: a traffic-inclusive travel time of 125 s shows as "2
				// min".
				int route_eta = mapRoute.getRoute().getTtaIncludingTraffic(0).getDuration() / 60;

				txtETA.setText(route_eta + " min");

				// Whole kilometres, truncated: a 2500 m route shows as "2 km".
				int distanceKm = mapRoute.getRoute().getLength() / 1000;

				txtTotalDistance.setText(distanceKm + " km");


				Maneuver nextManeuver = mapRoute.getRoute().getFirstManeuver();
				getTheImageName(nextManeuver.getTurn());

				String roadName = nextManeuver.getNextRoadName();

				txtRootName.setText(roadName);

				// The header time runs from the start position stored on MyMatchActivity to the
				// first maneuver, worked out by calculateDistance rather than taken from the
				// router.
				int totalEta = calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), nextManeuver.getCoordinate());
				txtTimeArrival.setText(totalEta + " min");

				maneuverItems.clear();

				// Maneuvers without a road name are skipped; each row's time is measured from the
				// same start position, not from the previous maneuver.
				for (int i = 0; i < mapRoute.getRoute().getManeuvers().size(); i++) {

					Maneuver m = mapRoute.getRoute().getManeuvers().get(i);
					if (!TextUtils.isEmpty(m.getRoadName())) {
						maneuverItems.add(new ManeuverItems(getTurnType(m.getTurn()), m.getRoadName(), calculateDistance(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), m.getCoordinate()) + " min"));
					}
				}
				if (maneuverItems.size() > 0) {
					Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a turn to the label passed to ManeuverListAdapter: "private" for straight, return and
	 * roundabout turns, "right" or "left" for the grouped directions, and an empty string for any
	 * turn not listed.
	 */
	private String getTurnType(Maneuver.Turn turn) {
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
			case ROUNDABOUT_12: {
				turnType = "private";
			}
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
	 * Sets the header icon using the same grouping as getTurnType. In the non-directional group
	 * the icon depends on whether MyMatchActivity is in walk mode; turns not listed keep the
	 * current icon.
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
			case ROUNDABOUT_12: {
				try {
					if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk())) {
						imgTransportView.setImageResource(R.drawable.icon_walk_outline);
					} else {
						imgTransportView.setImageResource(R.drawable.icon_privatetransport);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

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
			default:
				break;
		}
	}

	/**
	 * Returns whole minutes, not a distance. The straight-line metres are multiplied by 0.6 and
	 * divided by 60, and the result is rounded up only when the remainder is over 10. For 1030 m:
	 * 618 gives 10 with 18 left, so 11. For 1010 m: 606 gives 10 with 6 left, so 10. Identical
	 * points give 0.
	 */
	private int calculateDistance(GeoCoordinate startLatLng, GeoCoordinate endLatLng) {
		Location startPoint = new Location("Point A");
		startPoint.setLatitude(startLatLng.getLatitude());
		startPoint.setLongitude(startLatLng.getLongitude());

		Location endPoint = new Location("Point B");
		endPoint.setLatitude(endLatLng.getLatitude());
		endPoint.setLongitude(endLatLng.getLongitude());

		double distance = startPoint.distanceTo(endPoint); // distance in meters
		int time = 0;
		if (distance > 0) {
			int steps = (int) ((distance * 0.6) / 1);
			time = (steps / 60);
			double minMillis = (distance * 0.6) - (time * 60);

			if (minMillis > 10) {
				time = time + 1;
			}
		}

		return time;
	}

	@Override
	public LocationConfiguration getLocationConfiguration() {
		// Default location configuration, with the permission-rationale and GPS prompt texts.
		return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
	}

	@Override
	public void onLocationChanged(Location location) {
		// Raw location callbacks go to the presenter made in initView; results come back through
		// the SampleView methods locationFound and locationFailed.
		samplePresenter.onLocationChanged(location);
	}

	@Override
	public void onLocationFailed(int type) {
		samplePresenter.onLocationFailed(type);
	}

	@Override
	public void locationFound(Location location) {
		if (location != null && !isLocationFound) {
			Common.setUserLocation(getActivity(), location.getLatitude(), location.getLongitude());
			isLocationFound = true;
			setMainLayout();
			showMap();
		}
	}

	private void showMap() {
		m_mapFragment = getMapFragment();
		// The isolated disk cache path must be set before init; if that fails, the map is never
		// initialised and no route is drawn.
		boolean success = MapSettings.setIsolatedDiskCacheRootPath(MyMatchActivity.Companion.getInstance().getDiskCacheRoot(), MyMatchActivity.Companion.getInstance().getIntentName());
		if (success) {

			if (m_mapFragment != null) {

				// init is asynchronous, so all work that needs m_map or m_navigationManager
				// happens inside this callback.
				m_mapFragment.init(error -> {
					if (error == OnEngineInitListener.Error.NONE) {
						m_map = m_mapFragment.getMap();
						m_navigationManager = NavigationManager.getInstance();

						// These click listeners are attached only after a successful engine init,
						// so these buttons do not react before the map is ready.
						setListenerOnView();

						List<String> m = m_map.getMapSchemes();
						// Picks a scheme by its position in the list the map reports, so this
						// relies on that list's order and on it having at least seven entries.
						m_map.setMapScheme(m.get(6));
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
	 * Adds a start marker at the position stored on MyMatchActivity and a destination marker whose
	 * icon depends on type, then requests the route. A marker whose image fails to load is only
	 * printed, and the next step still runs.
	 */
	private void drawLineOnMap() {
		try {
			MapMarker bmOverlay = new MapMarker();
			Image image = new Image();
			image.setImageResource(R.drawable.icon_start);
			bmOverlay.setCoordinate(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())));
			bmOverlay.setIcon(image);
			m_map.addMapObject(bmOverlay);
		} catch (IOException e) {

			e.printStackTrace();
		}

		try {
			MapMarker bmOverlay = new MapMarker();
			Image image = new Image();

			// For any other type no image resource is set before the marker is added.
			if (type.contentEquals("Metro")) {
				image.setImageResource(R.drawable.map_metromarkerd);
			} else if (type.contentEquals("TaxiStand")) {
				image.setImageResource(R.drawable.map_taxi);
			} else if (type.contentEquals("Hospatility")) {
				image.setImageResource(R.drawable.map_hospitality);
			}

			bmOverlay.setCoordinate(new GeoCoordinate(destLat, destLng));
			bmOverlay.setIcon(image);
			m_map.addMapObject(bmOverlay);
		} catch (IOException e) {

			e.printStackTrace();
		}
		createRoute();
	}

	private void createRoute() {

		// The start button stays disabled until a route arrives; if routing fails or yields no
		// route, nothing enables it again.
		navigation.setEnabled(false);
		CoreRouter coreRouter = new CoreRouter();

		RoutePlan routePlan = new RoutePlan();

		RouteOptions routeOptions = new RouteOptions();
		// Asks for one shortest car route without highways, from the MyMatchActivity position to
		// the destination.
		routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
		routeOptions.setHighwaysAllowed(false);
		routeOptions.setRouteType(RouteOptions.Type.SHORTEST);
		routeOptions.setRouteCount(1);
		routePlan.setRouteOptions(routeOptions);

		RouteWaypoint startPoint = new RouteWaypoint(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())));
		RouteWaypoint destination = new RouteWaypoint(new GeoCoordinate(destLat, destLng));

		routePlan.addWaypoint(startPoint);
		routePlan.addWaypoint(destination);

		coreRouter.calculateRoute(routePlan,
				new Router.Listener<List<RouteResult>, RoutingError>() {
					@Override
					public void onProgress(int progress) {

					}

					@Override
					public void onCalculateRouteFinished(List<RouteResult> routeResults, RoutingError routingError) {
						if (routingError == RoutingError.NONE) {
							// Removes the previous route overlay so only one route is drawn.
							if (mapRoute != null) {
								m_map.removeMapObject(mapRoute);
							}
							if (routeResults.get(0).getRoute() != null) {
								// m_route is what startNavigation hands to guidance; mapRoute,
								// built from the same route, feeds setNavigationData.
								m_route = routeResults.get(0).getRoute();

								mapRoute = new MapRoute(routeResults.get(0).getRoute());
								mapRoute.setManeuverNumberVisible(true);
								m_map.addMapObject(mapRoute);

								setNavigationData();

								m_geoBoundingBox = routeResults.get(0).getRoute().getBoundingBox();
								// Frames the whole route; onClick reuses the same box when
								// guidance stops.
								m_map.zoomTo(m_geoBoundingBox, Map.Animation.NONE, -1);
								navigation.setEnabled(true);
							}
						}
					}
				});
	}

	private void setListenerOnView() {
		// The listeners are passed as weak references; the fields below hold them strongly, so
		// they stay reachable as long as this fragment does.
		navigation.setOnClickListener(this);
		m_navigationManager.addNavigationManagerEventListener(new WeakReference<NavigationManager.NavigationManagerEventListener>(m_navigationManagerEventListener));
		m_navigationManager.addPositionListener(new WeakReference<NavigationManager.PositionListener>(m_positionListener));
		linNavigationView.setOnClickListener(this);
	}


	private NavigationManager.NavigationManagerEventListener m_navigationManagerEventListener =
			new NavigationManager.NavigationManagerEventListener() {
				@Override
				public void onRunningStateChanged() {

				}

				@Override
				public void onNavigationModeChanged() {

				}

				@Override
				public void onEnded(NavigationManager.NavigationMode navigationMode) {
					// The service is stopped on every end; the button is reset only if guidance
					// was started from this fragment's button.
					stopForegroundService();
					try {
						if (isNavigationStarted) {
							// Guidance has ended, by itself on arrival too: the button offers a start again.
							isNavigationStart = false;
							isNavigationStarted = false;
							navigation.setImageResource(R.drawable.icon_startnavigation);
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

	@Override
	public void onDestroy() {
		// m_navigationManager is set only after a successful map init, so teardown is skipped when
		// the map never loaded.
		if (m_navigationManager != null) {
			stopForegroundService();
			m_navigationManager.stop();
		}
		super.onDestroy();

	}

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
			// Stopping is also sent through startService, carrying STOP_ACTION instead of
			// START_ACTION; both intents use the application context.
			Objects.requireNonNull(getActivity()).getApplicationContext().startService(stopIntent);
		}
	}

	/**
	 * During guidance, refreshes the header from the next maneuver: its road name, its turn icon,
	 * and the minutes from the current position as computed by calculateDistance.
	 */
	private NavigationManager.PositionListener m_positionListener = new NavigationManager.PositionListener() {
		@Override
		public void onPositionUpdated(GeoPosition geoPosition) {

			Maneuver nextManeuver = m_navigationManager.getNextManeuver();
			if (nextManeuver != null) {

				String roadName = nextManeuver.getRoadName();
				txtRootName.setText(roadName);

				getTheImageName(nextManeuver.getTurn());

				int totalEta = calculateDistance(nextManeuver.getCoordinate(), geoPosition.getCoordinate());
				txtTimeArrival.setText(totalEta + " min");
			}
		}
	};

	private void startNavigation() {
		// Attaches the map, starts guidance on the last routed route, tilts the view and switches
		// to road-following updates; stopping in onClick sets the tilt back to 0.
		m_navigationManager.setMap(m_map);
		m_navigationManager.startNavigation(m_route);
		m_map.setTilt(60);
		startForegroundService();
		m_navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
	}

	private AndroidXMapFragment getMapFragment() {
		// Yields null if the layout lacks this child, in which case showMap skips init.
		return (AndroidXMapFragment) getChildFragmentManager().findFragmentById(R.id.mapfragment);
	}


	@Override
	public void updateProgress(String message) {

	}

	@Override
	public void dismissProgress() {

	}

	@Override
	public void locationFailed(String errorMessage) {
		// A failure shows the error page; its retry button asks for the location again.
		setOfflineLayout(getString(R.string.something_went_wrong));
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	public void setText(String text) {

	}
}
