/*
 * Shows a title row with an icon and two text views, each filled from its own JSON web service.
 * setListArguments stores the title and icon in the arguments bundle, and onViewCreated reads them
 * back, so it must be called before the view is created. onCreateView starts the first fetch of
 * both texts, and a main-thread Handler repeats it until onDestroyView. Each task downloads on a
 * worker thread, then parses and sets its text on the main thread. Both tasks write the shared
 * fields number and aciklama, so those fields hold whichever reply was parsed last.
 */
package com.torsarel.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.common.BaseFragment;
import com.torsarel.serviceutils.ServiceHandler;
import com.torsarel.serviceutils.ServiceUrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a title row and two texts, each filled from its own service call. Both are fetched once
 * when the view is created and again every 10 seconds while the view lasts.
 */
public class HorizontalOnlyTextFragment extends BaseFragment {

	ImageView mefendiImage;
	String number = null;
	String aciklama = null;
	TextView mefendiText;
	TextView seyyidnizamText;
	Handler handler;
	Runnable runnable;
	
	public HorizontalOnlyTextFragment() {
		// Required empty public constructor
	}

	/**
	 * Builds a new bundle, so each call replaces the title and icon from any earlier call.
	 */
	public void setListArguments(String title, int imageResId) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("imageResId", imageResId);
		setArguments(bundle);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The text views are only looked up in onViewCreated. They are still set in time, because
		// onPostExecute reaches the main thread's queue only after the synchronous onCreateView
		// and onViewCreated pass ends.
		new AsyncMEfendi().execute();
		new AsyncSeyyidnizam().execute();
		return inflater.inflate(R.layout.layout_horizontal_onlytext, container,
				false);
	}

	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A Handler made here is bound to the main looper, so the runnable runs on the main
		// thread. That is also where AsyncTask.execute has to be called.
		handler = new Handler();

		// Refreshes both texts every 10 seconds, until onDestroyView
		runnable = new Runnable() {
			@Override
			public void run() {
			  new AsyncMEfendi().execute();
			  new AsyncSeyyidnizam().execute();
				// Re-posting itself makes the refresh repeat every 10000 ms until it is removed.
				handler.postDelayed(this, 10000);
			}
		};

		// The first repeat comes 10 seconds after view creation, since onCreateView already made
		// the first fetch.
		handler.postDelayed(runnable, 10000);
		
		// getArguments() is null unless setListArguments ran first, so this line would throw a
		// NullPointerException.
		String title = getArguments().getString("title");
		int imageResId = getArguments().getInt("imageResId");
		
		TextView tv = view.findViewById(R.id.recycler_title);
		mefendiText = view.findViewById(R.id.contentMefendiTitle);
		seyyidnizamText = view.findViewById(R.id.contentSeyyidnizamTitle);
		mefendiImage = view.findViewById(R.id.merkezefendiImage);
	    mefendiText.setCompoundDrawablePadding(getResources()
	    		.getDimensionPixelOffset(R.dimen.horizontal_list_space));
	    seyyidnizamText.setCompoundDrawablePadding(getResources()
	    		.getDimensionPixelOffset(R.dimen.horizontal_list_space));
	    
		tv.setText(title);
		// The icon goes to the left slot; the zeros mean no top, right or bottom drawable.
		tv.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
		tv.setCompoundDrawablePadding(getResources()
				.getDimensionPixelOffset(R.dimen.horizontal_list_space));
		
		mefendiImage.setImageResource(R.drawable.merkezefendi2);
		// Clicks go to onTitleClick, which is empty here, so subclasses override it to react.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onTitleClick(view);
			}
		});
	}

	@Override
	public void onDestroyView() {
		// A recreated view posts its own refresh in onViewCreated.
		handler.removeCallbacks(runnable);
		super.onDestroyView();
	}

	protected void setListAdapter(RecyclerView.Adapter adapter) {
	}

	/**
	 * Does nothing here; subclasses override it to handle a title click.
	 */
	protected void onTitleClick(View view) {
	}
	
	/**
	 * Fetches one text for seyyidnizamText. Each timer tick makes a new instance, because an
	 * AsyncTask can run only once.
	 */
	class AsyncSeyyidnizam extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			ServiceHandler serviceHandler = new ServiceHandler();
			String json = serviceHandler.makeServiceCall(
					ServiceUrlHelper.getSeyyidnizamLibraryService(getActivity()),
					1);
			return json;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// ServiceHandler gives null when the service does not answer: the text stays.
			if (result == null) {
				return;
			}
			Log.d("onPostExecute debug",result);
			try {
				// getString throws JSONException when a key is missing. If "number" exists but
				// "seyyidnizam" does not, number is updated while aciklama and the text keep their
				// old values.
				JSONObject jObject = new JSONObject(result);
				number = jObject.getString("number");
				aciklama = jObject.getString("seyyidnizam"); 
				seyyidnizamText.setText(aciklama);
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Follows the same pattern as AsyncSeyyidnizam, but fetches its own service URL and writes
	 * into mefendiText. It reads the same two JSON keys.
	 */
	class AsyncMEfendi extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			ServiceHandler serviceHandler = new ServiceHandler();
			String json = serviceHandler.makeServiceCall(
					ServiceUrlHelper.getMefendiLibraryService(getActivity()),
					1);
			return json;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// ServiceHandler gives null when the service does not answer: the text stays.
			if (result == null) {
				return;
			}
			// Logs the raw reply before parsing, so malformed JSON can still be seen in the log.
			Log.d("onPostExecute debug",result);
			try {
				JSONObject jObject = new JSONObject(result);
				number = jObject.getString("number");
				aciklama = jObject.getString("seyyidnizam");
				mefendiText.setText(aciklama);
		
			} catch (JSONException e) {
				e.printStackTrace();
			}   
		}
	}
}
