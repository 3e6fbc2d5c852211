/*
 * Hour hand: sets degrees from the hour of day plus a fraction from the minutes, then the base
 * draws the rotated bitmap.
 */
package com.solvelin.wallpaper.canvas.clock.engine;

import android.graphics.Canvas;

import com.solvelin.wallpaper.canvas.engine.CanvasParams;

import java.util.Calendar;

public class HourBitmapViewConfig extends CachedBitmapViewConfig {

    public HourBitmapViewConfig(CanvasParams params, float x, float y, int drawableResId) {
        super(params, x, y, drawableResId);
    }

    @Override
    public void draw(Canvas canvas, int parentX, int parentY) {
        // The 24-hour value is divided by 12. At 14:30 this gives (0.5 + 14) / 12 * 360 = 435
        // degrees, one full turn past 75, which is the same position as 2:30.
        degrees = (time.get(Calendar.MINUTE) / 60f + time.get(Calendar.HOUR_OF_DAY)) / 12 * 360;
        super.draw(canvas, parentX, parentY);
    }
}
