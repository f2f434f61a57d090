/*
 * Reads the URL from its arguments each time the view is created, so a recreated fragment reloads
 * the same page.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import qa.aspirezone.hc.chatassistant.R;

/**
 * Loads one URL, given to newInstance, into a WebView: the public-transport directions or a seat
 * page.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        // Clears the host's padding so the page fills it edge to edge.
        container.setPadding(0, 0, 0, 0);
        WebView webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view, not in another app.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws when the fragment was built without the arguments that
        // newInstance sets.
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return rootView;
    }
}
