/*
 * Stand-in for the HERE mobile SDK's MapRoute, which no registry here serves: a computed route as
 * a map object.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

public class MapRoute extends MapObject {
    private final Route route;

    public MapRoute(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }

    public void setManeuverNumberVisible(boolean visible) {
    }

    @Override
    public Type getType() {
        return Type.ROUTE;
    }
}
