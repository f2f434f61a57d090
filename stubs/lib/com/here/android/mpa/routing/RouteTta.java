/*
 * Stand-in for the HERE mobile SDK's RouteTta, which no registry here serves: a route's travel
 * time.
 */
package com.here.android.mpa.routing;

public class RouteTta {
    private final int duration;

    RouteTta(int duration) {
        this.duration = duration;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
