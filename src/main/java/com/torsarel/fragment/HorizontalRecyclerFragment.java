/*
 * Shows a titled, horizontally scrolling list whose adapter comes from outside. setListArguments
 * stores the title and icon, and onViewCreated uses them to build the title row and the
 * RecyclerView. A subclass then calls setListAdapter and can override onTitleClick.
 */
package com.torsarel.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.common.BaseFragment;
import com.torsarel.view.HorizontalSpaceItemDecoration;

public class HorizontalRecyclerFragment extends BaseFragment {

    private RecyclerView recyclerView;

    public HorizontalRecyclerFragment() {
        // Required empty public constructor
    }

    /**
     * Must be called before the view is created, since onViewCreated reads these arguments without
     * a null check.
     */
    public void setListArguments(String title, int imageResId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("imageResId", imageResId);
        setArguments(bundle);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_horizontal_recycler, container, false);
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String title = getArguments().getString("title");
        int imageResId = getArguments().getInt("imageResId");

        TextView tv = view.findViewById(R.id.recycler_title);
        tv.setText(title);
        tv.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
        tv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.horizontal_list_space));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleClick(view);
            }
        });

        // The list scrolls left to right, because reverseLayout is false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(layoutManager);

        // Uses the same dimension as the title's icon padding, so the gap between items matches
        // it.
        int spaceInPixels = getResources().getDimensionPixelOffset(R.dimen.horizontal_list_space);
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(spaceInPixels));
        // Lets the RecyclerView skip re-measuring itself when items change, since its size is set
        // by the layout, not the adapter.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * recyclerView is null until onViewCreated runs, so this must be called after that.
     */
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    protected void onTitleClick(View view) {
    }

}
