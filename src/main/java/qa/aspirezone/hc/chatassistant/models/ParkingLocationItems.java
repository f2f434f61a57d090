/*
 * Both coordinates are boxed Doubles fixed at construction, so either may be null.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

/**
 * One point of interest on the match-day map (a parking area, gate, post or facility), parsed
 * from a "lat,lng" location.
 */
public class ParkingLocationItems implements Serializable {
    private Double lat;
    private Double lng;

    public ParkingLocationItems(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        // Gives, for example, "ParkingLocationItems{lat=25.2, lng=51.4}", and "null" for a missing
        // coordinate.
        return "ParkingLocationItems{lat=" + lat + ", lng=" + lng + '}';
    }
}
