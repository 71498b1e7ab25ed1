/*
 * Maps a search response into separate lists of articles, events and notices. Any kind the
 * response leaves out stays null rather than empty.
 */
package com.torsarel.model;

import java.util.ArrayList;

/**
 * Search hits, one list per kind.
 */
public class SearchModel {

    private ArrayList<ArticleModel> articles;
    private ArrayList<EventModel> events;
    private ArrayList<NoticeModel> notices;

    public ArrayList<ArticleModel> getArticles() {
        return articles;
    }

    public ArrayList<EventModel> getEvents() {
        return events;
    }

    public ArrayList<NoticeModel> getNotices() {
        return notices;
    }
}
