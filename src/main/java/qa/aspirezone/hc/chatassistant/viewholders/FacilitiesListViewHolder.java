/*
 * Shows one facility category name per row and stores the row's adapter position as the tag of its
 * clickable container. A tap reads that number back and passes it to drawLineOnMap on the instance
 * returned by FacilitiesFragment.getInstance(). What is passed is the position given at the last
 * bind, not the item itself.
 */
package qa.aspirezone.hc.chatassistant.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.fragments.FacilitiesFragment;
import qa.aspirezone.hc.chatassistant.models.FacilitiesItems;

public class FacilitiesListViewHolder extends BaseViewHolder implements View.OnClickListener {

    private Context mContext;
    private CustomFontTextView txtFacilities;
    private LinearLayout linMainView;

    public FacilitiesListViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        txtFacilities = itemView.findViewById(R.id.txtFacilities);
        linMainView = itemView.findViewById(R.id.linMainView);
        // The holder itself handles taps. One listener, set once, serves every item later bound to
        // this holder.
        linMainView.setOnClickListener(this);
    }

    @Override
    public void onBindView(Object itemModel, int position) {
        FacilitiesItems item = (FacilitiesItems) itemModel;
        if (item != null) {
            txtFacilities.setText(item.getCategory());
            // A null item leaves the tag from this holder's previous bind.
            linMainView.setTag(position);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.linMainView) {
            int position = (int) v.getTag();
            // Any failure in the fragment call is printed, and the tap is otherwise dropped.
            try {
                FacilitiesFragment.getInstance().drawLineOnMap(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
