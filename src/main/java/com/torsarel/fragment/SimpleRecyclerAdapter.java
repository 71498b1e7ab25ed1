/*
 * Adapts a list of any objects to single-line rows, showing each item's toString(). One shared
 * click listener is attached to every row when it is created.
 */
package com.torsarel.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsarel.R;

import java.util.ArrayList;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {

	/**
	 * Kept as the given reference. Later changes to that list only show after the adapter is
	 * notified.
	 */
	ArrayList<?> itemList;

	private Context context;

	private View.OnClickListener onClickListener;

	/**
	 * Must be set before rows are created, because onCreateViewHolder attaches the listener only
	 * once per row.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public SimpleRecyclerAdapter(ArrayList<?> itemList, Context context) {
		this.itemList = itemList;
		this.context = context;
	}

	@Override
	public SimpleRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.simple_list_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		// The listener is on the row's root view, so the click handler gets the whole row and must
		// work out the position itself.
		view.setOnClickListener(onClickListener);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(SimpleRecyclerAdapter.ViewHolder viewHolder, int i) {
		Object item = itemList.get(i);
		// A null item would throw here, since toString() is called directly.
		viewHolder.text.setText(item.toString());

	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected TextView text;

		public ViewHolder(View view) {
			super(view);
			this.text = view.findViewById(R.id.textView);
		}
	}

}
