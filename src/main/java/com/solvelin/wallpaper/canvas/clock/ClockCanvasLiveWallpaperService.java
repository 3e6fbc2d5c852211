/*
 * Gives the wallpaper service base a new clock renderer, built with this service as its context,
 * each time getEngineBase is called.
 */
package com.solvelin.wallpaper.canvas.clock;

import com.solvelin.wallpaper.LiveWallpaperService;
import com.solvelin.wallpaper.canvas.clock.engine.ClockCanvasEngineRenderer;
import com.solvelin.wallpaper.engine.EngineRenderer;

public class ClockCanvasLiveWallpaperService extends LiveWallpaperService
{
	@Override
	protected EngineRenderer getEngineBase()
	{
		return new ClockCanvasEngineRenderer(this);
	}
}
