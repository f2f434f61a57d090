/*
 * Stand-in for the ARCore-Location library's LocationMarker (1.x): a node to show at a longitude
 * and latitude, its anchor node once the scene has placed it, its scale and its render hook.
 */
package uk.co.appoly.arcorelocation;

import com.google.ar.sceneform.Node;

import uk.co.appoly.arcorelocation.rendering.LocationNode;
import uk.co.appoly.arcorelocation.rendering.LocationNodeRender;

public class LocationMarker {
    /**
     * This stub has only one mode, and nothing reads the stored mode; the library also has gradual
     * and no-scaling modes that change a marker's size with distance.
     */
    public enum ScalingMode { FIXED_SIZE_ON_SCREEN }

    public final double longitude;
    public final double latitude;
    public final Node node;
    public LocationNode anchorNode;
    private ScalingMode scalingMode = ScalingMode.FIXED_SIZE_ON_SCREEN;
    private float scaleModifier = 1F;
    private LocationNodeRender renderEvent;

    public LocationMarker(double longitude, double latitude, Node node) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.node = node;
    }

    public void setScalingMode(ScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void setScaleModifier(float scaleModifier) {
        this.scaleModifier = scaleModifier;
    }

    public float getScaleModifier() {
        return scaleModifier;
    }

    public void setRenderEvent(LocationNodeRender renderEvent) {
        this.renderEvent = renderEvent;
    }

    public LocationNodeRender getRenderEvent() {
        return renderEvent;
    }
}
