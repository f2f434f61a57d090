/*
 * A subclass supplies three hooks: how to request permissions, and what to do with a fix or with a
 * failure code. Calls run in order: get, then onPermissionsResult and onResume as the host
 * forwards those events, ending in found or failed unless stop comes first. The waiting flag
 * blocks overlapping runs, and settingsOpened marks a trip to the location settings so that
 * onResume reacts only to that.
 */
package qa.aspirezone.hc.chatassistant.locationutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;
import qa.aspirezone.hc.chatassistant.locationutils.constants.FailType;

/**
 * Takes one location fix for LocationBaseActivity and LocationBaseFragment. It asks for the
 * location permission when it is missing (after the configuration's rationale when the platform
 * says one is due), asks to turn a provider on when none is, then listens to the enabled GPS and
 * network providers of the platform's LocationManager until the first fix or the timeout.
 */
public abstract class LocationFetcher implements LocationListener {
    /**
     * Passed to requestPermissions; the host has to route the matching result to
     * onPermissionsResult.
     */
    public static final int REQUEST_CODE = 2307;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Activity activity;
    private final LocationConfiguration configuration;
    private final LocationManager manager;
    /**
     * A main-looper handler, so the timeout fires on the same thread that receives the location
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so stop can remove exactly this callback.
     */
    private final Runnable timeout = () -> fail(FailType.TIMEOUT);
    /** A permission answer, a visit to the settings or a fix is awaited. */
    private boolean waiting;
    /**
     * Set only when the user agrees to open the location settings; onResume ignores every other
     * resume.
     */
    private boolean settingsOpened;

    protected LocationFetcher(Activity activity, LocationConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    protected abstract void requestPermissions(String[] permissions, int requestCode);

    protected abstract void found(Location location);

    protected abstract void failed(int failType);

    /** Starts taking a fix, unless one is already under way. */
    public void get() {
        // A second get while a run is open, including while a permission or settings dialog is up,
        // does nothing.
        if (waiting) {
            return;
        }
        waiting = true;
        // Only fine location is checked; coarse alone counts as missing.
        if (hasPermission()) {
            listen();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS[0])) {
            new AlertDialog.Builder(activity)
                    .setMessage(configuration.getRationalMessage())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(PERMISSIONS, REQUEST_CODE))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> fail(FailType.PERMISSION_DENIED))
                    .show();
        } else {
            requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    /** The answer to the permission request. */
    public void onPermissionsResult() {
        // Results that arrive outside a run are ignored.
        if (!waiting) {
            return;
        }
        // The permission is checked again instead of reading the grant results, so any way of
        // granting counts.
        if (hasPermission()) {
            listen();
        } else {
            fail(FailType.PERMISSION_DENIED);
        }
    }

    /** Back from the location settings: listens if a provider is on now, else fails. */
    public void onResume() {
        if (!settingsOpened) {
            return;
        }
        settingsOpened = false;
        // Checked again because the user may leave the settings without enabling a provider.
        if (enabledProviders().isEmpty()) {
            fail(FailType.GPS_DENIED);
        } else {
            listen();
        }
    }

    /** Stops listening; no callback follows. */
    public void stop() {
        // Clearing both flags makes a later onPermissionsResult or onResume do nothing and lets
        // get start afresh.
        handler.removeCallbacks(timeout);
        manager.removeUpdates(this);
        waiting = false;
        settingsOpened = false;
    }

    private boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(activity, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        // Only GPS and network are considered; no other provider counts as enabled.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private void listen() {
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            // With no provider on, asks to open the location settings. OK leaves waiting set until
            // onResume decides; Cancel fails with GPS_DENIED.
            new AlertDialog.Builder(activity)
                    .setMessage(configuration.getGpsMessage())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        settingsOpened = true;
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> fail(FailType.GPS_DENIED))
                    .show();
            return;
        }
        for (String provider : providers) {
            // Zero minimum time and distance, so each provider reports as soon as it has a fix,
            // and the first fix from either ends the run.
            manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        }
        // The timeout starts only once listening begins, so time spent in dialogs does not count;
        // postDelayed takes getTimeout as milliseconds.
        handler.postDelayed(timeout, configuration.getTimeout());
    }

    private void fail(int failType) {
        // Stops first, so no more updates or timeout arrive, and failed may call get again.
        stop();
        failed(failType);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first fix ends the run: all providers and the timeout are removed before found runs.
        stop();
        found(location);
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
}
