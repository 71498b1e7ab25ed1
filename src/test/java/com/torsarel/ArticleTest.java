/*
 * Drives the news screens against the server's data: the list fragment's rows and titles, the
 * detail screen's fields, HTML and buttons, the adapter's image clearing on rebind, and the detail
 * screen's hiding rules and failure path. Each asynchronous step is awaited with waitFor on a
 * visible effect, such as an adapter appearing or a title filling in.
 */
package com.torsarel;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsarel.article.ArticleDetailActivity;
import com.torsarel.article.ArticleListActivity;
import com.torsarel.article.ArticleVerticalFragment;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.image.ImageGalleryActivity;
import com.torsarel.model.ArticleModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


public class ArticleTest extends AppTestBase {

    private static ArticleDetailActivity detail(String id) {
        return start(ArticleDetailActivity.class, new Intent().putExtra(ArticleDetailActivity.ARTICLE_ID, id));
    }

    /** News list: every article is listed and a row opens its detail. */
    @Test
    public void listShowsEveryArticleAndOpensTheTappedOne() {
        ArticleListActivity a = start(ArticleListActivity.class);
        // The RecyclerView belongs to the ArticleVerticalFragment the activity holds under its
        // TAG, not to the activity itself.
        RecyclerView r = ((ArticleVerticalFragment) a.getSupportFragmentManager()
                .findFragmentByTag(ArticleVerticalFragment.TAG)).getRecyclerView();
        // An attached adapter is taken as the sign that the list has arrived.
        waitFor(() -> r.getAdapter() != null);
        assertEquals(asList("Yeni Kültür Merkezi Açıldı", "Parklarda Bakım Çalışması",
                "Su Kesintisi Hakkında", "Çocuk Kitap Şenliği"), titles(r, R.id.contentTitle));
        // Position 2 is the third title; the detail intent must carry its id "3" in the articleId
        // extra.
        row(r, 2).performClick();
        assertEquals("3", opened(a, ArticleDetailActivity.class).getStringExtra("articleId"));
    }

    /** News detail: shows the article and leads on to share, photos and video. */
    @Test
    public void detailShowsArticleAndLeadsOn() {
        ArticleDetailActivity a = detail("1");
        waitFor(() -> text(a, R.id.title).length() > 0);
        assertEquals("Yeni Kültür Merkezi Açıldı", text(a, R.id.title));
        assertEquals("01.12.2026", text(a, R.id.date));
        assertEquals("İlçemize modern bir kültür merkezi kazandırıldı.", text(a, R.id.subTitle));
        // The body is checked as the raw HTML string handed to loadDataWithBaseURL, markup
        // included.
        assertEquals("<p>Yeni <b>kültür merkezi</b> 600 kişilik salonuyla hizmete girdi.</p>",
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, a.findViewById(R.id.overlayContent).getVisibility());
        // Share goes through a chooser; the wrapped ACTION_SEND intent carries the article title
        // as its text.
        a.findViewById(R.id.shareButton).performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Yeni Kültür Merkezi Açıldı", send.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.photoButton).performClick();
        // This article's photo button passes gallery id "1" on in the imageId extra.
        assertEquals("1", opened(a, ImageGalleryActivity.class).getStringExtra("imageId"));
        a.findViewById(R.id.videoButton).performClick();
        // The video button starts a viewer for a hosted file directly, typed video/mp4, rather
        // than another screen of the app.
        Intent video = next(a);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/mp4", video.getType());
        assertTrue(video.getDataString().endsWith("/tanitim.mp4"));
    }

    /** Rule: a row bound to an item with no image clears the picture its recycled view still shows. */
    @Test
    public void rowWithoutImageClearsRecycledPicture() {
        ArticleListActivity a = start(ArticleListActivity.class);
        ContentRecyclerAdapter adapter = new ContentRecyclerAdapter(a, R.layout.component_article_row);
        adapter.setItems(new Gson().fromJson("[{name:'Duyuru',bigImage:''}]",
                new TypeToken<ArrayList<ArticleModel>>() {}.getType()));
        // View type 0 and a bare FrameLayout parent suffice because the holder is never attached.
        ContentRecyclerAdapter.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        ImageView image = h.itemView.findViewById(R.id.contentImage);
        // Seeds the image view with a red drawable, then expects binding an item whose bigImage is
        // empty to leave it with no drawable at all.
        image.setImageDrawable(new ColorDrawable(0xFFFF0000));
        adapter.onBindViewHolder(h, 0);
        assertNull(image.getDrawable());
    }

    /** Rule: "0" ids hide both buttons; an unknown id toasts and fills nothing. */
    @Test
    public void zeroIdsHideButtonsAndUnknownArticleFails() {
        ArticleDetailActivity a = detail("3");
        waitFor(() -> text(a, R.id.title).length() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.photoButton).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.videoButton).getVisibility());
        // Id 99 has no article, so the request fails; failures never reach onSuccess, which leaves
        // the title empty and the overlay hidden while a toast reports the error.
        ArticleDetailActivity b = detail("99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Bağlantı hatası", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.findViewById(R.id.overlayContent).getVisibility());
        assertEquals("", text(b, R.id.title));
    }
}
