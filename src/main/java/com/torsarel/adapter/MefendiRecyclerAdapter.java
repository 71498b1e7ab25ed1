/*
 * Shows a single list row whose text is a fixed label followed by the string passed to the
 * constructor. The superclass gets a one-element array, so the adapter reports one row no matter
 * what data exists. getView ignores position and builds that row from scratch on each call.
 * setItems and setOnClickListener only store their arguments in fields, and the nested ViewHolder
 * attaches a click listener to its whole item view.
 */
package com.torsarel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.entity.MerkezEfendi;

/**
 * Adapter with a single row, which shows the count held in number, not per-item data.
 */
public class MefendiRecyclerAdapter extends ArrayAdapter<MerkezEfendi> {
    private final Context context;
    private String items;
    private int layoutId;
    private View.OnClickListener onClickListener = null;
    MerkezEfendi merkezEfendiData;
    String number=null;

    /**
     * The one item given to super is empty; it only makes the single row.
     */
    public MefendiRecyclerAdapter(Context context, int resourceId, String number) {
        // The array's only element is null, so getItem(0) returns null; only the array's length of
        // 1 matters.
        super(context, resourceId, new MerkezEfendi[1]);
        this.context = context;
        this.layoutId = resourceId;
        this.number = number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a new row.
        View rowView = inflater.inflate(R.layout.component_content_item, parent, false);
        TextView title = rowView.findViewById(R.id.contentMefendiTitle);
        // String concatenation turns a null number into the text "null" rather than throwing.
        title.setText("kalan kullanıcı sayısı : " + number);
        return rowView;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        /**
         * The listener goes on the entire row, not only on the title view.
         */
        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            title = itemView.findViewById(R.id.contentMefendiTitle);
            itemView.setOnClickListener(clickListener);
        }
    }


}
