/*
 * Backs a SurfaceHolder with an in-memory ARGB_8888 bitmap so drawing code can render offscreen
 * and the result can be read back afterwards. Each lockCanvas call wraps the same bitmap in a
 * fresh Canvas, so the bitmap always holds the most recent drawing. Callback registration, sizing
 * and format calls are accepted and ignored.
 */
package com.solvelin.wallpaper.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The system compositor's part: a SurfaceHolder whose surface is a Bitmap.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {

    public final Bitmap bitmap;
    public int framesPosted = 0;

    public BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Counts the frame and does nothing else, because the drawing has already gone straight
        // into the bitmap.
        framesPosted++;
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
