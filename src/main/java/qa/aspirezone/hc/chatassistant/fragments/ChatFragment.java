/*
 * Drives the conversation in three steps: a POST starts it and stores the returned conversation, a
 * message POST goes to that conversation's activities address, and after each successful start or
 * send the full activity list is fetched again. The watermark records how far that list has been
 * shown, so each fetch appends only newer activities to CustomAdapter's shared static list.
 * Network and parse failures all end in the same connectivity toast, shown only while the fragment
 * is attached.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.CarausolViewAdapter;
import qa.aspirezone.hc.chatassistant.adapters.CustomAdapter;
import qa.aspirezone.hc.chatassistant.adapters.ZomatoCarausolViewAdapter;
import qa.aspirezone.hc.chatassistant.data.MultipartRequest;
import qa.aspirezone.hc.chatassistant.data.RequestManagerApi;
import qa.aspirezone.hc.chatassistant.data.ResultListenerNG;
import qa.aspirezone.hc.chatassistant.models.request.StartConversastionRequestModel;
import qa.aspirezone.hc.chatassistant.models.response.StartConversastionResponseModel;
import qa.aspirezone.hc.chatassistant.network_utils.AppRequestHandler;
import qa.aspirezone.hc.chatassistant.network_utils.Listener;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

/**
 * The chat with the assistant. It starts a conversation with the bot service, sends what the user
 * types as a message from "User", and shows the conversation's messages in order through
 * CustomAdapter. The cards of a carousel message show in the strip under the transcript.
 */
public class ChatFragment extends Fragment {
    private static final String TAG = "ChatFragment";
    /**
     * The base of every call; activitiesUrl appends the conversation id to it.
     */
    private static final String CONVERSATIONS_URL = "https://hcbot.example/v3/directline/conversations";
    /**
     * The content type that marks a carousel's cards as match cards; any other type uses the hero
     * card adapter.
     */
    private static final String ADAPTIVE_CARD = "application/vnd.microsoft.card.adaptive";

    private RecyclerView chatRecyclerView;
    private RecyclerView cardRecyclerView;
    private EditText messageEditText;
    private CustomAdapter adapter;
    /**
     * Null until the start request succeeds; send ignores input until then, and activitiesUrl
     * needs it set.
     */
    private StartConversastionResponseModel conversation;
    /** How many of the conversation's activities are shown already. */
    private int watermark;

