/*
 * Tests the events screen. It fetches general events and concerts from the backend rule's server
 * and shows them in two lists, switched by tabs, inside a view flipper. The helpers build a row by
 * creating and binding a view holder straight from a list's adapter, so a row can be read or
 * clicked whether or not it is on screen. The click helper returns the started intent, or null
 * when the click started nothing. The tests cover the loaded lists and tabs, the offline page and
 * retry, the links each card opens, and the binding of null fields and null entries.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.ConcertsEventListAdapter;
import qa.aspirezone.hc.chatassistant.adapters.GeneralEventListAdapter;
import qa.aspirezone.hc.chatassistant.models.ConcertListItems;
import qa.aspirezone.hc.chatassistant.models.EventListItems;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {
    /**
     * The rule's server supplies the event and concert data, and its request list lets the tests
     * confirm which endpoints were called.
     */
    @Rule
    public Backend backend = new Backend();

    /** Opens the screen as the home screen's events tile does. */
    private static EventsActivity open() {
        return Robolectric.buildActivity(EventsActivity.class).setup().get();
    }

    private static boolean loaded(EventsActivity activity) {
        // The screen counts as loaded only when the flipper shows child 2 and both adapters hold
        // the two entries the server returns. The tests wait on this to know that both requests
        // have finished and been bound.
        return ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild() == 2
                && count(activity, R.id.recycGeneral) == 2 && count(activity, R.id.recycConcerts) == 2;
    }

    private static int count(EventsActivity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** The row at this position of the list, bound as the list binds it. */
    private static View row(EventsActivity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // A fresh holder of type 0 is bound directly, so a row exists even for a list that is
        // hidden and never laid out, such as the concerts list before its tab is chosen.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String texts(View row, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Every text is followed by a pipe, so an empty field still shows as an empty slot.
            // For example, a null title gives a string that starts with a pipe.
            shown.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return shown.toString();
    }

    private static Intent click(EventsActivity activity, View row, int id) {
        row.findViewById(id).performClick();
        // Returns null when the click started no activity; the tests use that to show that a link
        // opens nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theTabsListTheGeneralEventsAndTheConcerts() {
        EventsActivity activity = open();
        Backend.waitFor(() -> loaded(activity));
        assertTrue(backend.server.requests.contains("GET /api/Events/ExtractEvents/GCC"));
        assertTrue(backend.server.requests.contains("GET /api/Concert/ExtractConcerts/GCC"));
        assertEquals("Events", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        int[] fields = {R.id.txtEventTitle, R.id.txtEventType, R.id.txtEventLocation, R.id.txtEventDate, R.id.txtTicketDetails};
        // General rows give title, type, place, date range and ticket text, in the order of the
        // fields array.
        assertEquals("Doha Heritage Festival|Festival|Katara Cultural Village|12 - 18 December 2026|Free entry|",
                texts(row(activity, R.id.recycGeneral, 0), fields));
        assertEquals("Football Through the Ages|Exhibition|3-2-1 Qatar Olympic and Sports Museum|10 - 31 December 2026|Tickets from QAR 50|",
                texts(row(activity, R.id.recycGeneral, 1), fields));
        // Concert rows have no type field and show the organizer last.
        assertEquals("Gulf Nights|Aspire Dome|15 - 16 December 2026|Tickets from QAR 150|Qatar Events|",
                texts(row(activity, R.id.recycConcerts, 0), R.id.txtEventTitle, R.id.txtEventLocation,
                        R.id.txtEventDate, R.id.txtTicketDetails, R.id.organizerTxt));
        assertEquals("Corniche Symphony|", texts(row(activity, R.id.recycConcerts, 1), R.id.txtEventTitle));

        // The general tab is shown first. Each tab click makes its own list visible and sets the
        // other list to GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycGeneral).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycConcerts).getVisibility());
        activity.findViewById(R.id.linConcertsView).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.recycGeneral).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycConcerts).getVisibility());
        activity.findViewById(R.id.linGeneralView).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycGeneral).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycConcerts).getVisibility());
    }

    @Test
    public void offlineTheOfflinePageShowsAndRetryLoadsBothListsOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        EventsActivity activity = open();
        Backend.settle();

        // The offline layout is matched as the flipper's current view rather than by index.
        assertEquals(activity.findViewById(R.id.ll_for_offline_screen),
                ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getCurrentView());
        assertEquals("Please check your internet connection.",
                ((TextView) activity.findViewById(R.id.tv_net_error)).getText().toString());
        // While offline, no request reaches the server at all.
        assertTrue(backend.server.requests.isEmpty());
        // the blank concert that stands in until the list loads leads nowhere
        assertNull(click(activity, row(activity, R.id.recycConcerts, 0), R.id.btnTakeMeThere));

        // Wifi is reported as connected again before retry. The same activity then fetches both
        // lists without being reopened.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.tv_retry).performClick();
        Backend.waitFor(() -> loaded(activity));
    }

    @Test
    public void takeMeThereOpensTheDirectionsAndTheTicketAndSiteLinksTheBrowser() {
        EventsActivity activity = open();
        Backend.waitFor(() -> loaded(activity));

        Intent directions = click(activity, row(activity, R.id.recycGeneral, 0), R.id.btnTakeMeThere);
        assertEquals(EventDirectionActivity.class.getName(), directions.getComponent().getClassName());
        // Each card passes its own coordinates as latitude and longitude joined by a comma, and
        // the concert's coordinates differ from the general event's.
        assertEquals("25.3593,51.5259", directions.getStringExtra("transpocoordinates"));
        assertEquals("25.2643,51.4437", click(activity, row(activity, R.id.recycConcerts, 0), R.id.btnTakeMeThere)
                .getStringExtra("transpocoordinates"));

        // Ticket and site links leave the app as ACTION_VIEW intents carrying the link as data,
        // not as intents for one of the app's own screens.
        Intent ticket = click(activity, row(activity, R.id.recycConcerts, 0), R.id.btnBuyTicket);
        assertEquals(Intent.ACTION_VIEW, ticket.getAction());
        assertEquals("https://tickets.example/concerts/gulf-nights", ticket.getDataString());
        assertEquals("https://events.example/heritage",
                click(activity, row(activity, R.id.recycGeneral, 0), R.id.imgEvent).getDataString());
        // a "null" ticket link and an empty site open nothing
        assertNull(click(activity, row(activity, R.id.recycConcerts, 1), R.id.btnBuyTicket));
        assertNull(click(activity, row(activity, R.id.recycGeneral, 1), R.id.imgEvent));
    }

    /**
     * The list's first row, bound again to entry 0 of the adapter as a recycled row is; entry 1, a
     * null, gets a row of its own.
     */
    private static View rebound(EventsActivity activity, int list, RecyclerView.Adapter adapter) {
        RecyclerView recycler = activity.findViewById(list);
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, 0);
        // The test adapter binds onto a holder already filled with server data. Any field the
        // adapter fails to overwrite would keep its old text and break the expected string.
        adapter.bindViewHolder(holder, 0);
        // Entry 1 is null. It gets its own holder of the adapter's view type for that position,
        // and binding it must not throw.
        adapter.bindViewHolder(adapter.createViewHolder(recycler, adapter.getItemViewType(1)), 1);
        return holder.itemView;
    }

    @Test
    public void aRecycledCardShowsAllOfAnEventWithNullTextsAndANullEntryGetsAnEmptyRow() {
        EventsActivity activity = open();
        Backend.waitFor(() -> loaded(activity));
        // Gson keeps the JSON nulls as null fields and turns the trailing null into a null array
        // element. Only the day numbers of the start and end form the range; the times are
        // dropped.
        ConcertListItems[] concerts = new Gson().fromJson("[{\"name\": \"Jazz Night\", \"ticketdetails\": null,"
                + " \"organizer\": null, \"startdate\": \"2026-12-20T20:00:00\", \"enddate\": \"2026-12-21T01:00:00\"}, null]",
                ConcertListItems[].class);
        // The null ticket details and organizer show as empty texts rather than the values the
        // recycled row held before.
        assertEquals("Jazz Night|||20 - 21 December 2026|", texts(rebound(activity, R.id.recycConcerts,
                new ConcertsEventListAdapter(activity, new ArrayList<>(Arrays.asList(concerts)))),
                R.id.txtEventTitle, R.id.txtTicketDetails, R.id.organizerTxt, R.id.txtEventDate));

        // The same check for a general event built through its setters, with every text set to
        // null.
        EventListItems event = new EventListItems();
        event.setEventname(null);
        event.setEventtype(null);
        event.setTicketdetails(null);
        event.setStartdate("2026-12-20T10:00:00");
        event.setEnddate("2026-12-22T18:00:00");
        assertEquals("|||20 - 22 December 2026|", texts(rebound(activity, R.id.recycGeneral,
                new GeneralEventListAdapter(activity, new ArrayList<>(Arrays.asList(event, null)))),
                R.id.txtEventTitle, R.id.txtEventType, R.id.txtTicketDetails, R.id.txtEventDate));
    }
}
