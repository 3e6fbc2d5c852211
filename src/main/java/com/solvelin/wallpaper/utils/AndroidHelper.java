/*
 * Describes the display as short strings: its pixel size, the screen-size bucket from the layout
 * configuration, and a density bucket derived from densityDpi.
 */
package com.solvelin.wallpaper.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.solvelin.appsupport.graphics.Size;
import com.solvelin.appsupport.helper.AH;

public class AndroidHelper {

    /**
     * The display size in pixels, as WIDTHxHEIGHT.
     */
    public static String getScreenSizeString(Context context) {
        Size size = AH.getDeviceSize(context);
        // A 1080 by 1920 display gives "1080x1920".
        return size.width + "x" + size.height;
    }

    public static String getScreenSizeBucket(Context context) {
        // The mask keeps only the size bits of screenLayout, because other layout flags share that
        // int. Any size value outside the four listed cases reports "undefined".
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    /**
     * The density bucket whose dpi is the nearest at or above the display's.
     */
    public static String getScreenDensityBucket(Context context) {
        // Each threshold is an upper bound for its bucket. A 480 dpi xxhdpi device returns
        // "xxhdpi", 400 dpi does too, and anything above 480 is "xxxhdpi".
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= 120)
            return "ldpi";
        if (dpi <= 160)
            return "mdpi";
        if (dpi <= 240)
            return "hdpi";
        if (dpi <= 320)
            return "xhdpi";
        if (dpi <= 480)
            return "xxhdpi";
        return "xxxhdpi";
    }
}
