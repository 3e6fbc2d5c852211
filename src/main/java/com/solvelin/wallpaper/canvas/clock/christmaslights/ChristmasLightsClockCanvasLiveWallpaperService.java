/*
 * Reuses the clock wallpaper service unchanged except for its renderer: getEngineBase builds a
 * Christmas-lights clock renderer bound to this service.
 */
package com.solvelin.wallpaper.canvas.clock.christmaslights;

import com.solvelin.wallpaper.canvas.clock.ClockCanvasLiveWallpaperService;
import com.solvelin.wallpaper.canvas.clock.christmaslights.engine.ChristmasLightsClockCanvasEngineRenderer;
import com.solvelin.wallpaper.engine.EngineRenderer;

public class ChristmasLightsClockCanvasLiveWallpaperService extends ClockCanvasLiveWallpaperService
{
	@Override
	protected EngineRenderer getEngineBase()
	{
		return new ChristmasLightsClockCanvasEngineRenderer(this);
	}
}
