/*
 * Renders a chat in a RecyclerView whose rows are message JSON objects from the static
 * chatMessages list, which every instance shares and the constructor does not set. For each
 * position, setViewType reads the first activity's sender and attachments to pick one of eight
 * type codes. onCreateViewHolder inflates a left, right, image-with-text or YouTube layout for
 * that code, and parseResponse reads the same JSON again to fill the holder. getItemViewType and
 * onBindViewHolder catch every exception: a message that cannot be typed becomes a left text row,
 * and a bind that throws leaves the holder as it was. Video holders are registered with the given
 * Lifecycle and cue their video once the player reports ready.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.event.OnLoadMoreListener;
import qa.aspirezone.hc.chatassistant.fragments.ChatFragment;

public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CustomAdapter";

    /**
     * Type codes returned by getItemViewType. GVISION, MAP, WEATHER and PASSPORTNUMBER get codes
     * of their own but share the left text layout and binding, so RecyclerView keeps their holders
     * in separate pools.
     */
    private static final int LEFT_VIEW_ORDINARY_TEXT = 0, RIGHT_VIEW_ORDINARY_TEXT = 1, IMAGE_VIEW = 2, VIDEO_VIEW = 3, GVISION = 4,MAP=5,WEATHER=6,PASSPORTNUMBER=7;
    private OnLoadMoreListener mOnLoadMoreListener;
    RecyclerView recyclerView;
    /**
     * Each entry is a message whose "activities" array must hold at least one object with a "from"
     * object; only index 0 of that array is read. Because the list is static, it is the same list
     * for every adapter and outlives any one of them.
     */
    public static List<JSONObject> chatMessages = new ArrayList<>();
    Context context;
    private boolean isLoading;
    ChatFragment fragment;
    private Lifecycle lifecycle;
    /**
     * Becomes true when setViewType scans a bot message whose attachment content has "buttons".
     * Nothing in this class sets it back to false, so it stays true once any such row has been
     * typed.
     */
    public boolean buttoneEnable;

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * The chatMessages argument is not stored; rows come from the static field. The lifecycle must
     * be non-null before any video row is created.
     */
    public CustomAdapter(Context context,
                         List<JSONObject> chatMessages,
                         RecyclerView recyclerView,
                         ChatFragment fragment,
                         Lifecycle lifecycle) {
        this.context = context;
         this.recyclerView = recyclerView;
        this.fragment = fragment;
        this.lifecycle = lifecycle;
    }

    // Picks the layout from the sender and the attachments of the first activity
    public int setViewType(int position) throws JSONException {
        String from = "",text="";
        int viewType = LEFT_VIEW_ORDINARY_TEXT;
        // These reads run before the null and has checks below. A message without an "activities"
        // array, or with an empty one, throws JSONException here, and getItemViewType falls back
        // to LEFT_VIEW_ORDINARY_TEXT.
        JSONObject jsonObject = this.chatMessages.get(position);
        JSONArray activitiesJsonArray = jsonObject.getJSONArray("activities");
        JSONObject activities = activitiesJsonArray.getJSONObject(0);
        if (jsonObject != null && jsonObject.has("activities")) {

            // A missing "from" object throws. A "from" without "id" leaves from empty, which
            // matches neither sender below and keeps the left text type.
            if (activities.getJSONObject("from").has("id")) {
                 from = jsonObject.getJSONArray("activities").getJSONObject(0).getJSONObject("from").get("id").toString();

            }

            if (activities.has("text")) {
                 text = activities.get("text").toString();
            }
            if (from.equalsIgnoreCase("WeRQatarDevBot")) {

                // An activity carrying acattachmentLayout skips all attachment checks and keeps
                // LEFT_VIEW_ORDINARY_TEXT; parseResponse clears the text of such a row.
                if (activities.has("acattachmentLayout")) {

                } else {
                    if (activities.has("attachments")) {
                        viewType = LEFT_VIEW_ORDINARY_TEXT;
                        // Each attachment overwrites the type set by the ones before it, so the
                        // last attachment decides. Example: a video card followed by a hero card
                        // with text and no images ends as LEFT_VIEW_ORDINARY_TEXT, because the
                        // hero case keeps the type its text check chose.
                        for (int i = 0; i < activities.getJSONArray("attachments").length(); i++) {

                        JSONObject attachments = activities.getJSONArray("attachments").getJSONObject(i);
                        JSONObject content = (JSONObject) attachments.get("content");
                        boolean imagExist = attachments.has("content");
                        // A missing contentType, or a content value that is not a JSON object,
                        // throws here and ends the scan with the left text fallback.
                        String contentType = attachments.get("contentType").toString();
                         // PASSPORTNUMBER survives only if no later check replaces it. With a hero
                         // contentType and no text key it stays; any contentType other than hero
                         // or video turns it into GVISION.
                         if (content.has("PassportNumber") ){

                             viewType = PASSPORTNUMBER ;
                        } if (content.has("text") ){
                            text = content.get("text").toString();

                            // Text together with an "images" key selects the image row;
                            // parseResponse then shows the first image's url.
                            if ((content.has("text") && content.has("images"))) {
                                viewType = IMAGE_VIEW;
                            } else {
                                viewType = LEFT_VIEW_ORDINARY_TEXT;
                            }

                            Log.d("LEFT_VIEW_ORDINARY_TEXT", "" + text);
                        } if(content.has("buttons")){
                            buttoneEnable=true;
                        } if(attachments.has("contentType")) {

                            // The hero card keeps the text or image layout chosen above; every
                            // contentType other than the hero and the video card ends as GVISION.
                            if (contentType.equalsIgnoreCase("application/vnd.microsoft.card.hero")) {
                                Log.d("contentType", "" + contentType);
                            }
                            else if (contentType.equalsIgnoreCase("application/vnd.microsoft.card.video")) {
                                Log.d("contentType", "" + contentType);
                                viewType = VIDEO_VIEW;

                            } else {
                                Log.d("contentType", "not define : " + contentType);
                                viewType = GVISION;
                            }
                        }
                        // Type is checked after contentType, so a Type of GVision, Map or weather
                        // overrides the card-based choice. The else branch only logs: a Map type
                        // stays MAP even though it is logged as not defined.
                        if (content.has("Type")) {
                            if (content.get("Type").toString().equalsIgnoreCase("GVision")) {
                                viewType = GVISION;
                            }
                            if (content.get("Type").toString().equalsIgnoreCase("Map")) {
                                viewType = MAP;

                            }
                            if (content.get("Type").toString().equalsIgnoreCase("weather")) {
                                viewType = WEATHER;

                            } else {

                                Log.d("Type", "not define : " + content.get("Type").toString());
                            }
                        }


                    }
                }
            }
            } else if (from.equalsIgnoreCase("User")) {

                // A message from User becomes a right-hand row only when its first activity has
                // text; otherwise it keeps the left text type.
                if (activities.has("text")){
                    viewType = RIGHT_VIEW_ORDINARY_TEXT;
                }

            }
        }
        return viewType;
    }

    /**
     * RecyclerView calls this before it creates or rebinds each row. Any exception from
     * setViewType, including the JSONException it declares, gives LEFT_VIEW_ORDINARY_TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = LEFT_VIEW_ORDINARY_TEXT;
        try {
            viewType = setViewType(position);

        } catch (Exception e) {
            Log.d("getItemViewType", "" + e);

        }
        return viewType;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == LEFT_VIEW_ORDINARY_TEXT) {
            View lv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.left_text_layout, viewGroup, false);
            return new LeftViewHolder(lv);
        } else if (viewType == RIGHT_VIEW_ORDINARY_TEXT) {
            View rv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.right_text_layout, viewGroup, false);
            return new RightViewHolder(rv);
        } else if (viewType == IMAGE_VIEW) {
            View iv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_with_text_layout, viewGroup, false);
            return new ImageViewHolder(iv);
        } else if (viewType == VIDEO_VIEW) {
            // The root view of video_item must itself be a YouTubePlayerView, or this cast fails.
            YouTubePlayerView videoView = (YouTubePlayerView)
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.video_item, viewGroup, false);
            // YouTubePlayerView is a LifecycleObserver, so adding it lets the player follow the
            // host's lifecycle. Each video holder that is created adds one more observer.
            lifecycle.addObserver(videoView);
            return new VideoViewHolder(videoView);
        }

        // GVISION, MAP, WEATHER and PASSPORTNUMBER have no layout of their own: a left text row
        // shows their text.
        View lv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.left_text_layout, viewGroup, false);
        return new LeftViewHolder(lv);
    }

    /**
     * Reads the same message again to fill the holder. Unlike setViewType, it looks only at
     * attachment index 0. For a message with several attachments, the row type therefore comes
     * from the last attachment while the text and image come from the first.
     */
    public void parseResponse(final RecyclerView.ViewHolder viewHolder, final int position) throws JSONException {
        String from = "",text  = "";
        JSONObject attachments = null ;
        JSONObject content =null;


        Log.d("position", "" + position);
        Log.d("getItemViewType", "" + viewHolder.getItemViewType());
        Log.d("chatMessages", "" + chatMessages.get(position));
        JSONObject jsonObject = this.chatMessages.get(position);
        // As in setViewType, these reads happen before the checks below. A throw here is caught by
        // onBindViewHolder, and the holder keeps its previous content.
        JSONObject activities = jsonObject.getJSONArray("activities").getJSONObject(0);
        if (jsonObject != null && jsonObject.has("activities")) {

            if (activities.getJSONObject("from").has("id")) {
                from = jsonObject.getJSONArray("activities").getJSONObject(0).getJSONObject("from").get("id").toString();

            }

            if (activities.has("text")) {
                text = activities.get("text").toString();
            }
            String AttachText = "", imageUrl = "" , acattachmentLayout = "";
             if (from.equalsIgnoreCase("WeRQatarDevBot")) {
                // Leaves AttachText empty, so the left row chosen for this case is cleared.
                if (activities.has("acattachmentLayout")) {
                    text  = "";
                    acattachmentLayout = activities.get("acattachmentLayout").toString();
                    Log.d("acattachmentLayout", "" + acattachmentLayout);
                } else {
                     // An empty attachments array falls to the else branch below, which shows the
                     // activity's own text.
                     if (activities.has("attachments")&& activities.getJSONArray("attachments").length() > 0) {

                         attachments = activities.getJSONArray("attachments").getJSONObject(0);
                          content = (JSONObject) attachments.get("content");
                         String contentType = attachments.get("contentType").toString();
                         if (content.has("text")) {
                             AttachText = content.get("text").toString();
                             Log.d("LEFT_VIEW_ORDINARY_TEXT", "" + AttachText);
                         }

                        if (content.has("images")) {
                            // Only the first image is shown; its url feeds the Picasso load in the
                            // IMAGE_VIEW case.
                            imageUrl = ((JSONObject) ((JSONArray) content.get("images")).get(0)).get("url").toString();
                        }
                         text  = "";

                          if(content.has("buttons")){
                                JSONArray  button =(JSONArray) content.get("buttons");
                            String ar[] =new String[button.length()];
                            for (int i=0; i < button.length(); i++) {
                                JSONObject objects = (JSONObject) button .get(i);
                               ar[i] = objects.get("title").toString();
                            }

                        } if(content.has("contentType")) {

                             // These contentType checks and the Type checks after them only write
                             // to the log. What the row shows is already fixed by AttachText and
                             // imageUrl.
                             if (content.get("contentType").toString().equalsIgnoreCase("application/vnd.microsoft.card.hero")) {
                            Log.d("contentType", "" + content.get("contentType").toString());
                        }
                        if (content.get("contentType").toString().equalsIgnoreCase("application/vnd.microsoft.card.video")) {
                            Log.d("contentType", "" + content.get("contentType").toString());
                               }else{
                                 Log.d("contentType", "not define : " + content.get("contentType").toString());
                            }

                        }
                        if (content.has("Type")){
                            if(content.get("Type").toString().equalsIgnoreCase("GVision")) {
                                Log.d("content", "" + content.get("Type").toString());
                            }if(content.get("Type").toString().equalsIgnoreCase("Map")) {
                                Log.d("content", "" + content.get("Type").toString());

                            }if(content.get("Type").toString().equalsIgnoreCase("weather")) {
                                Log.d("content", "" + content.get("Type").toString());

                            }else{

                                Log.d("Type", "not define : " + content.get("Type").toString());
                            }
                        }
                    }else{
                        // A bot activity without attachments shows its top-level text. If that key
                        // is missing, get throws and the bind is abandoned.
                        AttachText = activities.get("text").toString();
                    }
                }

            }else if (from.equalsIgnoreCase("User")) {

                // AttachText takes the activity text read earlier. The log line after it reads
                // "text" again and throws when the key is absent, which skips the switch.
                if ( activities.has("text")){
                    AttachText = text ;
                }
                Log.d("text", "" + activities.get("text").toString());
            }
            // The holder was created for the type getItemViewType returned at this position, so
            // each cast below matches the class built in onCreateViewHolder.
            int viewType = viewHolder.getItemViewType();
            switch (viewType) {
                case LEFT_VIEW_ORDINARY_TEXT:
                case GVISION:
                case MAP:
                case WEATHER:
                case PASSPORTNUMBER:
                    // An empty AttachText clears the text a recycled holder showed before.
                    if (!AttachText.equalsIgnoreCase("")) {
                        LeftViewHolder leftViewHolder = (LeftViewHolder) viewHolder;
                        Log.d("LEFT_VIEW_ORDINARY_TEXT", "" + AttachText);
                        leftViewHolder.getLeftTextView().setText(AttachText);
                    } else {
                        ((LeftViewHolder) viewHolder).getLeftTextView().setText("");
                    }
                    break;
                case RIGHT_VIEW_ORDINARY_TEXT:
                   // Unlike the left case, an empty AttachText leaves the text from the holder's
                   // previous row in place.
                   if (!AttachText.equalsIgnoreCase("")) {

                        RightViewHolder rightViewHolder = (RightViewHolder) viewHolder;
                        Log.d("rightViewHolder", "" + AttachText);
                        rightViewHolder.getRightTextView().setText(AttachText);
                    }
                    break;
                case IMAGE_VIEW:
                    // Nothing is loaded when the text is empty, so the image and text of a
                    // recycled holder stay as they were.
                    if (!AttachText.equalsIgnoreCase("")) {

                        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                        Log.d("ImageViewHolder", "" + AttachText);
                        imageViewHolder.getTextView().setText(AttachText);
                        // The placeholder shows while the image loads, and the error drawable
                        // shows if the load fails. fit and centerCrop scale the image to fill the
                        // view's measured size.
                        Picasso.with(context).load(imageUrl)
                                .placeholder(R.drawable.blue_bg)
                                .error(R.drawable.dashboard_bg)
                                .centerCrop()
                                .noFade()
                                .fit()
                                .into(imageViewHolder.getImageViewLeft());

                        imageViewHolder.getImageViewLeft().setVisibility(View.VISIBLE);
                    }
                    break;
                case VIDEO_VIEW: {
                    final    VideoViewHolder   videoViewHolder =(VideoViewHolder) viewHolder;

                    Log.d("VIDEO_VIEW", "" + content.get("text").toString());
                    // One listener per holder: a rebound holder keeps the one it has.
                    if (!videoViewHolder.listening) {
                        videoViewHolder.listening = true;
                        // When the player is ready, onReady stores it and cues whatever id the
                        // holder holds at that moment. An id set by cueVideo before the player was
                        // ready is therefore still cued.
                        videoViewHolder.getYoutube_player_view().addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady(YouTubePlayer youTubePlayer) {
                                videoViewHolder.youTubePlayer = youTubePlayer;
                                videoViewHolder.youTubePlayer.cueVideo(videoViewHolder.getCurrentVideoId(), 0);
                            }
                        });
                    }

                    // Every video row cues this same fixed id; the message content does not change
                    // it.
                    videoViewHolder.cueVideo("LvetJ9U_tVY");
                    break;
                }

         }
    }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int positionvalue) {
        // Any exception from parseResponse is printed and swallowed. One malformed message leaves
        // its row partly or wholly unbound, and the rest of the list still binds.
        Log.d(TAG, "Element " + positionvalue + " set.");
        try {

            parseResponse(viewHolder, positionvalue);
        } catch (Exception e) {
            Log.d(TAG, "error in onBindViewHolder" + positionvalue + " set.");
            e.printStackTrace();

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as for an empty one.
        if (chatMessages != null && chatMessages.size() != 0)
            return chatMessages.size();
        else
            return 0;
    }

   /**
    * Wraps the YouTube player view of a video row. youTubePlayer stays null until the player's
    * onReady delivers it, and currentVideoId carries the requested id across that gap.
    */
   public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtMessage;
        private final YouTubePlayerView youtube_player_view;
        private final ImageView imageViewLeft;
        private String currentVideoId;
        private YouTubePlayer youTubePlayer;
        /**
         * Set once the ready listener is attached, so rebinding this holder does not add a second
         * listener.
         */
        private boolean listening;
        public String getCurrentVideoId() {
            return currentVideoId;
        }
        public void setCurrentVideoId(String currentVideoId) {
            this.currentVideoId = currentVideoId;
        }

        public VideoViewHolder(View view) {

            super(view);
            // Define click listener for the ViewHolder's View
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Element " + getAdapterPosition() + " clicked.");


                }
            });
            imageViewLeft = (ImageView) view.findViewById(R.id.img_userimage);
            txtMessage = (TextView) view.findViewById(R.id.txtMessage);
            youtube_player_view = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);


        }
        /**
         * Stores the id first so that a later onReady can cue it. When the player is already
         * ready, it cues the video at once from second 0.
         */
        void cueVideo(String videoId) {
            setCurrentVideoId(videoId);

            if (youTubePlayer == null) return;
            youTubePlayer.cueVideo(videoId, 0);
        }

        public TextView getTxtMessage() {
            return txtMessage;
        }
        public YouTubePlayerView getYoutube_player_view () {
            return youtube_player_view;
        }
        public ImageView getImageViewLeft() {
            return imageViewLeft;
        }

    }

    /**
     * Holds the text and image of an image-with-text row; as in the other holders, a click only
     * logs the adapter position.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtMessage;
        private final ImageView imageViewLeft;

        public ImageViewHolder(View view) {
            super(view);
            // Define click listener for the ViewHolder's View
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Element " + getAdapterPosition() + " clicked.");

                }
            });
            imageViewLeft = (ImageView) view.findViewById(R.id.img_user_image);
            txtMessage = (TextView) view.findViewById(R.id.txtMessageImage);


        }

        public TextView getTextView() {
            return txtMessage;
        }

        public ImageView getImageViewLeft() {
            return imageViewLeft;
        }

    }

    /**
     * Holds the text of a User message, shown on the right; a click only logs.
     */
    public static class RightViewHolder extends RecyclerView.ViewHolder {
        private final TextView textViewRight;

        public RightViewHolder(View view) {

            super(view);
            // Define click listener for the ViewHolder's View
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Element " + getAdapterPosition() + " clicked.");


                }
            });
            textViewRight = (TextView) view.findViewById(R.id.txtMessageRight);

        }

        public TextView getRightTextView() {
            return textViewRight;
        }

    }

    /**
     * Holds the left-hand text view used by bot text rows and by the GVISION, MAP, WEATHER and
     * PASSPORTNUMBER types; a click only logs.
     */
    public static class LeftViewHolder extends RecyclerView.ViewHolder {
        private final TextView textViewLeft;

        public LeftViewHolder(View view) {

            super(view);
            // Define click listener for the ViewHolder's View
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Element " + getAdapterPosition() + " clicked.");


                }
            });
            textViewLeft = (TextView) view.findViewById(R.id.txtMessageleft);

        }

        public TextView getLeftTextView() {
            return textViewLeft;
        }


    }
}
