/*
 * Minute hand: the angle comes from whole minutes only, so the hand jumps once a minute.
 */
package com.solvelin.wallpaper.canvas.clock.engine;

import android.graphics.Canvas;

import com.solvelin.wallpaper.canvas.engine.CanvasParams;

import java.util.Calendar;

public class MinuteBitmapViewConfig extends CachedBitmapViewConfig {

    public MinuteBitmapViewConfig(CanvasParams params, float x, float y, int drawableResId) {
        super(params, x, y, drawableResId);
    }

    @Override
    public void draw(Canvas canvas, int parentX, int parentY) {
        // Each minute is 6 degrees, so minute 13 gives 13 / 60 * 360 = 78 degrees.
        degrees = (time.get(Calendar.MINUTE)) / 60f * 360;
        super.draw(canvas, parentX, parentY);
    }
}
