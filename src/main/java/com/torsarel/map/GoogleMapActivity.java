package com.torsarel.map;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;

/**
 * The city map.
 */
public class GoogleMapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.layout_content_web);

        // A WebView page, because no Play services maps library for the support library is available.
        WebView webView = findViewById(R.id.webView);
        // Keeps redirects and map links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.map_url));
    }
}
