/*
 * Stand-in for the HERE mobile SDK's MapMarker, which no registry here serves: an icon at a
 * coordinate; nothing in the app gives it a title.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

public class MapMarker extends MapObject {
    private GeoCoordinate coordinate;

    public void setCoordinate(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    /**
     * The icon is dropped, whereas the real marker draws it.
     */
    public void setIcon(Image icon) {
    }

    public String getTitle() {
        return "";
    }

    @Override
    public Type getType() {
        return Type.MARKER;
    }
}
