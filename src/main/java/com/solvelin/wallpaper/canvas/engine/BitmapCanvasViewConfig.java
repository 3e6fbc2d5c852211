/*
 * Paints a drawable as a background stretched to the parent's width and height, then draws the
 * children. initialize loads the bitmap into a CachedSizedTintedBitmap, drawWithChildren asks it
 * for a bitmap at the parent's size, and destroy disposes it.
 */
package com.solvelin.wallpaper.canvas.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.graphics.CachedSizedTintedBitmap;
import com.zalvotec.debug.D;

public class BitmapCanvasViewConfig extends CanvasViewConfig {

    protected int drawableResId;

    public BitmapCanvasViewConfig(CanvasParams canvasParams, int drawableResId) {
        super(canvasParams);
        this.drawableResId = drawableResId;
    }

    protected CachedSizedTintedBitmap cstBitmap;

    @Override
    public void initialize(@NonNull String settingKey) {
        super.initialize(settingKey);
        Bitmap unscaledBmp = CanvasEngineRenderer.getBitmap(params, drawableResId);
        cstBitmap = new CachedSizedTintedBitmap(unscaledBmp);
    }

    @Override
    public void drawWithChildren(Canvas canvas, int parentX, int parentY, int parentWidth, int parentHeight, float parentFractionVisibleX, float parentFractionVisibleY) {
        try {
            // When the wrapper is empty the background is skipped, but the children are still
            // drawn.
            if (!cstBitmap.isEmpty())
                canvas.drawBitmap(cstBitmap.getBitmap(parentWidth, parentHeight, 0), parentX, parentY, null);
            super.drawWithChildren(canvas, parentX, parentY, parentWidth, parentHeight, 0, 0);
        } catch (Throwable e) {
            D.w("canvas=" + canvas);
            D.printCallers();
            throw e;
        }
    }

    @Override
    public void destroy() {
        cstBitmap.dispose();
        super.destroy();
    }
}
