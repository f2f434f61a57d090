/*
 * Stand-in for the HERE mobile SDK's MapObject, which no registry here serves: an object the app
 * puts on the map, of one type.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapObject extends ViewObject {
    public enum Type {
        MARKER, POLYLINE, ROUTE
    }

    public abstract Type getType();
}
