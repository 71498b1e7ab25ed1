/*
 * Checks the contact screens by clicking each button and inspecting the intent it starts, and the
 * e-mail form's send path: validation in form order, the mailto address, subject and body it
 * composes, and the PNG attachment written to the external cache. FORM lists the four fields in
 * the order both the filling helper and the validation rule use.
 */
package com.torsarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.torsarel.contact.*;
import com.torsarel.mayor.MayorContactActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ContactTest extends AppTestBase {

    private static final int[] FORM = {R.id.nameSurname, R.id.phone, R.id.subject, R.id.message};

    /**
     * Returns the intent the click started, or null when it started none, which the validation
     * test relies on.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return next(a);
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertView(Intent i, String action, String uri) {
        assertEquals(action, i.getAction());
        assertEquals(uri, i.getDataString());
    }

    /**
     * The form screen is EmailActivity, and the recipient arrives in its emailTo extra, read from
     * the given string resource.
     */
    private static void assertForm(Activity a, Intent i, int email) {
        assertEquals(EmailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(a.getString(email), i.getStringExtra("emailTo"));
    }

    private static EmailActivity form() {
        return start(EmailActivity.class, new Intent().putExtra("emailTo", "ali@posta.example"));
    }

    /** Contact screen: the six buttons dial, open WhatsApp, the e-mail form and the three social pages. */
    @Test
    public void buttonsStartTheirIntents() {
        ContactActivity a = start(ContactActivity.class);
        assertView(click(a, R.id.callCentreButton), Intent.ACTION_DIAL, a.getString(R.string.zb_phone_number));
        // The messaging button is wrapped in a chooser but pinned to one package, with an smsto
        // address built from the zb_whatsapp number.
        Intent w = chosen(click(a, R.id.whatsappButton));
        assertView(w, Intent.ACTION_SENDTO, "smsto:" + a.getString(R.string.zb_whatsapp));
        assertEquals("com.whatsapp", w.getPackage());
        assertForm(a, click(a, R.id.sendEmailButton), R.string.call_centre_email);
        assertView(click(a, R.id.facebookButton), Intent.ACTION_VIEW, a.getString(R.string.facebook_url));
        assertView(click(a, R.id.twitterButton), Intent.ACTION_VIEW, a.getString(R.string.twitter_url));
        assertView(click(a, R.id.instaButton), Intent.ACTION_VIEW, a.getString(R.string.insta_url));
    }

    /** E-mail form: a filled form sends a mailto to the recipient with subject and body; the photo button picks an image. */
    @Test
    public void filledFormSendsMail() {
        EmailActivity a = form();
        Intent pick = chosen(click(a, R.id.addPhotoButton));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        fill(a, "Ali Can", "5551234", "Park lambası", "Lamba yanmıyor & kırık?");
        Intent mail = chosen(click(a, R.id.sendButton));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A mailto URI is opaque, and Uri refuses authority and query lookups on it; inserting //
        // makes it hierarchical, so the recipient reads as the authority and subject and body
        // decode as query parameters.
        Uri u = Uri.parse(mail.getDataString().replace("mailto:", "mailto://"));
        assertEquals("mailto", u.getScheme());
        assertEquals("ali@posta.example", u.getAuthority());
        assertEquals("Park lambası", u.getQueryParameter("subject"));
        // The body is the message, a blank line, then name and phone lines; the & and ? in the
        // message survive because they are encoded inside the parameter.
        assertEquals("Lamba yanmıyor & kırık?\n\nAdı Soyadı: Ali Can\nTelefon: 5551234", u.getQueryParameter("body"));
    }

    /** E-mail form with a photo: the PNG is attached; a file that can't be written still lets the mail open. */
    @Test
    public void photoIsAttachedAsPng() throws Exception {
        EmailActivity a = form();
        File photo = File.createTempFile("photo", ".png");
        Files.copy(getClass().getResourceAsStream("/placeholder.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Hands the copied PNG's file URI straight to onActivityResult with RESULT_OK, as if the
        // picker had returned it.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        fill(a, "Ali Can", "5551234", "Çukur", "Yolda çukur var");
        File attachment = new File(a.getExternalCacheDir(), "attachment.png");
        // Two sends: the first can write attachment.png; before the second, that path is replaced
        // by a directory so writing fails, yet the chooser must still open with the same
        // EXTRA_STREAM URI.
        for (boolean writable : new boolean[] {true, false}) {
            a.findViewById(R.id.sendButton).performClick();
            // Peek rather than next, so the started intent stays queued for the assertion below.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(Uri.fromFile(attachment), chosen(next(a)).getParcelableExtra(Intent.EXTRA_STREAM));
            // Written means a regular, non-empty file; in the second pass the path is a directory,
            // so this is false.
            assertEquals(writable, attachment.isFile() && attachment.length() > 0);
            assertTrue(attachment.delete() && attachment.mkdir());
        }
    }

    /**
     * Sets the four fields in FORM order; values must hold at least four entries.
     */
    private static void fill(Activity a, String... values) {
        for (int i = 0; i < FORM.length; i++) {
            ((EditText) a.findViewById(FORM[i])).setText(values[i]);
        }
    }

    /** Send rule: the first empty field in form order gets "Gerekli Alan" and nothing starts. */
    @Test
    public void firstEmptyFieldBlocksSending() {
        EmailActivity a = form();
        // Round i leaves the fields before i filled with x and field i empty: for i = 2 name and
        // phone are set, subject gets the error, message gets none, and no intent starts.
        for (int i = 0; i < FORM.length; i++) {
            assertNull(click(a, R.id.sendButton));
            assertEquals("Gerekli Alan", String.valueOf(((EditText) a.findViewById(FORM[i])).getError()));
            for (int j = i + 1; j < FORM.length; j++) {
                assertNull(((EditText) a.findViewById(FORM[j])).getError());
            }
            ((EditText) a.findViewById(FORM[i])).setText("x");
        }
    }

    /** Mayor's contact: call dials mayor_phone_number, e-mail opens the form for mayor_email. */
    @Test
    public void mayorCallAndMail() {
        MayorContactActivity a = start(MayorContactActivity.class);
        assertView(click(a, R.id.callMayorButton), Intent.ACTION_DIAL, a.getString(R.string.mayor_phone_number));
        assertForm(a, click(a, R.id.mayorEmailButton), R.string.mayor_email);
    }
}
