/*
 * Binds a list of event items to a RecyclerView through GeneralEventListViewHolder.
 * getItemViewType marks non-null entries as LIST_ITEMS and null entries as -1. onCreateViewHolder
 * inflates the event card for the first type and wraps a bare View for any other type, so a null
 * entry still gets a holder.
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
import qa.aspirezone.hc.chatassistant.models.EventListItems;
import qa.aspirezone.hc.chatassistant.viewholders.BaseViewHolder;
import qa.aspirezone.hc.chatassistant.viewholders.GeneralEventListViewHolder;

public class GeneralEventListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Shared by reference with the caller; the adapter sees changes only after the RecyclerView is
     * notified.
     */
    private ArrayList<EventListItems> items;

    private static final int LIST_ITEMS = 0;

    private Context mContext;

    public GeneralEventListAdapter(Context context, ArrayList<EventListItems> items) {
        this.items = items;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder viewHolder = null;

        // Only LIST_ITEMS inflates the card. Other view types (null entries) get an empty row.
        switch (viewType) {
            case LIST_ITEMS:
                View view1 = layoutInflater.inflate(R.layout.row_general_event_list_items, parent, false);
                viewHolder = new GeneralEventListViewHolder(view1);
                break;


            default:
                // The bare View has no children, so nothing of the event layout shows;
                // onBindViewHolder still calls onBindView on this holder and passes it the null
                // item.
                viewHolder = new GeneralEventListViewHolder(new View(parent.getContext()));
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Passes the raw entry, which may be null, and its position to the holder.
        holder.onBindView(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [event, null, event] gives the types 0, -1 and 0.
        if(items.get(position) != null)
            return LIST_ITEMS;

        return -1;
    }
}
