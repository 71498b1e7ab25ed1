/*
 * Loads the debt packages for one registry number and lets the user tick which to pay before
 * moving to CreditCardActivity. onCreate requests the detail service for EXTRA_SICIL_NO. onSuccess
 * parses the reply into a DebtDetailModel, and loadView builds one table row per package, tagging
 * each row with its DebtPackModel. The select-all checkbox and row taps only toggle checkboxes.
 * The payment button reads the checked rows back from the table to total their amounts and collect
 * their serials, and does nothing until the detail data has arrived.
 */
package com.torsarel.egov;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.DebtDetailModel;
import com.torsarel.model.DebtPackModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DebtDetailActivity extends BaseActivity implements View.OnClickListener, HttpServiceListener {

    private DebtDetailModel debtDetailData;

    public final static String EXTRA_SICIL_NO = "extraSicilNo";

    /**
     * Both are rebuilt from scratch by calculateDebt on every payment tap, so rows unticked since
     * an earlier tap don't linger.
     */
    private double total;
    private ArrayList<String> serials;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_debt_detail);

        //add listeners
        findViewById(R.id.debtPaymentButton).setOnClickListener(this);

        //Show loading
        showLoadingLayout();

        //Get detail information
        String url = ServiceUrlHelper.getBorcDetaySicilService(this, getIntent().getExtras().getString(EXTRA_SICIL_NO));
        HttpServiceFactory.with(this).addListener(this)
                .callGetService(url);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.debtPaymentButton:

                //check data
                if (debtDetailData != null) {

                    //calculate debt
                    calculateDebt();

                    Intent intent = new Intent(this, CreditCardActivity.class);

                    //Get registry
                    intent.putExtra("registryId", debtDetailData.getRegistryId());

                    // Joined with commas, so serials A and B become "A,B". With nothing ticked
                    // this is an empty string and the total is 0, and the card screen still opens.
                    intent.putExtra("serials", TextUtils.join(",", serials));
                    intent.putExtra("total", total);
                    startActivity(intent);

                }

                break;
        }

    }

    /**
     * Calculate total money and create serial list.
     */

    private void calculateDebt() {

        // Every child of debtTable must be a row inflated in loadView, with a selected checkbox
        // and a DebtPackModel tag, or the lookups and cast below fail.
        TableLayout table = findViewById(R.id.debtTable);
        serials = new ArrayList<>();
        total = 0;

        for (int i = 0; i < table.getChildCount(); i++) {

            View row = table.getChildAt(i);
            CheckBox checkBox = row.findViewById(R.id.selected);

            if (checkBox.isChecked()) {

                // Amounts are summed as decimals, so 10.1 + 20.2 gives 30.3, not 30.299999999999997.
                DebtPackModel pack = (DebtPackModel) row.getTag();
                serials.add(pack.getSerial());

                //Sum debt
                total = BigDecimal.valueOf(total).add(BigDecimal.valueOf(pack.getAmount())).doubleValue();

            }

        }

    }

    @Override
    public void onSuccess(String url, JsonElement jsonElement) {

        //Gson object
        Gson gson = new Gson();
        debtDetailData = gson.fromJson(jsonElement, DebtDetailModel.class);

        loadView();

    }

    /**
     * Each call clears and refills the table, so a repeated response doesn't duplicate rows.
     */
    protected void loadView() {

        ((TextView) findViewById(R.id.name)).setText("Tümünü Seç");

        CheckBox checkbox = findViewById(R.id.selectAll);
        // Every row's checkbox is forced to the new state, so unticking select-all also clears
        // rows that were ticked one by one.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                TableLayout table = findViewById(R.id.debtTable);

                for (int i = 0; i < table.getChildCount(); i++) {

                    View row = table.getChildAt(i);
                    CheckBox checkBox = row.findViewById(R.id.selected);
                    checkBox.setChecked(isChecked);

                }

            }
        });

        //TableLayout
        TableLayout table = findViewById(R.id.debtTable);
        table.removeAllViews();

        //add rows
        for (int i = 0; i < debtDetailData.getDebts().size(); i++) {

            final DebtPackModel item = debtDetailData.getDebts().get(i);

            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent, so the layout params on the row XML's root are not
            // applied at inflation.
            final TableRow row = (TableRow) inflater.inflate(R.layout.component_debt_detail_row, null);

            // calculateDebt reads this tag later to find the package's serial and amount.
            row.setTag(item);

            //TableRow click event
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the row flips that row's own checkbox.
                    CheckBox box = row.findViewById(R.id.selected);
                    box.setChecked(!box.isChecked());
                }
            });

            TextView name = row.findViewById(R.id.packageName);
            TextView year = row.findViewById(R.id.year);
            TextView balance = row.findViewById(R.id.balance);
            TextView penalty = row.findViewById(R.id.penalty);
            // This local text view shadows the total field only inside the loop.
            TextView total = row.findViewById(R.id.total);

            name.setText(item.getPackageName());
            year.setText(item.getYear());
            balance.setText(item.getBalance());
            penalty.setText(item.getPenalty());
            total.setText(item.getTotal());

            table.addView(row);
        }

    }

}
