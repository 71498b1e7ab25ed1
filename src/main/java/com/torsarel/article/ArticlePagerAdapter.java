/*
 * Supplies ViewPager pages, one per article, each showing the article's headline image and title.
 * instantiateItem inflates a page, adds it to the container and returns the view as its own key;
 * isViewFromObject compares by that key, and destroyItem removes the view. Tapping a page opens
 * ArticleDetailActivity with that article's id. The page count is zero until setItems provides a
 * list.
 */
package com.torsarel.article;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.model.ArticleModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ArticlePagerAdapter extends PagerAdapter {
    private Context context;
    private List<ArticleModel> articleList;

    public ArticlePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its view, so the two match only when they are the same object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked for one.
        if (articleList != null) {
            return articleList.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_headline_item, container, false);
        ImageView image = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.headline_title);
        // final so the click listener below can capture the article for this position.
        final ArticleModel article = articleList.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra(ArticleDetailActivity.ARTICLE_ID, article.getArticleId());
                context.startActivity(intent);
            }
        });
        title.setText(article.getName());
        Picasso.with(context).load(article.getBigImage()).into(image);
        // The adapter must add the page to the container itself, or the ViewPager shows nothing.
        container.addView(view);
        return view;
    }

    public void setItems(ArrayList<ArticleModel> articles) {
        this.articleList = articles;
        // The list reference is stored as given, and the notify call makes the ViewPager re-read
        // getCount.
        notifyDataSetChanged();
    }

}
