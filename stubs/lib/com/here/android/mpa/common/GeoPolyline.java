/*
 * Stand-in for the HERE mobile SDK's GeoPolyline, which no registry here serves: an ordered list
 * of coordinates.
 */
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.List;

public class GeoPolyline {
    private final List<GeoCoordinate> points = new ArrayList<>();

    public void add(List<GeoCoordinate> coordinates) {
        points.addAll(coordinates);
    }

    public List<GeoCoordinate> getAllPoints() {
        return points;
    }
}
