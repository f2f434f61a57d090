/*
 * Fills one ListView row per saved match from the list given to the constructor, showing match
 * name, date, start time and ticket id exactly as stored, with no parsing or formatting. A
 * recycled row view is reused when the list offers one, and all four text views are overwritten on
 * every call, so no values carry over from an earlier entry.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.MyMatches;

public class MyMatchListAdapter extends ArrayAdapter<MyMatches> {
    private Context mContext;
    /**
     * Refers to the caller's list, the same one given to the superclass, which sets the row count.
     */
    private List<MyMatches> fanList = new ArrayList<>();
    public MyMatchListAdapter(@NonNull Context context, int resource, @NonNull List<MyMatches> list) {
        super(context, resource, list);
        fanList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates mymatch_list_item only when no recycled row is available.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mymatch_list_item, parent, false);
        }
        MyMatches currentFan = fanList.get(position);
        TextView matchNameTxt = (TextView) convertView.findViewById(R.id.matchText);
        TextView matchDateTxt = (TextView) convertView.findViewById(R.id.matchDate);
        TextView matchTimeTxt = (TextView) convertView.findViewById(R.id.matchTime);
        TextView ticketIdTxt = (TextView) convertView.findViewById(R.id.ticketId);

        // Values are shown as given; the date and start time are not parsed or reformatted here.
        matchNameTxt.setText(currentFan.getMatchName());
        matchDateTxt.setText(currentFan.getMatchDate());
        matchTimeTxt.setText(currentFan.getStarttime());
        ticketIdTxt.setText(currentFan.getTicketId());

        return convertView;

    }

    /**
     * Only logs a debug line; it has no effect on the list.
     */
    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
    }
}
