/*
 * Lists articles vertically through ContentRecyclerAdapter. It shows a list passed in the fragment
 * arguments if one exists; otherwise it fetches the list from the article service. In both cases
 * the items are given to the adapter before setListAdapter, so the list appears only once data is
 * present. Row clicks read the row position from the clicked view's tag and open
 * ArticleDetailActivity with that item's id.
 */
package com.torsarel.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsarel.R;
import com.torsarel.content.ContentItem;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.fragment.VerticalRecyclerFragment;
import com.torsarel.model.ArticleModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ArticleVerticalFragment extends VerticalRecyclerFragment implements HttpServiceListener, View.OnClickListener {

    public static final String TAG = ArticleVerticalFragment.class.getSimpleName();
    private ArrayList<ArticleModel> articles;
    private ContentRecyclerAdapter adapter;

    public ArticleVerticalFragment() {
    }

    public static ArticleVerticalFragment newInstance() {
        return new ArticleVerticalFragment();
    }

    public static ArticleVerticalFragment newInstance(ArrayList<ArticleModel> articles) {
        ArticleVerticalFragment fragment = new ArticleVerticalFragment();
        Bundle bundle = new Bundle();
        // The key "articles" is the one onViewCreated reads back, and ArticleModel must be
        // Parcelable to go into the bundle.
        bundle.putParcelableArrayList("articles", articles);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_vertical_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made every time the view is created; the request is made only when no
        // list was given.
        adapter = new ContentRecyclerAdapter(getActivity(), R.layout.component_article_row);
        adapter.setOnClickListener(this);
        Bundle args = getArguments();
        // Without arguments, or without the "articles" key, this is null and the list is requested
        // from the service.
        articles = args != null ? args.<ArticleModel>getParcelableArrayList("articles") : null;
        if (articles != null) {
            adapter.setItems(articles);
            setListAdapter(adapter);
        } else {
            populateList();
        }
    }

    private void populateList() {
        String url = ServiceUrlHelper.getArticleListService(getActivity(), "");
        HttpServiceFactory.with(getActivity()).addListener(this).callGetService(url);
    }

    @Override
    public void onSuccess(String url, JsonElement response) {
        // The server response replaces any earlier list, and the same adapter is refilled and set
        // again.
        articles = new Gson().fromJson(response, new TypeToken<ArrayList<ArticleModel>>() {
        }.getType());
        adapter.setItems(articles);
        setListAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The row view's tag must hold its position as an Integer; a missing tag throws when it is
        // unboxed.
        int position = (Integer) v.getTag();
        ContentItem contentItem = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        // The id comes from the adapter's ContentItem at that position, not from the articles
        // list.
        intent.putExtra(ArticleDetailActivity.ARTICLE_ID, contentItem.getId());
        startActivity(intent);
    }
}
