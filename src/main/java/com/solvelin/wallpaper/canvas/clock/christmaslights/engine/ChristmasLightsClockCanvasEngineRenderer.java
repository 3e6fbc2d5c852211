/*
 * Swaps in the Christmas-lights view configuration; the rest of rendering comes from the clock
 * renderer.
 */
package com.solvelin.wallpaper.canvas.clock.christmaslights.engine;

import android.content.Context;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.canvas.clock.engine.ClockCanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.clock.engine.ClockCanvasViewConfig;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;

public class ChristmasLightsClockCanvasEngineRenderer extends ClockCanvasEngineRenderer
{
	public ChristmasLightsClockCanvasEngineRenderer(Context context)
	{
		super(context);
	}

	@Override
	protected ClockCanvasViewConfig getNewConfig()
	{
		// A new CanvasParams is built from the context, the value of AH.getSettings(context) and
		// this renderer, then wrapped in the lights config instead of the plain clock config.
		return new ChristmasLightsClockCanvasViewConfig(new CanvasParams<>(context, AH.getSettings(context), this));
	}
}
