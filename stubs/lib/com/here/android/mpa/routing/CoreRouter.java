/*
 * Stand-in for the HERE mobile SDK's CoreRouter, which no registry here serves: it computes the
 * plan's route (see Route) and hands it to the listener on the main thread, as the real router
 * answers asynchronously.
 */
package com.here.android.mpa.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoreRouter {
    public void calculateRoute(RoutePlan plan, Router.Listener<List<RouteResult>, RoutingError> listener) {
        List<GeoCoordinate> points = new ArrayList<>();
        for (RouteWaypoint waypoint : plan.getWaypoints()) {
            points.add(waypoint.getOriginalPosition());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // Progress jumps to 100 in one call, whereas the real router reports it in steps.
            listener.onProgress(100);
            if (points.size() < 2) {
                listener.onCalculateRouteFinished(Collections.emptyList(), RoutingError.INVALID_PARAMETERS);
            } else {
                // Straight legs leave one route, whatever count is asked for.
                Route route = new Route(points, plan.getRouteOptions().getTransportMode());
                listener.onCalculateRouteFinished(Collections.singletonList(new RouteResult(route)), RoutingError.NONE);
            }
        });
    }
}
