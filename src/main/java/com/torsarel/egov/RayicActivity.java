/*
 * Loads a parameter model from the service when created, fills two spinners from its lists, and on
 * a button press sends the selected codes to a second service whose list result opens
 * RayicResultActivity. The parameter call uses an anonymous listener, while the query call uses
 * the activity itself as listener, so each response reaches its own onSuccess. The spinners only
 * get adapters in updateLayout, after the parameter response has been parsed.
 */
package com.torsarel.egov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.CodeTitleModel;
import com.torsarel.model.RayicParamModel;
import com.torsarel.model.RayicResultModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RayicActivity extends BaseActivity implements HttpServiceListener{

    /**
     * Both spinners are looked up in updateLayout, not in onCreate, and stay null until the
     * parameter response arrives.
     */
    private Spinner mahalleSelect;
    private Spinner yilSelect;
    /**
     * Parsed parameter response; its getDistrict and getYear lists back the two spinner adapters.
     */
    private RayicParamModel rayicParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_rayic);

        findViewById(R.id.queryRayic).setOnClickListener(this);

        String rayicParamServiceUrl = ServiceUrlHelper.getRayicParameter(this);
        HttpServiceFactory.with(this).addListener(new HttpServiceListener() {
            @Override
            public void onSuccess(String tag, JsonElement data) {
                // Gson maps the response onto RayicParamModel, and updateLayout must run after
                // this assignment because it reads rayicParam.
                rayicParam = new Gson().fromJson(data, RayicParamModel.class);
                updateLayout();
            }
        }).callGetService(rayicParamServiceUrl);

        showLoadingLayout();
    }

    private void updateLayout() {
        mahalleSelect = findViewById(R.id.mahalleSelect);
        yilSelect = findViewById(R.id.yilSelect);

        // ArrayAdapter labels each row with the item's toString, so the text shown for each
        // CodeTitleModel comes from that method.
        final ArrayAdapter<CodeTitleModel> mahalleAdapter = new ArrayAdapter<CodeTitleModel>(this, R.layout.simple_spinner_item, rayicParam.getDistrict());
        final ArrayAdapter<CodeTitleModel> yilAdapter = new ArrayAdapter<CodeTitleModel>(this, R.layout.simple_spinner_item, rayicParam.getYear());
        mahalleAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        yilAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        mahalleSelect.setAdapter(mahalleAdapter);
        yilSelect.setAdapter(yilAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.queryRayic) {

            // Only the codes of the two selected CodeTitleModel items go into the URL, and
            // getRayic takes the year code before the district code.
            CodeTitleModel model = (CodeTitleModel) mahalleSelect.getSelectedItem();
            String districtId = model.getCode();
            model = (CodeTitleModel) yilSelect.getSelectedItem();
            String year = model.getCode();

            String rayicServiceUrl = ServiceUrlHelper.getRayic(this, year, districtId);

            HttpServiceFactory.with(this).addListener(this).callGetService(rayicServiceUrl);
        }
    }

    @Override
    public void onSuccess(String tag, JsonElement data) {
        // The response is a JSON array, so a TypeToken carries the RayicResultModel element type
        // to Gson, which builds an ArrayList for a List type, as putParcelableArrayListExtra
        // needs.
        Type listType = new TypeToken<List<RayicResultModel>>(){}.getType();
        ArrayList<RayicResultModel> rayicResults = new Gson().fromJson(data, listType);

        Intent intent = new Intent(this, RayicResultActivity.class);
        // RayicResultModel must be Parcelable for this extra, and the result screen reads the list
        // back with the same EXTRA_DATA key.
        intent.putParcelableArrayListExtra(RayicResultActivity.EXTRA_DATA, rayicResults);
        this.startActivity(intent);
    }
}
