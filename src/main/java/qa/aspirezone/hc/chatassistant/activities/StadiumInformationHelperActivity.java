/*
 * Shows four stadium rows. Tapping a row opens that stadium's information activity, and the back
 * handler closes this screen. onCreate must call init before setListner, because the listeners are
 * set on the views that init looks up.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class StadiumInformationHelperActivity extends LocalizationActivity {

    private LinearLayout duhail_stadium_ll, khalifa_stadium_ll, al_janoub_stadium, jassim_bin_hamad_stadium;
    /**
     * Holds this activity so the click lambdas can build their intents.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.stadium_info_detail);
        init();
        setListner();
    }

    private void init() {
        khalifa_stadium_ll = findViewById(R.id.khalifa_stadium_ll);
        duhail_stadium_ll = findViewById(R.id.duhail_stadium_ll);
        al_janoub_stadium = findViewById(R.id.al_janoub_stadium);
        jassim_bin_hamad_stadium = findViewById(R.id.jassim_bin_hamad_stadium);
    }

    /**
     * Each lambda starts its target activity without extras and leaves this list on the back
     * stack, so going back returns here.
     */
    private void setListner() {
        khalifa_stadium_ll.setOnClickListener(v -> {
            //open khalifa stadium by activity
            Intent i = new Intent(context, StadiumInformationActivity.class);
                startActivity(i);
        });
        duhail_stadium_ll.setOnClickListener(v -> {
            //open duhail stadium by activity
            Intent i = new Intent(context, DuhailStadiumInformationActivity.class);
                startActivity(i);
        });
        al_janoub_stadium.setOnClickListener(v -> {
            //open al_janoub stadium by activity
            Intent i = new Intent(context, AlJanoubStadiumInformationActivity.class);
                startActivity(i);
        });
        jassim_bin_hamad_stadium.setOnClickListener(v -> {
            //open jassim_bin_hamad stadium by activity
            Intent i = new Intent(context, JassimBinHamadStadiumInformationActivity.class);
                startActivity(i);
        });
    }

    /**
     * Click handler for the layout's back control; it finishes this activity.
     */
    public void backPressed(View view) {
        finish();
    }

}
