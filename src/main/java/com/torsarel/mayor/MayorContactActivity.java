/*
 * Shows the mayor contact layout with two buttons that both use this activity as their click
 * listener. One opens the dialer with the office number; the other opens EmailActivity addressed
 * to the office.
 */
package com.torsarel.mayor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.contact.EmailActivity;

/**
 * Calling or e-mailing the mayor's office.
 */
public class MayorContactActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.layout_mayor_contact);

        // Both buttons share this activity as listener, so onClick tells them apart by view id.
        findViewById(R.id.callMayorButton).setOnClickListener(this);
        findViewById(R.id.mayorEmailButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // BaseActivity handles the bottom-bar ids.
        super.onClick(view);
        Intent intent;
        // Other ids, such as the bottom-bar ones, match no case and start nothing here.
        switch (view.getId()) {
            case R.id.callMayorButton:
                // The resource is already a tel: URI.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.mayor_phone_number)));
                // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                // needed.
                startActivity(intent);
                break;
            case R.id.mayorEmailButton:
                intent = new Intent(this, EmailActivity.class);
                // EmailActivity reads this extra as the mailto recipient.
                intent.putExtra("emailTo", getString(R.string.mayor_email));
                startActivity(intent);
                break;
        }
    }
}
