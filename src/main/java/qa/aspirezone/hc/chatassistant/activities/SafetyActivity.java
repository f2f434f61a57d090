/*
 * Shows a remote page of prohibited items in a WebView with JavaScript on, sized to the screen
 * width and zoomable. backPressed logs the press and then performs the normal back action.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class SafetyActivity   extends LocalizationActivity  {

    WebView  wView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);
        wView = findViewById(R.id.webView);
        wView.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport zooms the page out so its full width fits the screen
        // at first.
        wView.getSettings().setLoadWithOverviewMode(true);
        wView.getSettings().setUseWideViewPort(true);
        wView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wView.getSettings().setUseWideViewPort(true);
        wView.getSettings().setBuiltInZoomControls(true);
        // The cast applies after the multiply, so a scale of 1.5 gives 150.
        int i = (int) (wView.getScale() * 100);
        wView.setInitialScale(i);
        wView.loadUrl("https://travel-guide.example/prohibted-items.html");
    }

    public void backPressed(View v) {
        Log.d("DANA LOG", "Back Pressed");
        // Hands off to the standard back handling, which by default finishes this activity.
        super.onBackPressed();
    }
}
