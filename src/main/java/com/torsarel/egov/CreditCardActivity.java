/*
 * Collects card details for a debt payment and submits them with the registry id, serials and
 * total received from the previous screen. The total arrives as the "total" double extra and is
 * shown formatted in Turkish currency. The two expiry buttons open pick lists from Config, and
 * their button text becomes the submitted month and year. Sending posts a form to the collection
 * service, whose response carries 3D secure HTML that is handed to PaymentSecureWebViewActivity
 * for a result. onActivityResult then shows a success dialog for RESULT_OK, or returns to
 * MainActivity otherwise.
 */
package com.torsarel.egov;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.common.Config;
import com.torsarel.home.MainActivity;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.JsonElement;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.FormBody;

public class CreditCardActivity extends BaseActivity implements View.OnClickListener, HttpServiceListener {

    /**
     * Read once from the intent in onCreate and used both for display and as the posted "toplam"
     * value; it is 0 if the extra is missing.
     */
    private double totalAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_credit_card);

        //Add listeners
        findViewById(R.id.expireMonthButton).setOnClickListener(this);
        findViewById(R.id.expireYearButton).setOnClickListener(this);
        findViewById(R.id.sendButton).setOnClickListener(this);

        Intent intent = getIntent();
        totalAmount = intent.getDoubleExtra("total", 0);

        //Set amount
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
        String s = format.format(totalAmount);
        TextView textView = findViewById(R.id.paymentAmountValue);
        textView.setText(s);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Raw list type; the month and year lists are only used through toArray and toString.
        ArrayList items;

        switch (view.getId()) {

            case R.id.expireMonthButton:

                //Get values
                items = Config.getMonths();
                // Held in a final local so the anonymous dialog listener can write the chosen
                // value back onto the button that opened it.
                final Button monthButton = ((Button) view);
                // The list elements must be Strings, since toArray into a String array below
                // throws ArrayStoreException otherwise.
                final ArrayList months = items;

                //create dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(CreditCardActivity.this);

                //set title
                builder.setTitle("Ay Seçiniz");

                //create items
                builder.setItems(
                        (CharSequence[]) items.toArray(new String[items.size()]),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                //Dialog item clicked, change button text
                                monthButton.setText(months.get(i).toString());

                                //Dismiss dialog
                                dialogInterface.dismiss();
                            }
                        });

                //create and display dialog
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            case R.id.expireYearButton:

                //Get values
                items = Config.getYears();
                final Button yearButton = ((Button) view);
                final ArrayList years = items;

                //create dialog
                builder = new AlertDialog.Builder(CreditCardActivity.this);

                //set title
                builder.setTitle("Yıl Seçiniz");

                //create items
                builder.setItems(
                        (CharSequence[]) items.toArray(new String[items.size()]),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                //Dialog item clicked, change button text
                                yearButton.setText(years.get(i).toString());

                                //Dismiss dialog
                                dialogInterface.dismiss();
                            }
                        });

                //create and display dialog
                dialog = builder.create();
                dialog.show();

                break;
            case R.id.sendButton:

                getCreditCardDetail();

                break;
        }


    }

    /**
     * Month and year are read from the button labels, which hold whatever was last picked or the
     * layout's initial text. All five values must be non-empty before anything is sent.
     */
    private void getCreditCardDetail() {

        //Get values
        String cardOwner = ((EditText) findViewById(R.id.cardOwner)).getText().toString();
        String cardNumber = ((EditText) findViewById(R.id.cardNumber)).getText().toString();
        String month = ((Button) findViewById(R.id.expireMonthButton)).getText().toString();
        String year = ((Button) findViewById(R.id.expireYearButton)).getText().toString();
        String cvv2 = ((EditText) findViewById(R.id.cardCVV2Value)).getText().toString();

        if (!cardOwner.equals("") && !cardNumber.equals("") && !month.equals("") && !year.equals("") && !cvv2.equals("")) {

            String url = ServiceUrlHelper.getBorcTahsilat(this);

            // DebtDetailActivity supplies both extras; serials is the comma-joined list of the
            // selected debt serials.
            String registryId = getIntent().getStringExtra("registryId");
            String serials = getIntent().getStringExtra("serials");

            // String.valueOf on the double sends 150.0 for a total of 150, not the
            // currency-formatted text shown on screen.
            FormBody body = new FormBody.Builder()
                    .add("sicil_no", registryId)
                    .add("toplam", String.valueOf(totalAmount))
                    .add("seriler", serials)
                    .add("card_number", cardNumber)
                    .add("card_owner", cardOwner)
                    .add("card_expire_date_month", month)
                    .add("card_expire_date_year", year)
                    .add("card_security_code", cvv2)
                    .build();

            HttpServiceFactory.with(this)
                    .addListener(this)
                    .callPostService(url, body);

            //show loading
            showLoadingLayout();

        } else {
            Toast.makeText(this, "Lütfen Formu Doldurunuz", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shown only after RESULT_OK from the secure payment screen. Because it is not cancelable,
     * back and outside taps don't close it, so the user leaves through its button.
     */
    protected void showResultDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ödeme işleminiz başarıyla tamamlandı");
        builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                //Dismiss popup
                dialogInterface.dismiss();

                //Go to navigation screen
                Intent intent = new Intent(CreditCardActivity.this, MainActivity.class);
                // If MainActivity is already in the task, the activities above it are finished,
                // dropping the payment screens from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        //Change behaviour of dialog
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        //Show dialog
        dialog.show();

    }

    /**
     * Expects a JSON object with an "html" string; a missing key makes get return null and
     * getAsString throw.
     */
    @Override
    public void onSuccess(String url, JsonElement jsonElement) {

        Intent intent = new Intent(this, PaymentSecureWebViewActivity.class);

        //Get 3D secure
        String htmlString = jsonElement.getAsJsonObject().get("html").getAsString();

        intent.putExtra("html", htmlString);

        // Request code 0. RESULT_OK shows the success dialog in onActivityResult; any other result
        // leads to MainActivity.
        startActivityForResult(intent, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An approved payment shows the success dialog, whose button goes to MainActivity; any
        // other result goes there at once.
        if (resultCode == RESULT_OK) {
            showResultDialog();
            return;
        }
        // requestCode isn't checked because this activity starts only one activity for a result.
        // RESULT_CANCELED, the result when the user backs out, also lands here.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

}
