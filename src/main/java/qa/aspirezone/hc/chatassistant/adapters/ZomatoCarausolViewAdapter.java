/*
 * Shows restaurant cards from JSON objects in a RecyclerView. Each card shows a title, a text line
 * and the first image, and has two buttons. The buttons open the values of the first and second
 * entries of the "buttons" array as URLs through an ACTION_VIEW intent. MyViews caches the card's
 * views, and onBindViewHolder fills them and attaches the button listeners.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;

public class ZomatoCarausolViewAdapter extends RecyclerView.Adapter<ZomatoCarausolViewAdapter.MyViews> {
    private Context context;
    private List<JSONObject> list;


    public class MyViews extends RecyclerView.ViewHolder {
        private ImageView main_image_zomato;
        /**
         * The two text views are used as buttons; each one opens a different entry of the item's
         * buttons array.
         */
        private TextView restorent_nm, restorent_addrs, btn_add_card, menu_btn;
        public MyViews(View view) {
            super(view);
            main_image_zomato = (ImageView) view.findViewById(R.id.main_image_zomato);
            restorent_nm = (TextView) view.findViewById(R.id.restorent_nm);
            restorent_addrs = (TextView) view.findViewById(R.id.restorent_addrs);
            btn_add_card = (TextView) view.findViewById(R.id.btn_add_card);
            menu_btn = (TextView) view.findViewById(R.id.menu_btn);
        }
    }

    /**
     * Keeps the caller's list and a context used to start view intents and load images.
     */
    public ZomatoCarausolViewAdapter(Context context, List<JSONObject> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViews onCreateViewHolder(ViewGroup parent, int viewType) {
        //initializing LayoutInflater
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zomato_carousel_adapter_layout, parent, false);
        return new MyViews(itemView);
    }

    @Override
    public void onBindViewHolder(MyViews holder, final int position) {
        try {
            // Declared final so both click listeners can capture it and read the buttons array
            // when tapped.
            final JSONObject content = list.get(position);
            Log.d("position", ""+position);
            holder.restorent_nm.setText(content.optString("title"));
            holder.restorent_addrs.setText(content.optString("text"));
            // Reads buttons[0].value at tap time. An item with no buttons array or an empty one
            // only logs the JSONException, and nothing opens.
            holder.btn_add_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String url = content.getJSONArray("buttons").getJSONObject(0).getString("value");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Uses buttons[1].value in the same way, so an item with a single button logs an
            // exception when this one is tapped.
            holder.menu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String url = content.getJSONArray("buttons").getJSONObject(1).getString("value");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The URL is read again inside the if branch, so the same lookup runs twice. A missing
            // images array, empty array or missing url throws here after the texts and listeners
            // are already set, and the outer catch logs it.
            if(!content.getJSONArray("images").getJSONObject(0).getString("url").equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(content.getJSONArray("images").getJSONObject(0).getString("url"))
                        .placeholder(R.drawable.blue_bg)
                        .error(R.drawable.dashboard_bg).centerCrop().noFade().fit()
                        .into(holder.main_image_zomato);
            } else {

                // An empty URL loads the bundled dashboard background as the card image instead of
                // a network request.
                Picasso.with(context)
                        .load(R.drawable.dashboard_bg)
                        .placeholder(R.drawable.blue_bg)
                        .error(R.drawable.dashboard_bg).centerCrop().noFade().fit()
                        .into(holder.main_image_zomato);
            }

        } catch(JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Logs the size on every call and returns the list length as the number of cards.
        Log.d("list.size", ""+list.size());
        return list.size();
    }

}
