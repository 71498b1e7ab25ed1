/*
 * Runs a search for the keyword passed in the intent and shows the results as three swipeable
 * pages: articles, events and notices. onCreate only starts the request. The content layout, pager
 * and adapter are created in setupView once onSuccess has parsed the response into searchModel.
 * The adapter builds each page fragment lazily from that model, so searchModel must be set before
 * the pager gets its adapter.
 */
package com.torsarel.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.torsarel.R;
import com.torsarel.article.ArticleVerticalFragment;
import com.torsarel.common.BaseActivity;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.event.EventVerticalFragment;
import com.torsarel.model.SearchModel;
import com.torsarel.notification.NotificationVerticalFragment;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class SearchActivity extends BaseActivity implements HttpServiceListener {
    public static final String SEARCH_KEYWORD = "searchKeyword";
    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    private ContentRecyclerAdapter adapter;
    private SearchModel searchModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callSearchService();
    }

    private void callSearchService() {
        // MainActivity.onQueryTextSubmit supplies the keyword under SEARCH_KEYWORD. An intent
        // started without extras makes getExtras() return null, and this method then throws.
        Bundle extras = getIntent().getExtras();
        String keyword = extras.getString(SEARCH_KEYWORD);
        String serviceUrl = ServiceUrlHelper.search(this, keyword);

        HttpServiceFactory.with(this)
                .addListener(this)
                .callGetService(serviceUrl);
    }

    @Override
    public void onSuccess(String serviceUrl, JsonElement response) {
        searchModel = new Gson().fromJson(response, SearchModel.class);
        setupView();
    }

    private void setupView() {
        addContentLayout(R.layout.view_pager);
        mPager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only the saved state of pages that leave the window, and
        // calls getItem again when they come back.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int pos) {
            // Positions 0, 1 and 2 map to articles, events and notices. A getCount of 3 keeps pos
            // in that range, so the null default is reached only for other positions.
            Fragment fragment = null;
            if (pos == 0) {
                fragment = ArticleVerticalFragment.newInstance(searchModel.getArticles());
            } else if (pos == 1) {
                fragment = EventVerticalFragment.newInstance(searchModel.getEvents());
            } else if (pos == 2) {
                fragment = NotificationVerticalFragment.newInstance(searchModel.getNotices());
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem, and a position outside 0 to 2 gets
            // a null title.
            String title = null;
            if (position == 0) {
                title = "HABERLER";

            } else if (position == 1) {
                title = "ETKİNLİKLER";

            } else if (position == 2) {
                title = "DUYURULAR";

            }
            return title;
        }
    }
}
