/*
 * Shows one route step: road name, time and a turn or travel icon. Turn types "left" and "right"
 * get arrow icons. Any other value gets the walking or private transport icon, chosen by the
 * isWalk flag of the current MyMatchActivity instance.
 */
package qa.aspirezone.hc.chatassistant.viewholders;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Objects;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.MyMatchActivity;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.models.ManeuverItems;

public class ManeuverListViewHolder extends BaseViewHolder {

    private Context mContext;
    private CustomFontTextView txtRootName;
    private CustomFontTextView txtTimeArrival;
    private AppCompatImageView imgTransportView;


    public ManeuverListViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        txtRootName = itemView.findViewById(R.id.txtRootName);
        txtTimeArrival = itemView.findViewById(R.id.txtTimeArrival);
        imgTransportView = itemView.findViewById(R.id.imgTransportView);
    }

    @Override
    public void onBindView(Object itemModel, int position) {

        ManeuverItems item = (ManeuverItems) itemModel;
        if (null != item) {
            txtRootName.setText(item.getRoadName());
            // Road name and time are shown as given, without null checks or trimming.
            txtTimeArrival.setText(item.getTime());

            // contentEquals is case-sensitive, so "Left" takes the fallback icon; a null turn type
            // throws here, outside any try.
            if (item.getTurnType().contentEquals("left")) {
                imgTransportView.setImageResource(R.drawable.new_icon_left_turn);
            } else if (item.getTurnType().contentEquals("right")) {
                imgTransportView.setImageResource(R.drawable.new_icon_right_turn);
            } else {
                try {
                    // requireNonNull turns a null flag into an exception. Like a missing activity
                    // instance, it is only printed, so the icon keeps whatever this recycled
                    // holder showed before.
                    boolean isWalk = Objects.requireNonNull(MyMatchActivity.Companion.getInstance().isWalk());
                    if (isWalk) {
                        imgTransportView.setImageResource(R.drawable.icon_walk_outline);
                    } else {
                        imgTransportView.setImageResource(R.drawable.icon_privatetransport);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
