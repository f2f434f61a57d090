/*
 * Plain int constants rather than an enum, so a fail type travels as an int through
 * onLocationFailed, and SamplePresenter's switch can use them as compile-time case labels.
 */
package qa.aspirezone.hc.chatassistant.locationutils.constants;

/** Why a location could not be taken, as onLocationFailed(int) receives it. */
public final class FailType {
    /** No fix arrived within the configuration's timeout. */
    public static final int TIMEOUT = 1;
    /** The user refused the location permission. */
    public static final int PERMISSION_DENIED = 2;
    /** Every location provider is off and the user did not turn one on. */
    public static final int GPS_DENIED = 3;

    private FailType() {
    }
}
