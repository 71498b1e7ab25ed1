/*
 * Shows the contact screen in the base frame and turns each of six buttons into an outgoing
 * intent: the phone dialer, a WhatsApp chat, the in-app email form, or a view of a social page.
 * The number, address and URLs all come from string resources.
 */
package com.torsarel.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;

public class ContactActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.layout_contact);

        findViewById(R.id.callCentreButton).setOnClickListener(this);
        findViewById(R.id.whatsappButton).setOnClickListener(this);
        findViewById(R.id.sendEmailButton).setOnClickListener(this);
        findViewById(R.id.facebookButton).setOnClickListener(this);
        findViewById(R.id.twitterButton).setOnClickListener(this);
        findViewById(R.id.instaButton).setOnClickListener(this);
    }

    /**
     * Setting the package limits the chooser to WhatsApp's handlers for the smsto: URI built from
     * the number.
     */
    void openWhatsappContact(String number) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(i, ""));
    }

    @Override
    public void onClick(View view) {
        // Lets the base class handle the bottom-bar buttons; their ids match no case below.
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.callCentreButton:
                // ACTION_DIAL only fills in the dialer without calling; the resource string is
                // parsed as-is, so it must already be a tel: URI.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.zb_phone_number)));
                startActivity(intent);
                break;
            case R.id.whatsappButton:
                openWhatsappContact(getString(R.string.zb_whatsapp));
                break;
            case R.id.sendEmailButton:
                intent = new Intent(this, EmailActivity.class);
                // EmailActivity reads this extra as the mailto recipient.
                intent.putExtra("emailTo", getString(R.string.call_centre_email));
                startActivity(intent);
                break;
            case R.id.facebookButton:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.facebook_url)));
                startActivity(intent);
                break;
            case R.id.twitterButton:
                intent= new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.twitter_url)));
                startActivity(intent);
                break;
            case R.id.instaButton:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.insta_url)));
                startActivity(intent);
                break;
        }
    }
}
