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
        // With PorterDuff CLEAR the whole canvas becomes transparent whatever BACKGROUND_COLOR
        // holds. Children then draw onto the cleared surface.
        canvas.drawColor(BACKGROUND_COLOR, PorterDuff.Mode.CLEAR);
        super.drawWithChildren(canvas, parentX, parentY, parentWidth, parentHeight, 0, 0);
    }

}
