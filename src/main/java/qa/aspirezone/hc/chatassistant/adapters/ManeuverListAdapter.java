/*
 * Binds a list of maneuver items to a RecyclerView, and each row is a ManeuverListViewHolder
 * inflated from the maneuver row layout. Non-null entries get the LIST_ITEMS type and null entries
 * get -1; onCreateViewHolder builds a holder only for LIST_ITEMS, and onBindViewHolder hands the
 * entry and its position to that holder.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.models.ManeuverItems;
import qa.aspirezone.hc.chatassistant.viewholders.BaseViewHolder;
import qa.aspirezone.hc.chatassistant.viewholders.ManeuverListViewHolder;

public class ManeuverListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Kept by reference, so the count and the bound data follow the caller's list once the
     * RecyclerView is notified of changes.
     */
    private ArrayList<ManeuverItems> items;

    private static final int LIST_ITEMS = 0;

    private Context mContext;

    public ManeuverListAdapter(Context context, ArrayList<ManeuverItems> items) {
        this.items = items;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case LIST_ITEMS:
                View view1 = layoutInflater.inflate(R.layout.row_maneuver_list_items, parent, false);
                viewHolder = new ManeuverListViewHolder(view1);
                break;


            default:
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder fills the row from the item; the adapter does no field binding itself.
        holder.onBindView(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at a position yields -1, which the switch in onCreateViewHolder does not
        // handle as LIST_ITEMS.
        if(items.get(position) != null)
            return LIST_ITEMS;

        return -1;
    }
}
