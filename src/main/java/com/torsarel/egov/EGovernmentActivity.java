package com.torsarel.egov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;

/**
 * Only the eodeme button has a listener; it opens SaysisEodemeActivity.
 */
public class EGovernmentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Set content
        addContentLayout(R.layout.layout_e_govv);

        //Add listeners
        findViewById(R.id.eodeme).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.eodeme:

                startActivity(new Intent(this, SaysisEodemeActivity.class));

                break;
        }

    }
}
