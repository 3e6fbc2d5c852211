/*
 * Clock renderer: builds a ClockCanvasViewConfig over new CanvasParams and sets the redraw timer
 * period from the SMOOTH option.
 */
package com.solvelin.wallpaper.canvas.clock.engine;

import android.content.Context;
import android.view.SurfaceHolder;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.canvas.engine.CanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;

public class ClockCanvasEngineRenderer extends CanvasEngineRenderer<ClockCanvasViewConfig> {

    public ClockCanvasEngineRenderer(Context context) {
        super(context);
    }

    @Override
    protected ClockCanvasViewConfig getNewConfig() {
        return new ClockCanvasViewConfig(new CanvasParams(this.context, AH.getSettings(context), this));
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        // The base onSurfaceChanged throws away the config and builds a new one, so the interval
        // is set afterwards from the new config's SMOOTH value.
        updateInterval();
    }

    public void updateInterval() {
        // With 33 ms the timer redraws about 30 times a second, which a sweeping second hand
        // needs. With 500 ms it redraws twice a second for a ticking hand.
        // OptionsConfig.setSetting also calls this when SMOOTH changes.
        handler.setInterval(config.OPTIONS.SMOOTH ? 33 : 500);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
    }

}
