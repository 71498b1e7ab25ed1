package com.torsarel.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.content.VideoEmbedWebActivity;
import com.torsarel.model.VideoModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.torsarel.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * List of videos; a row plays the video in VideoEmbedWebActivity.
 */
public class VideoListActivity extends BaseActivity implements HttpServiceListener {

    private ContentRecyclerAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_simple_list_gradient);

        // The listener must be set before the first rows are created.
        adapter = new ContentRecyclerAdapter(this, R.layout.component_article_row);
        adapter.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        showLoadingLayout();
        HttpServiceFactory.with(this).addListener(this)
                .callGetService(ServiceUrlHelper.getVideoListService(this));
    }

    @Override
    public void onSuccess(String url, JsonElement response) {
        ArrayList<VideoModel> videos = new Gson().fromJson(response,
                new TypeToken<ArrayList<VideoModel>>() {
                }.getType());
        // The adapter is attached only once the list has arrived.
        adapter.setItems(videos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rows carry their Integer position as tag; the bottom-bar buttons carry none.
        if (v.getTag() instanceof Integer) {
            VideoModel video = (VideoModel) adapter.getItem((Integer) v.getTag());
            Intent intent = new Intent(this, VideoEmbedWebActivity.class);
            // An empty YouTube id selects the hosted MP4.
            intent.putExtra(VideoEmbedWebActivity.EXTRA_YOUTUBE_ID, video.getVideoPlayerId());
            intent.putExtra(VideoEmbedWebActivity.EXTRA_VIDEO_ID, video.getVideoUrl());
            startActivity(intent);
        }
    }
}
