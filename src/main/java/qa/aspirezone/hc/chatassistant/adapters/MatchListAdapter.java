/*
 * Binds a list of match items to a RecyclerView, and each row is a MatchListViewHolder inflated
 * from the match row layout. getItemViewType returns LIST_ITEMS for non-null entries and -1 for
 * null ones, and only LIST_ITEMS leads to a holder in onCreateViewHolder. onBindViewHolder passes
 * each entry and its position on to the holder.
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
import qa.aspirezone.hc.chatassistant.models.MatchItems;
import qa.aspirezone.hc.chatassistant.viewholders.BaseViewHolder;
import qa.aspirezone.hc.chatassistant.viewholders.MatchListViewHolder;

public class MatchListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Held by reference; both getItemCount and onBindViewHolder read this list, so it must not
     * change without notifying the RecyclerView.
     */
    private ArrayList<MatchItems> items;

    private static final int LIST_ITEMS = 0;

    private Context mContext;

    public MatchListAdapter(Context context, ArrayList<MatchItems> items) {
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
                View view1 = layoutInflater.inflate(R.layout.row_match_list_items, parent, false);
                viewHolder = new MatchListViewHolder(view1);
                break;


            default:
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder receives the raw entry plus its position and sets the row's views.
        holder.onBindView(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [match, match] gives 0 for both positions; a null entry gives -1.
        if(items.get(position) != null)
            return LIST_ITEMS;

        return -1;
    }
}
