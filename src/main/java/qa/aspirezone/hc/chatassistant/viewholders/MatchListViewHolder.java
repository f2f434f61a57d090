/*
 * Shows one match row: both team names and flags, plus the time and date of the match. Names come
 * from the default getters when the language, read once in the constructor, is exactly "en", and
 * from the Arabic getters otherwise. A later language change therefore reaches only holders
 * created after it. The bound MatchItems is kept as the container's tag, and a tap hands it to
 * getGatesByStadium of the hosting ScanTicketFailureActivity. With any other context the tap does
 * nothing.
 */
package qa.aspirezone.hc.chatassistant.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.ScanTicketFailureActivity;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.models.MatchItems;
import qa.aspirezone.hc.chatassistant.utils.DateFormatter;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class MatchListViewHolder extends BaseViewHolder implements View.OnClickListener {

    private CustomFontTextView txtFacilities;
    private String applicationLng = "";
    private Context mContext;
    private LinearLayout linMainView;
    private AppCompatImageView fCountryImage;
    private AppCompatImageView sCountryImage;
    private CustomFontTextView fCountryName;
    private CustomFontTextView sCountryName;
    private CustomFontTextView txtMatchTime;
    private CustomFontTextView txtMatchDate;

    public MatchListViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        fCountryImage = itemView.findViewById(R.id.first_countryImage);
        sCountryImage = itemView.findViewById(R.id.imgViewCountry2);
        fCountryName = itemView.findViewById(R.id.first_countryName);
        sCountryName = itemView.findViewById(R.id.sec_countryName);
        linMainView = itemView.findViewById(R.id.linMainView);
        txtMatchTime = itemView.findViewById(R.id.txtMatchTime);
        txtMatchDate = itemView.findViewById(R.id.txtMatchDate);


        linMainView.setOnClickListener(this);

        // Read only here, not per bind, and reused for every item this holder shows.
        applicationLng = SharedPreferenceManager.INSTANCE.getApplicationLng();


    }

    @Override
    public void onBindView(Object itemModel, int position) {
        // A model of another type throws on this cast; a null model leaves the row unchanged.
        MatchItems item = (MatchItems) itemModel;
        if (item != null) {
            linMainView.setTag(item);
            // This is an exact, case-sensitive match: "EN" and "ar" both take the Arabic branch,
            // and a null language throws.
            if (applicationLng.contentEquals("en")) {
                Log.d("JANE LOG", "country: " + item.getArcountry() + " opponent: " + item.getAroppnCtry());
                fCountryName.setText(item.getCountry());
                sCountryName.setText(item.getOpponentCountry());
            } else {
                Log.d("JANE LOG", "country: " + item.getArcountry() + " opponent: " + item.getAroppnCtry());
                // Only the first team's Arabic name is checked. When it is blank or "TBD", both
                // names show "TBD" even if the opponent's Arabic name is set, and a null value
                // throws.
                if (item.getArcountry().trim().equalsIgnoreCase("") || item.getArcountry().trim().equalsIgnoreCase("TBD")) {
                    fCountryName.setText("TBD");
                    sCountryName.setText("TBD");
                } else {
                    fCountryName.setText(item.getArcountry());
                    sCountryName.setText(item.getAroppnCtry());
                }
            }

            Log.d("JANE LOG", "country to load: " + item.getCountryImageUrl() + " country name " + item.getCountry());
            Log.d("JANE LOG", "country to load: " + item.getOpponentCountryImageUrl() + " country name " + item.getOpponentCountry());


            // A null URL throws here. A non-empty URL loads only when the team is not "TBD",
            // otherwise the default flag shows, as it does for an empty URL.
            if (!TextUtils.isEmpty(item.getCountryImageUrl().trim())) {
                // The TBD check uses the default-language name in both languages.
                if (!item.getCountry().equalsIgnoreCase("TBD")) {
                    Log.d("JANE LOG", "LOAD FLAG:  " + item.getCountryImageUrl());
                    Picasso.with(mContext).load(item.getCountryImageUrl()).into(fCountryImage);
                } else {
                    fCountryImage.setImageResource(R.drawable.icon_flag);
                }
            } else {
                Log.d("JANE LOG", "LOAD EMPTY FLAG:  ");
                fCountryImage.setImageResource(R.drawable.icon_flag);
            }

            // Same rules for the opponent: null throws, and "TBD" or an empty URL shows the
            // default flag.
            if (!TextUtils.isEmpty(item.getOpponentCountryImageUrl().trim())) {
                if (!item.getOpponentCountry().equalsIgnoreCase("TBD")) {
                    Log.d("JANE LOG", "LOAD FLAG:  " + item.getOpponentCountryImageUrl());
                    Picasso.with(mContext).load(item.getOpponentCountryImageUrl()).into(sCountryImage);
                } else {
                    sCountryImage.setImageResource(R.drawable.icon_flag);
                }
            } else {
                Log.d("JANE LOG", "LOAD EMPTY FLAG:  ");
                sCountryImage.setImageResource(R.drawable.icon_flag);
            }


            // TextUtils.isEmpty also covers null. With no date, the time and date keep the text
            // from this holder's previous item.
            if (!TextUtils.isEmpty(item.getMatchDate())) {
                // Parsed in the device's default time zone and locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date dt = new Date();
                try {
                    dt = simpleDateFormat.parse(item.getMatchDate());
                    // This is a twelve-hour clock with an AM/PM marker: in an English locale, a
                    // value ending in "T19:05:00" shows "07:05 PM".
                    SimpleDateFormat sdft = new SimpleDateFormat("hh:mm aa");
                    txtMatchTime.setText(sdft.format(dt));
                } catch (Exception e) {
                    //date format not correct
                    txtMatchTime.setText("");
                }

                // The date goes through DateFormatter instead and shows only the day and month
                // name, e.g. "05 <month name>". It is set even when the time parse failed.
                String formattedDate = DateFormatter.getDateFromUTCDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMMM", item.getMatchDate());
                txtMatchDate.setText(formattedDate);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.linMainView) {
            MatchItems item = (MatchItems) v.getTag();
            if(null != item){
                // Only a ScanTicketFailureActivity context reacts, and the item passed is the one
                // stored by the last bind.
                if(mContext instanceof ScanTicketFailureActivity){
                    ScanTicketFailureActivity activityNewInstance = (ScanTicketFailureActivity) mContext;
                    activityNewInstance.getGatesByStadium(item);
                }
            }

        }
    }
}
