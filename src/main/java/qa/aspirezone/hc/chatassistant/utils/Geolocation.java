/*
 * Holds an immutable latitude and longitude pair, stored as strings.
 */
package qa.aspirezone.hc.chatassistant.utils;

public class Geolocation {
    /**
     * A shared instance whose two getters both return null.
     */
    public static final Geolocation EMPTY_GEOLOCATION = new Geolocation(null, null);
    private final String latitude;
    private final String longitude;

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public Geolocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
