/*
 * Base for root view configs placed at 0, 0. It carries the background center and the swipeable
 * flag that the renderer reads for panning, and drawWithChildren passes 0, 0 in place of the
 * parent's visible fractions.
 */
package com.solvelin.wallpaper.canvas.engine;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

public class CanvasViewConfig extends ViewConfig<CanvasParams> {

    float BACKGROUND_CENTER_X = 0.5f;
    float BACKGROUND_CENTER_Y = 0.5f;
    boolean swipeable = true;

    /**
     * The value is taken as a fraction of the background width, so 0.1 with bgWidth 2340 gives 234
     * pixels.
     */
    public static float getPx(@NonNull CanvasParams canvasParams, float value) {
        return value * canvasParams.bgWidth;
    }

    public CanvasViewConfig(@NonNull CanvasParams canvasParams) {
        super(canvasParams, 0, 0);
    }

    @Override
    public void initialize(@NonNull String settingKey) {
        super.initialize(settingKey);
        invalidate(null);
    }

    @Override
    public void drawWithChildren(Canvas canvas, int parentX, int parentY, int parentWidth, int parentHeight, float parentFractionVisibleX, float parentFractionVisibleY) {
        // The parent's visible fractions are replaced by 0, 0 before the base draws.
        super.drawWithChildren(canvas, parentX, parentY, parentWidth, parentHeight, 0, 0);
    }

}
