/*
 * Reads one of three identifiers (citizen id, tax id or registry number) and opens
 * DebtResultActivity with the matching query URL. isValidForm copies the three fields into members
 * and rejects a form where all three are empty. onClick then picks the URL by a fixed priority.
 */
package com.torsarel.egov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.serviceutils.ServiceUrlHelper;

public class DebtsActivity extends BaseActivity implements View.OnClickListener {

    private String citizenId;
    private String taxId;
    private String registerId;

    private EditText citizenIdText;
    private EditText taxIdText;
    private EditText registerIdText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_debts);

        //Add listeners
        findViewById(R.id.queryDebtsButton).setOnClickListener(this);

        citizenIdText = findViewById(R.id.citizenId);
        taxIdText = findViewById(R.id.taxId);
        registerIdText = findViewById(R.id.registerId);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Stays empty only if no branch below matches, which isValidForm rules out.
        String url = "";

        //Get formdata
        if (v.getId() == R.id.queryDebtsButton && isValidForm()) {

            // Citizen id wins over tax id, which wins over registry number, so with all three
            // filled only the citizen id is queried.
            if (citizenId.length() > 0) {

                //set citizen id
                url = ServiceUrlHelper.getBorcTC(this, citizenId);

            } else if (taxId.length() > 0) {

                //Create url
                url = ServiceUrlHelper.getBorcVergi(this, taxId);

            } else if (registerId.length() > 0) {

                //Create url
                url = ServiceUrlHelper.getBorcSicil(this, registerId);

            }

            //create intent and start activity
            Intent intent = new Intent(this, DebtResultActivity.class);
            intent.putExtra(DebtResultActivity.EXTRA_SERVICE_URL, url);
            startActivity(intent);

        }

    }

    private boolean isValidForm() {

        //Get citizen id
        citizenId = citizenIdText.getText().toString();
        taxId = taxIdText.getText().toString();
        registerId = registerIdText.getText().toString();

        // Besides validating, this method refreshes the three member strings that onClick reads,
        // so it must run before onClick's branch. Whitespace-only input counts as filled.
        if (citizenId.equals("") && taxId.equals("") && registerId.equals("")) {
            Toast.makeText(this, "TC Kimlik No, Sicil No veya Vergi No giriniz.", Toast.LENGTH_LONG).show();

            return false;
        }

        return true;

    }

}
