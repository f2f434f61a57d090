/*
 * An immutable value holder handed to LocationFetcher: the three values are fixed at construction
 * and exposed only through getters.
 */
package qa.aspirezone.hc.chatassistant.locationutils.configuration;

/**
 * How a location is taken: the message that explains why the permission is asked, the message
 * that asks to turn the location providers on, and how long to wait for a fix.
 */
public class LocationConfiguration {
    private final String rationalMessage;
    private final String gpsMessage;
    private final long timeout;

    /**
     * Nothing is checked: null messages and a zero or negative timeout are stored as given.
     */
    public LocationConfiguration(String rationalMessage, String gpsMessage, long timeout) {
        this.rationalMessage = rationalMessage;
        this.gpsMessage = gpsMessage;
        this.timeout = timeout;
    }

    public String getRationalMessage() {
        return rationalMessage;
    }

    public String getGpsMessage() {
        return gpsMessage;
    }

    /** Milliseconds to wait for a fix before the location fails with FailType.TIMEOUT. */
    public long getTimeout() {
        return timeout;
    }
}
