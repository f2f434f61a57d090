/*
 * Shows the seat for the first ticket held by the MyMatchActivity instance: that ticket's seat
 * value is loaded as a URL into a WebView. When there are no tickets, or that value is empty, the
 * WebView is hidden and a no-seat message is shown instead.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.MyMatchActivity;
import qa.aspirezone.hc.chatassistant.models.TicketInfoItems;

public class MySeatFragment extends Fragment {

    private View rootView;
    WebView seatView;
    TextView noSeatmsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myseat, container, false);
        container.setPadding(0, 0, 0, 0);
        initView();
        return rootView;
    }

    private void initView() {

        seatView = rootView.findViewById(R.id.webView);
        noSeatmsg = rootView.findViewById(R.id.noSeatMessage);

        // Only the first ticket is consulted; later tickets are ignored.
        TicketInfoItems[] ticketInfoItems = MyMatchActivity.Companion.getInstance().getTicketResponse();

        // Any exception while choosing between the WebView and the message is printed, and both
        // views keep their inflated visibility.
        try {

            if (ticketInfoItems == null || ticketInfoItems.length <= 0) {
                seatView.setVisibility(View.GONE);
                noSeatmsg.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(ticketInfoItems[0].getSeat())) {
                    seatView.loadUrl(ticketInfoItems[0].getSeat());
                } else {
                    seatView.setVisibility(View.GONE);
                    noSeatmsg.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
