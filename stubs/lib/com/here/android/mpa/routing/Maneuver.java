/*
 * Stand-in for the HERE mobile SDK's Maneuver, which no registry here serves: the turn at the end
 * of one leg of a route, onto the next leg.
 */
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class Maneuver {
    public enum Turn {
        UNDEFINED, NO_TURN, KEEP_MIDDLE, KEEP_RIGHT, LIGHT_RIGHT, QUITE_RIGHT, HEAVY_RIGHT,
        KEEP_LEFT, LIGHT_LEFT, QUITE_LEFT, HEAVY_LEFT, RETURN, ROUNDABOUT_1, ROUNDABOUT_2,
        ROUNDABOUT_3, ROUNDABOUT_4, ROUNDABOUT_5, ROUNDABOUT_6, ROUNDABOUT_7, ROUNDABOUT_8,
        ROUNDABOUT_9, ROUNDABOUT_10, ROUNDABOUT_11, ROUNDABOUT_12
    }

    private final Turn turn;
    private final String roadName;
    private final String nextRoadName;
    private final GeoCoordinate coordinate;

    Maneuver(Turn turn, String roadName, String nextRoadName, GeoCoordinate coordinate) {
        this.turn = turn;
        this.roadName = roadName;
        this.nextRoadName = nextRoadName;
        this.coordinate = coordinate;
    }

    public Turn getTurn() {
        return turn;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
