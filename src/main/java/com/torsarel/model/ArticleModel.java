/*
 * Holds one news article as read from JSON and passes it between screens as a Parcelable.
 * writeToParcel and the Parcel constructor handle the nine String fields in one shared order, and
 * that order must stay matched. Adding, removing or reordering a field in one without the other
 * shifts every later value. The ContentItem methods map name, dateModified and bigImage to the
 * title, date and image that a shared list row shows.
 */
package com.torsarel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsarel.content.ContentItem;

/**
 * One news article. imageGalleryId and videoId are "0" when there is none.
 */
public class ArticleModel implements ContentItem, Parcelable {

    /**
     * The only constructor takes a Parcel, so every other instance comes from JSON parsing, which
     * fills these fields by name.
     */
    private String id;
    private String name;
    private String spot;
    private String dateModified;
    private String html;
    private String bigImage;
    private String imageGalleryId;
    private String videoId;
    private String videoUrl;

    /**
     * Reads in the exact order writeToParcel writes. readString gives back null wherever
     * writeString wrote null, so missing fields survive a round trip.
     */
    private ArticleModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        spot = in.readString();
        dateModified = in.readString();
        html = in.readString();
        bigImage = in.readString();
        imageGalleryId = in.readString();
        videoId = in.readString();
        videoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(spot);
        dest.writeString(dateModified);
        dest.writeString(html);
        dest.writeString(bigImage);
        dest.writeString(imageGalleryId);
        dest.writeString(videoId);
        dest.writeString(videoUrl);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel, for example
     * when an article is passed as an Intent extra.
     */
    public static final Creator<ArticleModel> CREATOR = new Creator<ArticleModel>() {
        @Override
        public ArticleModel createFromParcel(Parcel in) {
            return new ArticleModel(in);
        }

        @Override
        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };

    /**
     * Same as getId.
     */
    public String getArticleId() {
        return id;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpot() {
        return spot;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getHtml() {
        return html;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getImageGalleryId() {
        return imageGalleryId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getContentTitle() {
        return name;
    }

    @Override
    public String getContentDate() {
        return dateModified;
    }

    @Override
    public String getContentImage() {
        return bigImage;
    }
}
