/*
 * Plays a video in a WebView with JavaScript enabled, choosing between a YouTube embed page and a
 * direct MP4 file. A non-empty EXTRA_YOUTUBE_ID loads the YouTube embed with autoplay. Otherwise
 * the screen is forced to landscape and an HTML5 video tag pointing at EXTRA_VIDEO_ID under a
 * fixed server path is loaded. The back button first steps back through the WebView's history
 * before leaving the activity.
 */
package com.torsarel.content;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsarel.R;

public class VideoEmbedWebActivity extends AppCompatActivity {

    public final static String EXTRA_YOUTUBE_ID = "youtubeId";
    public final static String EXTRA_VIDEO_ID = "videoId";

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_web);

        webView = findViewById(R.id.webViewContent);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);

        //Configure url
        String youtubeId = getIntent().getStringExtra(EXTRA_YOUTUBE_ID);
        String videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);

        // The YouTube extra must be present: getStringExtra returns null for a missing key and
        // equals would then throw. An empty string selects the MP4 path.
        if (!youtubeId.equals("")) {

            webView.loadUrl("http://www.youtube.com/embed/" +
                    youtubeId +
                    "?autoplay=1&controls=2&fs=1");

        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            String url = "http://www.municipality.example/Document/Video/" + videoId;
            String html = "<video style='width:100%;' controls='' autoplay='' name=\"media\"><source src=\"" + url + "\" type=\"video/mp4\"></video>";

            // loadData gives the page no base URL, so the video source has to be absolute, as this
            // one is.
            webView.loadData(html, "text/html", "UTF-8");

        }

    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, keeping navigation inside
            // this activity instead of handing it to another app.
            return (false);
        }

    }

    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {

            webView.goBack();

        } else {

            super.onBackPressed();

        }

    }


}
