package com.torsarel.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {

    /**
     * True for large and xlarge screens.
     */
    public static boolean isLarge(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Width in pixels for the current orientation.
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
