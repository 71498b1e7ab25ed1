/*
 * Shows the SicilModel list passed under EXTRA_DATA by SicilActivity as a vertical RecyclerView
 * with dividers, backed by a SicilAdapter kept in a field.
 */
package com.torsarel.egov;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.SicilModel;
import com.torsarel.view.DividerItemDecoration;

import java.util.ArrayList;

public class SicilResultActivity extends BaseActivity {

    /**
     * Same literal as RayicResultActivity.EXTRA_DATA, but each result activity reads only intents
     * built with its own constant.
     */
    public static final String EXTRA_DATA = "extraData";

    private RecyclerView recyclerView;
    private SicilAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_simple_list_gradient);

        // getExtras must be non-null; a missing key gives a null list, which the adapter shows as
        // zero rows.
        ArrayList<SicilModel> list = getIntent().getExtras().getParcelableArrayList(EXTRA_DATA);

        adapter = new SicilAdapter(this);
        // The list is set before setAdapter, so the first layout already sees every item without a
        // notify call.
        adapter.setItems(list);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
