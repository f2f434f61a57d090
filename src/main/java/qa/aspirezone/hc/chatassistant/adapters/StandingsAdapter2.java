/*
 * Turns a list of StandingsEntry objects into standings rows. An entry with id 999 becomes a
 * section header with no data, and every other entry becomes a team row with rank, flag, a country
 * name chosen by the app language, and match and goal counts. convertView is never read, so each
 * call inflates a new row.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.StandingsEntry;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class StandingsAdapter2 extends ArrayAdapter<StandingsEntry> {
    /**
     * Points at the caller's list that is also given to the superclass, and getView reads entries
     * from it by position.
     */
    private List<StandingsEntry> fanList = new ArrayList<>();
    private Context mContext;

    public StandingsAdapter2(Context context, int resource,final ArrayList<StandingsEntry> arrayList){
        super(context, resource, arrayList);
        this.fanList = arrayList;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Starts as null and always receives a newly inflated layout in one of the two branches.
        View listItem = null;
        StandingsEntry data = fanList.get(position);
        // Entries whose id equals 999 use the header layout and skip all binding.
        if(data.getId()==999) {
            listItem = LayoutInflater.from(getContext()).inflate(R.layout.standings_section_header,parent,false);
        } else {
            listItem = LayoutInflater.from(getContext()).inflate(R.layout.standings_list_item,parent,false);



            TextView ranktxt = (TextView) listItem.findViewById(R.id.ranktxt);
            ImageView countryFlag  = (ImageView) listItem.findViewById(R.id.countryFlag);
            TextView txtCountry = (TextView) listItem.findViewById(R.id.txtCountry);
            TextView mpText = (TextView) listItem.findViewById(R.id.mpText);
            TextView wText = (TextView) listItem.findViewById(R.id.wText);
            TextView dText = (TextView) listItem.findViewById(R.id.dText);
            TextView lText = (TextView) listItem.findViewById(R.id.lText);
            TextView gfText = (TextView) listItem.findViewById(R.id.gfText);
            TextView gaText = (TextView) listItem.findViewById(R.id.gaText);
            TextView gdText = (TextView) listItem.findViewById(R.id.gdText);
            TextView ptsText = (TextView) listItem.findViewById(R.id.ptsText);


            // Shows the position in the list, starting at 0 and counting header rows. A team at
            // position 3 after one header shows "3".
            ranktxt.setText(position+"");
            // The flag is fetched from the entry's flag value and scaled to the measured view size
            // by fit().
            Picasso.with(mContext)
                    .load(data.getFlag())
                    .fit()
                    .into(countryFlag);

            // A saved language of "ar", in any case, shows the Arabic country name; every other
            // value shows the default name.
            if(SharedPreferenceManager.INSTANCE.getApplicationLng().equalsIgnoreCase("ar")){
                txtCountry.setText(data.getArcountryname());
            }else {
                txtCountry.setText(data.getCountryname());
            }
            // Each number is joined with "" to make a string. setText with a raw int would treat
            // it as a resource id and look up a string.
            mpText.setText(data.getPlayed()+"");
            wText.setText(data.getWon()+"");
            dText.setText(data.getDrawn()+"");
            lText.setText(data.getLost()+"");
            gfText.setText(data.getGoalsfor()+"");
            gaText.setText(data.getGoalsagainst()+"");
            gdText.setText(data.getGoalsdefended()+"");
            ptsText.setText(data.getPoints()+"");
        }

        return listItem;
    }

    public void backPressed(View view){
        // Does nothing beyond a debug log entry.
        Log.d("DEV LOG", "Back Pressed");
    }

}
