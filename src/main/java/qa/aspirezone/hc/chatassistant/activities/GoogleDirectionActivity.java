/*
 * Opens a directions web page passed in the "transpocoordinates" extra, using a WebView with
 * JavaScript and a wide viewport enabled. The extra has its spaces removed and is loaded only when
 * isWebUrl accepts its scheme. Otherwise the view stays blank and the case is only logged.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class GoogleDirectionActivity extends LocalizationActivity {

    WebView wView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_direction);

        // The extra must be present, because replace is called on it directly. Every space is
        // removed, so "25.28, 51.45" becomes "25.28,51.45".
        String url = getIntent().getStringExtra("transpocoordinates").replace(" ", "");

        //show webview with coordinates
        wView = (WebView) findViewById(R.id.webView);
        wView.getSettings().setJavaScriptEnabled(true);
        wView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wView.getSettings().setUseWideViewPort(true);
        if (isWebUrl(url)) {
            wView.loadUrl(url);
        } else {
            Log.d("DEV LOG", "Unsupported direction url");
        }


    }

    private static boolean isWebUrl(String url) {
        // Uri.parse gives no scheme for text without a colon, such as 25.28,51.45, and gives geo
        // for geo:25.28,51.45. Neither matches, so only http and https, in any case, pass.
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
        super.onBackPressed();
    }

}
