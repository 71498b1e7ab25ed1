/*
 * A menu screen. onCreate registers this activity as click listener for four buttons, and onClick
 * maps each button id to one screen started with a bare intent, so the target screens get no
 * extras.
 */
package com.torsarel.egov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;

/**
 * The eodeme button opens SaysisEodemeActivity; the others open the debt, rayic and sicil queries.
 */
public class EGovernmentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Set content
        addContentLayout(R.layout.layout_e_govv);

        //Add listeners
        findViewById(R.id.eodeme).setOnClickListener(this);
        findViewById(R.id.debtsButton).setOnClickListener(this);
        findViewById(R.id.rayicButton).setOnClickListener(this);
        findViewById(R.id.sicilButton).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; only the four registered ids then start a
        // screen.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.eodeme:

                startActivity(new Intent(this, SaysisEodemeActivity.class));

                break;

            case R.id.debtsButton:

                startActivity(new Intent(this, DebtsActivity.class));

                break;

            case R.id.rayicButton:

                startActivity(new Intent(this, RayicActivity.class));

                break;

            case R.id.sicilButton:

                startActivity(new Intent(this, SicilActivity.class));

                break;
        }

    }
}
