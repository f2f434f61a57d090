/*
 * Drives ChatActivity against the Backend rule's server and checks what lands in the chat
 * RecyclerView and in the card strip above it. Opening starts a conversation and shows one
 * greeting row. say() sends text through the Send button and waits for exactly two new rows, the
 * user's message and the bot's answer, so messages sit at odd positions and answers at even ones
 * after the greeting. Rows are read by creating and binding a holder through the adapter rather
 * than from laid-out children. Further tests cover an unreachable server, rotation, language
 * restore on back, and rebinding recycled holders.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.CarausolViewAdapter;
import qa.aspirezone.hc.chatassistant.adapters.CustomAdapter;
import qa.aspirezone.hc.chatassistant.adapters.ZomatoCarausolViewAdapter;
import qa.aspirezone.hc.chatassistant.data.RequestManagerApi;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open(); every helper below needs open() to have been called first.
     */
    private ChatActivity activity;
    private RecyclerView chat;

    private void open() {
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat = activity.findViewById(R.id.chatRecyclerView);
    }

    private int rows() {
        return chat.getAdapter().getItemCount();
    }

    /** Types and sends the text; waits for it and the bot's answer. */
    private void say(String text) {
        // Counted before sending. Exactly two more rows are awaited, so an answer that adds more
        // rows, or none, times out.
        int before = rows();
        ((EditText) activity.findViewById(R.id.messageEditText)).setText(text);
        Backend.click(activity, "Send");
        Backend.waitFor(() -> rows() == before + 2);
    }

    /** The row at the position, made and bound as the list makes and binds it. */
    private RecyclerView.ViewHolder row(int position) {
        RecyclerView.Adapter adapter = chat.getAdapter();
        // Built apart from the list's own views, so any position can be read without disturbing
        // the list. The view type picks the holder class that the casts below expect.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(chat, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private String leftText(int position) {
        // Throws ClassCastException if the row at that position is not a left-side (bot) row.
        return ((CustomAdapter.LeftViewHolder) row(position)).getLeftTextView().getText().toString();
    }

    @Test
    public void openingStartsAConversationAndShowsTheGreeting() {
        open();
        Backend.waitFor(() -> rows() == 1);
        // An extra 100 ms of looper time lets the list lay out its one row before its child count
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The first request the server saw is the conversation start, so nothing is sent before
        // it.
        assertEquals("POST /v3/directline/conversations", backend.server.requests.get(0));
        assertEquals(1, backend.server.conversations.size());
        assertTrue(leftText(0).startsWith("Hello! I am the stadium assistant. Ask me about Khalifa"));
        // The list shows a single child, so the greeting is not shown twice.
        assertEquals(1, chat.getChildCount());
    }

    @Test
    public void twoMessagesShowOnTheRightEachFollowedByItsAnswer() {
        open();
        Backend.waitFor(() -> rows() == 1);
        say("Is there a prayer room?");
        say("Where do I park?");

        assertEquals("Is there a prayer room?",
                ((CustomAdapter.RightViewHolder) row(1)).getRightTextView().getText().toString());
        // A question the bot does not know is echoed back inside its reply.
        assertTrue(leftText(2).startsWith("I have nothing on \"Is there a prayer room?\" yet."));
        assertEquals("Where do I park?",
                ((CustomAdapter.RightViewHolder) row(3)).getRightTextView().getText().toString());
        assertTrue(leftText(4).startsWith("I have nothing on \"Where do I park?\" yet."));
        // The input box is empty after sending.
        assertEquals("", ((EditText) activity.findViewById(R.id.messageEditText)).getText().toString());
    }

    @Test
    public void anImageCardShowsItsTextAndImageAndAVideoCardTheVideoRow() {
        open();
        Backend.waitFor(() -> rows() == 1);
        say("Tell me about Al Janoub");
        // The answer to the stadium question is an image card: text plus a visible left image.
        CustomAdapter.ImageViewHolder image = (CustomAdapter.ImageViewHolder) row(2);
        assertEquals("Al Janoub Stadium in Al Wakrah seats 40,000 under its folding roof.",
                image.getTextView().getText().toString());
        assertEquals(View.VISIBLE, image.getImageViewLeft().getVisibility());

        say("Show me a video of the goals");
        RecyclerView.ViewHolder video = row(4);
        assertTrue(video instanceof CustomAdapter.VideoViewHolder);
        // For a video card, the row's view is the YouTubePlayerView itself.
        assertTrue(video.itemView instanceof YouTubePlayerView);
    }

    @Test
    public void aCarouselShowsItsCardsInTheStrip() {
        open();
        Backend.waitFor(() -> rows() == 1);
        RecyclerView cards = activity.findViewById(R.id.cardRecyclerView);
        // The card strip stays hidden until an answer carries cards.
        assertEquals(View.GONE, cards.getVisibility());

        say("When does Qatar play?");
        assertTrue(leftText(2).startsWith("2 matches: Qatar v Oman, 14 Dec 2026, 19:30; Kuwait v Qatar"));
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertTrue(cards.getAdapter() instanceof CarausolViewAdapter);
        // View type 0 bound at position 1 gives the second match card of the answer.
        CarausolViewAdapter.MyView match = (CarausolViewAdapter.MyView) cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(match, 1);
        assertEquals("Al Janoub Stadium", ((TextView) match.itemView.findViewById(R.id.stadium_nm)).getText().toString());
        assertEquals("Kuwait", ((TextView) match.itemView.findViewById(R.id.team_1_nm)).getText().toString());

        say("Where can I eat?");
        // The food question replaces the strip's adapter with a different adapter class holding
        // two cards, so the strip shows one answer's cards at a time.
        assertTrue(cards.getAdapter() instanceof ZomatoCarausolViewAdapter);
        assertEquals(2, cards.getAdapter().getItemCount());
    }

    @Test
    public void anUnreachableBotShowsTheConnectionMessage() throws Exception {
        // Binding and then closing a server socket yields a port with nothing listening, so
        // connections are refused quickly. This overwrites the property the rule set, and the
        // rule's after() still clears it.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(RequestManagerApi.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
        }
        open();
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        // No greeting row is added when the conversation cannot start.
        assertEquals(0, rows());
    }

    @Test
    public void rotatingKeepsOneChatPanel() {
        // setup() then recreate() takes the activity through destruction and re-creation, as a
        // rotation does.
        ChatActivity rotated = Robolectric.buildActivity(ChatActivity.class).setup().recreate().get();
        Backend.settle();
        // The container holds a single child after re-creation, so the chat panel was not added a
        // second time.
        assertEquals(1, ((ViewGroup) rotated.findViewById(R.id.baseContainer)).getChildCount());
    }

    @Test
    public void backRestoresTheAppLanguage() {
        // The app language is set to Arabic before opening, yet the chat screen opens in English;
        // back must restore Arabic and finish the activity.
        SharedPreferenceManager.INSTANCE.setApplicationLng("ar");
        open();
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());

        activity.onBackPressed();

        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecycledRowShowsNothingOfTheCardOrMessageItShowedBefore() throws Exception {
        open();
        Backend.waitFor(() -> rows() == 1);
        say("When does Qatar play?");
        RecyclerView cards = activity.findViewById(R.id.cardRecyclerView);
        RecyclerView.ViewHolder match = cards.getAdapter().createViewHolder(cards, 0);
        // This first bind fills the holder with a real match card, so the later binds show whether
        // stale text or pictures survive.
        cards.getAdapter().bindViewHolder(match, 1);
        // a match card with no picture addresses, then one whose first team's column is empty
        CarausolViewAdapter more = new CarausolViewAdapter(activity, Arrays.asList(new JSONObject("{\"body\": [{\"items\":"
                + " [{\"columns\": [{\"items\": [{\"columns\": [{\"items\": [{\"url\": \"\"}, {\"text\": \"Oman\"}]},"
                + " {\"items\": [{\"url\": \"\"}]}, {\"items\": [{\"url\": \"\"}, {\"text\": \"Iraq\"}]}]}, {\"text\": \"20 Dec\"},"
                + " {\"text\": \"Lusail\"}, {\"url\": \"\"}, {\"text\": \"Tickets\"}]}]}]}]}"), new JSONObject("{\"body\": [{\"items\":"
                + " [{\"columns\": [{\"items\": [{\"columns\": [{\"items\": []}, {\"items\": []}, {\"items\": []}]}]}]}]}]}")));
        // Card 0 has empty picture URLs but has team names, so the first team's text is replaced
        // by its own.
        more.bindViewHolder((CarausolViewAdapter.MyView) match, 0);
        assertEquals("Oman", ((TextView) match.itemView.findViewById(R.id.team_1_nm)).getText().toString());
        more.bindViewHolder((CarausolViewAdapter.MyView) match, 1);
        // Card 1 has empty columns. Team, stadium and date must all come out empty, joined with |
        // so one assertion shows all three at once.
        assertEquals("||", ((TextView) match.itemView.findViewById(R.id.team_1_nm)).getText() + "|"
                + ((TextView) match.itemView.findViewById(R.id.stadium_nm)).getText() + "|"
                + ((TextView) match.itemView.findViewById(R.id.date_n_time)).getText());
        // The main image from the earlier card must be cleared, not left showing.
        assertEquals(null, ((ImageView) match.itemView.findViewById(R.id.main_image)).getDrawable());

        // a hero card with a title only
        CustomAdapter.chatMessages.add(new JSONObject("{\"activities\": [{\"from\": {\"id\": \"WeRQatarDevBot\"}, \"attachments\":"
                + " [{\"contentType\": \"application/vnd.microsoft.card.hero\", \"content\": {\"title\": \"Fan Festival\"}}]}]}"));
        // CustomAdapter.chatMessages is a static list the adapter reads; the title-only hero card
        // has just been added as its last entry. A holder made for row 0, the greeting, is rebound
        // to that last row.
        RecyclerView.ViewHolder greeting = row(0);
        chat.getAdapter().bindViewHolder(greeting, rows() - 1);
        // None of the greeting's text may linger, and a hero card with only a title leaves the
        // text empty.
        assertEquals("", ((CustomAdapter.LeftViewHolder) greeting).getLeftTextView().getText().toString());
    }
}
