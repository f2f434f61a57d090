/*
 * Gives each offer JSON object a row in the offer row layout and binds only a click handler to it.
 * Tapping a row starts the offer detail activity with that item's JSON, turned into a string, as
 * the data extra.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.OfferInnerDetailActivity;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViews> {
    private Context context;
    private ArrayList<JSONObject> list;


    /**
     * Keeps only the clickable container; this adapter fills no other view in the row.
     */
    public class MyViews extends RecyclerView.ViewHolder {
        private LinearLayout detail_ll;
        public MyViews(View view) {
            super(view);
            detail_ll = (LinearLayout) view.findViewById(R.id.detail_ll);
        }
    }

    /**
     * Keeps the caller's list and the context used to start the detail activity.
     */
    public OffersAdapter(Context context, ArrayList<JSONObject> list) {
        this.list = list;
        this.context = context;
    }
    @Override
    public MyViews onCreateViewHolder(ViewGroup parent, int viewType) {
        //initializing LayoutInflater
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_promo_adapter_layout, parent, false);
        return new MyViews(itemView);
    }

    @Override
    public void onBindViewHolder(MyViews holder, int position) {
        // The item is read when the row is tapped, not when it is bound. Any exception raised
        // while reading the item or starting the activity is caught and only logged, so a failed
        // tap leaves the screen as it was.
        holder.detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject object = list.get(position);
                    String str = object.toString();

                    Intent detailIntent = new Intent(context, OfferInnerDetailActivity.class);
                    detailIntent.putExtra("data", str);
                    context.startActivity(detailIntent);
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        // Logs the size on every call and returns the list's current length as the row count.
        Log.d("list.size", ""+list.size());
        return list.size();
    }

}
