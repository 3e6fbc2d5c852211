package com.solvelin.wallpaper.canvas.engine;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;

public class ColorCanvasViewConfig extends CanvasViewConfig {

    int BACKGROUND_COLOR = 0xFFCCCCCC;

    public ColorCanvasViewConfig(@NonNull CanvasParams canvasParams) {
        super(canvasParams);
    }

    @Override
    public void drawWithChildren(Canvas canvas, int parentX, int parentY, int parentWidth, int parentHeight, float parentFractionVisibleX, float parentFractionVisibleY) {
        // With PorterDuff SRC the whole canvas is replaced by BACKGROUND_COLOR. Children then draw
        // onto that background.
        canvas.drawColor(BACKGROUND_COLOR, PorterDuff.Mode.SRC);
        super.drawWithChildren(canvas, parentX, parentY, parentWidth, parentHeight, 0, 0);
    }

}
