package com.torsarel.egov;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsarel.R;
import com.torsarel.serviceutils.ServiceUrlHelper;

/**
 * Shows the bank's 3D secure page passed under "html". When the page reaches the payment's result
 * address the activity finishes with RESULT_OK for durum=1 and RESULT_CANCELED otherwise.
 */
public class PaymentSecureWebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_web);

        WebView webView = findViewById(R.id.webViewContent);
        webView.setWebViewClient(new PaymentWebViewClient());
        // The bank's page submits its form with JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
    }

    /**
     * Returns true, after finishing, when url is the result address.
     */
    private boolean handleResult(String url) {
        if (url == null || !url.startsWith(ServiceUrlHelper.getBorcTahsilatSonuc(this))) {
            return false;
        }
        boolean paid = "1".equals(Uri.parse(url).getQueryParameter("durum"));
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
        return true;
    }

    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any other address stays in this WebView.
            return handleResult(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bank reaches the result address through a form POST redirect, which does not
            // always pass through shouldOverrideUrlLoading.
            handleResult(url);
        }
    }
}
