package com.torsarel.image;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.model.ImageGalleryModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The photos of one gallery, fetched by the String id passed under "imageId".
 */
public class ImageGalleryActivity extends BaseActivity implements HttpServiceListener {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_simple_list_gradient);

        recyclerView = findViewById(R.id.recycler);
        // The grid cell has a fixed width and wraps its height; the grid scrolls sideways in
        // two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));

        showLoadingLayout();
        String url = ServiceUrlHelper.getImageGalleryService(this, getIntent().getStringExtra("imageId"));
        HttpServiceFactory.with(this).addListener(this).callGetService(url);
    }

    @Override
    public void onSuccess(String url, JsonElement response) {
        ImageGalleryModel gallery = new Gson().fromJson(response, ImageGalleryModel.class);
        ContentRecyclerAdapter adapter = new ContentRecyclerAdapter(this, R.layout.component_image_gallery_grid_cell);
        // A gallery without images shows zero cells.
        adapter.setItems(gallery.getImages());
        recyclerView.setAdapter(adapter);
    }
}
