/*
 * Fetches one information entry by the id passed in INFORMATION_ID and renders its HTML in a
 * WebView. onCreate starts the GET request and shows the loading layout. onSuccess parses the
 * response with Gson into an InformationModel and loads its HTML.
 */
package com.torsarel.content;

import android.os.Bundle;
import android.webkit.WebView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.InformationModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class ContentWebViewActivity extends BaseActivity implements HttpServiceListener {

    public static final String INFORMATION_ID = "informationId";

    /**
     * Set only in onSuccess; setupView reads it.
     */
    private InformationModel information;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_content_web);

        callInformationService();
        showLoadingLayout();

    }

    private void callInformationService() {

        // getExtras() must be non-null, so the launching intent has to carry at least one extra.
        String url = ServiceUrlHelper.getInformationDetailService(this,
                getIntent().getExtras().getString(INFORMATION_ID));

        HttpServiceFactory.with(this)
                .addListener(this)
                .callGetService(url);

    }

    @Override
    public void onSuccess(String url, JsonElement object) {

        //Gson object
        Gson gson = new Gson();
        information = gson.fromJson(object, InformationModel.class);

        setupView();

    }

    private void setupView() {

        WebView view = findViewById(R.id.webView);
        // With a null base URL, WebView resolves relative links in the HTML against about:blank.
        view.loadDataWithBaseURL(null, information.getHtml(), "text/html", "UTF-8", null);

    }
}
