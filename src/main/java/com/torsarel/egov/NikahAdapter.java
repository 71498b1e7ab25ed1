/*
 * Adapts a list of NikahModel records into RecyclerView rows showing name, date and place.
 * setItems supplies the list, which may stay null and then shows no rows. A click listener set
 * before rows are inflated is attached to every row view, but nothing is tagged on the views.
 */
package com.torsarel.egov;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.model.NikahModel;

import java.util.ArrayList;

public class NikahAdapter extends RecyclerView.Adapter<NikahAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<NikahModel> items;
    private View.OnClickListener onClickListener = null;

    public NikahAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_nikah_row, parent, false);
        // The listener is read here, at holder creation, so later setOnClickListener calls don't
        // affect rows already inflated.
        return new ViewHolder(view, this.onClickListener);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        NikahModel item = items.get(position);

        //View name
        holder.name.setText(item.getName());
        holder.date.setText(item.getDate());
        holder.place.setText(item.getPlace());

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(ArrayList<NikahModel> items) {
        this.items = items;
    }

    /**
     * {@link View.OnClickListener} used with clickable items.
     * */

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Get the item at an specific position.
     * @param position position.
     * */

    public NikahModel getItem(int position) {
        // Null only when no list was set; an out-of-range position throws from ArrayList.get.
        return items != null ? items.get(position) : null;
    }

    /**
     * All three ids must exist in component_nikah_row, since onBindViewHolder sets their text
     * without null checks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView date;
        private final TextView place;

        public ViewHolder(View view, View.OnClickListener onClickListener) {

            super(view);

            //initialize component
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            place = view.findViewById(R.id.place);
            view.setOnClickListener(onClickListener);

        }

    }

}
