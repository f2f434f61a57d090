/*
 * Stand-in for the ARCore-Location library's LocationScene (1.x), which places location markers
 * around the device in a Sceneform scene: it follows the device location from the platform and
 * gives each marker an anchor node in the scene, at once on refreshAnchors() and, while frames are
 * fed to processFrame, once per refresh interval.
 */
package uk.co.appoly.arcorelocation;

import android.app.Activity;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;

import java.util.ArrayList;

import uk.co.appoly.arcorelocation.rendering.LocationNode;

public class LocationScene {
    public ArrayList<LocationMarker> mLocationMarkers = new ArrayList<>();
    public DeviceLocation deviceLocation;
    private final ArSceneView arSceneView;
    private boolean minimalRefreshing;
    private boolean offsetOverlapping;
    private long anchorRefreshIntervalNanos;
    private long lastRefresh = Long.MIN_VALUE;

    public LocationScene(Activity context, ArSceneView arSceneView) {
        this.arSceneView = arSceneView;
        deviceLocation = new DeviceLocation(context);
    }

    public void setMinimalRefreshing(boolean minimalRefreshing) {
        this.minimalRefreshing = minimalRefreshing;
    }

    /**
     * The flag is stored but nothing here reads it, so overlapping markers are not moved apart as
     * they are in the library.
     */
    public void setOffsetOverlapping(boolean offsetOverlapping) {
        this.offsetOverlapping = offsetOverlapping;
    }

    /** In milliseconds. */
    public void setAnchorRefreshInterval(int interval) {
        anchorRefreshIntervalNanos = interval * 1000000L;
    }

    public void resume() {
        deviceLocation.resume();
    }

    public void pause() {
        deviceLocation.pause();
    }

    public void clearMarkers() {
        for (LocationMarker marker : mLocationMarkers) {
            if (marker.anchorNode != null) {
                marker.anchorNode.getAnchor().detach();
                arSceneView.getScene().removeChild(marker.anchorNode);
                marker.anchorNode = null;
            }
        }
        mLocationMarkers.clear();
    }

    /** Gives each marker that has none an anchor node, once the device location is known. */
    public void refreshAnchors() {
        Session session = arSceneView.getSession();
        if (session == null || deviceLocation.currentBestLocation == null) {
            return;
        }
        for (LocationMarker marker : mLocationMarkers) {
            if (marker.anchorNode == null) {
                // The anchor is made with no pose taken from the marker's position, unlike the
                // library, which places each anchor along the marker's bearing from the device.
                marker.anchorNode = new LocationNode(session.createAnchor(), marker, this);
                arSceneView.getScene().addChild(marker.anchorNode);
            }
        }
    }

    public void processFrame(Frame frame) {
        if (frame != null && frame.getTimestamp() - lastRefresh >= anchorRefreshIntervalNanos) {
            lastRefresh = frame.getTimestamp();
            refreshAnchors();
        }
    }
}
