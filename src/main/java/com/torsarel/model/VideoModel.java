package com.torsarel.model;

import com.torsarel.content.ContentItem;

/**
 * A video: a YouTube id in videoPlayerId ("" when none), else a hosted MP4 named by videoUrl.
 */
public class VideoModel implements ContentItem {

    private String id;
    private String title;
    private String date;
    private String image;
    private String videoPlayerId;
    private String videoUrl;

    public String getVideoPlayerId() {
        return videoPlayerId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContentTitle() {
        return title;
    }

    @Override
    public String getContentDate() {
        return date;
    }

    @Override
    public String getContentImage() {
        return image;
    }
}
