/*
 * Shows navigation menu entries, each with a title and a drawable, in a RecyclerView and routes a
 * tap on a row to the hosting screen. The click listener passes the row's position to
 * onMenuItemClick on the context given to the constructor. It checks BaseActivity, then
 * StadiumDirectionActivity, then ScanTicketFailureActivity, and a context of any other type
 * ignores the tap.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.BaseActivity;
import qa.aspirezone.hc.chatassistant.activities.ScanTicketFailureActivity;
import qa.aspirezone.hc.chatassistant.activities.StadiumDirectionActivity;
import qa.aspirezone.hc.chatassistant.models.NavigationMenuItemModel;

public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.NavigationMenuViewHolder> {

    private List<NavigationMenuItemModel> mMenuItems;
    /**
     * Used both as the click target and for type checks, so only contexts of the three activity
     * types handled below react to taps.
     */
    private Context context;

    public NavigationMenuAdapter(Context context, @NonNull List<NavigationMenuItemModel> menuItems) {
        mMenuItems = menuItems;
        this.context = context;
    }

    /**
     * Holds the title, icon and clickable layout found once in navigation_item, so binding does
     * not search the view tree again.
     */
    public class NavigationMenuViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imageView;
        public LinearLayout linearLayout;
        public NavigationMenuViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.tv_nav_title);
            imageView = (ImageView) view.findViewById(R.id.iv_nav_image);
            linearLayout = (LinearLayout) view.findViewById(R.id.rv_layout);
        }
    }

    @NonNull
    @Override
    public NavigationMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item, parent, false);
        return new NavigationMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NavigationMenuViewHolder holder, final int position) {
        // title and imageDrawable are read straight from the model's fields.
        NavigationMenuItemModel menuItem = mMenuItems.get(position);
        holder.title.setText(menuItem.title);
        holder.imageView.setImageDrawable(menuItem.imageDrawable);
        // A new listener is set on each bind and replaces the one left from the row's previous
        // item; it captures the position that was bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first matching type handles the tap; no branch
                // matches for other contexts, so the tap does nothing.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).onMenuItemClick(position);
                } else if(context instanceof StadiumDirectionActivity) {
                    ((StadiumDirectionActivity) context).onMenuItemClick(position);
                } else if(context instanceof ScanTicketFailureActivity) {
                    ((ScanTicketFailureActivity) context).onMenuItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }
}
