/*
 * Fills one ListView row per notification: a title, a date and a time split from one timestamp,
 * the message text and an optional image loaded with Picasso. A recycled row view is reused when
 * available. Every text field is set on each call, including on a failed date parse, so no text
 * from an earlier notification stays in a reused row.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.NotificationsEntry;

public class NotificationsAdapter extends ArrayAdapter<NotificationsEntry> {
    private Context mContext;
    /**
     * The caller's list, shared with the superclass; getView reads entries by position from it.
     */
    private List<NotificationsEntry> fanList = new ArrayList<>();
    public NotificationsAdapter(@NonNull Context context, int resource, @NonNull ArrayList<NotificationsEntry> list) {
        super(context, resource, list);
        fanList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates notification_list_item only when no recycled row is available.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.notification_list_item, parent, false);
        }
        NotificationsEntry currentFan = fanList.get(position);
        TextView notifTitleTextView = (TextView) convertView.findViewById(R.id.notifTitle);
        TextView notifDateTextView = (TextView) convertView.findViewById(R.id.notifDate);
        TextView notifTimeTextView = (TextView) convertView.findViewById(R.id.notifTime);
        TextView notifBodyTextView = (TextView) convertView.findViewById(R.id.notifBody);

        final ImageView imageView = (ImageView) convertView.findViewById(R.id.notifImage);

        String notifDate = currentFan.getNotifDate();
        notifTitleTextView.setText(currentFan.getTitle());
        // A timestamp such as yyyy-MM-ddT14:05:00 is split into a date in the MMM dd,yyyy pattern,
        // with no space after the comma, and a time such as 02:05 PM in an English locale.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = formatter.parse(notifDate);
            SimpleDateFormat formatter1 = new SimpleDateFormat("MMM dd,yyyy");
            SimpleDateFormat formatter2 = new SimpleDateFormat("hh:mm aa");
            notifDateTextView.setText(formatter1.format(date));
            notifTimeTextView.setText(formatter2.format(date));

        } catch(ParseException ex) {
            // A string that does not match the pattern blanks both fields, so a reused row does
            // not keep the previous notification's date or time.
            notifDateTextView.setText("");
            notifTimeTextView.setText("");
        }

        notifBodyTextView.setText(currentFan.getMessagetext());


        // fit() waits for the ImageView to be measured and then scales the image to it. An empty
        // URL loads nothing and leaves the image empty.
        Picasso.with(mContext).
                load(TextUtils.isEmpty(currentFan.getImageurl()) ? null : currentFan.getImageurl()).
                fit().
                into(imageView);
        return convertView;
    }

    /**
     * Only writes a debug log line.
     */
    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
    }
}
