/*
 * Fragment hosting a HERE map that, once the map engine has initialised, sets the map scheme and
 * projection and then finds the parking location nearest the user. drawLineOnMap measures from the
 * activity's current lat/lng to each parking location of the first ticket and passes the smallest
 * distance to getRouteFromApi, which maps it back to a parking item. The fixed-direction ticket
 * skips the measuring and passes 0.0 instead. initCreateRouteButton turns a route's "lat,lng"
 * shape points into a polyline, centres the map on the user and adds start and end markers. Ticket
 * data, position and ticket id all come from the MyMatchActivity instance.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.MyMatchActivity;
import qa.aspirezone.hc.chatassistant.common.AppConstant;
import qa.aspirezone.hc.chatassistant.common.Common;
import qa.aspirezone.hc.chatassistant.models.ParkingItems;
import qa.aspirezone.hc.chatassistant.models.RouteResponseItems;
import qa.aspirezone.hc.chatassistant.models.TicketInfoItems;
import qa.aspirezone.hc.chatassistant.utils.Logger;

public class DirectionFrament extends Fragment {
    /**
     * Distances to each parking item with a non-empty location, in item order; rebuilt on every
     * drawLineOnMap call.
     */
    private ArrayList<Double> distanceList = new ArrayList<>();
    /**
     * Null until the engine init callback reports success.
     */
    private Map m_map;
    private AndroidXMapFragment m_mapFragment;
    /**
     * Route coordinates parsed from the shape points; cleared before each polyline is built.
     */
    private ArrayList<GeoCoordinate> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_direction, container, false);
        // Padding is removed so the map fills the container.
        container.setPadding(0, 0, 0, 0);
        initView();
        return rootView;
    }


    private void initView() {
        m_mapFragment = getMapFragment();

        // The isolated disk cache path is set before the engine initialises; if this returns
        // false, init is never called and nothing is drawn.
        boolean success = MapSettings.setIsolatedDiskCacheRootPath(MyMatchActivity.instance.getDiskCacheRoot(),
                MyMatchActivity.instance.getIntentName());
        if (success) {
            if (m_mapFragment != null) {
                // init is asynchronous, so drawing happens only inside this callback once the
                // engine is ready.
                m_mapFragment.init(error -> {
                    if (error == OnEngineInitListener.Error.NONE) {
                        m_map = m_mapFragment.getMap();
                        List<String> list = m_map.getMapSchemes();

                        // Picks the scheme by its position in the list the SDK returns, so the
                        // list must have at least seven entries.
                        m_map.setMapScheme(list.get(6));
                        m_map.setProjectionMode(Map.Projection.MERCATOR);
                        drawLineOnMap();
                    } else {
                        // On failure the error is only logged and the map stays empty.
                        Logger.INSTANCE.v("error-details", "error-details--" + error.getDetails());
                    }


                });
            }
        }

    }

    private void drawLineOnMap() {
        TicketInfoItems[] ticketInfoItems = MyMatchActivity.Companion.getInstance().getTicketResponse();

        // The fixed-direction ticket skips distance measuring; a null ticket id makes
        // requireNonNull throw.
        if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getTicketId()).contentEquals(AppConstant.FIXED_DIRECTION_TICKET_NO)) {
            getRouteFromApi(0.0, ticketInfoItems);
        } else {
            // Cleared so distances from an earlier call do not mix with this one.
            distanceList.clear();
            if (ticketInfoItems != null && ticketInfoItems.length > 0) {
                {
                    // Only the first ticket's parking items are considered.
                    for (int j = 0; j < ticketInfoItems[0].getParkingItems().size(); j++) {
                        ParkingItems parkingItems = ticketInfoItems[0].getParkingItems().get(j);
                        if (!TextUtils.isEmpty(parkingItems.getLocation())) {
                            // A location is read as "lat,lng"; for example, "10.5,20.25" gives
                            // 10.5 and 20.25. A value without a comma or with non-numeric parts
                            // throws here uncaught.
                            String[] latLng = parkingItems.getLocation().split("\\,");
                            distanceList.add(Common.distanceBetweenTwoPoint(MyMatchActivity.Companion.getInstance().getLat(), MyMatchActivity.Companion.getInstance().getLng(), Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
                        }
                    }
                }
            }
            // With no usable parking location there is no route to request.
            if (distanceList.size() > 0) {
                // For distances [3.2, 1.5, 4.0], the minimum passed on is 1.5.
                getRouteFromApi(Collections.min(distanceList), ticketInfoItems);
            }

        }

    }

    private void getRouteFromApi(Double min, TicketInfoItems[] ticketInfoItems) {
        // 0.0 marks the fixed-direction ticket, so no parking lookup happens; a measured distance
        // of exactly 0.0 takes the same path.
        if (min != 0.0) {
            // indexOf returns the first match, so on a tie the earliest parking item wins.
            int index = distanceList.indexOf(min);
            String location = ticketInfoItems[0].getParkingItems().get(index).getLocation();
        }
    }

    private void initCreateRouteButton(ArrayList<RouteResponseItems.RouteItems> routeResponse) {
        // Only the first route is used; a route with no shape points draws nothing.
        if (routeResponse.get(0).getShapeArr().length > 0) {
            list.clear();
            MapPolyline mapPolyline = new MapPolyline();
            GeoPolyline geoPolyline = new GeoPolyline();
            for (int i = 0; i < routeResponse.get(0).getShapeArr().length; i++) {

                String[] arr = routeResponse.get(0).getShapeArr()[i].split("\\,");
                double lat = Double.parseDouble(arr[0]);
                double lng = Double.parseDouble(arr[1]);
                list.add(new GeoCoordinate(lat, lng));
            }

            if (list.size() > 0) {
                geoPolyline.add(list);
                mapPolyline.setGeoPolyline(geoPolyline);
                // The line is green for the fixed-direction ticket and blue otherwise.
                if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getTicketId()).contentEquals(AppConstant.FIXED_DIRECTION_TICKET_NO)) {
                    mapPolyline.setLineColor(Color.GREEN);
                } else {
                    mapPolyline.setLineColor(Color.BLUE);
                }

                mapPolyline.setLineWidth(10);
                m_map.addMapObject(mapPolyline);
                // The view is centred on the user's position, not on the route, at zoom level 16.
                m_map.setCenter(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())), Map.Animation.NONE);
                m_map.setZoomLevel(16);

                // The polyline is already on the map, so an exception here loses only the markers.
                try {
                    MapMarker mMarker;
                    Image image;

                    MapMarker destMarker;
                    Image destImage;

                    mMarker = new MapMarker();
                    image = new Image();
                    image.setImageResource(R.drawable.icon_start);

                    destMarker = new MapMarker();
                    destImage = new Image();
                    destImage.setImageResource(R.drawable.icon_end);

                    mMarker.setCoordinate(new GeoCoordinate(Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLat()), Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getLng())));
                    mMarker.setIcon(image);
                    if (Objects.requireNonNull(MyMatchActivity.Companion.getInstance().getTicketId()).contentEquals(AppConstant.FIXED_DIRECTION_TICKET_NO)) {
                        // The fixed ticket's destination comes from constants; other tickets end
                        // at the last route point.
                        destMarker.setCoordinate(new GeoCoordinate(Double.parseDouble(AppConstant.FIXED_DIRECTION_LAT),
                                Double.parseDouble(AppConstant.FIXED_DIRECTION_LNG)));
                    } else {
                        destMarker.setCoordinate(list.get(list.size() - 1));
                    }
                    destMarker.setIcon(destImage);

                    m_map.addMapObject(mMarker);
                    m_map.addMapObject(destMarker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    private AndroidXMapFragment getMapFragment() {
        // Returns null if the layout has no fragment with this id, and initView then does nothing.
        return (AndroidXMapFragment) getChildFragmentManager().findFragmentById(R.id.mapfragment);
    }

}
