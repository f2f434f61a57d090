/*
 * Stand-in for the HERE mobile SDK's NavigationManager, which no registry here serves: guidance
 * along a route. Starting puts the position at the route's start and then follows the device's
 * fixes from the platform's LocationManager; each position goes to the position listeners (the
 * map follows it in road view), a maneuver is passed within 20 m of it, and passing the last one
 * ends guidance. Start and stop tell the event listeners. Listeners are held weakly, as the app
 * expects.
 */
package com.here.android.mpa.guidance;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NavigationManager {
    public enum MapUpdateMode {
        NONE, ROADVIEW
    }

    public enum NavigationMode {
        NONE, NAVIGATION
    }

    public abstract static class NavigationManagerEventListener {
        public void onRunningStateChanged() {
        }

        public void onNavigationModeChanged() {
        }

        public void onEnded(NavigationMode mode) {
        }

        public void onMapUpdateModeChanged(MapUpdateMode mode) {
        }

        public void onRouteUpdated(Route route) {
        }

        public void onCountryInfo(String from, String to) {
        }
    }

    public abstract static class PositionListener {
        public void onPositionUpdated(GeoPosition position) {
        }
    }

    /** How near a position must come to a maneuver to pass it, in metres. */
    private static final double PASSED = 20;
    private static final NavigationManager INSTANCE = new NavigationManager();

    private final List<WeakReference<NavigationManagerEventListener>> eventListeners = new ArrayList<>();
    private final List<WeakReference<PositionListener>> positionListeners = new ArrayList<>();
    private Map map;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;
    private Route route;
    private int next;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            positionUpdated(new GeoCoordinate(location.getLatitude(), location.getLongitude()));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> listener) {
        eventListeners.add(listener);
    }

    public void addPositionListener(WeakReference<PositionListener> listener) {
        positionListeners.add(listener);
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public void setMapUpdateMode(MapUpdateMode mode) {
        mapUpdateMode = mode;
        for (NavigationManagerEventListener listener : live(eventListeners)) {
            listener.onMapUpdateModeChanged(mode);
        }
    }

    /**
     * Returns nothing here, whereas the real startNavigation returns an error code. Positions come
     * from the platform LocationManager rather than the SDK's own positioning, and there is no
     * rerouting when the device leaves the route.
     */
    public void startNavigation(Route route) {
        stop();
        this.route = route;
        next = 0;
        for (NavigationManagerEventListener listener : live(eventListeners)) {
            listener.onNavigationModeChanged();
            listener.onRunningStateChanged();
        }
        Context context = MapEngine.getContext();
        if (context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 1000, 0, fixes, Looper.getMainLooper());
            }
        }
        // The first position is the route's start, not a device fix, whereas the real manager
        // waits for its positioning source.
        positionUpdated(route.getStart());
    }

    /** The next maneuver ahead during guidance, else null. */
    public Maneuver getNextManeuver() {
        return route == null ? null : route.getManeuvers().get(next);
    }

    public void stop() {
        if (route == null) {
            return;
        }
        route = null;
        Context context = MapEngine.getContext();
        if (context != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixes);
        }
        for (NavigationManagerEventListener listener : live(eventListeners)) {
            listener.onEnded(NavigationMode.NAVIGATION);
            listener.onRunningStateChanged();
        }
    }

    private void positionUpdated(GeoCoordinate position) {
        if (route == null) {
            return;
        }
        List<Maneuver> maneuvers = route.getManeuvers();
        while (next < maneuvers.size() && position.distanceTo(maneuvers.get(next).getCoordinate()) < PASSED) {
            next++;
        }
        if (next == maneuvers.size()) {
            stop();
            return;
        }
        // Only recentres the map, whereas real road view also turns and tilts it to follow the
        // heading.
        if (map != null && mapUpdateMode == MapUpdateMode.ROADVIEW) {
            map.setCenter(position, Map.Animation.NONE);
        }
        for (PositionListener listener : live(positionListeners)) {
            listener.onPositionUpdated(new GeoPosition(position));
        }
    }

    /** The listeners still alive; the collected ones are dropped. */
    private static <T> List<T> live(List<WeakReference<T>> references) {
        List<T> listeners = new ArrayList<>();
        for (int i = references.size() - 1; i >= 0; i--) {
            T listener = references.get(i).get();
            if (listener == null) {
                references.remove(i);
            } else {
                listeners.add(0, listener);
            }
        }
        return listeners;
    }
}
