/*
 * Static helpers for posting work to the main thread, reading the default shared preferences,
 * looking up a string resource by its name, and reading the display size in pixels.
 */
package com.solvelin.appsupport.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.solvelin.appsupport.graphics.Size;

/**
 * Android helpers.
 */
public class AH {

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * message finishes.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The app's default settings.
     */
    public static SharedPreferences getSettings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The string resource of that name, else the name itself.
     */
    public static String getTranslatedString(Context context, String name) {
        // getIdentifier returns 0 when no string of that name exists, which selects the fallback
        // to the name itself.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }

    /**
     * The display size in pixels.
     */
    public static Size getDeviceSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
