/*
 * Stand-in for the HERE mobile SDK's RouteOptions, which no registry here serves: how to travel
 * (the transport mode sets the speed of the route) and which routes to ask for.
 */
package com.here.android.mpa.routing;

public class RouteOptions {
    public enum TransportMode {
        CAR, PEDESTRIAN
    }

    public enum Type {
        SHORTEST
    }

    private TransportMode transportMode = TransportMode.CAR;
    private boolean highwaysAllowed = true;
    private Type routeType = Type.SHORTEST;
    private int routeCount = 1;

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }

    public TransportMode getTransportMode() {
        return transportMode;
    }

    /**
     * Stored but never read, so highways and route type do not change this stub's routes, unlike
     * the real router.
     */
    public void setHighwaysAllowed(boolean highwaysAllowed) {
        this.highwaysAllowed = highwaysAllowed;
    }

    public void setRouteType(Type routeType) {
        this.routeType = routeType;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }
}
