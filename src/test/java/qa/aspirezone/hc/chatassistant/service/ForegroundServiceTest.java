/*
 * Drives ForegroundService through Robolectric's service controller. A start command with the
 * start action must put the service in the foreground with the guidance notification. A later
 * command with the stop action must take it out of the foreground and stop it.
 */
package qa.aspirezone.hc.chatassistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    @Test
    public void guidanceRunsInTheForegroundUntilTheStopRequest() {
        Application app = RuntimeEnvironment.getApplication();
        // as the map screens send them when guidance starts and ends
        ServiceController<ForegroundService> controller = Robolectric.buildService(ForegroundService.class,
                new Intent(app, ForegroundService.class).setAction(ForegroundService.START_ACTION)).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());
        assertEquals(app.getString(R.string.guidance_running),
                shadowOf(service.getLastForegroundNotification()).getContentText());

        // withIntent swaps in the intent for the next command. Start id 2 follows the first
        // command's 1, as a second startService call would deliver it.
        controller.withIntent(new Intent(app, ForegroundService.class).setAction(ForegroundService.STOP_ACTION)).startCommand(0, 2);
        assertTrue(service.isForegroundStopped());
        assertTrue(service.isStoppedBySelf());
    }
}
