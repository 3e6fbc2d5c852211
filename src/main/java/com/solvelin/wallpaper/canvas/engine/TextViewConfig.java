/*
 * Renders a block of text onto the canvas through a StaticLayout built from one shared TextPaint.
 * Setters store a field and push it into the paint, and any change to text, typeface or size
 * rebuilds the layout; color and size changes also recompute the optional glow shadow. initialize
 * must run first, since invalidate throws until the config is initialised, and it reapplies every
 * property through invalidate(null). draw renders the cached layout with its top-left corner at
 * the given point.
 */
package com.solvelin.wallpaper.canvas.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.solvelin.appsupport.components.helper.FontInfo;
import com.solvelin.appsupport.components.menu.FontsListMenu;
import com.solvelin.appsupport.helper.AR;
import com.solvelin.wallpaper.canvas.R;
import com.solvelin.wallpaper.engine.Config;

public class TextViewConfig extends ViewConfig<CanvasParams> {

    public String TEXT = "[TEXT]";
    public int COLOR = Color.BLUE;
    public float FONT_SIZE = 68;
    public String FONT_FAMILY_NAME = "monospace";
    public boolean BOLD = false, ITALIC = false;

    float FONT_SIZE_MIN = 48;
    float FONT_SIZE_MAX = 540;
    int FONT_SIZE_ICON = R.drawable.ic_format_size_black_24dp;
    int BOLD_ICON = R.drawable.ic_format_bold_black_24dp;
    int ITALIC_ICON = R.drawable.ic_format_italic_black_24dp;

    TextPaint textPaint;
    Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    Paint.Align HOR_ALIGN = Paint.Align.LEFT;
    VAlign VER_ALIGN = VAlign.TOP;
    StaticLayout mTextLayout;

    boolean glow = false;
    protected float glowRadius;
    protected int glowColor;

    {
        textPaint = new TextPaint();
    }

    public TextViewConfig(@NonNull CanvasParams canvasParams) {
        super(canvasParams);
    }

    public TextViewConfig(@NonNull CanvasParams canvasParams, float x, float y) {
        super(canvasParams, x, y);
    }

    public TextViewConfig(@NonNull CanvasParams canvasParams, float x, float y, String text) {
        super(canvasParams, x, y);
        setText(text);
    }

    /**
     * The asset name passed to FontInfo is the family name only when that name is absent from
     * FontsListMenu.DEVICE_FONT_FAMILIES, and null for device families.
     */
    private static Typeface getTypeface(Context context, String FONT_FAMILY_NAME, int style) {
        FontInfo fi = new FontInfo(context.getAssets(),
                FONT_FAMILY_NAME, AR.indexOf(FontsListMenu.DEVICE_FONT_FAMILIES, FONT_FAMILY_NAME) == -1 ? FONT_FAMILY_NAME : null);
        return fi.tryGetTypeface();
    }

    /**
     * Line height is descent minus ascent plus leading, with ascent clamped to 0 or below and
     * descent to 0 or above, rounded to whole pixels; ascent -50, descent 15 and leading 0 give
     * 65.
     */
    private static float getLineHeightInPx(
            @NonNull Paint textPaint,
            @Nullable Paint.FontMetrics fontMetrics) {
        if (fontMetrics == null) {
            fontMetrics = textPaint.getFontMetrics();
        } else {
            // Fill the given FontMetrics object instead of allocating a new one.
            textPaint.getFontMetrics(fontMetrics);
        }

        // ascent - distance from baseline to top (negative).
        // descent - distance from baseline to bottom (positive).
        // leading - additional leading between lines  - the line gap above + line gap below (positive or 0), in pixels.
        float lineHeight = Math.max(0, fontMetrics.descent) - Math.min(0, fontMetrics.ascent) + fontMetrics.leading;
        return Math.round(lineHeight);
    }

    /**
     * One correction pass: the size is first set equal to the wanted line height, then scaled by
     * wanted over measured height when they differ by more than a pixel; wanting 68 but measuring
     * 80 gives round(68 * 0.85) = 58. Line height is not measured again after scaling.
     */
    public static void setFontSize(Paint textPaint, float lineHeightPx, @Nullable Paint.FontMetrics fontMetrics) {
        // Set the specified line height as the font size to start with. Real line height will be different but we have a ratio:
        final float desiredLineHeightPx = lineHeightPx;
        textPaint.setTextSize(desiredLineHeightPx);

        float actualLineHeightPx = getLineHeightInPx(textPaint, fontMetrics);
        if (Math.abs(actualLineHeightPx - desiredLineHeightPx) > 1) {
            // Smaller value from ratio means that real line height is bigger so we need to scale down
            final float textScale = desiredLineHeightPx / actualLineHeightPx;
            textPaint.setTextSize(Math.round(desiredLineHeightPx * textScale));
        }
    }

    @Override
    public void initialize(@NonNull String settingKey) {
        super.initialize(settingKey);
        textPaint.setTextAlign(HOR_ALIGN);
        textPaint.setAntiAlias(true);
        invalidate();
    }

