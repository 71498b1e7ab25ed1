package com.torsarel;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.*;
import com.torsarel.content.VideoEmbedWebActivity;
import com.torsarel.image.*;
import com.torsarel.notification.*;
import com.torsarel.video.VideoListActivity;

import org.junit.Test;


public class MediaTest extends AppTestBase {

    private static String text(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler);
        waitFor(() -> r.getAdapter() != null);
        return r;
    }

    /** Asserts the list shows exactly the titles of the data items, in order, in text view textId. */
    private static void assertTitles(RecyclerView r, JsonArray items, int textId) {
        assertEquals(items.size(), r.getAdapter().getItemCount());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(text(items.get(i), "title"), ((TextView) row(r, i).findViewById(textId)).getText().toString());
        }
    }

    private static Intent click(Activity a, RecyclerView r, int i, Class<?> target) {
        row(r, i).performClick();
        Intent n = next(a);
        assertEquals(target.getName(), n.getComponent().getClassName());
        return n;
    }

    /** Photo galleries: the list shows every gallery; a row opens that gallery, which shows its photos. */
    @Test
    public void galleryRowOpensItsPhotos() {
        JsonArray galleries = DATA.getAsJsonArray("galleries");
        ImageGalleryListActivity a = start(ImageGalleryListActivity.class);
        RecyclerView r = list(a);
        assertTitles(r, galleries, R.id.contentTitle);
        Intent n = click(a, r, 1, ImageGalleryActivity.class);
        assertEquals(text(galleries.get(1), "id"), n.getStringExtra("imageId"));
        assertTitles(list(start(ImageGalleryActivity.class, n)),
                galleries.get(1).getAsJsonObject().getAsJsonArray("images"), R.id.contentTitle);
    }

    /** Videos: the list shows every video; a row passes its YouTube id, or "" and its MP4 file. */
    @Test
    public void videoRowsOpenThePlayer() {
        JsonArray videos = DATA.getAsJsonArray("videos");
        VideoListActivity a = start(VideoListActivity.class);
        RecyclerView r = list(a);
        assertTitles(r, videos, R.id.contentTitle);
        for (int i = 0; i < videos.size(); i++) {
            Intent n = click(a, r, i, VideoEmbedWebActivity.class);
            assertEquals(text(videos.get(i), "videoPlayerId"), n.getStringExtra("youtubeId"));
            assertEquals(text(videos.get(i), "videoUrl"), n.getStringExtra("videoId"));
        }
    }

    /** Notices: after the answer the fragment in contentFrame lists the notice titles. */
    @Test
    public void noticesListTheirTitles() {
        NotificationsListActivity a = start(NotificationsListActivity.class);
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.contentFrame) != null);
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTitles(((NotificationVerticalFragment) f).getRecyclerView(), DATA.getAsJsonArray("notices"), R.id.textView);
    }
}
