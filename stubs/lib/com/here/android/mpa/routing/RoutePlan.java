/*
 * Stand-in for the HERE mobile SDK's RoutePlan, which no registry here serves: the waypoints of a
 * route, in order, and its options.
 */
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

public class RoutePlan {
    private final List<RouteWaypoint> waypoints = new ArrayList<>();
    private RouteOptions routeOptions = new RouteOptions();

    public void setRouteOptions(RouteOptions routeOptions) {
        this.routeOptions = routeOptions;
    }

    public RouteOptions getRouteOptions() {
        return routeOptions;
    }

    public void addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
    }

    public List<RouteWaypoint> getWaypoints() {
        return waypoints;
    }
}
