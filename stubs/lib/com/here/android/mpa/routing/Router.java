/*
 * Stand-in for the HERE mobile SDK's Router, which no registry here serves: the listener that
 * hears a route calculation's progress and result.
 */
package com.here.android.mpa.routing;

public interface Router {
    interface Listener<T, E> {
        void onProgress(int percent);

        void onCalculateRouteFinished(T results, E error);
    }
}
