/*
 * Loads the gallery list with one GET request, shows it as a vertical list of article rows, and
 * opens ImageGalleryActivity for a tapped row. onCreate builds the adapter and starts the request,
 * onSuccess fills that same adapter and attaches it, and onClick reads the row's position tag back
 * through it. The adapter field is what links these three steps.
 */
package com.torsarel.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.model.ImageGalleryModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.torsarel.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * List of photo galleries; a row opens ImageGalleryActivity for that gallery's id.
 */
public class ImageGalleryListActivity extends BaseActivity implements HttpServiceListener {

    /**
     * Created in onCreate before the request starts, so onSuccess and onClick never find it null.
     * onClick looks items up in it by position, so a row's tag must index the list given to it in
     * onSuccess.
     */
    private ContentRecyclerAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_simple_list_gradient);

        // The listener must be set before the first rows are created.
        adapter = new ContentRecyclerAdapter(this, R.layout.component_article_row);
        adapter.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        showLoadingLayout();
        HttpServiceFactory.with(this).addListener(this)
                .callGetService(ServiceUrlHelper.getImageGalleryListService(this));
    }

    @Override
    public void onSuccess(String url, JsonElement response) {
        // Gson needs the TypeToken to know the element type. With a plain ArrayList.class it would
        // build maps instead of ImageGalleryModel objects.
        ArrayList<ImageGalleryModel> galleries = new Gson().fromJson(response,
                new TypeToken<ArrayList<ImageGalleryModel>>() {
                }.getType());
        // The adapter is attached only once the list has arrived.
        adapter.setItems(galleries);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rows carry their Integer position as tag; the bottom-bar buttons carry none.
        if (v.getTag() instanceof Integer) {
            Intent intent = new Intent(this, ImageGalleryActivity.class);
            // The id goes out as a String, and ImageGalleryActivity reads it back with
            // getStringExtra under the same "imageId" key.
            intent.putExtra("imageId", adapter.getItem((Integer) v.getTag()).getId());
            startActivity(intent);
        }
    }
}