    public ChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        chatRecyclerView = view.findViewById(R.id.chatRecyclerView);
        cardRecyclerView = view.findViewById(R.id.cardRecyclerView);
        messageEditText = view.findViewById(R.id.messageEditText);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // CustomAdapter reads its rows from its static list: a new chat starts it empty
        CustomAdapter.chatMessages.clear();
        adapter = new CustomAdapter(getContext(), CustomAdapter.chatMessages, chatRecyclerView, this, getLifecycle());
        chatRecyclerView.setAdapter(adapter);
        view.findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Each time the view is built, a new conversation is requested.
        startConversation();
        return view;
    }

    private void startConversation() {
        // The Authorization value is the bot key string resource with a Bearer prefix. Only this
        // start call uses it; later calls use the conversation token.
        final StartConversastionRequestModel request =
                new StartConversastionRequestModel("Bearer " + getString(R.string.chat_bot_secret));
        // An anonymous subclass, so getHeaders can add the Authorization header. With no params
        // and no files the POST carries no body.
        MultipartRequest<StartConversastionResponseModel> start = new MultipartRequest<StartConversastionResponseModel>(
                Request.Method.POST, CONVERSATIONS_URL, null, StartConversastionResponseModel.class,
                new ResultListenerNG<StartConversastionResponseModel>() {
                    @Override
                    public void onSuccess(StartConversastionResponseModel result) {
                        conversation = result;
                        // Fetched at once, so any activity already in the new conversation shows.
                        fetchActivities();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showError();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", request.Authorization);
                return headers;
            }
        };
        RequestManagerApi.getInstance().addToRequestQueue(start);
    }

    /** Posts the typed text as the user's message, then fetches the bot's answer. */
    private void send() {
        // Trimmed, so text of only spaces counts as empty and nothing is sent.
        String text = messageEditText.getText().toString().trim();
        if (text.isEmpty() || conversation == null) {
            return;
        }
        JSONObject activity = new JSONObject();
        try {
            activity.put("type", "message");
            activity.put("from", new JSONObject().put("id", "User"));
            activity.put("text", text);
        } catch (JSONException e) {
            return;
        }
        // Cleared before the post, so the text is not restored if sending fails.
        messageEditText.setText("");
        WebServiceManager post = new WebServiceManager(getContext(), activitiesUrl(), activity.toString(), "POST");
        // A null output counts as a failed post. Anything else leads to a fresh fetch, which shows
        // the user's message and any reply already posted.
        post.delegate = output -> {
            if (output == null) {
                showError();
            } else {
                fetchActivities();
            }
        };
        post.execute(getContext());
    }

    private void fetchActivities() {
        Map<String, String> headers = new HashMap<>();
        // The conversation token from the start reply, not the bot key, authorizes reads.
        headers.put("Authorization", "Bearer " + conversation.token);
        // The GET returns every activity of the conversation each time; show skips those already
        // displayed.
        AppRequestHandler.get(getContext(), Request.Method.GET, activitiesUrl(), null, headers, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                show(response);
            }

            @Override
            public void onFailure(int errorType, VolleyError volleyError) {
                showError();
            }
        }, false, false);
    }

    private String activitiesUrl() {
        return CONVERSATIONS_URL + "/" + conversation.conversationId + "/activities";
    }

    /** Adds the activities past the watermark: the user's and the bot's messages, in order. */
    private void show(String response) {
        // A reply that arrives after the fragment was detached is dropped, since its views and
        // context are gone.
        if (!isAdded()) {
            return;
        }
        JSONArray activities;
        try {
            activities = new JSONObject(response).getJSONArray("activities");
        } catch (JSONException e) {
            showError();
            return;
        }
        // The loop advances the field itself, so the next fetch starts after the last activity
        // seen. With 3 shown and 5 returned, indexes 3 and 4 are added and the watermark ends at
        // 5.
        for (; watermark < activities.length(); watermark++) {
            try {
                JSONObject activity = activities.getJSONObject(watermark);
                // A carousel's cards go to the strip. Removing the attachments afterwards keeps
                // them out of the transcript row, which then shows only the text, if any.
                if ("carousel".equals(activity.optString("attachmentLayout"))) {
                    showCards(activity.getJSONArray("attachments"));
                    activity.remove("attachments");
                }
                // Activities with neither text nor attachments advance the watermark but add no
                // row.
                if (activity.has("text") || activity.has("attachments")) {
                    // Each row is wrapped as an object holding a one-element activities array;
                    // this is the shape kept in the shared list for CustomAdapter.
                    CustomAdapter.chatMessages.add(new JSONObject().put("activities", new JSONArray().put(activity)));
                }
            } catch (JSONException e) {
                // A malformed activity is logged and skipped; the watermark still moves past it,
                // so it is not retried.
                Log.d(TAG, "activity " + watermark + ": " + e);
            }
        }
        adapter.notifyDataSetChanged();
        // Keeps the newest message in view.
        chatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Match cards (adaptive cards) and hero cards, each with its card adapter. */
    private void showCards(JSONArray attachments) throws JSONException {
        List<JSONObject> cards = new ArrayList<>();
        // Every attachment must carry a content object, else a JSONException ends the carousel and
        // the show loop logs it.
        for (int i = 0; i < attachments.length(); i++) {
            cards.add(attachments.getJSONObject(i).getJSONObject("content"));
        }
        // The first attachment's type picks the adapter for all cards; an empty attachments array
        // throws here.
        if (ADAPTIVE_CARD.equals(attachments.getJSONObject(0).optString("contentType"))) {
            cardRecyclerView.setAdapter(new CarausolViewAdapter(getContext(), cards));
        } else {
            cardRecyclerView.setAdapter(new ZomatoCarausolViewAdapter(getContext(), cards));
        }
        // The strip is only ever made visible, never hidden; each carousel replaces its adapter,
        // so it shows the latest cards.
        cardRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        // Callbacks can arrive after the fragment is gone; without this check getContext would be
        // null.
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.check_your_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
