/*
 * Stand-in for the HERE mobile SDK's RouteResult, which no registry here serves: one route that a
 * calculation found.
 */
package com.here.android.mpa.routing;

public class RouteResult {
    private final Route route;

    RouteResult(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }
}
