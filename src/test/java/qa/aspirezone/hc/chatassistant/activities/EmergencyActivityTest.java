/*
 * Checks that each of the emergency screen's three call buttons starts a dial intent carrying its
 * own number, rather than placing the call.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmergencyActivityTest {

    @Test
    public void eachNumberGoesToTheDialer() {
        EmergencyActivity activity = Robolectric.buildActivity(EmergencyActivity.class).setup().get();
        // The content frame holds one root layout, and its children are found by position, so
        // reordering that layout's views breaks this test.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String[] numbers = {"tel:999", "tel:+9742344444", "tel:+97444395777"};
        // the three call buttons follow the back button and the title
        for (int i = 0; i < numbers.length; i++) {
            View button = content.getChildAt(2 + i);
            button.performClick();
            // getNextStartedActivity takes the queued intent off the queue, so each click is
            // checked against its own intent and never a leftover one.
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getDataString());
        }
    }
}
