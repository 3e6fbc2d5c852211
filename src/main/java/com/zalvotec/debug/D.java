package com.zalvotec.debug;

import android.os.Build;
import android.util.Log;

/**
 * Debug log.
 */
public class D {

    static final String TAG = "D";

    /**
     * Logs a warning with the caller's class, method and line.
     */
    public static void w(String message) {
        log(message);
    }

    public static void w() {
        log("");
    }

    private static void log(String message) {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        Log.w(TAG, caller.getClassName() + "." + caller.getMethodName() + "():" + caller.getLineNumber() + " " + message);
    }

    /**
     * Logs the call stack.
     */
    public static void printCallers() {
        Log.w(TAG, "callers", new Throwable());
    }

    /**
     * The device and its Android version.
     */
    public static String getStandardInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }
}
