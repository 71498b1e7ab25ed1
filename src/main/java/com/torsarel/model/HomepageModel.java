/*
 * Maps one home screen response into five lists: headline articles, other articles, events, photo
 * galleries and videos.
 */
package com.torsarel.model;

import java.util.ArrayList;

/**
 * Everything the home screen shows, from one response.
 */
public class HomepageModel {

    /**
     * None of these lists has an initializer, so a list stays null rather than empty when the
     * response leaves its field out. Callers must check for null before iterating.
     */
    private ArrayList<ArticleModel> articlesHeadline;
    private ArrayList<ArticleModel> articles;
    private ArrayList<EventModel> events;
    private ArrayList<ImageGalleryModel> imageGalleries;
    private ArrayList<VideoModel> videos;

    public ArrayList<ArticleModel> getArticlesHeadline() {
        return articlesHeadline;
    }

    public ArrayList<ArticleModel> getArticles() {
        return articles;
    }

    public ArrayList<EventModel> getEvents() {
        return events;
    }

    public ArrayList<ImageGalleryModel> getImageGalleries() {
        return imageGalleries;
    }

    public ArrayList<VideoModel> getVideos() {
        return videos;
    }
}
