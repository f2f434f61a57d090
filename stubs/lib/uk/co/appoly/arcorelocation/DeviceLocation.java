/*
 * Stand-in for the ARCore-Location library's device location: the newest fix that the platform's
 * GPS or network provider reports while resumed (none before the first fix).
 */
package uk.co.appoly.arcorelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class DeviceLocation implements LocationListener {
    public volatile Location currentBestLocation;
    private final LocationManager locationManager;

    DeviceLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    void resume() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no location permission, or no such provider: no fixes from it
            }
        }
    }

    void pause() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces the last, whatever its provider or accuracy; the library's
        // DeviceLocation keeps a new fix only when it judges it better.
        currentBestLocation = location;
    }
}
