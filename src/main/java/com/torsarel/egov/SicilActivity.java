/*
 * Collects five text fields and, if at least one is filled, sends them as a query to a service
 * whose list response opens SicilResultActivity. onClick puts the field texts in a Bundle under
 * fixed keys, ServiceUrlHelper.getSicil turns that Bundle into a URL, and onSuccess parses the
 * JSON array into SicilModel objects and passes them on as parcelable extras.
 */
package com.torsarel.egov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.SicilModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SicilActivity extends BaseActivity implements HttpServiceListener {

    private EditText adiText;
    private EditText soyadiText;
    private EditText babaadiText;
    private EditText vergiText;
    private EditText tcText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_sicil);
        findViewById(R.id.querySicilButton).setOnClickListener(this);

        adiText = findViewById(R.id.adiText);
        soyadiText = findViewById(R.id.soyadiText);
        babaadiText = findViewById(R.id.babaadiText);
        vergiText = findViewById(R.id.vergiText);
        tcText = findViewById(R.id.tcText);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Because && short-circuits, isValidForm runs only for the query button, and it shows its
        // own toast when it fails.
        if((v.getId() == R.id.querySicilButton) && isValidForm()){
            Bundle requestData = new Bundle();
            // Fields left empty are still sent, as empty strings.
            requestData.putString("adi", adiText.getText().toString());
            requestData.putString("soyadi", soyadiText.getText().toString());
            requestData.putString("babaadi", babaadiText.getText().toString());
            requestData.putString("vergino", vergiText.getText().toString());
            requestData.putString("tcno", tcText.getText().toString());

            String requestUrl = ServiceUrlHelper.getSicil(this, requestData);
            HttpServiceFactory.with(this).addListener(this).callGetService(requestUrl);
        }
    }

    /**
     * Fails only when all five fields are empty; for example, a form with just the vergi field
     * filled has one non-zero length, the && chain is false, and the form passes.
     */
    private boolean isValidForm() {

        if((adiText.length() == 0) && (soyadiText.length() == 0) && (babaadiText.length() == 0)
            && (vergiText.length() == 0) && (tcText.length() == 0)) {
            Toast.makeText(this, "İlgili alanları doldurunuz.", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess(String tag, JsonElement data) {
        // The response must be a JSON array, and the TypeToken carries the SicilModel element type
        // to Gson.
        Type listType = new TypeToken<List<SicilModel>>(){}.getType();
        ArrayList<SicilModel> sicilResults = new Gson().fromJson(data, listType);

        Intent intent = new Intent(this, SicilResultActivity.class);
        intent.putParcelableArrayListExtra(SicilResultActivity.EXTRA_DATA, sicilResults);
        this.startActivity(intent);
    }
}
