/*
 * Stand-in for the HERE mobile SDK's MapPolyline, which no registry here serves: a line along a
 * polyline, in a colour and width.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolyline;

public class MapPolyline extends MapObject {
    private GeoPolyline polyline;
    private int lineColor;
    private int lineWidth;

    public void setGeoPolyline(GeoPolyline polyline) {
        this.polyline = polyline;
    }

    public GeoPolyline getGeoPolyline() {
        return polyline;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public Type getType() {
        return Type.POLYLINE;
    }
}
