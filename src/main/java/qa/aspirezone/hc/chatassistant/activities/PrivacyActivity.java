/*
 * Shows the privacy policy in a WebView, loading the Arabic or English page according to the
 * stored app language.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class PrivacyActivity extends LocalizationActivity {

    WebView wView;
    String arUrl = "https://privacy-pages.example/privacy-ar.html";
    String enUrl = "https://privacy-pages.example/privacy-en.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        wView = findViewById(R.id.webView);
        wView.getSettings().setJavaScriptEnabled(true);
        wView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wView.getSettings().setUseWideViewPort(true);

        String lang = SharedPreferenceManager.INSTANCE.getApplicationLng();
        Log.d("DEV LOG", "Fanzone language: " + lang);

        // Any stored language containing "ar" picks the Arabic page; every other value picks
        // English.
        if (lang.contains("ar")) {
            wView.loadUrl(arUrl);
        } else {
            wView.loadUrl(enUrl);
        }

    }

    /**
     * Takes a View so it can be bound as a click handler, and runs the default back behaviour.
     */
    public void backPressed(View view) {
        super.onBackPressed();
    }

}
