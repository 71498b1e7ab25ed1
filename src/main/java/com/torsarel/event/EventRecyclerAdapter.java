/*
 * Supplies event cells to a RecyclerView from a list set by setItems, showing each event's title,
 * its category name on the category colour, and its image. Each cell view is tagged with its
 * adapter position. The single listener given to setOnClickListener is attached to every view
 * holder, so a click handler can map the tag back to an item through getItem.
 */
package com.torsarel.event;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.content.ContentItem;
import com.torsarel.model.EventModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerAdapter.ViewHolder> {

  private final Context context;
  /**
   * Declared as ContentItem, but onBindViewHolder casts each entry to EventModel, so every item
   * must be an EventModel.
   */
  private ArrayList<? extends ContentItem> items;

  public EventRecyclerAdapter(Context context) {
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_event_grid_cell, parent, false);
    // The listener is captured at this point, so setOnClickListener must be called before holders
    // are created for it to reach them.
    return new ViewHolder(view, onClickListener);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    EventModel item = (EventModel) items.get(position);
    holder.itemView.setTag(position);
    holder.title.setText(item.getContentTitle());
    holder.eventTypeView.setText(item.getCategory().getCategoryName());
    // Color.parseColor throws IllegalArgumentException if the category colour string is not in a
    // recognised format.
    holder.eventTypeView.setBackgroundColor(Color.parseColor(item.getCategory().getColor()));
    Picasso.with(context).load(item.getContentImage()).into(holder.image);
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  public void setItems(ArrayList<? extends ContentItem> items) {
    this.items = items;
  }

  private View.OnClickListener onClickListener = null;

  public void setOnClickListener(View.OnClickListener callBack) {
    onClickListener = callBack;
  }

  public ContentItem getItem(int position) {
    return items != null ? items.get(position) : null;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private final ImageView image;
    private final TextView title;
    private final TextView eventTypeView;

    public ViewHolder(View view, View.OnClickListener onClickListener) {
      super(view);
      image = view.findViewById(R.id.contentImage);
      title = view.findViewById(R.id.contentTitle);
      eventTypeView = view.findViewById(R.id.eventTypeView);
      view.setOnClickListener(onClickListener);
    }
  }

}
