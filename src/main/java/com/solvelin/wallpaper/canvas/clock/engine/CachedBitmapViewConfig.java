/*
 * Draws one drawable, rotated by an angle that a subclass sets, centered on the point the parent
 * passes to draw. initialize loads the drawable into a CachedRotatedScaledTintedBitmap, but only
 * when VISIBLE is set. Each draw asks that wrapper for a bitmap at the current scale, degrees and
 * TINT, then hands control to the base draw. Subclasses compute degrees from the Calendar passed
 * in through setCalendar before they call up to draw, so setCalendar and initialize must both have
 * run before the first frame.
 */
package com.solvelin.wallpaper.canvas.clock.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.canvas.engine.CanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;
import com.solvelin.wallpaper.canvas.engine.ViewConfig;
import com.solvelin.wallpaper.graphics.CachedRotatedScaledTintedBitmap;

import java.util.Calendar;

public class CachedBitmapViewConfig extends ViewConfig<CanvasParams> {

    protected float scale = 1f;

    int TINT = 0;

    protected int drawableResId;

    /**
     * Rotation in degrees, written by a subclass's draw just before super.draw reads it.
     */
    float degrees;

    protected Calendar time;

    protected CachedRotatedScaledTintedBitmap crstBmp;
    protected Bitmap cachedBmp;

    public CachedBitmapViewConfig(CanvasParams params, int drawableResId) {
        super(params);
        this.drawableResId = drawableResId;
    }

    public CachedBitmapViewConfig(CanvasParams params, float x, float y, int drawableResId) {
        super(params, x, y);
        this.drawableResId = drawableResId;
    }

    public void setCalendar(Calendar time) {
        this.time = time;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void initialize(@NonNull String settingKey) {
        super.initialize(settingKey);
        if (VISIBLE)
            crstBmp = new CachedRotatedScaledTintedBitmap(CanvasEngineRenderer.getBitmap(params, drawableResId));
    }

    @Override
    public void draw(Canvas canvas, int parentX, int parentY) {

        // draw reads crstBmp, which initialize creates only when VISIBLE is set. The returned
        // bitmap is kept in cachedBmp, which destroy recycles.
        cachedBmp = crstBmp.getBitmap(scale, scale, degrees, TINT);

        drawBitmapCentered(canvas, cachedBmp, parentX, parentY);

        super.draw(canvas, parentX, parentY);
    }

    @Override
    public void destroy() {
        // The cached bitmap is recycled before the wrapper that produced it is disposed. Both null
        // checks let destroy run when initialize created nothing.
        if (cachedBmp != null)
            cachedBmp.recycle();
        if (crstBmp != null)
            crstBmp.dispose();
        super.destroy();
    }

    private void drawBitmapCentered(Canvas canvas, Bitmap bmp, float centerX, float centerY) {
        // The width and height are halved with integer division before the subtraction, so a
        // 101-pixel-wide bitmap centered at 200 starts at x = 200 - 50 = 150.
        float x = centerX - bmp.getWidth() / 2, y = centerY - bmp.getHeight() / 2;
        canvas.drawBitmap(bmp, x, y, null);
    }
}
