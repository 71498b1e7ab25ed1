/*
 * Lists the homepage's photo galleries in a horizontal row of gallery grid cells, read from
 * MainActivity.homepageData when the activity is created. A tapped cell opens ImageGalleryActivity
 * for that gallery, and the row title opens the gallery list.
 */
package com.torsarel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.fragment.HorizontalRecyclerFragment;
import com.torsarel.image.ImageGalleryActivity;
import com.torsarel.image.ImageGalleryListActivity;
import com.torsarel.model.ImageGalleryModel;

public class ImageGalleryHorizontalFragment extends HorizontalRecyclerFragment implements View.OnClickListener {

    public static final String TAG = ImageGalleryHorizontalFragment.class.getSimpleName();
    private ContentRecyclerAdapter adapter;

    public static ImageGalleryHorizontalFragment newInstance(String title, int icon) {
        ImageGalleryHorizontalFragment fragment = new ImageGalleryHorizontalFragment();
        fragment.setListArguments(title, icon);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateList();
    }

    private void populateList() {
        adapter = new ContentRecyclerAdapter(getActivity(), R.layout.component_image_gallery_grid_cell);
        adapter.setOnClickListener(this);
        adapter.setItems(MainActivity.homepageData.getImageGalleries());
        setListAdapter(adapter);
    }

    @Override
    protected void onTitleClick(View v) {
        super.onTitleClick(v);

        Intent intent = new Intent(getActivity(), ImageGalleryListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        // The cast requires getImageGalleries() to hold ImageGalleryModel items, and any other
        // ContentItem type throws ClassCastException here.
        ImageGalleryModel gallery = (ImageGalleryModel) adapter.getItem(pos);

        Intent galleryIntent = new Intent(getActivity(), ImageGalleryActivity.class);
        // The literal key "imageId" must match the key ImageGalleryActivity reads, because it does
        // not come from a shared constant the way the article and event keys do.
        galleryIntent.putExtra("imageId", gallery.getId());
        startActivity(galleryIntent);
    }
}
