/*
 * Binds a list of offer JSON objects to RecyclerView rows that show outlet, company, location, a
 * category icon and a remote logo. onCreateViewHolder inflates the offer row layout and MyViews
 * caches its child views. onBindViewHolder fills those views and uses getCateLogo to turn the
 * category text into a drawable. Tapping a row starts the offer detail activity and passes the
 * item's whole JSON as a string extra named data.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.OfferInnerDetailActivity;

public class OfferPromoAutoAdapter extends  RecyclerView.Adapter<OfferPromoAutoAdapter.MyViews>  {
    private Context context;
    private ArrayList<JSONObject> list;


    /**
     * Looks up each child view once when the row is created, so binding a recycled row needs no
     * further lookups.
     */
    public class MyViews extends RecyclerView.ViewHolder {
        private LinearLayout detail_ll;
        TextView location_addr, location_nm, property_title;
        ImageView logo_cmp, category_logo;
        public MyViews(View view) {
            super(view);
            location_nm = view.findViewById(R.id.location_nm);
            logo_cmp = view.findViewById(R.id.logo_cmp);
            property_title = view.findViewById(R.id.property_title);
            location_addr = view.findViewById(R.id.location_addr);
            detail_ll = view.findViewById(R.id.detail_ll);
            category_logo = view.findViewById(R.id.category_logo);
        }
    }

    /**
     * Keeps the caller's list and context. The context loads resources and images and starts the
     * detail activity.
     */
    public OfferPromoAutoAdapter(Context context, ArrayList<JSONObject> list) {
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

    /**
     * Compares the category while ignoring case, so "retail" and "RETAIL" both give the retail
     * icon. Any other text, including the empty string that optString returns for a missing key,
     * gives the ticket icon.
     */
    public int getCateLogo(String catStr) {
        int logo = R.drawable.ar_ticket;

        if(catStr.equalsIgnoreCase("Transport")) {
            logo = R.drawable.offer_transport;
        } else if(catStr.equalsIgnoreCase("Retail")) {
            logo = R.drawable.offer_retail;
        }
        else if(catStr.equalsIgnoreCase("Restaurants")) {
            logo = R.drawable.offer_fandb;
        }
        else if(catStr.equalsIgnoreCase("Hotel")) {
            logo = R.drawable.offer_hotels;
        }
        else if(catStr.equalsIgnoreCase("Entertainment")) {
            logo = R.drawable.offer_entertainment;
        }
        else {
            logo = R.drawable.ar_ticket;
        }
        return  logo;
    }

    @Override
    public void onBindViewHolder(MyViews holder, final int position) {
        // A missing text or category key shows empty. A missing logo makes getString throw
        // JSONException, and the row then shows no logo and opens nothing.
        try {
            // Only the getString call for the logo can throw here, so the three texts and the
            // category icon are always set before the catch can run.
            holder.property_title.setText(list.get(position).optString("outletName"));
            holder.location_nm.setText(list.get(position).optString("companyName"));
            holder.location_addr.setText(list.get(position).optString("location"));
            // The category icon is set as the view's background drawable, not as its image.
            holder.category_logo.setBackground(context.getResources().getDrawable(getCateLogo(list.get(position).optString("category"))));

            // The placeholder shows while the logo loads, and the error drawable shows if the load
            // fails. fit() waits until the image view has been measured, so centerCrop fills its
            // exact size. An empty logo URL loads nothing and shows the placeholder.
            String logo = list.get(position).getString("logo");
            Picasso.with(context)
                    .load(logo.isEmpty() ? null : logo)
                    .placeholder(R.drawable.blue_bg)
                    .error(R.drawable.dashboard_bg).centerCrop().noFade().fit()
                    .into(holder.logo_cmp);

            // The listener is set again on every bind because rows are recycled. At click time it
            // reads the item and sends that item's toString form as the data extra.
            holder.detail_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent detailIntent = new Intent(context, OfferInnerDetailActivity.class);
                    detailIntent.putExtra("data", list.get(position).toString());
                    context.startActivity(detailIntent);
                }
            });
        } catch(JSONException e) {
            e.printStackTrace();
            // A recycled row may still have a load pending from its previous item, so loading null
            // here cancels that load. Removing the listener means a tap cannot open the earlier
            // item.
            Picasso.with(context).load((String) null).into(holder.logo_cmp);
            holder.detail_ll.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call. The row count follows the caller's list, so the adapter
        // must be notified before changes to that list show.
        Log.d("list.size", ""+list.size());
        return list.size();
    }
}
