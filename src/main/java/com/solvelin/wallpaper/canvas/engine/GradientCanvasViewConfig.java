/*
 * Paints a vertical two-color gradient behind the canvas and then draws the view tree on top of
 * it. The shader is built from the two color fields in updateBackgroundShader, which initialize
 * and both color setters call, so the paint follows each color change made through them.
 * drawWithChildren fills the whole area with that paint before handing over to the base drawing.
 */
package com.solvelin.wallpaper.canvas.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

public class GradientCanvasViewConfig extends CanvasViewConfig {

    protected int BACKGROUND_COLOR_TOP = Color.WHITE, BACKGROUND_COLOR_BOTTOM = Color.BLACK;

    Paint gradientPaint = new Paint();
    Shader shader;

    public GradientCanvasViewConfig(@NonNull CanvasParams canvasParams) {
        super(canvasParams);
    }

    @Override
    public void initialize(@NonNull String settingKey) {
        super.initialize(settingKey);
        updateBackgroundShader();
    }

    /**
     * The gradient runs from y 0 to params.bgHeight; with CLAMP, any rows below that height keep
     * the bottom color.
     */
    void updateBackgroundShader() {
        // Bg Gradient
        shader = new LinearGradient(0, 0, 0, params.bgHeight,
                BACKGROUND_COLOR_TOP, BACKGROUND_COLOR_BOTTOM, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
    }

    @Override
    public void drawWithChildren(Canvas canvas, int x, int y, int width, int height, float percentX, float percentY) {
        // bg: gradient
        canvas.drawRect(new RectF(0, 0, width, height), gradientPaint);

        // Percent offsets are reset to 0, so child positions are measured from the area origin
        // whatever offsets the caller passed.
        super.drawWithChildren(canvas, x, y, width, height, 0, 0);
    }

    //////////////////////////////////////////////////////////////////////
    // Getters & Setters
    //////////////////////////////////////////////////////////////////////

    public void setBackgroundColorTop(int BACKGROUND_COLOR_TOP) {
        this.BACKGROUND_COLOR_TOP = BACKGROUND_COLOR_TOP;
        updateBackgroundShader();
    }

    public void setBackgroundColorBottom(int BACKGROUND_COLOR_BOTTOM) {
        this.BACKGROUND_COLOR_BOTTOM = BACKGROUND_COLOR_BOTTOM;
        updateBackgroundShader();
    }
}
