/*
 * Shows a debtor's name, balance, penalty and total debt, fetched from a service URL chosen by the
 * previous screen. The URL comes in EXTRA_SERVICE_URL and is requested as soon as the activity
 * starts. onSuccess parses the reply into a DebtModel kept in borc and fills the text views. The
 * detail button opens DebtDetailActivity with that debtor's registry id, but only once borc has
 * been set.
 */
package com.torsarel.egov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.DebtModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DebtResultActivity extends BaseActivity implements HttpServiceListener {

    /**
     * Null until the response arrives; updateView and the detail button both read it.
     */
    private DebtModel borc;

    public final static String EXTRA_SERVICE_URL = "extraServiceURL";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //set content
        addContentLayout(R.layout.layout_debts_result);

        //show loading
        showLoadingLayout();

        //Load data
        String url = getIntent().getExtras().getString(EXTRA_SERVICE_URL);

        HttpServiceFactory.with(this)
                .addListener(this)
                .callGetService(url);

        //add listeners
        findViewById(R.id.queryDebtsDetailButton).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.queryDebtsDetailButton:

                if (borc != null) {

                    Intent intent = new Intent(this, DebtDetailActivity.class);
                    // The registry id taken from this response, not the value the user typed, keys
                    // the detail lookup.
                    intent.putExtra(DebtDetailActivity.EXTRA_SICIL_NO, borc.getRegistryId());
                    startActivity(intent);

                }

                break;
        }

    }

    @Override
    public void onSuccess(String url, JsonElement jsonElement) {

        //Gson object
        Gson gson = new Gson();
        borc = gson.fromJson(jsonElement, DebtModel.class);

        //Update view
        updateView();

    }

    private void updateView() {

        TextView name = findViewById(R.id.fullName);
        TextView balance = findViewById(R.id.balance);
        TextView penalty = findViewById(R.id.penalty);
        TextView total = findViewById(R.id.totalDebt);

        name.setText(borc.getFullName());
        balance.setText(borc.getBalance());
        penalty.setText(borc.getPenalty());
        total.setText(borc.getTotal());

    }

}
