/*
 * Shows a stadium gate name in a row and keeps the bound StadiumGatesItems as the row container's
 * tag. Tapping the row reads that item back and hands it to setGateData of the hosting
 * ScanTicketFailureActivity. If the item view's context is any other kind, or no item was ever
 * bound, the tap does nothing.
 */
package qa.aspirezone.hc.chatassistant.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.ScanTicketFailureActivity;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.models.StadiumGatesItems;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class GateListViewHolder extends BaseViewHolder implements View.OnClickListener {

    private Context mContext;
    private LinearLayout linMainView;
    private String applicationLng = "";
    private CustomFontTextView gateName;

    public GateListViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        gateName = itemView.findViewById(R.id.gateName);

        linMainView = itemView.findViewById(R.id.linMainView);
        linMainView.setOnClickListener(this);

        applicationLng = SharedPreferenceManager.INSTANCE.getApplicationLng();


    }

    @Override
    public void onBindView(Object itemModel, int position) {
        StadiumGatesItems item = (StadiumGatesItems) itemModel;
        if (item != null) {
            // The whole item is stored rather than its position, so the click needs no lookup in
            // the adapter's list.
            linMainView.setTag(item);
            gateName.setText(item.getGateName());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linMainView) {
            StadiumGatesItems item = (StadiumGatesItems) v.getTag();
            if (null != item) {
                // mContext is the item view's context, so this holds only when the list was
                // inflated with that activity as its context.
                if (mContext instanceof ScanTicketFailureActivity) {
                    ScanTicketFailureActivity activityNewInstance = (ScanTicketFailureActivity) mContext;
                    activityNewInstance.setGateData(item);
                }
            }
        }
    }
}
