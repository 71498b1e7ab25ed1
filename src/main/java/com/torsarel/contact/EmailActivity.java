/*
 * Runs a contact form whose four fields must all be filled before it opens a mail app through a
 * mailto: intent addressed to the emailTo extra, with the name and phone appended to the body. An
 * optional picked image is decoded into pictureBitmap. When one is present, sendEmail stores the
 * intent in a field, shows the loading overlay and starts AttachPhotoTask, which writes the bitmap
 * to a PNG in the external cache on a background thread, then attaches it on the main thread and
 * opens the chooser. Field text survives recreation through the saved-state bundle.
 */
package com.torsarel.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public class EmailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the pick request in onClick to its result in onActivityResult.
     */
    private static final int CHOOSE_PHOTO_REQUEST_CODE = 1;
    private EditText nameSurname;
    private EditText phone;
    private EditText subject;
    private EditText message;
    /**
     * Null until an image is picked; also null when the picked image could not be opened or
     * decoded.
     */
    private Bitmap pictureBitmap;
    /**
     * Shared with AttachPhotoTask: sendEmail sets sendIntent before starting the task,
     * doInBackground sets file, and onPostExecute reads both.
     */
    private Intent sendIntent;
    private File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.layout_mail);
        nameSurname = findViewById(R.id.nameSurname);
        phone = findViewById(R.id.phone);
        subject = findViewById(R.id.subject);
        message = findViewById(R.id.message);

        Button buttonSend = findViewById(R.id.sendButton);
        Button buttonAddPhoto = findViewById(R.id.addPhotoButton);
        buttonSend.setOnClickListener(this);
        buttonAddPhoto.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty fields are stored, so the containsKey checks in onRestoreInstanceState
        // skip the blank ones.
        if (nameSurname.getText().length() > 0) {
            outState.putString("nameSurname", nameSurname.getText().toString());
        }
        if (phone.getText().length() > 0) {
            outState.putString("phone", phone.getText().toString());
        }
        if (subject.getText().length() > 0) {
            outState.putString("subject", subject.getText().toString());
        }
        if (message.getText().length() > 0) {
            outState.putString("message", message.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this only with a non-null bundle, and only after onCreate has found
        // the fields.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("nameSurname")) {
            nameSurname.setText(savedInstanceState.getString("nameSurname"));
        }
        if (savedInstanceState.containsKey("phone")) {
            phone.setText(savedInstanceState.getString("phone"));
        }
        if (savedInstanceState.containsKey("subject")) {
            subject.setText(savedInstanceState.getString("subject"));
        }
        if (savedInstanceState.containsKey("message")) {
            message.setText(savedInstanceState.getString("message"));
        }
    }

    @Override
    public void onClick(View view) {
        // Bottom-bar ids go to the base class; the form's buttons fall through there and are
        // handled below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sendButton:
                sendEmail();
                break;
            case R.id.addPhotoButton:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Resim Seç"), CHOOSE_PHOTO_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Any other result, including a cancelled pick, leaves pictureBitmap unchanged and is
        // passed to super. A picked image that cannot be opened clears it and says so.
        if (requestCode == CHOOSE_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            try {
                // decodeFileDescriptor returns null instead of throwing when the data cannot be
                // decoded, so pictureBitmap can end up null without the toast.
                pictureBitmap = getBitmapFromUri(uri);

            } catch (IOException e) {
                e.printStackTrace();
                pictureBitmap = null;
                Toast.makeText(this, "Resim açılamadı", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, resultData);
        }
    }

    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        // The bitmap is fully decoded by this point, so closing the descriptor does not affect it.
        parcelFileDescriptor.close();
        return image;
    }

    private void sendEmail() {
        if (isValidForm()) {
            // For subject "Hi there" the query holds subject=Hi%20there; the body is the message,
            // a blank line, then a name line and a phone line, all encoded so each newline becomes
            // %0A.
            String uriText =
                    "mailto:" + getIntent().getStringExtra("emailTo") +
                            "?subject=" +
                            Uri.encode(subject.getText().toString(), "UTF-8") +
                            "&body=" +
                            Uri.encode(message.getText().toString() + "\n\nAdı Soyadı: " +
                                    nameSurname.getText().toString() + "\nTelefon: " +
                                    phone.getText(), "UTF-8");

            Uri uri = Uri.parse(uriText);

            // This local shadows the field; the field is set only when a photo must be attached.
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
            if (pictureBitmap != null) {
                // Kept in the field because AttachPhotoTask.onPostExecute reads it after the
                // file is written.
                this.sendIntent = sendIntent;
                // The overlay stays up until onPostExecute hides it.
                showLoadingLayout();
                new AttachPhotoTask().execute();
            } else {
                startActivity(Intent.createChooser(sendIntent, "Seçiniz"));
            }
        }
    }

    private class AttachPhotoTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread because PNG compression and the file write can be slow for
            // a large image.
            file = createFileFromBitmap(pictureBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so it may change views and start activities.
            hideLoadingLayout();
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(sendIntent, "Seçiniz"));
        }
    }

    private File createFileFromBitmap(Bitmap bitmap) {
        // The name is fixed, so each send overwrites the previous attachment; createNewFile just
        // returns false when the file exists, and the stream below truncates it.
        File file = new File(getExternalCacheDir(), "attachment.png");

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The whole PNG is built in memory before it is written in a single call.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        byte[] bitmapData = bos.toByteArray();

        // A file that cannot be opened or written leaves the attachment empty; the mail still opens.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bitmapData);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private boolean isValidForm() {
        // Fields are checked in order and the first empty one gets the error and ends validation,
        // so one error shows per tap. Text of only spaces has a nonzero length and passes.
        if (nameSurname.getText().length() == 0) {
            nameSurname.setError("Gerekli Alan");
            return false;
        }
        if (phone.getText().length() == 0) {
            phone.setError("Gerekli Alan");
            return false;
        }
        if (subject.getText().length() == 0) {
            subject.setError("Gerekli Alan");
            return false;
        }
        if (message.getText().length() == 0) {
            message.setError("Gerekli Alan");
            return false;
        }
        return true;
    }
}
