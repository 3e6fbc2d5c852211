package com.solvelin.wallpaper.graphics;

import android.graphics.Bitmap;

/**
 * Keeps the last resized copy of a bitmap, so drawing it again at the same size costs no new
 * bitmap.
 */
public class CachedSizedTintedBitmap extends CachedRotatedScaledTintedBitmap {

    private int width, height, tint;

    public CachedSizedTintedBitmap(Bitmap source) {
        super(source);
    }

    /**
     * True when there is nothing to draw.
     */
    public boolean isEmpty() {
        return source == null || source.isRecycled();
    }

    public Bitmap getBitmap(int width, int height, int tint) {
        if (cached == null || width != this.width || height != this.height || tint != this.tint) {
            replace(tint(Bitmap.createScaledBitmap(source, width, height, true), tint));
            this.width = width;
            this.height = height;
            this.tint = tint;
        }
        return cached;
    }
}
