/*
 * Stand-in for the HERE mobile SDK's GeoPolyline, which no registry here serves: the line's
 * coordinates, which the stand-in map does not draw.
 */
package com.here.android.mpa.common;

import java.util.List;

public class GeoPolyline {
    public void add(List<GeoCoordinate> coordinates) {
    }
}
