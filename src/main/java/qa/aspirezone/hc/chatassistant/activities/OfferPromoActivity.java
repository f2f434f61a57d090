/*
 * Shows five offer category cards and opens OfferInnerActivity for the one tapped. Each card click
 * passes a display title under "card" and a category number as a string under "catId", which
 * OfferInnerActivity parses and sends with its request. onCreate also calls getOffers, which
 * requests the categories with OfferRequest, renames any "F & B" category to "Restaurants" and
 * builds an OffersAdapter from the result.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.OffersAdapter;
import qa.aspirezone.hc.chatassistant.network_utils.Listener;
import qa.aspirezone.hc.chatassistant.requests.OfferRequest;

public class OfferPromoActivity extends LocalizationActivity implements View.OnClickListener {
    CardView transport_card;
    CardView retail_card;
    CardView fandb_card;
    CardView hotel_card;
    CardView entertainment_card;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_promo);
        context = this;
        // initView must run before setListener, because the card fields stay null until they are
        // found.
        initView();
        setListener();

        getOffers();
    }

    public void initView() {
        transport_card = findViewById(R.id.transport_card);
        retail_card = findViewById(R.id.retail_card);
        fandb_card = findViewById(R.id.fandb_card);
        hotel_card = findViewById(R.id.hotel_card);
        entertainment_card = findViewById(R.id.entertainment_card);
    }

    public void setListener() {
        transport_card.setOnClickListener(this);
        retail_card.setOnClickListener(this);
        fandb_card.setOnClickListener(this);
        hotel_card.setOnClickListener(this);
        entertainment_card.setOnClickListener(this);
    }

    public void backPressed(View view) {
        Log.d("ALEX LOG", "Back Pressed");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // One intent serves all cards. Only the five cards are registered with this listener, so
        // every click matches one branch and sets both extras.
        Intent intent = new Intent(OfferPromoActivity.this, OfferInnerActivity.class);

        // Views are compared by reference against the fields found in initView.
        if (v == transport_card) {
            intent.putExtra("card", "Transport");
            intent.putExtra("catId", "7");
        } else if (v == retail_card) {
            intent.putExtra("card", "Retail");
            intent.putExtra("catId", "6");
        } else if (v == fandb_card) {
            // This title matches the name that getOffers gives the "F & B" category.
            intent.putExtra("card", "Restaurants");
            intent.putExtra("catId", "4");
        } else if (v == hotel_card) {
            intent.putExtra("card", "Hotel");
            intent.putExtra("catId", "1");
        } else if (v == entertainment_card) {
            intent.putExtra("card", "Entertainment");
            intent.putExtra("catId", "3");
        }
        startActivity(intent);

    }

    public void getOffers() {
        OfferRequest.send(context, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("response :", "" + response);
                try {



                    ArrayList<JSONObject> list = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject)jsonArray.get(i);

                        // The match ignores case, so "f & b" is renamed too. getString throws for
                        // an entry without "name", and the catch ends the loop.
                        if(jsonObject.getString("name").equalsIgnoreCase("F & B")){
                            Log.d("ALEX LOG","set name:"+ jsonObject.getString("name"));
                            // The object is changed in place, so the entry in jsonArray and the
                            // one added to list both carry the new name.
                            jsonObject.remove("name");
                            jsonObject.put("name","Restaurants");
                            Log.d("ALEX LOG","set name:"+ jsonObject.getString("name"));
                        }
                        list.add(jsonObject);
                    }


                    new OffersAdapter(context, list);


                } catch (Exception e) {
                    // Any exception, including a response that is not a JSON array, is only
                    // logged.
                    Log.e("Exception isFavorite", "" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int errorType, VolleyError volleyError) {
                Log.e("onFailure ", "" + volleyError.networkResponse);
            }
        });
    }


}
