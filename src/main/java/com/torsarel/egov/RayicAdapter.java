/*
 * Binds a list of RayicResultModel items to a RecyclerView, one inflated row per item, showing the
 * sokak text and the rayic value reformatted as currency. The list and the click listener are set
 * from outside, and the listener must be set before rows are created, since each ViewHolder takes
 * it at construction.
 */
package com.torsarel.egov;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.common.MainApplication;
import com.torsarel.model.RayicResultModel;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class RayicAdapter extends RecyclerView.Adapter<RayicAdapter.ViewHolder> {

    private final Context context;
    private View.OnClickListener onClickListener = null;
    private ArrayList<RayicResultModel> items;

    public RayicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_rayic_row, parent, false);
        // The current listener is handed to each new holder, so changing it later does not reach
        // holders already created.
        ViewHolder vh = new ViewHolder(v, onClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so items is non-null
        // whenever this runs.
        RayicResultModel rowData = items.get(position);
        holder.sokak.setText(rowData.getSokak());

        // The server value is in Turkish number format: "1.234,56" parses to 1234.56, which the
        // app currency formatter then formats. If parsing fails, the rayic text is emptied, so a
        // recycled row shows no value of an earlier row.
        NumberFormat nf = NumberFormat.getInstance(new Locale("tr", "TR"));
        try {
            Number rayic = nf.parse(rowData.getRayic());
            holder.rayic.setText(MainApplication.getCurrencyFormatter().format(rayic.doubleValue()));

        } catch (ParseException e) {
            holder.rayic.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // A null list, as before setItems, shows zero rows instead of failing.
        return (items != null) ? items.size() : 0;
    }

    public void setItems(ArrayList<RayicResultModel> items) {
        // The list is kept by reference and no change is announced to the RecyclerView here, so
        // the result activity sets it before attaching the adapter.
        this.items = items;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public RayicResultModel getItem(int position) {
        // Returns null when no list is set; with a list, an out-of-range position throws as
        // ArrayList.get does.
        if(items != null)
            return items.get(position);

        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView sokak;
        private final TextView rayic;

        public ViewHolder(View v, View.OnClickListener listener) {
            super(v);

            // Views are looked up once per holder, so binding only sets text.
            rayic = v.findViewById(R.id.rayic);
            sokak = v.findViewById(R.id.sokak);

            v.setOnClickListener(listener);
        }
    }
}
