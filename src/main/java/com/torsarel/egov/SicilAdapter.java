/*
 * Binds SicilModel items to a RecyclerView with the same row layout as RayicAdapter, putting
 * getAdisoyadi into the sokak view and getSicilno into the rayic view. The list and a shared click
 * listener come from outside, and the listener reaches only holders created after it is set.
 */
package com.torsarel.egov;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.model.SicilModel;

import java.util.ArrayList;

public class SicilAdapter extends RecyclerView.Adapter<SicilAdapter.ViewHolder> {

    private final Context context;
    private View.OnClickListener onClickListener = null;
    private ArrayList<SicilModel> items;

    public SicilAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses component_rayic_row, so the holder's view ids and field names follow that layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_rayic_row, parent, false);
        ViewHolder vh = new ViewHolder(v, onClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SicilModel rowData = items.get(position);
        holder.sokak.setText(rowData.getAdisoyadi());
        holder.rayic.setText(rowData.getSicilno());
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list is set.
        return (items != null) ? items.size() : 0;
    }

    public void setItems(ArrayList<SicilModel> items) {
        // Stored by reference with no change notice, so the list has to be in place before the
        // adapter is attached.
        this.items = items;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public SicilModel getItem(int position) {
        // Null when no list is set; otherwise the bounds of ArrayList.get apply.
        if(items != null)
            return items.get(position);

        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView sokak;
        private final TextView rayic;

        public ViewHolder(View v, View.OnClickListener listener) {
            super(v);

            rayic = v.findViewById(R.id.rayic);
            sokak = v.findViewById(R.id.sokak);

            v.setOnClickListener(listener);
        }
    }
}
