/*
 * Adds a title, fixed at construction, to the latitude and longitude that the constructor hands
 * straight to Geolocation.
 */
package qa.aspirezone.hc.chatassistant.models;

import qa.aspirezone.hc.chatassistant.utils.Geolocation;

/**
 * A venue point of the AR view: its title and its coordinates, kept as strings like Geolocation's.
 */
public class ARMarkerItems extends Geolocation {
    private final String title;

    public ARMarkerItems(String title, String latitude, String longitude) {
        super(latitude, longitude);
        this.title = title;
    }

    /**
     * Being final, this getter cannot be overridden, so a subclass cannot change the title a
     * marker reports.
     */
    public final String getTitle() {
        return this.title;
    }
}
