/*
 * Stand-in for the HERE mobile SDK's Route, which no registry here serves. Without road data the
 * route runs straight between its waypoints: its length is the sum of the great-circle distances,
 * its travel time follows from the transport mode's speed, and each leg ends in one maneuver whose
 * turn is the change of heading onto the next leg. A leg's "road name" tells its heading and
 * length.
 */
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Route {
    /** Metres per second: 50 km/h by car, 5 km/h on foot. */
    private static final double CAR_SPEED = 50 / 3.6, PEDESTRIAN_SPEED = 5 / 3.6;
    private static final String[] HEADINGS = {"north", "north-east", "east", "south-east",
            "south", "south-west", "west", "north-west"};

    private final List<GeoCoordinate> points;
    private final List<Maneuver> maneuvers = new ArrayList<>();
    private final int length;
    private final int duration;

    Route(List<GeoCoordinate> points, RouteOptions.TransportMode mode) {
        this.points = points;
        double metres = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            metres += points.get(i).distanceTo(points.get(i + 1));
        }
        length = (int) Math.round(metres);
        // A fixed speed per mode gives the time; the real route takes it from road data and
        // traffic.
        duration = (int) Math.round(metres / (mode == RouteOptions.TransportMode.PEDESTRIAN ? PEDESTRIAN_SPEED : CAR_SPEED));
        int legs = points.size() - 1;
        for (int i = 0; i < legs; i++) {
            boolean last = i == legs - 1;
            maneuvers.add(new Maneuver(last ? Maneuver.Turn.NO_TURN : turn(heading(i), heading(i + 1)),
                    legName(i), legName(last ? i : i + 1), points.get(i + 1)));
        }
    }

    private double heading(int leg) {
        return points.get(leg).bearingTo(points.get(leg + 1));
    }

    private String legName(int leg) {
        return String.format(Locale.US, "%s for %.1f km", HEADINGS[(int) Math.round(heading(leg) / 45) % 8],
                points.get(leg).distanceTo(points.get(leg + 1)) / 1000);
    }

    /** The turn for a change of heading: right for a clockwise change. */
    private static Maneuver.Turn turn(double from, double to) {
        double change = ((to - from) % 360 + 540) % 360 - 180;
        double size = Math.abs(change);
        boolean right = change > 0;
        if (size < 10) {
            return Maneuver.Turn.NO_TURN;
        } else if (size < 45) {
            return right ? Maneuver.Turn.LIGHT_RIGHT : Maneuver.Turn.LIGHT_LEFT;
        } else if (size < 120) {
            return right ? Maneuver.Turn.QUITE_RIGHT : Maneuver.Turn.QUITE_LEFT;
        } else if (size < 170) {
            return right ? Maneuver.Turn.HEAVY_RIGHT : Maneuver.Turn.HEAVY_LEFT;
        }
        return Maneuver.Turn.RETURN;
    }

    /** Metres. */
    public int getLength() {
        return length;
    }

    /** The travel time of the whole route, whatever sub-leg is asked for. */
    public RouteTta getTtaIncludingTraffic(int subleg) {
        return new RouteTta(duration);
    }

    public Maneuver getFirstManeuver() {
        return maneuvers.get(0);
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }

    public GeoCoordinate getStart() {
        return points.get(0);
    }

    public GeoBoundingBox getBoundingBox() {
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate point : points) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(north, west), new GeoCoordinate(south, east));
    }
}
