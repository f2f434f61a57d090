/*
 * Shows one fixed government services page in a WebView, with JavaScript enabled and the page's
 * viewport honoured; there is no language switch.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.R;

public class VisaActivity extends LocalizationActivity {
    WebView wView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa);

        wView = (WebView)findViewById(R.id.webView);
        wView.getSettings().setJavaScriptEnabled(true);
        wView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wView.getSettings().setUseWideViewPort(true);

        wView.loadUrl("https://portal.www.gov.qa/wps/portal/qsports/services");
    }

    /**
     * Called from the layout; it closes the screen.
     */
    public void backPressed(View v){
        finish();
    }
}
