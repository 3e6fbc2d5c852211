package com.solvelin.wallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

/**
 * Reads the art in a drawn frame: the background, and the hands and lights about the dial's centre.
 */
public class Frames {

    public static final int BACKGROUND = 0xFF0B3D2E, HOUR = 0xFFFFD54F, MINUTE = 0xFFFFFFFF, SECOND = 0xFFE53935;

    /**
     * The pixel radius px from (cx, cy), at degrees clockwise from 12 o'clock.
     */
    public static int pixelAt(Bitmap frame, int cx, int cy, double degrees, double radius) {
        double a = Math.toRadians(degrees);
        return frame.getPixel((int) Math.round(cx + radius * Math.sin(a)), (int) Math.round(cy - radius * Math.cos(a)));
    }

    public static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(String.format("#%08X, expected #%08X", actual, expected), (expected >>> shift) & 0xFF, (actual >>> shift) & 0xFF, 12);
    }

    /**
     * The hour hand at 306.5 and the minute hand at 78 degrees: 10:13.
     */
    public static void assertHandsAt1013(Bitmap frame, int cx, int cy) {
        assertColor(HOUR, pixelAt(frame, cx, cy, 306.5, 100));
        assertColor(MINUTE, pixelAt(frame, cx, cy, 78, 100));
    }
}
