/*
 * Shows the activity_al_janoub_stadium layout, with one click handler that goes back and one that
 * opens StadiumDirectionActivity.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class AlJanoubStadiumInformationActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_janoub_stadium);

    }

    /**
     * Handles a view click by running the default back behaviour; the View argument is unused.
     */
    public void backPressed(View view) {
        Log.d("DANA LOG", "Back Pressed");
        super.onBackPressed();
    }

    /**
     * Opens StadiumDirectionActivity on top of this screen, which stays in the back stack.
     */
    public void takeMeThere(View view) {
        Intent intent = new Intent(this, StadiumDirectionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
