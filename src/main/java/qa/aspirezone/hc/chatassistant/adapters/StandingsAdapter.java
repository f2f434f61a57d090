/*
 * Builds the rows of a standings list from StandingsEntry objects. Entries with id 999 get the
 * section header layout and nothing bound to them. Every other entry gets a team row showing rank,
 * flag, country name in the app language, and the match and goal figures. The
 * SharedPreferenceManager language setting is read on each bind, so a language change shows on
 * rows drawn after it.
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

public class StandingsAdapter extends ArrayAdapter<StandingsEntry> {
    /**
     * Refers to the same list passed to the superclass, so getView reads entries from the caller's
     * list.
     */
    private List<StandingsEntry> fanList = new ArrayList<>();
    private Context mContext;

    public StandingsAdapter(Context context, int resource,final ArrayList<StandingsEntry> arrayList){
        super(context, resource, arrayList);
        this.fanList = arrayList;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both branches below overwrite this with a newly inflated view, so each call builds a
        // fresh row.
        View listItem = convertView;
        StandingsEntry data = fanList.get(position);
        // An id of 999 selects the header layout, and no entry data is bound to that row.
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


            // The rank shown is the row's list position, counting from 0 with header rows
            // included. For example, a team placed right after one header at the top shows 1.
            ranktxt.setText(position+"");
            // fit() waits until the flag view has been measured and then scales the image to that
            // size.
            Picasso.with(mContext)
                    .load(data.getFlag())
                    .fit()
                    .into(countryFlag);

            // The language code is compared without regard to case, so "AR" also selects the
            // Arabic country name. Any other value uses the default name.
            if(SharedPreferenceManager.INSTANCE.getApplicationLng().equalsIgnoreCase("ar")){
                txtCountry.setText(data.getArcountryname());
            }else {
                txtCountry.setText(data.getCountryname());
            }
            // Appending "" turns each number into text. A bare int passed to setText would be read
            // as a string resource id.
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
        // Only writes a debug log line.
        Log.d("DEV LOG", "Back Pressed");
    }

}
