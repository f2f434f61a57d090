/*
 * Shows a static stadium information layout, with a handler to go back and a handler that opens
 * the stadium directions screen.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class JassimBinHamadStadiumInformationActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jassim_bin_hamad_stadium);

    }

    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
        super.onBackPressed();
    }

    /**
     * Starts StadiumDirectionActivity with no extras, so that screen receives nothing from here.
     */
    public void takeMeThere(View v) {
        Intent intent = new Intent(this, StadiumDirectionActivity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
