/*
 * Lists events in a vertical recycler, taking them either from a list passed in the arguments or
 * from a network request. onViewCreated creates the adapter and attaches it at once when the
 * arguments carry an events list. Otherwise populateList requests the list, and onSuccess attaches
 * the adapter after parsing. Clicking a row looks up the item by its position tag and opens the
 * detail screen for its id.
 */
package com.torsarel.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.content.ContentItem;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.fragment.VerticalRecyclerFragment;
import com.torsarel.model.EventModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class EventVerticalFragment extends VerticalRecyclerFragment implements HttpServiceListener,
    View.OnClickListener {

  public static final String TAG = EventVerticalFragment.class.getSimpleName();
  private ArrayList<EventModel> events;

  /**
   * No arguments are set, so this fragment fetches its list when its view is created.
   */
  public static EventVerticalFragment newInstance() {
    return new EventVerticalFragment();
  }

  public static EventVerticalFragment newInstance(ArrayList<EventModel> events) {
    EventVerticalFragment frag =  new EventVerticalFragment();

    Bundle args = new Bundle();
    // Stored under the key events, which onViewCreated reads back, and this call needs EventModel
    // to be Parcelable.
    args.putParcelableArrayList("events", events);
    frag.setArguments(args);

    return frag;
  }

  private ContentRecyclerAdapter adapter;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    adapter = new ContentRecyclerAdapter(getActivity(), R.layout.component_article_row);
    adapter.setOnClickListener(this);
    Bundle args = getArguments();
    events = args != null ? args.<EventModel>getParcelableArrayList("events") : null;
    // A given list skips the network request. Otherwise the list is fetched and the adapter is
    // attached in onSuccess.
    if (events != null) {
      adapter.setItems(events);
      setListAdapter(adapter);
    } else {
      populateList();
    }
  }

  private void populateList() {
    String url = ServiceUrlHelper.getEventListService(getActivity());
    HttpServiceFactory.with(getActivity())
        .addListener(this)
        .callGetService(url);
  }

  @Override
  public void onSuccess(String url, JsonElement returnObj) {
    Gson gson = new Gson();
    events = gson.fromJson(returnObj, new TypeToken<ArrayList<EventModel>>() {}.getType());
    adapter.setItems(events);
    setListAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    // The view's tag must be an Integer position, because any other tag makes this cast throw.
    int position = (int)v.getTag();
    ContentItem item = adapter.getItem(position);
    Intent intent = new Intent(getActivity(), EventDetailActivity.class);
    intent.putExtra(EventDetailActivity.EVENT_ID, item.getId());
    startActivity(intent);
  }

}
