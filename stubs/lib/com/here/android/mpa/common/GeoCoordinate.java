/*
 * Stand-in for the HERE mobile SDK's GeoCoordinate, which no registry here serves: a latitude and
 * longitude in degrees, with the great-circle distance to another coordinate.
 */
package com.here.android.mpa.common;

public class GeoCoordinate {
    /** The mean earth radius, in metres. */
    private static final double EARTH_RADIUS = 6371000;

    private final double latitude;
    private final double longitude;

    public GeoCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Metres along the great circle (haversine formula). */
    public double distanceTo(GeoCoordinate other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLng = Math.toRadians(other.longitude - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(other.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The initial compass bearing towards the other coordinate, in degrees from north. */
    public double bearingTo(GeoCoordinate other) {
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(other.latitude);
        double dLng = Math.toRadians(other.longitude - longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
