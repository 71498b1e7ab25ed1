/*
 * Shows the homepage's videos in a horizontal row of video grid cells, taken from
 * MainActivity.homepageData when the activity is created. Tapping a cell opens
 * VideoEmbedWebActivity with the video's player id and URL as extras, and tapping the row title
 * opens the video list.
 */
package com.torsarel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.content.VideoEmbedWebActivity;
import com.torsarel.fragment.HorizontalRecyclerFragment;
import com.torsarel.model.VideoModel;
import com.torsarel.video.VideoListActivity;

public class VideoHorizontalFragment extends HorizontalRecyclerFragment implements View.OnClickListener {

    public static final String TAG = VideoHorizontalFragment.class.getSimpleName();
    private ContentRecyclerAdapter adapter;

    public static VideoHorizontalFragment newInstance(String title, int icon) {
        VideoHorizontalFragment fragment = new VideoHorizontalFragment();
        fragment.setListArguments(title, icon);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateList();
    }

    private void populateList() {
        adapter = new ContentRecyclerAdapter(getActivity(), R.layout.component_video_grid_cell);
        adapter.setOnClickListener(this);
        // MainActivity sets homepageData before it adds this fragment, and without it this line
        // would throw a NullPointerException.
        adapter.setItems(MainActivity.homepageData.getVideos());
        setListAdapter(adapter);
    }

    @Override
    protected void onTitleClick(View v) {
        // The base class handler runs first, and then the video list opens on top.
        super.onTitleClick(v);

        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        // The tag holds the cell position as an Integer, and the cast requires getVideos() to hold
        // VideoModel items.
        VideoModel video = (VideoModel) adapter.getItem(pos);

        Intent videoIntent = new Intent(getActivity(), VideoEmbedWebActivity.class);
        // An empty YouTube id plays the hosted MP4 named by the video id.
        videoIntent.putExtra(VideoEmbedWebActivity.EXTRA_YOUTUBE_ID, video.getVideoPlayerId());
        videoIntent.putExtra(VideoEmbedWebActivity.EXTRA_VIDEO_ID, video.getVideoUrl());
        startActivity(videoIntent);
    }
}
