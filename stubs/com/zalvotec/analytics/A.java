// Stand-in for the analytics service: events are written to the log, nothing is sent.
package com.zalvotec.analytics;

import android.util.Log;

public class A {

    public static void sendDebugEvent(String category, String info) {
        Log.i("A", category + ": " + info);
    }
}
