/*
 * Shows a fixed information screen for a stadium. Its two click handlers from the layout either go
 * back or open StadiumDirectionActivity for directions.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class DuhailStadiumInformationActivity extends LocalizationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duhail_stadium_information);
    }

    public void backPressed(View view){
        Log.d("DEV LOG", "Back Pressed");
        super.onBackPressed();
    }

    /**
     * Starts StadiumDirectionActivity with no extras. This screen stays on the back stack, so
     * pressing back returns here.
     */
    public void takeMeThere(View view){
        Intent explicitIntent = new Intent(this, StadiumDirectionActivity.class);
        startActivity(explicitIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
