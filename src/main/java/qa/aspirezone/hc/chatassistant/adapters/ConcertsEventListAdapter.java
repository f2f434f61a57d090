/*
 * Adapts a list of ConcertListItems to a RecyclerView using two view types. getItemViewType gives
 * 0 to non-null items and -1 to null ones; onCreateViewHolder inflates a row layout for type 0 and
 * wraps a bare View for any other type. Binding passes each item and its position to the holder's
 * onBindView, null items included.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.models.ConcertListItems;
import qa.aspirezone.hc.chatassistant.viewholders.BaseViewHolder;
import qa.aspirezone.hc.chatassistant.viewholders.ConcertsEventListViewHolder;

public class ConcertsEventListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private ArrayList<ConcertListItems> items;
    private Context mContext;
    private static final int LIST_ITEMS = 0;

    public ConcertsEventListAdapter(Context context, ArrayList<ConcertListItems> items){
        this.items = items;
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ConcertsEventListViewHolder viewHolder = null;

        // Only type 0 gets the real row layout; -1, or any other type, gets an empty View inside
        // the same holder class.
        if (i == LIST_ITEMS) {
            View view = inflater.inflate(R.layout.row_concerts_event_list_items, parent, false);
            viewHolder = new ConcertsEventListViewHolder(view);
        } else {
            viewHolder = new ConcertsEventListViewHolder(new View(parent.getContext()));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Null items from the list are passed on unchanged, so onBindView receives null for empty
        // rows.
        holder.onBindView(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get a type of their own, an empty row
        if (items.get(position) != null) {
            // Example: items [a, null, b] give types 0, -1, 0, so the middle row is the empty
            // View.
            return LIST_ITEMS;
        }
        return -1;
    }
}
