/*
 * Binds a list of stadium gate items to a RecyclerView, handing each item and its position to a
 * GateListViewHolder built from the gate row layout. getItemViewType gives LIST_ITEMS to non-null
 * entries and -1 to null ones, and onCreateViewHolder builds a holder only for LIST_ITEMS.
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
import qa.aspirezone.hc.chatassistant.models.StadiumGatesItems;
import qa.aspirezone.hc.chatassistant.viewholders.BaseViewHolder;
import qa.aspirezone.hc.chatassistant.viewholders.GateListViewHolder;

public class GateListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Held by reference, so getItemCount and onBindViewHolder read it directly; changes to it
     * appear only after the RecyclerView is notified.
     */
    private ArrayList<StadiumGatesItems> items;

    private static final int LIST_ITEMS = 0;

    private Context mContext;

    public GateListAdapter(Context context, ArrayList<StadiumGatesItems> items) {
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
                View view1 = layoutInflater.inflate(R.layout.row_gate_list_item, parent, false);
                viewHolder = new GateListViewHolder(view1);
                break;


            default:
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // All field binding happens in the holder, which receives the raw item and its position.
        holder.onBindView(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [gate, null] gives type 0 at position 0 and -1 at position 1.
        if(items.get(position) != null)
            return LIST_ITEMS;

        return -1;
    }
}
