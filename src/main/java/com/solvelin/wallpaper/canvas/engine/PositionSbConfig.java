/*
 * Holds a user-configurable position as two fractions, X across and Y down, each bounded 0 to 1
 * and shown as a percentage; ViewConfig.drawWithChildren multiplies them by the area width and
 * height, so X 0.5 on a 1080-wide area lands 540 px in.
 */
package com.solvelin.wallpaper.canvas.engine;

import com.solvelin.wallpaper.canvas.R;
import com.solvelin.wallpaper.engine.Params;
import com.solvelin.wallpaper.engine.SbConfig;
import com.solvelin.wallpaper.engine.UserConfigurable;

public class PositionSbConfig extends SbConfig {

    @UserConfigurable
    public float X = 0;
    @UserConfigurable
    public float Y = 0;

    int ICON = R.drawable.ic_my_location_black_24dp;

    float X_MIN = 0;
    float X_MAX = 1;
    int X_ICON = R.drawable.ic_swap_horiz_black_24dp;
    boolean X_SHOW_AS_PERCENTAGE = true;
    float Y_MIN = 0;
    float Y_MAX = 1;
    int Y_ICON = R.drawable.ic_swap_vert_black_24dp;
    boolean Y_SHOW_AS_PERCENTAGE = true;

    public PositionSbConfig(Params params, float X, float Y) {
        super(params);
        this.X = X;
        this.Y = Y;
    }
}
