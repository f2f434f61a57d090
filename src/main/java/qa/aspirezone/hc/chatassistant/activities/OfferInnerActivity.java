/*
 * Shows the offers of one category and lets the user search them by outlet name. onCreate reads
 * the title and a numeric "catId" from the intent, then calls getOffers, which sends
 * OfferInnerRequest. On success the JSON array response feeds both a RecyclerView adapter over the
 * offer objects and an autocomplete list of outlet names. The list shared with that adapter is
 * then changed by the listeners: picking a suggestion records its index, the search button narrows
 * list to that one offer, and search text of two characters or fewer restores the full array.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.OfferPromoAutoAdapter;
import qa.aspirezone.hc.chatassistant.adapters.OfferPromoViewAdapter;
import qa.aspirezone.hc.chatassistant.network_utils.Listener;
import qa.aspirezone.hc.chatassistant.requests.OfferInnerRequest;

public class OfferInnerActivity extends LocalizationActivity {
    private TextView textView1;
    private AutoCompleteTextView hotel_search_editxt;
    private ImageView hotel_search_btn;
    /**
     * Outlet names are kept in response order, so a name's index is also its offer's index in the
     * response array.
     */
    private ArrayList<String> autoList;
    private OfferPromoViewAdapter offerPromoViewAdapter;
    private OfferPromoAutoAdapter offerPromoAutoAdapter;
    private RecyclerView recyclerViews_offer;
    private Context context;
    /**
     * Index in the response array of the last picked suggestion.
     */
    private int position_clicked;
    private int catId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_promo_inner);

        textView1 = findViewById(R.id.textView1);
        hotel_search_editxt = findViewById(R.id.hotel_search_editxt);
        hotel_search_btn = findViewById(R.id.hotel_search_btn);
        autoList = new ArrayList<>();
        final Intent intent = getIntent();
        context = this;
        System.out.println("card title : " + intent.getStringExtra("card"));

        // catId arrives as a string extra. parseInt throws if it is missing or not a number, so
        // callers must send digits such as "7".
        catId = Integer.parseInt(intent.getStringExtra("catId"));
        getOffers();

        textView1.setText(intent.getStringExtra("card"));
        recyclerViews_offer = findViewById(R.id.recyclerViews_offer);
    }


    public void backPressed(View view) {
        Log.d("ALEX LOG", "Back Pressed");
        super.onBackPressed();
    }

    public void getOffers() {
        OfferInnerRequest.send(context, catId, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("response :", "" + response);
                try {
                    // list, jsonArray and autoList are final so the listeners below can use them.
                    // Those listeners change list and then call notifyDataSetChanged to redraw.
                    final ArrayList<JSONObject> list = new ArrayList<>();
                    final JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add((JSONObject) jsonArray.get(i));
                        // getString throws for an entry without outletName, which ends the loop in
                        // the catch before any adapter is set.
                        autoList.add(jsonArray.getJSONObject(i).getString("outletName"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, autoList);
                    // A threshold of 1 shows suggestions after the first typed character.
                    hotel_search_editxt.setThreshold(1);

                    hotel_search_editxt.setAdapter(adapter);
                    offerPromoViewAdapter = new OfferPromoViewAdapter(context, list);


                    recyclerViews_offer.setAdapter(offerPromoViewAdapter);


                    hotel_search_editxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Stores the picked outlet's index in jsonArray, whose outlet names
                            // begin autoList in the same order. The search button uses it.
                            position_clicked = autoList.indexOf(parent.getItemAtPosition(position));
                            // indexOf above returns the first equal name. With two outlets of the
                            // same name, picking either one selects the earlier offer.
                            offerPromoViewAdapter.notifyDataSetChanged();
                        }
                    });
                    final TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Short search text: restore the full offer list
                            if (!filterLongEnough()) {
                                // While the search text is short, every text change rebuilds list
                                // from the full response; autoList keeps its outlet names once.
                                list.clear();
                                try {

                                    Log.d("ALEX LOG", "json Array: " + jsonArray.toString());
                                    for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                                        list.add((JSONObject) jsonArray.get(i3));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                offerPromoViewAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }

                        private boolean filterLongEnough() {
                            // Trimmed length decides: "ab " counts 2 and restores the full list,
                            // while "abc" counts 3 and leaves the list as it is. Typing never
                            // filters; only the search button narrows the list.
                            return hotel_search_editxt.getText().toString().trim().length() > 2;
                        }
                    };
                    hotel_search_editxt.addTextChangedListener(textWatcher);

                    hotel_search_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Shows only the offer at position_clicked. The position is 0
                                // until a suggestion has been picked.
                                list.clear();
                                // With an empty response the default index 0 is out of range. get
                                // throws, the catch logs, and list stays cleared.
                                list.add((JSONObject) jsonArray.get(position_clicked));
                                offerPromoViewAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    Log.e("Exception isFavorite", "" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int errorType, VolleyError volleyError) {
                // networkResponse may be null when no response arrived. The failure is only
                // logged, so the offer list stays empty.
                Log.e("onFailure ", "" + volleyError.networkResponse);
            }
        });
    }

}
