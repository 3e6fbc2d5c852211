package com.solvelin.wallpaper.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Keeps the last transformed copy of a bitmap, so drawing it again with the same arguments costs
 * no new bitmap.
 */
public class CachedRotatedScaledTintedBitmap {

    protected Bitmap source;
    protected Bitmap cached;
    private float scaleX, scaleY, degrees;
    private int tint;

    public CachedRotatedScaledTintedBitmap(Bitmap source) {
        this.source = source;
    }

    /**
     * The source scaled (a negative scale flips it), rotated about its centre and, when tint is
     * not 0, coloured with tint where the source is opaque.
     */
    public Bitmap getBitmap(float scaleX, float scaleY, float degrees, int tint) {
        if (cached == null || scaleX != this.scaleX || scaleY != this.scaleY || degrees != this.degrees || tint != this.tint) {
            Matrix m = new Matrix();
            m.postScale(scaleX, scaleY);
            m.postRotate(degrees);
            replace(tint(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true), tint));
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.degrees = degrees;
            this.tint = tint;
        }
        return cached;
    }

    protected void replace(Bitmap bitmap) {
        if (cached != null && cached != source)
            cached.recycle();
        cached = bitmap;
    }

    protected Bitmap tint(Bitmap bitmap, int tint) {
        if (tint == 0)
            return bitmap;
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        if (bitmap != source)
            bitmap.recycle();
        return tinted;
    }

    /**
     * Recycles the cached result, unless it is the source, which the caller owns.
     */
    public void dispose() {
        replace(null);
    }
}
