/*
 * Stand-in for the ARCore-Location library's LocationNode (an anchor node in the scene): holds its
 * marker's node, is shown while enabled and its anchor tracked, and on each frame calls the
 * marker's render hook and scales the marker's view. Its distance is measured from the device
 * location to the marker.
 */
package uk.co.appoly.arcorelocation.rendering;

import android.location.Location;
import android.view.View;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;

import uk.co.appoly.arcorelocation.LocationMarker;
import uk.co.appoly.arcorelocation.LocationScene;

public class LocationNode extends Node {
    private final Anchor anchor;
    private final LocationMarker marker;
    private final LocationScene locationScene;

    public LocationNode(Anchor anchor, LocationMarker marker, LocationScene locationScene) {
        this.anchor = anchor;
        this.marker = marker;
        this.locationScene = locationScene;
        addChild(marker.node);
    }

    public Anchor getAnchor() {
        return anchor;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && anchor.isTracking();
    }

    /** In whole metres; 0 before the first fix. */
    public int getDistance() {
        Location device = locationScene.deviceLocation.currentBestLocation;
        if (device == null) {
            return 0;
        }
        float[] distance = new float[1];
        Location.distanceBetween(device.getLatitude(), device.getLongitude(), marker.latitude, marker.longitude, distance);
        return Math.round(distance[0]);
    }

    @Override
    public void onUpdate(FrameTime frameTime) {
        if (marker.getRenderEvent() != null) {
            marker.getRenderEvent().render(this);
        }
        if (marker.node.getRenderable() != null) {
            View view = marker.node.getRenderable().getView();
            // Only the view is scaled here, by the fixed modifier; the library also scales by
            // distance according to the scaling mode.
            view.setScaleX(marker.getScaleModifier());
            view.setScaleY(marker.getScaleModifier());
        }
    }
}
