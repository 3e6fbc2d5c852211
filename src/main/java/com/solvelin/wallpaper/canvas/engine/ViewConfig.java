/*
 * Base for drawable nodes in a tree of view configurations, each with a fractional position, a
 * visibility flag and a list of child nodes. initialize fills the child list from the object's own
 * ViewConfig fields, and drawWithChildren walks the tree, drawing each node and then its children.
 * set forwards each changed field to invalidate once initialised, so subclasses can refresh only
 * what changed.
 */
package com.solvelin.wallpaper.canvas.engine;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.canvas.R;
import com.solvelin.wallpaper.engine.Config;
import com.solvelin.wallpaper.engine.Params;

import java.util.ArrayList;

public class ViewConfig<P extends Params> extends Config<P> {

    public PositionSbConfig POSITION = new PositionSbConfig(params, 0, 0);
    protected ArrayList<ViewConfig> childViewConfigs = new ArrayList<>();

    public boolean VISIBLE = true;
    int VISIBLE_ICON = R.drawable.ic_visibility_black_24dp;

    public ViewConfig(@NonNull P params) {
        super(params);
    }

    public ViewConfig(@NonNull P params, float x, float y) {
        super(params);
        this.POSITION.X = x;
        this.POSITION.Y = y;
    }

    public void draw(Canvas canvas, int x, int y) {
    }

    public void drawWithChildren(Canvas canvas, int x, int y, int width, int height, float percentX, float percentY) {
        if (VISIBLE) {
            // Offsets accumulate down the tree: a parent at X 0.25 with a child at X 0.1 on a 1000
            // px area draws itself at x + 250 and the child at x + 350.
            float childPercentX = percentX + POSITION.X;
            float childPercentY = percentY + POSITION.Y;
            draw(canvas, (int) (x + width * childPercentX), (int) (y + height * childPercentY));
            for (int i = 0; i < childViewConfigs.size(); i++) {
                ViewConfig subViewConfig = childViewConfigs.get(i);
                if (subViewConfig.VISIBLE)
                    subViewConfig.drawWithChildren(canvas, x, y, width, height, childPercentX, childPercentY);
            }
        }
    }

    @Override
    public void initialize(@NonNull String settingKey) {
        super.initialize(settingKey);
        // collect the ViewConfig fields as child views
        runForEachField(ViewConfig.class, false, childViewConfigs, new FieldInstanceRunnable<ViewConfig>() {

            @Override
            public void run(ViewConfig instance) {
                // The contains check stops a repeated initialize from adding the same child twice.
                if (!childViewConfigs.contains(instance))
                    childViewConfigs.add(instance);
            }
        });
    }

    @Override
    public void set(FieldInfo fieldInfo, Object value) {
        super.set(fieldInfo, value);
        // Before initialisation the value is only stored, since subclasses such as TextViewConfig
        // throw when invalidated early.
        if (initialised)
            invalidate(fieldInfo);
    }

    public void invalidate() {
        invalidate(null);
    }

    public void invalidate(FieldInfo fieldInfo) {
    }

    //////////////////////////////////////////////////////
    // Getters and setters
    //////////////////////////////////////////////////////

    public void setPosition(float x, float y) {
        this.POSITION.X = x;
        this.POSITION.Y = y;
    }
}
