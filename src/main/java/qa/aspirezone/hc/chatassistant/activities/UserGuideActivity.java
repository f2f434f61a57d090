/*
 * Shows the user guide page in a WebView, in Arabic or English depending on the saved app
 * language. The WebView settings are the same as on the terms screen.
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

public class UserGuideActivity extends LocalizationActivity {

    WebView wView;
    String arUrl = "https://fanguide.example/userguide-ar.html";
    String enUrl = "https://fanguide.example/userguide-en.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        wView = (WebView)findViewById(R.id.webView);
        wView.getSettings().setJavaScriptEnabled(true);
        wView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wView.getSettings().setUseWideViewPort(true);

        String fanZoneCurrentLng = SharedPreferenceManager.INSTANCE.getApplicationLng();
        Log.d("DEV LOG", "Fanzone language: "+fanZoneCurrentLng);
        // This is a substring match: "ar" loads the Arabic guide, while "en" or any other value
        // without "ar" in it loads the English one.
        if(fanZoneCurrentLng.contains("ar")){
            wView.loadUrl(arUrl);
        }else {
            wView.loadUrl(enUrl);
        }
    }


    /**
     * Called from the layout's click handler; it behaves the same as the system back key.
     */
    public void backPressed(View v){
        super.onBackPressed();

    }
}
