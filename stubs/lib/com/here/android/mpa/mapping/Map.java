/*
 * Stand-in for the HERE mobile SDK's Map, which no registry here serves: it draws nothing and
 * keeps its centre and the objects put on it; zoomTo centres on a box.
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

    private static final List<String> SCHEMES = Arrays.asList("normal.day", "normal.night",
            "satellite.day", "satellite.night", "hybrid.day", "hybrid.night", "carnav.day",
            "carnav.night", "terrain.day");

    private final List<MapObject> objects = new ArrayList<>();
    private GeoCoordinate center;

    public List<String> getMapSchemes() {
        return SCHEMES;
    }

    public void setMapScheme(String scheme) {
        if (!SCHEMES.contains(scheme)) {
            throw new IllegalArgumentException("Unknown map scheme " + scheme);
        }
    }

    public void setProjectionMode(Projection projection) {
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

    /**
     * The zoom level is ignored, whereas the real map changes its scale.
     */
    public void setZoomLevel(double zoomLevel) {
    }

    /**
     * The tilt is ignored, whereas the real map tilts its view.
     */
    public void setTilt(float tilt) {
    }

    /**
     * Only the centre moves; the real zoomTo also fits the box to the view and applies the
     * orientation.
     */
    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation) {
        center = box.getCenter();
    }

    // What the map shows, for tests.

    public GeoCoordinate getCenter() {
        return center;
    }

    public List<MapObject> getMapObjects() {
        return objects;
    }
}
