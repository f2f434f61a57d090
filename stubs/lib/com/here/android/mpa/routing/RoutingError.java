/*
 * Stand-in for the HERE mobile SDK's RoutingError, which no registry here serves.
 */
package com.here.android.mpa.routing;

public enum RoutingError {
    NONE,
    /** The plan has fewer than two waypoints. */
    INVALID_PARAMETERS
}
