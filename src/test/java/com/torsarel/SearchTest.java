/*
 * Checks that the search screen, started with the keyword "ke", offers exactly three tabs with
 * fixed titles and that each tab lists only the expected matching titles. The helper page selects
 * one tab, runs the main looper's queued work, finds that tab's fragment among the attached ones
 * and reads the titles from its recycler.
 */
package com.torsarel;

import static java.util.Arrays.asList;
import static com.torsarel.ArticleTest.titles;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.torsarel.article.ArticleVerticalFragment;
import com.torsarel.event.EventVerticalFragment;
import com.torsarel.home.SearchActivity;
import com.torsarel.notification.NotificationVerticalFragment;

import org.junit.Test;

import java.util.List;

public class SearchTest extends AppTestBase {

    /**
     * Each tab uses its own fragment class, so type picks the tab's fragment; textId names the
     * view in each row that holds the title, which is contentTitle for articles and events but
     * textView for notices.
     */
    private static List<String> page(SearchActivity a, ViewPager pager, int i, Class<?> type, int textId) {
        pager.setCurrentItem(i);
        // Runs the work the page change queued on the main looper, so the fragment for the
        // selected tab can be attached before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return titles((RecyclerView) f.getView().findViewById(R.id.recycler), textId);
            }
        }
        // Reached when no attached fragment has the wanted type, failing the test with that type
        // in the message.
        throw new AssertionError(type + " not shown");
    }

    /** Search: three titled tabs listing only the matching articles, events and notices. */
    @Test
    public void tabsListOnlyMatches() {
        SearchActivity a = start(SearchActivity.class, new Intent().putExtra(SearchActivity.SEARCH_KEYWORD, "ke"));
        // Waits until the pager is in the activity's layout, since it may not be there right after
        // start.
        waitFor(() -> a.findViewById(R.id.pager) != null);
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        String[] tabs = {"HABERLER", "ETKİNLİKLER", "DUYURULAR"};
        for (int i = 0; i < 3; i++) {
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(i));
        }
        assertEquals(asList("Yeni Kültür Merkezi Açıldı", "Su Kesintisi Hakkında"),
                page(a, pager, 0, ArticleVerticalFragment.class, R.id.contentTitle));
        assertEquals(asList("Çocuk Tiyatrosu: Keloğlan"),
                page(a, pager, 1, EventVerticalFragment.class, R.id.contentTitle));
        assertEquals(asList("Su Kesintisi Duyurusu"),
                page(a, pager, 2, NotificationVerticalFragment.class, R.id.textView));
    }
}
