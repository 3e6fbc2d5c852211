/*
 * Second hand, drawn with a Matrix on every frame instead of through the cached rotated bitmap.
 * initialize loads the drawable only when VISIBLE is set. draw builds the angle from the
 * Calendar's second and, when smooth is set, its milliseconds. setCalendar must be called before
 * each draw, and setScale before the first one.
 */
package com.solvelin.wallpaper.canvas.clock.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.canvas.engine.CanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;
import com.solvelin.wallpaper.canvas.engine.ViewConfig;

import java.util.Calendar;

public class SecondBitmapViewConfig extends ViewConfig<CanvasParams> {

    int SECOND_TINT = 0;

    private Calendar time;
    private boolean smooth;

    private int drawableResId;

    public void setScale(float scale) {
        this.scale = scale;
    }

    private float scale = 1f;

    private Bitmap bitmap;
    /**
     * One Matrix is reused for every frame; drawSecond resets it before building the transform.
     */
    private Matrix m = new Matrix();

    public SecondBitmapViewConfig(CanvasParams params, float x, float y, int drawableResId) {
        super(params, x, y);
        this.drawableResId = drawableResId;
    }


    public void setCalendar(Calendar time) {
        this.time = time;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    @Override
    public void initialize(@NonNull String settingKey) {
        super.initialize(settingKey);
        if (VISIBLE) {
            bitmap = CanvasEngineRenderer.getBitmap(params, drawableResId);
            // Bitmap filtering smooths the edges of the rotated, scaled hand.
            paint.setFilterBitmap(true);
        }
    }

    @Override
    public void draw(Canvas canvas, int parentX, int parentY) {

        // Without smooth the milliseconds count as 0, so the hand steps once per second. With
        // smooth on, at 27.5 s the angle is (500 / 1000 + 27) / 60 * 360 = 165 degrees.
        long p = smooth ? time.get(Calendar.MILLISECOND) : 0;
        float degs = (p / 1000f + time.get(Calendar.SECOND)) / 60f * 360f;

        drawSecond(canvas, parentX, parentY, scale, scale, degs);

        super.draw(canvas, parentX, parentY);
    }

    private void drawSecond(Canvas canvas, float centerX, float centerY, float scaleX, float scaleY, float degrees) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        m.reset();
        // The post operations apply in order: the bitmap's center is moved to the origin, rotated
        // about it, scaled, and then moved to centerX, centerY. draw passes the same value for
        // both scales, so scaling after the rotation gives the same result as scaling before it.
        m.postTranslate(-w * 0.5f, -h * 0.5f);     // Center
        m.postRotate(degrees, 0f, 0f);

        m.postScale(scaleX, scaleY);

        m.postTranslate(centerX, centerY);

        canvas.drawBitmap(bitmap, m, paint);
    }

    @Override
    public void destroy() {
        if (bitmap != null)
            bitmap.recycle();
        super.destroy();
    }
}
