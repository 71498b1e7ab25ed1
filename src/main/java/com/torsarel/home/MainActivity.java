package com.torsarel.home;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torsarel.R;
import com.torsarel.article.ArticlePagerAdapter;
import com.torsarel.common.BaseActivity;
import com.torsarel.egov.EGovernmentActivity;
import com.torsarel.model.HomepageModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceHandler;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.torsarel.utils.DisplayUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements HttpServiceListener, SearchView.OnQueryTextListener {
    /**
     * Static so the home fragments can read it without a reference to this activity. It stays null
     * until the first onSuccess.
     */
    public static HomepageModel homepageData;
    public static String number;
    private ViewPager pager;
    private ArticlePagerAdapter adapter;
    public String durum = "";
    public String resim = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without homepageData (the process was killed, or the first answer never came) the saved
        // state and its home fragments are of no use: the screen starts as new.
        if (homepageData == null) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_home);

        // hereby we will work with the viewpager
        pager = findViewById(R.id.headlinePager);

        // the next and previous buttons
        ImageButton next = findViewById(R.id.pagerNext);
        ImageButton prev = findViewById(R.id.pagerPrev);

        // the adapter of the viewpager
        adapter = new ArticlePagerAdapter(this);

        //ALINAN POPUP IMAGEI BUILDE EKRARNIDN ÜRETİYO.
        AsyncPopup asyncRunner = new AsyncPopup ();
        asyncRunner.execute();

        // adjusting the height of the headline pager based on the screen size
        if (DisplayUtils.isLarge(this)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                // The width is scaled by 520 / 640 first, so a narrow screen keeps a height.
                // Example: width 1080 gives 877 * 2 / 3 = 584; width 1280 gives 1040 * 2 / 3 = 693.
                params.height = DisplayUtils.getDeviceWidth(this) * 520 / 640 * 2 / 3;
                pager.setLayoutParams(params);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                // Example: width 1920 gives 1560 * 3 / 5 = 936.
                params.height = DisplayUtils.getDeviceWidth(this) * 520 / 640 * 3 / 5;
                pager.setLayoutParams(params);
            }
        } else {
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            // Example: width 320 gives 260, and width 1440 gives 1170.
            params.height = DisplayUtils.getDeviceWidth(this) * 520 / 640;
            pager.setLayoutParams(params);
        }

        // setting the listeners for the next and previous buttons
        next.setOnClickListener(this);
        prev.setOnClickListener(this);

        // if the activity is created for the first time, then the data not found we need to call the service
        if (savedInstanceState == null) {
            callHeadlinesService();
        } else {
            // if the data found, then we populate the list with the data
            adapter.setItems(homepageData.getArticlesHeadline());
            pager.setAdapter(adapter);
        }

        //Set search menu
        getToolbar().inflateMenu(R.menu.search);
        setupSearch();
        setupFab();
    }

    public void setupSearch() {
        MenuItem searchItem = getToolbar().getMenu().findItem(R.id.search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(this);
        }
    }

    private void setupFab() {
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MainActivity.this, EGovernmentActivity.class);
                startActivity(it);
            }
        });
    }

    private void callHeadlinesService() {
        String serviceUrl = ServiceUrlHelper.getHomepageService(this);
        // The response arrives in onSuccess below.
        HttpServiceFactory.with(this).addListener(this).callGetService(serviceUrl);
    }


    @Override
    public void onSuccess(String serviceUrl, final JsonElement response) {
        // Replaces the shared static model that every home fragment reads.
        homepageData = new Gson().fromJson(response, HomepageModel.class);
        adapter.setItems(homepageData.getArticlesHeadline());
        pager.setAdapter(adapter);
        // Fragments are added only after homepageData exists, because each one reads it in
        // onActivityCreated.
        populateModules();
    }

    private void populateModules() {

        ArticleHorizontalFragment articleFragment = ArticleHorizontalFragment.newInstance("HABERLER", R.drawable.ic_news);
        EventHorizontalFragment eventFragment = EventHorizontalFragment.newInstance("ETKİNLİKLER", R.drawable.ic_calendar);
        ImageGalleryHorizontalFragment galleryFragment = ImageGalleryHorizontalFragment.newInstance("FOTO GALERİ", R.drawable.ic_photo);
        VideoHorizontalFragment videoFragment = VideoHorizontalFragment.newInstance("VİDEO GALERİ", R.drawable.ic_video);

        MerkezEfendiHorizontalFragment mefendiFragment = MerkezEfendiHorizontalFragment.newInstance("KIRAATHANELERİMİZ", R.drawable.ic_news);

        // All sections share one container, so the order of these add calls is the order they
        // appear on screen.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.home_linear_layout, articleFragment, ArticleHorizontalFragment.TAG);
        ft.add(R.id.home_linear_layout, eventFragment, EventHorizontalFragment.TAG);
        ft.add(R.id.home_linear_layout, galleryFragment, ImageGalleryHorizontalFragment.TAG);
        ft.add(R.id.home_linear_layout, videoFragment, VideoHorizontalFragment.TAG);

        ft.add(R.id.home_linear_layout, mefendiFragment, MerkezEfendiHorizontalFragment.TAG);

        // The response can arrive after the activity state is saved. A plain commit would throw in
        // that case.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pagerNext:
                // The pager has no adapter until the headlines arrive.
                if (pager.getAdapter() != null && pager.getCurrentItem() <= (pager.getAdapter().getCount())) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                break;
            case R.id.pagerPrev:
                // Stops at the first page.
                if (pager.getCurrentItem() > 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(SearchActivity.SEARCH_KEYWORD, query);
        startActivity(intent);
        // Returning false also lets SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    //Buraya sayfa açılınca direkt popup için geliyor. AsyncPipup classı ile beraber çalışıyor. Background thread
    class AsyncPopup extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {
            // Making a request to url and getting response
            ServiceHandler sh = new ServiceHandler();

            String jsonStr = sh.makeServiceCall(ServiceUrlHelper.getPopupService(MainActivity.this), 1);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // ServiceHandler gives null when the service does not answer: no popup then.
            if (result == null) {
                return;
            }

            Log.d("onPostExecute debug",result);
            JSONObject response;

            try {

                response = new JSONObject(result);
                durum = response.getString("durum");
                resim = response.getString("resim");

                Log.d("test", "durum : "+durum+"resim : "+resim);

                // The dialog appears only when "durum" is "1" and the activity is still there to
                // show it. A missing key jumps to the catch block, so no popup is shown.
                if(durum.equals("1") && !isFinishing()
                        && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){

                    ImageView popupImage = new ImageView(MainActivity.this);
                    // The download runs on its own task. The dialog shows right away with an empty
                    // ImageView, and the bitmap appears when the download finishes.
                    new DownLoadImageTask(popupImage).execute(resim);

                    // build a dialog
                    AlertDialog.Builder popupLayout  = new AlertDialog.Builder(MainActivity.this)
                            .setPositiveButton("KAPAT", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    popupLayout.setView(popupImage);
                    AlertDialog popup = popupLayout.create();
                    popup.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads one bitmap into the given view. Any failure returns null, and setImageBitmap(null)
     * leaves the view empty.
     */
    private class DownLoadImageTask extends AsyncTask<String,Void,Bitmap>{
        ImageView imageView;

        public DownLoadImageTask(ImageView imageView){
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls){
            // Only the first URL passed to execute is used.
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try(InputStream is = new URL(urlOfImage).openStream()){
                logo = BitmapFactory.decodeStream(is);
            }catch(Exception e){ // Catch the download exception
                e.printStackTrace();
            }
            return logo;
        }

        protected void onPostExecute(Bitmap result){
            imageView.setImageBitmap(result);
        }
    }

}
