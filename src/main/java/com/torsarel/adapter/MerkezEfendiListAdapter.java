/*
 * Shows one row per MerkezEfendi item held by the ArrayAdapter, each row a label followed by that
 * item's number. No list is passed to the superclass, so the adapter starts with zero rows until
 * items are added through ArrayAdapter's own methods. The MerkezEfendi passed to the constructor
 * is only kept in a field and never shown.
 */
package com.torsarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.entity.MerkezEfendi;

import java.util.ArrayList;

public class MerkezEfendiListAdapter extends ArrayAdapter<MerkezEfendi> {

    Context mContext;
    int layoutResourceId;
    MerkezEfendi merkezEfendiData;

    ArrayList<MerkezEfendi> data = null;

    public MerkezEfendiListAdapter(Context mContext, int layoutResourceId, MerkezEfendi merkezEfendiData) {
        // The two-argument super constructor starts the adapter with an empty item list.
        super(mContext, layoutResourceId);

        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.merkezEfendiData = merkezEfendiData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated for every position; convertView is not reused.
        View rowView = inflater.inflate(R.layout.component_content_item, parent, false);

        TextView number = rowView.findViewById(R.id.contentMefendiTitle);

        // Reads the item added at the same position.
        number.setText("kalan kullanıcı sayısı : " + getItem(position).getNumber());

        return rowView;
    }

}