    //////////////////////////////////////////////////////////
    // Config
    //////////////////////////////////////////////////////////

    public void setFontSize(float fontSize) {
        if (fontSize != this.FONT_SIZE) {
            this.FONT_SIZE = fontSize;
            updateFontSize();
        }
    }

    private void updateFontSize() {
        // The stored size is multiplied by params.SCALE and rounded before it reaches the paint;
        // the layout is rebuilt afterwards because its line breaks depend on the new size.
        setFontSize(textPaint, Math.round(FONT_SIZE * params.SCALE), fontMetrics);
        updateTextLayout();
        updateGlow();
    }

    /**
     * With a field name, only that property is refreshed. With null, everything is reapplied;
     * setFontName always refreshes the typeface and size, which also rebuilds the text layout and
     * glow. The setters with equality checks do nothing when given their own current field, so the
     * color goes to the paint through updateColor.
     */
    @Override
    public void invalidate(@Nullable FieldInfo fieldInfo) {
        if (!initialised)
            throw new Error("Invalid state: not initialised");
        if (fieldInfo != null) {
            if (fieldInfo.name.equals("COLOR"))
                updateColor();
            if (fieldInfo.name.equals("TEXT"))
                updateText();
            if (fieldInfo.name.equals("FONT_FAMILY_NAME"))
                updateFontName();
            if (fieldInfo.name.equals("FONT_SIZE"))
                updateFontSize();
        } else {
            updateColor();
            setText(TEXT);
            setFontName(FONT_FAMILY_NAME);
            setFontSize(FONT_SIZE);
        }
        // BOLD and ITALIC are applied on every full refresh and otherwise only for their own
        // field; italic is faked with a -0.25 horizontal skew.
        if (fieldInfo == null || fieldInfo.name.equals("BOLD"))
            textPaint.setFakeBoldText(BOLD);
        if (fieldInfo == null || fieldInfo.name.equals("ITALIC"))
            textPaint.setTextSkewX(ITALIC ? -0.25f : 0f);
    }

    public void setColor(int color) {
        if (color != this.COLOR) {
            this.COLOR = color;
            updateColor();
        }
    }

    protected void updateColor() {
        textPaint.setColor(COLOR);
        updateGlow();
    }

    public void setGlow(boolean glow) {
        if (glow != this.glow) {
            this.glow = glow;
            updateGlow();
        }
    }

    public void updateGlow() {
        setGlow(paint);
    }

    void setGlow(Paint paint) {
        glowRadius = FONT_SIZE * 0.04f;
        // Glow radius is 4% of the unscaled font size and its color is the text color at 40% of
        // its alpha; at size 68 with an opaque color that is radius 2.72 and alpha 102.
        glowColor = Color.argb((int) (Color.alpha(COLOR) * 0.4), Color.red(COLOR), Color.green(COLOR), Color.blue(COLOR));
        setGlow(paint, glowRadius, glowColor);
    }

    void setGlow(Paint paint, float glowRadius, int glowColor) {
        // A zero radius and zero color clear the shadow layer when glow is off.
        if (glow)
            textPaint.setShadowLayer(glowRadius, 0, 0, glowColor);
        else
            textPaint.setShadowLayer(0, 0, 0, 0);
    }

    public void setFontName(String fontName) {
        // The typeface is set before the size is recomputed, because the measured line height used
        // in updateFontSize depends on the font.
        FONT_FAMILY_NAME = fontName;
        updateFontName();
        updateFontSize();
    }

    private void updateFontName() {
        Typeface typeface = getTypeface(params.context, FONT_FAMILY_NAME, 0);
        textPaint.setTypeface(typeface);
    }

    public void setText(@NonNull String text) {
        // The argument must not be null, since equals is called on it.
        if (!text.equals(this.TEXT)) {
            this.TEXT = text;
            updateText();
        }
    }

    protected void updateText() {
        updateTextLayout();
    }


    //////////////////////////////////////////////////////////
    // Draw
    //////////////////////////////////////////////////////////

    @Override
    public void draw(Canvas canvas, int x, int y) {
        drawText(canvas, x, y);
        super.draw(canvas, x, y);
    }

    private void updateTextLayout() {
        // Lines wrap at params.bgWidth with 1.25 line spacing and no extra font padding,
        // independent of the x position used at draw time.
        mTextLayout = new StaticLayout(TEXT, textPaint, params.bgWidth, Layout.Alignment.ALIGN_NORMAL, 1.25f, 0, false);
    }

    private void drawText(Canvas canvas, float x, float y) {
        // Translating inside save and restore places the layout's top-left at (x, y) without
        // leaving the offset on the canvas for later draws.
        canvas.save();
        canvas.translate(x, y);
        mTextLayout.draw(canvas);
        canvas.restore();
    }

    //////////////////////////////////////////////////////////
    // Helper classes
    //////////////////////////////////////////////////////////

    public static enum VAlign {TOP, CENTER, BOTTOM}
}
