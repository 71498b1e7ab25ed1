/*
 * Shows a list of NikahModel records passed in as a Parcelable ArrayList under EXTRA_DATA, with no
 * network call. onCreate reads the extras, hands the list to a NikahAdapter and attaches it to a
 * vertical RecyclerView with dividers.
 */
package com.torsarel.egov;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.NikahModel;
import com.torsarel.view.DividerItemDecoration;

import java.util.ArrayList;

public class NikahResultActivity extends BaseActivity {

    public static final String EXTRA_DATA = "extraData";

    private NikahAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_simple_list_gradient);

        //get data
        Bundle bundle = getIntent().getExtras();
        // A missing extra gives a null list, which the adapter shows as empty; getExtras itself
        // must not return null.
        ArrayList<NikahModel> items = bundle.getParcelableArrayList(EXTRA_DATA);

        // specify an adapter
        adapter = new NikahAdapter(this);
        adapter.setItems(items);

        //layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }


}
