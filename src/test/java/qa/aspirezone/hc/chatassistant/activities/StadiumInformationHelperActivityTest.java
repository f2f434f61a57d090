/*
 * Checks the stadium list screen end to end under Robolectric. Each stadium row must open its own
 * information screen, and that screen's "Take me there" button must start the direction screen.
 * Every screen after the list is opened from the intent the screen before it started, through
 * TicketScreens.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class StadiumInformationHelperActivityTest {

    @Test
    public void eachStadiumOpensItsPageAndItsWayThere() {
        int[] rows = {R.id.khalifa_stadium_ll, R.id.duhail_stadium_ll, R.id.al_janoub_stadium, R.id.jassim_bin_hamad_stadium};
        Class<?>[] pages = {StadiumInformationActivity.class, DuhailStadiumInformationActivity.class,
                AlJanoubStadiumInformationActivity.class, JassimBinHamadStadiumInformationActivity.class};
        StadiumInformationHelperActivity list = Robolectric.buildActivity(StadiumInformationHelperActivity.class).setup().get();
        // Rows and pages are paired by index. open consumes the intent the click started, so each
        // row is checked against a queue that holds only its own intent.
        for (int i = 0; i < rows.length; i++) {
            list.findViewById(rows[i]).performClick();
            Activity page = TicketScreens.open(list, pages[i].asSubclass(Activity.class));
            Backend.click(page, "Take me there");
            TicketScreens.next(page, StadiumDirectionActivity.class);
        }
    }
}
