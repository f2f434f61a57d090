/*
 * Shows a list of facility items in a RecyclerView with a single row layout. Each item and its
 * position are handed to the holder's onBindView through the BaseViewHolder type.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.models.FacilitiesItems;
import qa.aspirezone.hc.chatassistant.viewholders.BaseViewHolder;
import qa.aspirezone.hc.chatassistant.viewholders.FacilitiesListViewHolder;

public class FacilitiesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int LIST_ITEMS = 0;
    private ArrayList<FacilitiesItems> items;
    private Context mContext;

    public FacilitiesAdapter(Context context, ArrayList<FacilitiesItems> items) {
        this.items = items;
        this.mContext = context;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FacilitiesListViewHolder vh = null;
        // Only LIST_ITEMS inflates a row. getItemViewType returns that code for every non-null
        // item and -1 for a null one.
        switch (viewType) {
            case LIST_ITEMS:
                 View view = inflater.inflate(R.layout.row_failities_list_items, parent, false);
                vh = new FacilitiesListViewHolder(view);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindView(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The item list must be non-null, because its size is read directly.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            return LIST_ITEMS;
        }
        return -1;
    }

}
