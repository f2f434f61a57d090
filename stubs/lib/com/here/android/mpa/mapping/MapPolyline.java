/*
 * Stand-in for the HERE mobile SDK's MapPolyline, which no registry here serves: a line that the
 * stand-in map does not draw.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolyline;

public class MapPolyline extends MapObject {
    /**
     * The line, colour and width are ignored, whereas the real polyline draws them.
     */
    public void setGeoPolyline(GeoPolyline polyline) {
    }

    public void setLineColor(int lineColor) {
    }

    public void setLineWidth(int lineWidth) {
    }

    @Override
    public Type getType() {
        return Type.POLYLINE;
    }
}
