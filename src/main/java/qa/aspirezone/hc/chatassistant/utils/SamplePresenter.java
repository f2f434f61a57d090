/*
 * Keeps no state beyond its view and turns fetcher outcomes into view calls. Progress is always
 * dismissed first. Then either the coordinates are shown and locationFound follows, or a readable
 * message goes to locationFailed.
 */
package qa.aspirezone.hc.chatassistant.utils;

import android.location.Location;

import qa.aspirezone.hc.chatassistant.locationutils.constants.FailType;

/**
 * Passes the outcome of a location request to its view: a fix ends in locationFound, a failure in
 * locationFailed with a text for the fail type.
 */
public class SamplePresenter {

    public interface SampleView {
        String getText();

        void setText(String text);

        void updateProgress(String text);

        void dismissProgress();

        void locationFound(Location location);

        void locationFailed(String message);
    }

    private final SampleView sampleView;

    public SamplePresenter(SampleView view) {
        this.sampleView = view;
    }

    public void onLocationChanged(Location location) {
        sampleView.dismissProgress();
        // A null location still reaches locationFound; only the text update is skipped. For
        // example, 25.3 and 51.5 show as "25.3, 51.5".
        if (location != null) {
            sampleView.setText(location.getLatitude() + ", " + location.getLongitude());
        }
        sampleView.locationFound(location);
    }

    public void onLocationFailed(int failType) {
        sampleView.dismissProgress();
        sampleView.locationFailed(failText(failType));
    }

    private static String failText(int failType) {
        switch (failType) {
            case FailType.TIMEOUT:
                return "No location arrived in time";
            case FailType.PERMISSION_DENIED:
                return "The location permission was refused";
            case FailType.GPS_DENIED:
                return "The location providers are off";
            default:
                // An unknown code keeps its number in the text, e.g. 7 gives "The location failed
                // (7)".
                return "The location failed (" + failType + ")";
        }
    }
}
