/*
 * Sets up a vertical RecyclerView with dividers and leaves the adapter to subclasses.
 * onViewCreated creates the list, and setListAdapter and getRecyclerView then reach it.
 */
package com.torsarel.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsarel.R;
import com.torsarel.common.BaseFragment;
import com.torsarel.view.DividerItemDecoration;

public class VerticalRecyclerFragment extends BaseFragment {

	private RecyclerView recyclerView;

	/**
	 * Returns null until onViewCreated has run.
	 */
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_vertical_recycler, container,
				false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView = view.findViewById(R.id.recycler);

		// Adds a line between rows.
		DividerItemDecoration dec = new DividerItemDecoration(getActivity());
		recyclerView.addItemDecoration(dec);
		recyclerView.setLayoutManager(layoutManager);
		// The list's size does not depend on its items, so adapter changes skip a re-layout of the
		// RecyclerView itself.
		recyclerView.setHasFixedSize(true);
	}

	/**
	 * recyclerView is only set in onViewCreated, so subclasses call this after
	 * super.onViewCreated.
	 */
	protected void setListAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

}
