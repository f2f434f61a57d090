/*
 * Works as LocationBaseActivity does, but for a fragment. One LocationFetcher is built lazily on
 * the host activity, kept for later calls, and sends its permission request, fix and failure back
 * into this fragment. Permission results, resume and destroy are forwarded to it once it exists.
 */
package qa.aspirezone.hc.chatassistant.locationutils.base;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import qa.aspirezone.hc.chatassistant.locationutils.LocationFetcher;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;

/**
 * A fragment that takes the device location, as LocationBaseActivity does: getLocation() (which
 * may run from onCreateView on) asks for the permission when it is missing and takes one fix,
 * which arrives in onLocationChanged, or a FailType in onLocationFailed.
 */
public abstract class LocationBaseFragment extends Fragment {
    private LocationFetcher locationFetcher;

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int failType);

    protected void getLocation() {
        if (locationFetcher == null) {
            // requireActivity() throws IllegalStateException when the fragment is not attached, so
            // getLocation() must run only while it is.
            locationFetcher = new LocationFetcher(requireActivity(), getLocationConfiguration()) {
                @Override
                protected void requestPermissions(String[] permissions, int requestCode) {
                    // Asking through the fragment, not the activity, makes the answer arrive in
                    // this fragment's onRequestPermissionsResult below.
                    LocationBaseFragment.this.requestPermissions(permissions, requestCode);
                }

                @Override
                protected void found(Location location) {
                    LocationBaseFragment.this.onLocationChanged(location);
                }

                @Override
                protected void failed(int failType) {
                    LocationBaseFragment.this.onLocationFailed(failType);
                }
            };
        }
        locationFetcher.get();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the subclass, and a result that comes before any
        // getLocation() is ignored.
        if (requestCode == LocationFetcher.REQUEST_CODE && locationFetcher != null) {
            locationFetcher.onPermissionsResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationFetcher != null) {
            locationFetcher.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The fetcher is stopped before the fragment's own teardown in super.onDestroy().
        if (locationFetcher != null) {
            locationFetcher.stop();
        }
        super.onDestroy();
    }
}
