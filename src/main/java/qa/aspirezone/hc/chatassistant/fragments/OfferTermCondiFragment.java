/*
 * Shows an offer's terms and conditions text, read from the termsCondition key of a JSON string
 * passed in the fragment arguments under "data".
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;

public class OfferTermCondiFragment extends Fragment {

    TextView term_condi_txt;
    private String bundleData;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The string is stored here and parsed in onViewCreated, once the text view exists.
        bundleData = getArguments().getString("data");
        context=getContext();

        return inflater.inflate(R.layout.activity_offer_term_condi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        term_condi_txt=(TextView) view.findViewById(R.id.term_condi_txt);
        try{
            Log.d("*********bundleData",bundleData);
            JSONObject jsonObject = new JSONObject(bundleData);

            // A missing termsCondition key or malformed JSON is caught below and leaves the text
            // view as it was inflated.
            String term_condi=jsonObject.getString("termsCondition");
            term_condi_txt.setText(term_condi);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
