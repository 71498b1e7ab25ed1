/*
 * Shows the homepage's articles as a horizontal row of article grid cells, filled from the static
 * MainActivity.homepageData when the hosting activity is created. Tapping a cell opens that
 * article's detail screen by its id, and tapping the row title opens the full article list.
 * MainActivity adds this fragment only from its success callback, after homepageData has been set,
 * and populateList relies on that.
 */
package com.torsarel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.article.ArticleDetailActivity;
import com.torsarel.article.ArticleListActivity;
import com.torsarel.content.ContentItem;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.fragment.HorizontalRecyclerFragment;

public class ArticleHorizontalFragment extends HorizontalRecyclerFragment implements View.OnClickListener {

    public static final String TAG = ArticleHorizontalFragment.class.getSimpleName();
    private ContentRecyclerAdapter adapter;

    public static ArticleHorizontalFragment newInstance(String title, int icon) {
        ArticleHorizontalFragment fragment = new ArticleHorizontalFragment();
        fragment.setListArguments(title, icon);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateList();
    }

    private void populateList() {
        adapter = new ContentRecyclerAdapter(getActivity(), R.layout.component_article_grid_cell);
        adapter.setOnClickListener(this);
        adapter.setItems(MainActivity.homepageData.getArticles());
        setListAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The cell's tag must hold its position as an Integer, because the cast unboxes it and the
        // position then indexes the adapter's items.
        int pos = (int) v.getTag();
        ContentItem article = adapter.getItem(pos);
        Intent articleDetailIntent = new Intent(getActivity(), ArticleDetailActivity.class);
        articleDetailIntent.putExtra(ArticleDetailActivity.ARTICLE_ID, article.getId());
        startActivity(articleDetailIntent);
    }

    @Override
    protected void onTitleClick(View v) {
        super.onTitleClick(v);

        Intent intent = new Intent(getActivity(), ArticleListActivity.class);
        startActivity(intent);
    }
}
