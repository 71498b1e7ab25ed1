/*
 * Hosts ArticleVerticalFragment in contentFrame and also requests the article list, keeping the
 * parsed result in a field. Both happen only when there is no saved state; after recreation the
 * fragment manager restores the fragment itself. The fragment, created without arguments, sends
 * its own request for the same list.
 */
package com.torsarel.article;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.ArticleModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ArticleListActivity extends BaseActivity implements HttpServiceListener {

    private ArrayList<ArticleModel> articles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            populateList();
            ArticleVerticalFragment articleFragment = ArticleVerticalFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, articleFragment, ArticleVerticalFragment.TAG);
            // commitAllowingStateLoss lets the transaction commit even if the activity state was
            // already saved, at the risk of the change being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private void populateList() {
        String url = ServiceUrlHelper.getArticleListService(this, "");
        HttpServiceFactory.with(this).addListener(this).callGetService(url);
    }

    @Override
    public void onSuccess(String url, JsonElement response) {
        // The parsed list is only stored in this activity's field.
        articles = new Gson().fromJson(response, new TypeToken<ArrayList<ArticleModel>>() {
        }.getType());
    }
}
