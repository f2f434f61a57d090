/*
 * Checks SamplePresenter's failure path with a hand-written view that records each call in order.
 * A denied location permission must close the progress first and then report the failure text,
 * with no text, progress update or found location in between.
 */
package qa.aspirezone.hc.chatassistant.utils;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import qa.aspirezone.hc.chatassistant.locationutils.constants.FailType;

public class SamplePresenterTest {

    @Test
    public void aFailureReachesTheViewAsLocationFailed() {
        List<String> calls = new ArrayList<>();
        SamplePresenter presenter = new SamplePresenter(new SamplePresenter.SampleView() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public void setText(String text) {
                calls.add("setText");
            }

            @Override
            public void updateProgress(String text) {
                calls.add("updateProgress");
            }

            @Override
            public void dismissProgress() {
                calls.add("dismissProgress");
            }

            @Override
            public void locationFound(Location location) {
                calls.add("locationFound");
            }

            @Override
            public void locationFailed(String message) {
                calls.add("locationFailed: " + message);
            }
        });

        // The expected message is the text the presenter gives for PERMISSION_DENIED. Any extra
        // call, or the two calls in the other order, fails the equality below.
        presenter.onLocationFailed(FailType.PERMISSION_DENIED);

        assertEquals(Arrays.asList("dismissProgress", "locationFailed: The location permission was refused"), calls);
    }
}
