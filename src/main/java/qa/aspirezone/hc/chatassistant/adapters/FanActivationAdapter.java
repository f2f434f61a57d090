/*
 * Fills the rows of a list of fan activation entries, reusing each recycled row view. For every
 * position, getView sets the activity name, start and end dates, location and details in Arabic or
 * the default language. It shows the take-me-there button only when the entry has usable
 * coordinates and keeps those coordinates as the button's tag. It then loads the sponsor image and
 * the logo with Picasso. backPressed only writes a log line.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.FanActivationEntry;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class FanActivationAdapter extends ArrayAdapter<FanActivationEntry> {

    /**
     * The constructor replaces this empty list with the one it also passes to ArrayAdapter, so
     * both read the same entries.
     */
    private List<FanActivationEntry> fanList = new ArrayList<FanActivationEntry>();
    private Context mContext;

    public FanActivationAdapter(Context context, int resource, ArrayList<FanActivationEntry> linksList ) {
        super(context, resource, linksList);
        fanList = linksList;
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fanactivation_list_item, parent, false);
        }

        FanActivationEntry fanItem = fanList.get(position);

        TextView txtMatch = (TextView) convertView.findViewById(R.id.textView2);
        TextView txtDate1 = (TextView) convertView.findViewById(R.id.textView3);
        TextView txtDate2 = (TextView) convertView.findViewById(R.id.textView4);
        TextView txtLocation = (TextView) convertView.findViewById(R.id.textView5);

        TextView txtOverview = (TextView) convertView.findViewById(R.id.txtDescription);

        Button btnTakeMeThere = (Button) convertView.findViewById(R.id.btnTakeMeThere);
        ImageView logo =  (ImageView) convertView.findViewById(R.id.imageView3);
        ImageView sponsor = (ImageView) convertView.findViewById(R.id.sponsorImg);
        // getCoordinates must not return null, because length is called on it. An empty string, or
        // the text "null" in any case such as "NULL", hides the button; any other value shows it.
        String coords = fanItem.getCoordinates();
        Log.d("DEV LOG", "Coords length is " + coords.length() + " coords is: " + coords);
        if ((coords.length() < 1) || (coords.equalsIgnoreCase("null")))
            btnTakeMeThere.setVisibility(View.GONE);
        else {
            // The coordinates travel on the button's tag, so whatever handles the click can read
            // them from the view.
            btnTakeMeThere.setTag(fanItem.getCoordinates());
            btnTakeMeThere.setVisibility(View.VISIBLE);
        }


        // The language chosen inside the app, as the other lists read it.
        String lng = SharedPreferenceManager.INSTANCE.getApplicationLng();
        // The dates come from the same fields in both languages; only the activity, location and
        // details switch.
        if(lng.equalsIgnoreCase("ar")){
             txtMatch.setText(fanItem.getAractivity());
             txtDate1.setText(fanItem.getStartdate());
             txtDate2.setText(fanItem.getEnddate());
             txtLocation.setText(fanItem.getArlocation());
             txtOverview.setText(fanItem.getArdetails());

         }
             else{
            txtMatch.setText(fanItem.getActivity());
            txtDate1.setText(fanItem.getStartdate());
            txtDate2.setText(fanItem.getEnddate());
            txtLocation.setText(fanItem.getLocation());
            txtOverview.setText(fanItem.getDetails());
            }

        Log.d("DEV LOG", "sponsor URL: " + fanItem.getSponsor());

        // ar_ticket shows until the sponsor image arrives, and stays when there is none. An empty
        // URL loads nothing.
        Picasso.with(mContext).load(TextUtils.isEmpty(fanItem.getSponsor()) ? null : fanItem.getSponsor()).placeholder(R.drawable.ar_ticket).fit().centerInside().into(sponsor);
        // The logo has no placeholder. As with the sponsor, an empty imageref is turned into a
        // null load.
        Picasso.with(mContext).load(TextUtils.isEmpty(fanItem.getImageref()) ? null : fanItem.getImageref()).fit().into(logo);

        return convertView;
    }


    /**
     * A public void method with a single View parameter is the form an XML onClick attribute
     * calls; this one only logs.
     */
    public void backPressed(View v) {

        Log.d("DEV LOG", "Back Pressed");

    }


}
