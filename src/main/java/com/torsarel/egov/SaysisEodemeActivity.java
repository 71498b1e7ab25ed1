/*
 * Hosts a WebView that loads one fixed portal page with JavaScript and DOM storage enabled, and
 * shows a progress dialog while any page loads. Because a WebViewClient is set, links followed in
 * the page load inside this WebView rather than in another app, and each such load also shows and
 * then hides the dialog.
 */
package com.torsarel.egov;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsarel.R;

public class SaysisEodemeActivity extends AppCompatActivity {

    ProgressDialog pd;
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saysis_eodeme);
        // The same dialog is shown on every page start and hidden on every finish, so it is
        // created once here, and dismissed in onDestroy.
        pd = new ProgressDialog(SaysisEodemeActivity.this);
        pd.setMessage("Yükleniyor");

        wv = findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        // Focus in touch mode lets form fields in the page take keyboard input.
        wv.setFocusable(true);
        wv.setFocusableInTouchMode(true);

        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each started URL is logged under tag x before the dialog is shown.
                Log.e("x", "Yüklenen Sayfa : " + url);
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("x", url + " TAMAMLANDI !");
                pd.hide();
            }
        });

        Log.e("x", "on create : " + "https://webserver.municipality.example/webportal/index.php?wwsayfa=25");

        wv.loadUrl("https://webserver.municipality.example/webportal/index.php?wwsayfa=25");
    }

    @Override
    protected void onDestroy() {
        // hide keeps the dialog's window; dismiss releases it with the activity.
        pd.dismiss();
        super.onDestroy();
    }
}
