/*
 * Subclasses supply the configuration and two result callbacks. getLocation() builds one
 * LocationFetcher lazily, wires its permission request, fix and failure back into this activity,
 * and then asks it for a location. The permission result, resume and destroy events are forwarded
 * to that fetcher, but only after getLocation() has created it. Later calls reuse the same
 * fetcher, so getLocationConfiguration() is read on the first call only.
 */
package qa.aspirezone.hc.chatassistant.locationutils.base;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.locationutils.LocationFetcher;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;

/**
 * A screen that takes the device location: getLocation() asks for the permission when it is
 * missing and takes one fix, which arrives in onLocationChanged, or a FailType in
 * onLocationFailed. It is a LocalizationActivity, so it shows in the app's language.
 */
public abstract class LocationBaseActivity extends LocalizationActivity {
    /**
     * Null until the first getLocation(), which is why each forwarding override checks it.
     */
    private LocationFetcher locationFetcher;

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int failType);

    protected void getLocation() {
        if (locationFetcher == null) {
            locationFetcher = new LocationFetcher(this, getLocationConfiguration()) {
                @Override
                protected void requestPermissions(String[] permissions, int requestCode) {
                    // ActivityCompat routes the user's answer to this activity's
                    // onRequestPermissionsResult below.
                    ActivityCompat.requestPermissions(LocationBaseActivity.this, permissions, requestCode);
                }

                @Override
                protected void found(Location location) {
                    LocationBaseActivity.this.onLocationChanged(location);
                }

                @Override
                protected void failed(int failType) {
                    LocationBaseActivity.this.onLocationFailed(failType);
                }
            };
        }
        locationFetcher.get();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the subclass; the fetcher sees only
        // LocationFetcher.REQUEST_CODE.
        if (requestCode == LocationFetcher.REQUEST_CODE && locationFetcher != null) {
            locationFetcher.onPermissionsResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationFetcher != null) {
            locationFetcher.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy(), while the activity the fetcher was built with is still
        // alive.
        if (locationFetcher != null) {
            locationFetcher.stop();
        }
        super.onDestroy();
    }
}
