/*
 * Checks the notifications screen. It lists the notifications for the key stored as "userKey" in
 * the "AGCApp" preferences. With a key, the tests wait for the list's adapter to appear, since it
 * is set only after the backend reply. Without a key, no request is made and the empty-state view
 * stays visible. The last test edits a loaded entry and re-renders its row to check how the time
 * is shown.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.NotificationsEntry;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsTheStoredUsersNotifications() {
        // The key is committed before the activity is built, so it is already present when the
        // screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("AGCApp", Context.MODE_PRIVATE).edit()
                .putString("userKey", "fan@example.com").commit();
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.notificationsList);

        // The adapter stays null until the reply is handled, so asserting straight after setup
        // would fail.
        Backend.waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome", ((NotificationsEntry) list.getAdapter().getItem(0)).getTitle());
        assertEquals("Gates open", ((NotificationsEntry) list.getAdapter().getItem(1)).getTitle());
        // Once entries are listed, the empty-state view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.nonotifView).getVisibility());
    }

    @Test
    public void withoutAUserKeyNothingIsRequested() {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Pending work is let finish before the request log is read, so an empty log means nothing
        // was sent rather than nothing sent yet.
        Backend.settle();

        assertTrue(backend.server.requests.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nonotifView).getVisibility());
    }

    @Test
    public void aNoonNotificationWithoutAPictureShowsItsTimeAfterNoon() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AGCApp", Context.MODE_PRIVATE).edit()
                .putString("userKey", "fan@example.com").commit();
        ListView list = Robolectric.buildActivity(NotificationsActivity.class).setup().get()
                .findViewById(R.id.notificationsList);
        Backend.waitFor(() -> list.getAdapter() != null);

        NotificationsEntry first = (NotificationsEntry) list.getAdapter().getItem(0);
        // The entry is changed in place and its row rebuilt through getView with no view to reuse.
        // The new time and the empty image URL therefore pass through the adapter's own
        // formatting, and 12:30 must read as PM.
        first.setNotifDate("2026-12-14T12:30:00");
        first.setImageurl("");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("12:30 PM", ((TextView) row.findViewById(R.id.notifTime)).getText().toString());
    }
}
