/*
 * Adds a text-only homepage row that requests its own data instead of reading
 * MainActivity.homepageData. When the activity is created, it calls the library service through
 * HttpServiceFactory. On success it parses the JSON into the static homepageMerkezEfendi, so every
 * instance shares the last result. AsyncTest2 is a separate background request that reads a
 * "number" field from a raw JSON string and writes it into tvNumber.
 */
package com.torsarel.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torsarel.entity.MerkezEfendi;
import com.torsarel.fragment.HorizontalOnlyTextFragment;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceHandler;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MerkezEfendiHorizontalFragment extends HorizontalOnlyTextFragment implements View.OnClickListener, HttpServiceListener {

    public static final String TAG = MerkezEfendiHorizontalFragment.class.getSimpleName();


    /**
     * This field is static, so it outlives the fragment and each successful response overwrites
     * it.
     */
    public static MerkezEfendi homepageMerkezEfendi;
    TextView tvNumber;

    ArrayList<MerkezEfendi> merkezEfendiObject = new ArrayList<>();

    String number = "";

    public static MerkezEfendiHorizontalFragment newInstance(String title, int icon) {
        MerkezEfendiHorizontalFragment fragment = new MerkezEfendiHorizontalFragment();
        fragment.setListArguments(title, icon);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callMefendiLibraryService();
    }

    private void populateList() {
        MainActivity activity = (MainActivity) getActivity();
    }

    private void callMefendiLibraryService() {
        String serviceUrl = ServiceUrlHelper.getMefendiLibraryService(getActivity());
        HttpServiceFactory.with(getActivity()).addListener(this).callGetService(serviceUrl);
    }

    @Override
    public void onSuccess(String serviceUrl, final JsonElement response) {
        Gson gson = new Gson();

        // Gson maps the whole response onto a single MerkezEfendi object.
        homepageMerkezEfendi = gson.fromJson(response,  MerkezEfendi.class);

        Log.d("merkez efendi data : ", homepageMerkezEfendi.toString());

    }

    @Override
    public void onClick(View v) {

    }

    //Async Class Test
    class AsyncTest2 extends AsyncTask<String, Integer, String> {
        /**
         * Runs off the main thread and returns the raw response string, which onPostExecute then
         * parses on the main thread.
         */
        protected String doInBackground(String... urls) {
            // Making a request to url and getting response
            ServiceHandler sh = new ServiceHandler();

            String jsonStr = sh.makeServiceCall("http://203.0.113.10:8080/MobilSahaWS/mEfendiLibraryService/getMEfendiLibrary/", 1);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("onPostExecute debug",result);
            JSONObject response;

            try {
                response = new JSONObject(result);
                // getString throws JSONException when "number" is absent, which skips the text
                // update and only prints the stack trace.
                number = response.getString("number");

                // Shows the count after a fixed Turkish label, with number appended just as it was
                // received.
                tvNumber.setText("Kütüphanemizde kalan kitap sayısı : " + number);

                Log.d("number : ",number);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
