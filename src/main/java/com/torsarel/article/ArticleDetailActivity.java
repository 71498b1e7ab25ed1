/*
 * Loads one article by id and shows its title, date, subtitle, HTML body and image. onCreate adds
 * the layout and starts a GET request, and onSuccess parses the JSON into the article field and
 * then fills the views. Click listeners are attached only inside setupView, so onClick, which
 * reads that field, can only run after the article has arrived. The photo and video buttons are
 * hidden unless the article has a matching id.
 */
package com.torsarel.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.common.MainApplication;
import com.torsarel.image.ImageGalleryActivity;
import com.torsarel.model.ArticleModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;

public class ArticleDetailActivity extends BaseActivity implements HttpServiceListener, View.OnClickListener {

    public static final String ARTICLE_ID = "articleId";
    private ArticleModel article;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.layout_article_detail);
        callArticleService();
        // The loading layout is shown right after the request is sent.
        showLoadingLayout();
    }

    private void callArticleService() {
        // The launching intent must carry extras under ARTICLE_ID; getExtras() returns null for an
        // intent without extras, which would throw here.
        String url = ServiceUrlHelper.getArticleService(this, getIntent().getExtras().getString(ARTICLE_ID));
        HttpServiceFactory.with(this).addListener(this).callGetService(url);
    }

    @Override
    public void onSuccess(String url, JsonElement response) {
        // The article field stays null until this runs, and every view and click handler depends
        // on it.
        article = new Gson().fromJson(response, ArticleModel.class);
        setupView();
    }

    private void setupView() {
        ImageView image = findViewById(R.id.image);
        TextView title = findViewById(R.id.title);
        TextView date = findViewById(R.id.date);
        TextView subTitle = findViewById(R.id.subTitle);
        WebView webView = findViewById(R.id.webView);
        ImageButton shareButton = findViewById(R.id.shareButton);

        title.setText(article.getName());
        date.setText(article.getDateModified());
        subTitle.setText(article.getSpot());

        // With a null base URL, relative links in the HTML have no site to resolve against.
        webView.loadDataWithBaseURL(null,article.getHtml(), "text/html", "UTF-8", null);
        shareButton.setOnClickListener(this);

        // A null id or the text "0" both mean no gallery, for example "0" hides the button while
        // "12" wires it to open the gallery.
        if(article.getImageGalleryId()!= null && !article.getImageGalleryId().equals("0")){
            findViewById(R.id.photoButton).setOnClickListener(this);
        }else {
            findViewById(R.id.photoButton).setVisibility(View.GONE);
        }
        if(article.getVideoId()!= null && !article.getVideoId().equals("0")){
            findViewById(R.id.videoButton).setOnClickListener(this);
        }else{
            findViewById(R.id.videoButton).setVisibility(View.GONE);
        }

        // Only the empty string skips loading; a null image value still goes to Picasso.
        if(!"".equals(article.getBigImage())) {
            Picasso.with(this).load(article.getBigImage()).into(image);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first for every click, before the ids below are
        // checked.
        super.onClick(v);
        switch (v.getId()){
            case R.id.photoButton:
                Intent intent = new Intent(this, ImageGalleryActivity.class);
                intent.putExtra("imageId", article.getImageGalleryId());
                startActivity(intent);
                break;
            case R.id.videoButton:

                // The video path from the article is appended to a fixed base, and the intent is
                // typed video/mp4 so a video player can handle it.
                String videoUrl = "http://www.municipality.example/Document/Video/"+ article.getVideoUrl();
                Intent intentVideo = new Intent(Intent.ACTION_VIEW,Uri.parse(videoUrl));
                intentVideo.setDataAndType(Uri.parse(videoUrl),"video/mp4");
                startActivity(intentVideo);
                break;
            case R.id.shareButton:
                // Only the article's name is passed to the share helper.
                MainApplication.shareUrl(this, article.getName());
                break;
        }
    }
}
