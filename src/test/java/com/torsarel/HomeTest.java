/*
 * Tests the home screen, MainActivity, built through a Robolectric ActivityController so a test
 * can save its state, recreate it or destroy it. Before each test, open sets up the activity and
 * waits for the video strip fragment's view. The helpers find a strip's fragment by tag, bind its
 * RecyclerView rows by hand and compare the texts with the JSON in DATA, read through at and data.
 * Tests that need to control background work give AsyncTask's executor a list and run the queued
 * tasks later on the test thread.
 */
package com.torsarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.torsarel.adapter.*;
import com.torsarel.article.*;
import com.torsarel.common.Config;
import com.torsarel.content.VideoEmbedWebActivity;
import com.torsarel.egov.EGovernmentActivity;
import com.torsarel.entity.MerkezEfendi;
import com.torsarel.home.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class HomeTest extends AppTestBase {
    /**
     * Set by open and replaced by each later call, so after a second open these fields point at
     * the newest home screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private ViewPager pager;

    @Before
    public void open() {
        open(null);
    }

    private void open(Bundle state) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // With a saved Bundle, setup passes it on as restored state, which
        // restoredWithoutDataLoadsAgain uses to imitate a restart.
        controller = state == null ? c.setup() : c.setup(state);
        home = controller.get();
        pager = home.findViewById(R.id.headlinePager);
        // view returns null until the fragment exists and has a view, so this waits for the video
        // strip before any test runs.
        waitFor(() -> view(VideoHorizontalFragment.TAG) != null);
    }

    /** Home shows the headlines, the four strips, both library texts and the popup from the data. */
    @Test
    public void homeShowsTheData() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // instantiateItem with a fresh FrameLayout as container builds each page's view
            // directly, so every headline is read without paging.
            shown.add(text((View) pager.getAdapter().instantiateItem(new FrameLayout(home), i), R.id.headline_title));
        }
        // Only articles flagged manset are headlines, in data order.
        assertEquals(data("articles", true), shown);
        assertEquals(260, pager.getLayoutParams().height); // 320 px wide: 320 * 520 / 640
        // The four strips must list articles, events, galleries and videos in that order, each
        // with every item's name or title.
        assertEquals(Arrays.asList(data("articles", false), data("events", false), data("galleries", false),
                data("videos", false)), Arrays.asList(titles(ArticleHorizontalFragment.TAG),
                titles(EventHorizontalFragment.TAG), titles(ImageGalleryHorizontalFragment.TAG), titles(VideoHorizontalFragment.TAG)));
        View lib = view(MerkezEfendiHorizontalFragment.TAG);
        // The library texts and the popup arrive separately, so all three are awaited together
        // before any is checked.
        waitFor(() -> !text(lib, R.id.contentMefendiTitle).isEmpty() && !text(lib, R.id.contentSeyyidnizamTitle).isEmpty()
                && ShadowDialog.getLatestDialog() != null);
        // Each library title comes from the seyyidnizam field of its own entry in libraries.
        assertEquals(at("libraries", "mefendi", "seyyidnizam"), text(lib, R.id.contentMefendiTitle));
        assertEquals(at("libraries", "seyyidnizam", "seyyidnizam"), text(lib, R.id.contentSeyyidnizamTitle));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pager buttons page; search, FAB, strip title and strip item open their screens. */
    @Test
    public void homeClicksLeadOn() {
        home.findViewById(R.id.pagerNext).performClick();
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.pagerPrev).performClick();
        assertEquals(0, pager.getCurrentItem());
        ((SearchView) home.getToolbar().getMenu().findItem(R.id.search).getActionView()).setQuery("konser", true);
        // Submitting the query in the toolbar's search view must start SearchActivity with the
        // keyword as SEARCH_KEYWORD.
        assertEquals("konser", opened(SearchActivity.class).getStringExtra(SearchActivity.SEARCH_KEYWORD));
        home.findViewById(R.id.fab).performClick();
        opened(EGovernmentActivity.class);
        // The strip's title opens the full article list, while a row opens that article's detail
        // with its id.
        view(ArticleHorizontalFragment.TAG).findViewById(R.id.recycler_title).performClick();
        opened(ArticleListActivity.class);
        row(ArticleHorizontalFragment.TAG, 2).performClick();
        assertEquals(at("articles", 2, "id"), opened(ArticleDetailActivity.class).getStringExtra("articleId"));
    }

    /** An MP4 video plays its videoUrl in a video tag; a YouTube video loads its embed page. */
    @Test
    public void videoStripPlaysMp4AndYoutube() {
        row(VideoHorizontalFragment.TAG, 2).performClick();
        // Video 2 is an MP4: it gets an empty youtubeId and its videoUrl as videoId, and the
        // player's HTML must hold the URL at the end of a quoted path.
        Intent mp4 = opened(VideoEmbedWebActivity.class);
        String url = at("videos", 2, "videoUrl");
        assertEquals("", mp4.getStringExtra("youtubeId"));
        assertEquals(url, mp4.getStringExtra("videoId"));
        assertTrue(web(mp4).getLastLoadData().data.contains("/" + url + "\""));
        // Video 0 is a YouTube video, so the player loads the embed URL built from videoPlayerId,
        // followed by a query string.
        row(VideoHorizontalFragment.TAG, 0).performClick();
        assertTrue(web(opened(VideoEmbedWebActivity.class)).getLastLoadedUrl()
                .contains("youtube.com/embed/" + at("videos", 0, "videoPlayerId") + "?"));
    }

    /** Restored after the process died, with no homepageData: the home screen loads again, once. */
    @Test
    public void restoredWithoutDataLoadsAgain() {
        Bundle state = new Bundle();
        // Saving state and then clearing the static homepageData imitates a process restart, where
        // statics are lost but the Bundle survives.
        controller.saveInstanceState(state);
        MainActivity.homepageData = null;
        open(state);
        assertEquals(data("articles", true).size(), pager.getAdapter().getCount());
        // Exactly one article strip must exist; a new strip added beside the restored one would
        // make two.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleHorizontalFragment).count());
    }

    /** Rule: with no homepage answer the pager buttons do nothing, and the failed popup shows nothing. */
    @Test
    public void pagerButtonsWaitForHeadlines() {
        // Points the service at another path so the homepage answer is missing; finally restores
        // serviceUrl, since SERVICE_URL is static and shared with the other tests.
        Config.SERVICE_URL = server.mobilSahaUrl() + "yok";
        List<Runnable> tasks = new ArrayList<>();
        // Queued tasks run only when the test runs them, right after start, so the failure is
        // handled before the toast is awaited.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try {
            MainActivity a = start(MainActivity.class);
            tasks.forEach(Runnable::run);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // With no headlines the pager has no adapter, and the next button must leave it that
            // way.
            a.findViewById(R.id.pagerNext).performClick();
            assertNull(((ViewPager) a.findViewById(R.id.headlinePager)).getAdapter());
        } finally {
            Config.SERVICE_URL = server.serviceUrl();
        }
    }

    /** Rule: a popup answer that comes after the screen is gone shows no dialog. */
    @Test
    public void popupAfterDestroyShowsNothing() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Counting the dialogs shown so far, after the first screen's popup, lets the second
        // screen's popup be told apart.
        int shown = ShadowDialog.getShownDialogs().size();
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        open(null);
        // The second home screen queues its requests and is destroyed before any of them runs.
        controller.pause().stop().destroy();
        tasks.forEach(Runnable::run);
        // durum becoming 1 is taken as the queued work being done; the shown dialog count must not
        // have grown.
        waitFor(() -> "1".equals(home.durum));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Rule: the libraries' 10 s refresh stops with the strip's view. */
    @Test
    public void libraryRefreshStopsWithTheView() {
        TextView t = view(MerkezEfendiHorizontalFragment.TAG).findViewById(R.id.contentMefendiTitle);
        waitFor(() -> t.length() > 0);
        controller.pause().stop().destroy();
        // The title is cleared after destruction, so any later refresh would show up as new text.
        t.setText("");
        // Eleven seconds on the main looper pass the 10 s refresh period; the real 500 ms after it
        // leaves time for any background fetch to post.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("", t.getText().toString());
    }

    /** Library count adapters: one row with the given count; a row for each added entry's number. */
    @Test
    public void libraryCountAdapters() {
        // The count adapter holds a single row built from the given string, here 37.
        MefendiRecyclerAdapter count = new MefendiRecyclerAdapter(home, R.layout.component_content_item, "37");
        assertEquals(1, count.getCount());
        assertEquals("kalan kullanıcı sayısı : 37", text(count.getView(0, null, new FrameLayout(home)), R.id.contentMefendiTitle));
        // Starting from a null list, the added entry becomes row 0 and shows its number field;
        // Gson accepts the single-quoted JSON.
        MerkezEfendiListAdapter list = new MerkezEfendiListAdapter(home, R.layout.component_content_item, null);
        list.add(new Gson().fromJson("{number:'12'}", MerkezEfendi.class));
        assertEquals("kalan kullanıcı sayısı : 12", text(list.getView(0, null, new FrameLayout(home)), R.id.contentMefendiTitle));
    }

    /**
     * Starts the player with the given intent and returns its web view's shadow, to read what the
     * view loaded.
     */
    private static ShadowWebView web(Intent i) {
        return shadowOf((android.webkit.WebView) start(VideoEmbedWebActivity.class, i).findViewById(R.id.webViewContent));
    }

    /**
     * Takes the next started intent and checks its class, then checks that nothing else was
     * started, so each click must start exactly one screen.
     */
    private Intent opened(Class<?> type) {
        Intent i = next(home);
        assertEquals(type.getName(), i.getComponent().getClassName());
        assertNull(next(home));
        return i;
    }

    private View view(String tag) {
        android.support.v4.app.Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        // Null while the fragment is missing or has no view yet, which the waits depend on.
        return f == null ? null : f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a holder for position i by hand, so rows off screen can be read and
     * clicked without a layout pass.
     */
    private View row(String tag, int i) {
        RecyclerView r = view(tag).findViewById(R.id.recycler);
        RecyclerView.Adapter a = r.getAdapter();
        RecyclerView.ViewHolder h = a.onCreateViewHolder(r, a.getItemViewType(i));
        a.onBindViewHolder(h, i);
        return h.itemView;
    }

    private List<String> titles(String tag) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) view(tag).findViewById(R.id.recycler)).getAdapter().getItemCount(); i++) {
            out.add(text(row(tag, i), R.id.contentTitle));
        }
        return out;
    }

    /**
     * Walks DATA along the path, an Integer as an array index and a String as an object key;
     * at("videos", 2, "videoUrl") reads the third video's videoUrl.
     */
    private static String at(Object... path) {
        JsonElement e = DATA;
        for (Object k : path) {
            e = k instanceof Integer ? e.getAsJsonArray().get((int) k) : e.getAsJsonObject().get((String) k);
        }
        return e.getAsString();
    }

    /**
     * Lists each item's name, or its title when it has none. With heads set, only items whose
     * manset is true are kept, and manset is read only in that case.
     */
    private static List<String> data(String list, boolean heads) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (!heads || o.get("manset").getAsBoolean()) {
                out.add(o.get(o.has("name") ? "name" : "title").getAsString());
            }
        }
        return out;
    }
}
