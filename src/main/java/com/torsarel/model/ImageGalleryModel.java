package com.torsarel.model;

import com.torsarel.content.ContentItem;

import java.util.ArrayList;

/**
 * A photo gallery; its photos (id, title and image only) come in images, which list responses may
 * leave out.
 */
public class ImageGalleryModel implements ContentItem {

    private String id;
    private String title;
    private String date;
    private String image;
    private ArrayList<ImageGalleryModel> images;

    /**
     * Null when the response had no images.
     */
    public ArrayList<ImageGalleryModel> getImages() {
        return images;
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
