/*
 * Shows a list of Parcelable items in a vertical list and reports which item was clicked.
 * newInstance stores the list in the arguments; onViewCreated reads it back and connects a
 * SimpleRecyclerAdapter. Row clicks come back to onClick, which maps the row to its item and calls
 * onItemClick.
 */
package com.torsarel.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public class SimpleVerticalRecyclerFragment extends VerticalRecyclerFragment implements View.OnClickListener {

    public static final String TAG = SimpleVerticalRecyclerFragment.class.getSimpleName();

    private SimpleRecyclerAdapter adapter;

    private ArrayList<Parcelable> list;

    /**
     * Passing the list through arguments lets it survive when the system recreates the fragment.
     */
    public static SimpleVerticalRecyclerFragment newInstance(ArrayList<? extends Parcelable> list) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("list", list);

        SimpleVerticalRecyclerFragment simpleVerticalRecyclerFragment = new SimpleVerticalRecyclerFragment();
        simpleVerticalRecyclerFragment.setArguments(arguments);
        return simpleVerticalRecyclerFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the list back under the same "list" key used in newInstance.
        list = getArguments().getParcelableArrayList("list");
        adapter = new SimpleRecyclerAdapter(list, getActivity());
        // Set before setListAdapter, so every row created afterwards carries this listener.
        adapter.setOnClickListener(this);
        setListAdapter(adapter);
    }

    @Override
    public void onClick(View item) {
        RecyclerView recyclerView = getRecyclerView();
        // Gives the row's adapter position. It can index list directly, because the adapter shows
        // that same list in the same order.
        int itemPosition = recyclerView.getChildLayoutPosition(item);
        Object itemObject = list.get(itemPosition);
        onItemClick(itemObject);
    }

    /**
     * Does nothing here; subclasses override it to act on the clicked item.
     */
    protected void onItemClick(Object object) { }

}
