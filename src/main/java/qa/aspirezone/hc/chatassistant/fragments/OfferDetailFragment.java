/*
 * Shows one offer from a JSON string passed in the fragment arguments under "data". onCreateView
 * captures the raw string, and onViewCreated parses it into the offer type, the company name and a
 * logo image loaded with Picasso.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.OfferPagerAdapter;

public class OfferDetailFragment extends Fragment {

    String data,offer_detail_str,location_nm_oid_str,hotel_icon_str,logo_url_str;
    OfferPagerAdapter demoCollectionPagerAdapter;
    ViewPager viewPager;
    private String bundleData;
    Context context;
    String logo_url;
    ImageView hotel_icon;
    TextView offer_detail,location_nm_oid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments must carry a "data" string; parsing waits until onViewCreated, when the
        // views exist.
        bundleData = getArguments().getString("data");
        context=getContext();

        return inflater.inflate(R.layout.activity_offer_inner_detail_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        hotel_icon = (ImageView) view.findViewById(R.id.hotel_icon);
        location_nm_oid = (TextView) view.findViewById(R.id.location_nm_oid);
        offer_detail=(TextView) view.findViewById(R.id.offer_detail);

        try{
            Log.d("*********bundleData",bundleData);
            // Keys are read in order and a missing one throws JSONException, caught below. For
            // example, without companyName the name and logo stay unset while the offer type
            // already shows.
            JSONObject jsonObject = new JSONObject(bundleData);

            String typeOfOffer=jsonObject.getString("typeOfOffer");
            offer_detail.setText(typeOfOffer);

            String companyName = jsonObject.getString("companyName");
            location_nm_oid.setText(companyName);

            String logo=jsonObject.getString("logo");
            // The placeholder shows while loading and the error drawable if the load fails; fit()
            // sizes the image to the view's bounds and centerCrop() crops it to fill them.
            Picasso.with(context).load(logo)
                    .placeholder(R.drawable.blue_bg)
                    .error(R.drawable.dashboard_bg)
                    .centerCrop()
                    .noFade().fit().into(hotel_icon);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
