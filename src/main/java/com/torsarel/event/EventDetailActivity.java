/*
 * Shows one event fetched by id. onCreate reads the id from the launching Intent and sends a GET
 * request, then onSuccess parses the reply with Gson into the event field and fills the views.
 * Later clicks read that same field, and the photo and video buttons are either wired or hidden
 * depending on whether the event has a gallery or video id.
 */
package com.torsarel.event;

import android.content.Intent;
import android.graphics.Color;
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
import com.torsarel.model.EventModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class EventDetailActivity extends BaseActivity implements
    HttpServiceListener {

  public static final String EVENT_ID = "eventId";
  private EventModel event;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentLayout(R.layout.layout_article_detail);
    showLoadingLayout();
    callEventService();
  }

  private void callEventService() {
    // getExtras() is dereferenced directly, so the activity must be started with extras that
    // include EVENT_ID.
    String url = ServiceUrlHelper.getEventService(this, getIntent().getExtras().getString(EVENT_ID));

    HttpServiceFactory.with(this)
        .addListener(this)
        .callGetService(url);
  }

  @Override
  public void onSuccess(String url, JsonElement returnObj) {
    Gson gson = new Gson();
    // The field is set before setupView so that both the views and any later click use this parsed
    // event.
    event = gson.fromJson(returnObj, EventModel.class);
    setupView();
  }

  private void setupView() {
    ImageView imageView = findViewById(R.id.image);
    TextView date = findViewById(R.id.date);
    TextView title = findViewById(R.id.title);
    WebView eventText = findViewById(R.id.webView);
    eventText.setBackgroundColor(Color.TRANSPARENT);
    ImageButton shareButton = findViewById(R.id.shareButton);
    // If the date cannot be parsed, the stack trace is printed and the date view keeps its layout
    // text, while the rest of the setup still runs.
    try {
      date.setText(event.getDateFormatted() + " " +event.getEventHour());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    title.setText(event.getCategory().getCategoryName());
    // A null base URL loads the event HTML as it is, and naming UTF-8 lets non-ASCII text decode
    // correctly.
    eventText.loadDataWithBaseURL(null, event.getHtml(), "text/html", "UTF-8", null);
    shareButton.setOnClickListener(this);
    Picasso.with(this).load(event.getImage()).into(imageView);

    // An id of 0 means there is no gallery, so the button is hidden instead of being left without
    // a listener.
    if (event.getImageGalleryId() != 0) {
      findViewById(R.id.photoButton).setOnClickListener(this);
    } else {
      findViewById(R.id.photoButton).setVisibility(View.GONE);
    }

    if (event.getVideoId() != 0) {
      findViewById(R.id.videoButton).setOnClickListener(this);
    } else {
      findViewById(R.id.videoButton).setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.shareButton:
        MainApplication.shareUrl(this, event.getTitle());
        break;
      case R.id.photoButton:
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("imageId", String.valueOf(event.getImageGalleryId()));
        startActivity(intent);
        break;
      case R.id.videoButton:
        String url = "http://www.municipality.example/Document/Video/" + event.getVideoUrl();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setDataAndType sets the URI and the MIME type together, because setting the type alone
        // would clear the data URI.
        i.setDataAndType(Uri.parse(url), "video/mp4");
        startActivity(i);
        break;
    }
  }


}
