/*
 * Shows stadium information with an embedded YouTube player, a back handler and a button that
 * opens StadiumDirectionActivity.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import qa.aspirezone.hc.chatassistant.R;

public class StadiumInformationActivity extends LocalizationActivity{

    YouTubePlayerView ytplayer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadium_information);
        ytplayer = (YouTubePlayerView)findViewById(R.id.ytPlayer);

    }
    public void backPressed(View view){
        Log.d("APP LOG","Back Pressed");
        super.onBackPressed();
    }

    public void takeMeThere(View view){
        // Starts the directions screen without extras and leaves this screen on the back stack.
        startActivity(new Intent(this, StadiumDirectionActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player view's resources as the activity is destroyed.
        ytplayer.release();
    }
}
