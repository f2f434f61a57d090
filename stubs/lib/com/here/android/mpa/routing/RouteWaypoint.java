/*
 * Stand-in for the HERE mobile SDK's RouteWaypoint, which no registry here serves: a point a
 * route passes through.
 */
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class RouteWaypoint {
    private final GeoCoordinate position;

    public RouteWaypoint(GeoCoordinate position) {
        this.position = position;
    }

    public GeoCoordinate getOriginalPosition() {
        return position;
    }
}
