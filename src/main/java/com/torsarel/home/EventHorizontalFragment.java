/*
 * Shows the homepage's events in a horizontal row, taking them from MainActivity.homepageData when
 * the activity is created. A tapped cell opens the event detail screen with that event's id under
 * EventDetailActivity.EVENT_ID, and the row title opens the event list. Unlike the other rows it
 * uses EventRecyclerAdapter, which takes no cell layout id.
 */
package com.torsarel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsarel.content.ContentItem;
import com.torsarel.event.EventDetailActivity;
import com.torsarel.event.EventListActivity;
import com.torsarel.event.EventRecyclerAdapter;
import com.torsarel.fragment.HorizontalRecyclerFragment;

public class EventHorizontalFragment extends HorizontalRecyclerFragment implements View.OnClickListener {

    public static final String TAG = EventHorizontalFragment.class.getSimpleName();
    private EventRecyclerAdapter adapter;

    public static EventHorizontalFragment newInstance(String title, int icon) {
        EventHorizontalFragment fragment = new EventHorizontalFragment();
        fragment.setListArguments(title, icon);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateList();
    }

    private void populateList() {
        adapter = new EventRecyclerAdapter(getActivity());
        adapter.setOnClickListener(this);
        // homepageData must already be set here. MainActivity adds this fragment only after the
        // data arrives, and it restarts without saved state when the data is gone.
        adapter.setItems(MainActivity.homepageData.getEvents());
        setListAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        ContentItem event = adapter.getItem(pos);
        Intent eventDetailIntent = new Intent(getActivity(), EventDetailActivity.class);
        eventDetailIntent.putExtra(EventDetailActivity.EVENT_ID, event.getId());
        startActivity(eventDetailIntent);
    }

    @Override
    protected void onTitleClick(View v) {
        super.onTitleClick(v);

        Intent intent = new Intent(getActivity(), EventListActivity.class);
        startActivity(intent);
    }
}
