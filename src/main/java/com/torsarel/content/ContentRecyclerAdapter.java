/*
 * Binds a list of ContentItem objects into RecyclerView rows inflated from a layout id chosen by
 * the caller. Callers construct it with that layout id, then call setItems and optionally
 * setOnClickListener. The listener is captured when a holder is created, so it has to be set
 * before rows are first inflated. Each bound row's view carries its adapter position as a tag, so
 * one shared click listener can look the item up through getItem. Date and image views are
 * optional in the layout and are skipped when absent.
 */
package com.torsarel.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ContentRecyclerAdapter extends RecyclerView.Adapter<ContentRecyclerAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setItems is called; getItemCount then reports zero rows.
     */
    private ArrayList<? extends ContentItem> items;
    private int layoutId;
    private View.OnClickListener onClickListener = null;

    public ContentRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public ContentRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.layoutId, parent, false);
        // Only the listener current at this moment reaches the holder; a later setOnClickListener
        // call leaves existing holders unchanged.
        return new ContentRecyclerAdapter.ViewHolder(view, this.onClickListener);

    }

    @Override
    public void onBindViewHolder(ContentRecyclerAdapter.ViewHolder holder, int position) {

        ContentItem item = items.get(position);
        // The tag is rewritten on every bind, so a recycled view always reports the position it
        // currently shows.
        holder.itemView.setTag(position);
        holder.title.setText(item.getContentTitle());

        if (holder.date != null) {
            holder.date.setText(item.getContentDate());
        }

        // Skipped for layouts without an image view. An empty image string clears the view, which
        // may still show the picture of the item it was last bound to.
        if (holder.image != null && !"".equals(item.getContentImage())) {
            Picasso.with(context).load(item.getContentImage()).into(holder.image);
        } else if (holder.image != null) {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(ArrayList<? extends ContentItem> items) {
        this.items = items;
    }

    /**
     * {@link View.OnClickListener} used with clickable items.
     */

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Get the item at an specific position.
     *
     * @param position position.
     */

    public ContentItem getItem(int position) {
        // Returns null only when no list was set; an out-of-range position still throws from
        // ArrayList.get.
        return items != null ? items.get(position) : null;
    }

    /**
     * findViewById returns null for ids the inflated layout lacks, which is why onBindViewHolder
     * null-checks date and image but not title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView date;

        public ViewHolder(View view, View.OnClickListener onClickListener) {

            super(view);

            //initialize component
            image = view.findViewById(R.id.contentImage);
            title = view.findViewById(R.id.contentTitle);
            date = view.findViewById(R.id.contentDate);
            view.setOnClickListener(onClickListener);

        }

    }

}
