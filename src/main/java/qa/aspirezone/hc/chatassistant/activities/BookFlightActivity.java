/*
 * Shows an airline booking homepage inside a WebView, and picks the Arabic or English page from
 * the app language stored in SharedPreferenceManager. The page is chosen once, in onCreate, and
 * backPressed is a click handler from the layout that runs the normal back behaviour.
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

public class BookFlightActivity extends LocalizationActivity {

    WebView wView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_flight);

        wView = (WebView) findViewById(R.id.webView);

        // The page's scripts need JavaScript turned on, and the wide viewport lets the page use
        // its own viewport width rather than the WebView's width.
        wView.getSettings().setJavaScriptEnabled(true);
        wView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wView.getSettings().setUseWideViewPort(true);
        String curLang = SharedPreferenceManager.INSTANCE.getApplicationLng();
        Log.d("DEV LOG", "Fanzone language: " + curLang);

        // The check uses contains, not equals, so any stored code that holds "ar", such as "ar" or
        // "ar-QA", loads the Arabic page. Every other code loads English.
        if (curLang.contains("ar")) {
            wView.loadUrl("https://www.qatarairways.com/ar/homepage.html");
        } else {
            wView.loadUrl("https://www.qatarairways.com/en/homepage.html");
        }
    }

    public void backPressed(View view) {
        Log.d("DEV LOG", "Back Pressed");
        super.onBackPressed();
    }
}
