/*
 * Stand-in for the HERE mobile SDK's Map, which no registry here serves: it records its scheme,
 * projection, centre, zoom level, tilt and the objects put on it; zoomTo centres on a box and
 * takes the zoom level at which the box fills the view.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Map {
    public enum Animation {
        NONE
    }

    public enum Projection {
        MERCATOR
    }

    /** The deepest zoom level. */
    private static final double MAX_ZOOM = 20;

    private static final List<String> SCHEMES = Arrays.asList("normal.day", "normal.night",
            "satellite.day", "satellite.night", "hybrid.day", "hybrid.night", "carnav.day",
            "carnav.night", "terrain.day");

    private final List<MapObject> objects = new ArrayList<>();
    private String scheme = SCHEMES.get(0);
    private Projection projection;
    private GeoCoordinate center;
    private double zoomLevel;
    private float tilt;

    public List<String> getMapSchemes() {
        return SCHEMES;
    }

    public void setMapScheme(String scheme) {
        if (!SCHEMES.contains(scheme)) {
            throw new IllegalArgumentException("Unknown map scheme " + scheme);
        }
        this.scheme = scheme;
    }

    public void setProjectionMode(Projection projection) {
        this.projection = projection;
    }

    public boolean addMapObject(MapObject object) {
        return objects.add(object);
    }

    public boolean removeMapObject(MapObject object) {
        return objects.remove(object);
    }

    public boolean removeMapObjects(List<MapObject> list) {
        return objects.removeAll(list);
    }

    public void setCenter(GeoCoordinate center, Animation animation) {
        this.center = center;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    /**
     * Centres on the box, at the zoom level whose view spans the box's larger side (level 0 spans
     * 360 degrees, and each level halves it).
     */
    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation) {
        center = box.getCenter();
        double span = Math.max(box.getTopLeft().getLatitude() - box.getBottomRight().getLatitude(),
                box.getBottomRight().getLongitude() - box.getTopLeft().getLongitude());
        zoomLevel = span <= 0 ? MAX_ZOOM : Math.max(0, Math.min(MAX_ZOOM, Math.log(360 / span) / Math.log(2)));
    }

    // What the map shows, for tests.

    public String getMapScheme() {
        return scheme;
    }

    public Projection getProjectionMode() {
        return projection;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public float getTilt() {
        return tilt;
    }

    public List<MapObject> getMapObjects() {
        return objects;
    }
}
