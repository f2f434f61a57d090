/*
 * Fills one ListView row for each fan zone entry in the list given to the constructor, and reuses
 * a recycled row view when the list supplies one. Each getView call reads the entry at the given
 * position. It shows or hides the directions button according to the entry's coordinates. It picks
 * Arabic or default text fields from the stored application language, then hands the image URL to
 * Picasso. Every text field, the button and the image are set on every call, so nothing from a
 * recycled row's earlier entry stays visible.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.FanzoneEntry;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class FanzoneAdapter extends ArrayAdapter<FanzoneEntry> {
    private Context mContext;
    /**
     * Points at the same list the constructor passes to the superclass, so getView indexes the
     * entries that ArrayAdapter counts; the empty initial list is replaced in the constructor.
     */
    private List<FanzoneEntry> fanList = new ArrayList<>();
    public FanzoneAdapter(@NonNull Context context, int resource, @NonNull ArrayList<FanzoneEntry> list) {
        super(context, resource, list);
        fanList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated from
        // fanzone_list_item; otherwise the old row is refilled in place.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fanzone_list_item, parent, false);
        }
        FanzoneEntry currentFan = fanList.get(position);
        TextView videoTitleTextView = (TextView) convertView.findViewById(R.id.textView2);
        TextView videoSchedTextView = (TextView) convertView.findViewById(R.id.textView3);
        TextView videoOpeningTextView = (TextView) convertView.findViewById(R.id.textView4);
        TextView videoLocTextView = (TextView) convertView.findViewById(R.id.textView5);
        TextView videoDescTextview = (TextView) convertView.findViewById(R.id.txtDescription);
        Button videoBtnDirect = (Button) convertView.findViewById(R.id.btnTakeMeThere);

        final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView3);

        String coords = currentFan.getCoordinates();
        Log.d("DEV LOG", "Coords length is " + coords.length() + " coords is: " + coords);
        // An empty string or the literal text "null" in any case counts as no coordinates and
        // hides the button; any other value, even a single character, shows it.
        if(coords.length() < 1 || coords.equalsIgnoreCase("null"))
            videoBtnDirect.setVisibility(View.GONE);
        else {
            // Visibility is set in both branches because a recycled row may still carry GONE from
            // an earlier entry; the coordinates string is kept on the button as its tag.
            videoBtnDirect.setTag(currentFan.getCoordinates());
            videoBtnDirect.setVisibility(View.VISIBLE);
        }




        String deviceLanguage = SharedPreferenceManager.INSTANCE.getApplicationLng();
        Log.d("DEV LOG", "Fanzone language: " + deviceLanguage);

        // Any stored language value that contains "ar" selects the Arabic getters; every other
        // value falls through to the default getters.
        if(deviceLanguage.contains("ar")) {

            Log.d("DEV LOG", "INSIDE ARABIC set "+ currentFan.getArteaser());
            videoTitleTextView.setText(currentFan.getArteaser());
            videoSchedTextView.setText(currentFan.getAreventschedule());
            videoOpeningTextView.setText(currentFan.getAropeninghours());
            videoLocTextView.setText(currentFan.getArlocation());
            videoDescTextview.setText(currentFan.getArdetailed());

        } else {
            videoTitleTextView.setText(currentFan.getTeaser());
            videoSchedTextView.setText(currentFan.getEventSchedule());
            videoOpeningTextView.setText(currentFan.getOpeninghours());
            videoLocTextView.setText(currentFan.getLocation());
            videoDescTextview.setText(currentFan.getDetailed());
        }

        // fit() waits until imageView has been measured and then scales the loaded image to its
        // bounds.
        Picasso.with(mContext).
                load(currentFan.getImageref()).
                fit().
                into(imageView);

        return convertView;

    }

    /**
     * Only writes a debug log line; it does not touch the list or any row.
     */
    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
    }
}
