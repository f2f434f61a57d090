/*
 * Lists emergency contacts. Each call handler builds a tel: URI and fires ACTION_DIAL, which opens
 * the phone dialer with the number already filled in but does not place the call. Because of that,
 * none of these actions needs the CALL_PHONE permission.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class EmergencyActivity extends LocalizationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);
    }

    /**
     * Click handler from the layout that runs the normal back behaviour.
     */
    public void backPressed(View view){
        super.onBackPressed();
        Log.d("DEV LOG", "Back Pressed");
    }

    public void call999(View view){
        Uri number = Uri.parse("tel:999");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    public void callTraffic(View view){
        Uri number = Uri.parse("tel:+9742344444");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    public void callHamad(View view){
        Uri number = Uri.parse("tel:+97444395777");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }
}
