package com.torsarel.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.text.NumberFormat;
import java.util.Locale;

public class MainApplication extends Application {

    /**
     * Opens the system share chooser with text as plain text.
     */
    public static void shareUrl(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "Paylaş");
        // Only an Activity can start another activity without a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Turkish lira format, e.g. 1234.5 gives "₺1.234,50" (the symbol's place depends on the JDK).
     */
    public static NumberFormat getCurrencyFormatter() {
        return NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
    }
}
