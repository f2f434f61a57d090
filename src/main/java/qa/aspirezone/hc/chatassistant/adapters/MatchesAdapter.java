/*
 * Builds ListView rows for a match schedule in which some entries are section headers and the rest
 * are matches. getView chooses a layout per entry and inflates a fresh view on every call. For a
 * match row it fills the flags, team names, goal scorers, stadium, scores and a status or kick-off
 * time. It also shows a buy button when a ticket URL exists and the match is not over. Arabic or
 * default text comes from the stored application language.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.MatchesEntry;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class MatchesAdapter extends ArrayAdapter<MatchesEntry> {
    private Context mContext;
    /**
     * The same list the superclass was given; getView indexes it by position.
     */
    private List<MatchesEntry> fanList = new ArrayList<>();
    public MatchesAdapter(@NonNull Context context, int resource, @NonNull ArrayList<MatchesEntry> list) {
        super(context, resource, list);
        fanList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        MatchesEntry currentFan = fanList.get(position);

        // match id 9999 marks a section header row
        if(currentFan.getMatchid() == 9999) {
            // convertView is ignored and a new view is inflated on each call, because a recycled
            // view could have the other layout and lack the ids looked up below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.match_section_header, parent, false);
            TextView headerText = (TextView) convertView.findViewById(R.id.headerText);
            headerText.setText(currentFan.getMatchname());
        }
        else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.match_schedule_item, parent, false);

            final ImageView imageView1 = (ImageView) convertView.findViewById(R.id.c1flagImage);
            TextView teamACText = (TextView) convertView.findViewById(R.id.c1name);
            TextView teamASText = (TextView) convertView.findViewById(R.id.c1Score);
            TextView teamAigText = (TextView) convertView.findViewById(R.id.c1goals);

            final ImageView imageView2 = (ImageView) convertView.findViewById(R.id.c2flagImage);
            TextView teamBCText = (TextView) convertView.findViewById(R.id.c2name);
            TextView teamBSText = (TextView) convertView.findViewById(R.id.c2Score);
            TextView teamBigText = (TextView) convertView.findViewById(R.id.c2goals);

            TextView stadiumText = (TextView) convertView.findViewById(R.id.stadiumname);
            TextView statusTxt = (TextView) convertView.findViewById(R.id.statusTime);
            Button btnBuy = (Button) convertView.findViewById(R.id.btnTakeMeThere);

            // status is read once and used twice: for the status text and again for the buy
            // button.
            String status = currentFan.getStatus();
            String matchDate = currentFan.getMatchDate();

            // "Full time" in any case marks a finished match: the status reads "Full Time" in red
            // and the buy button is hidden.
            if(status.equalsIgnoreCase("Full time")) {
                statusTxt.setText("Full Time");
                statusTxt.setTextColor(Color.RED);
                btnBuy.setVisibility(View.GONE);
            } else {

                try {
                    // Other statuses show the kick-off time: a matchDate such as
                    // yyyy-MM-ddT19:30:00 is shown as 07:30 PM in an English locale, and a string
                    // that does not match the pattern shows "TBD"; both formatters use the default
                    // locale and time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = formatter.parse(matchDate);
                    SimpleDateFormat formatter2 = new SimpleDateFormat("hh:mm aa");
                    statusTxt.setText( formatter2.format(date));

                } catch(ParseException ex) {
                    statusTxt.setText("TBD");
                }
            }

            String countryFlag = currentFan.getCountryImageUrl();
            // A null or empty home flag URL clears both flag images, including the opponent's even
            // if it has a URL.
            if(countryFlag == null || countryFlag.length() <= 0) {
                imageView1.setImageResource(0);
                imageView2.setImageResource(0);
            }  else {

                Picasso.with(mContext).
                        load(currentFan.getCountryImageUrl()).
                        fit().
                        into(imageView1);

                // An empty opponent URL loads nothing, so that image stays empty.
                Picasso.with(mContext).
                        load(TextUtils.isEmpty(currentFan.getOpponentCountryImageUrl()) ? null : currentFan.getOpponentCountryImageUrl()).
                        fit().
                        into(imageView2);
            }

            String deviceLanguage = SharedPreferenceManager.INSTANCE.getApplicationLng();
            Log.d("DEV LOG", "Device Lang");

            // Only a stored language exactly equal to "ar", in any case, selects the Arabic
            // getters.
            if(deviceLanguage.equalsIgnoreCase("ar")) {
                teamACText.setText(currentFan.getArcountry());
                String arabic1 = currentFan.getArgoalscorers();
                // Goal scorer strings separate entries with "$$", and each "$$" becomes a line
                // break, so "A 12'$$B 80'" shows as two lines.
                teamAigText.setText(arabic1.replace("$$", "\n"));
                teamBCText.setText(currentFan.getAroppnCtry());
                String arabic2 = currentFan.getArooppngoalscorers();
                teamBigText.setText(arabic2.replace("$$", "\n"));
                stadiumText.setText(currentFan.getArstadium());

            } else {
                teamACText.setText(currentFan.getCountry());
                teamAigText.setText(currentFan.getGoalScorers().replace("$$","\n"));
                teamBCText.setText(currentFan.getOpponentCountry());
                teamBigText.setText(currentFan.getOppnGoalScorers().replace("$$","\n"));
                stadiumText.setText(currentFan.getStadium());
            }

            // Scores come from the same getters in both languages.
            teamASText.setText(currentFan.getCountryScore());
            teamBSText.setText(currentFan.getOpponentCountryScore());

            String buyUrl = currentFan.getTicketurl();
            Log.d("DEV LOG", "buy me url "+buyUrl);

            // The button shows only when the ticket URL is non-empty and the status is not "Full
            // time"; the URL travels on the button as its tag.
            if(buyUrl.length() < 1 || status.equalsIgnoreCase("Full time"))
                btnBuy.setVisibility(View.GONE);
            else {
                btnBuy.setTag(buyUrl);
                btnBuy.setVisibility(View.VISIBLE);
            }

        }
        return convertView;

    }

    /**
     * Only logs a debug line.
     */
    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
    }
}
