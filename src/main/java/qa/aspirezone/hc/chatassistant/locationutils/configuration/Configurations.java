/*
 * A static factory that fills in LocationConfiguration's timeout, so callers pass only the two
 * messages.
 */
package qa.aspirezone.hc.chatassistant.locationutils.configuration;

public final class Configurations {
    /** Milliseconds to wait for a fix. */
    private static final long DEFAULT_TIMEOUT = 20000;

    /**
     * Private, so the class is never instantiated and serves only through its static method.
     */
    private Configurations() {
    }

    /** Asks for the permission and the providers with the given messages, and waits 20 s for a fix. */
    public static LocationConfiguration defaultConfiguration(String rationalMessage, String gpsMessage) {
        return new LocationConfiguration(rationalMessage, gpsMessage, DEFAULT_TIMEOUT);
    }
}
