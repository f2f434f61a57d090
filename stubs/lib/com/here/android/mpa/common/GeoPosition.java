/*
 * Stand-in for the HERE mobile SDK's GeoPosition, which no registry here serves: a position fix
 * at a coordinate.
 */
package com.here.android.mpa.common;

public class GeoPosition {
    private final GeoCoordinate coordinate;

    public GeoPosition(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
