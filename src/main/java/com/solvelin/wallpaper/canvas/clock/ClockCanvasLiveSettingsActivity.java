/*
 * Supplies the inherited settings screen with a clock renderer, built fresh on each
 * getEngineRenderer call with this activity as context.
 */
package com.solvelin.wallpaper.canvas.clock;

import com.solvelin.wallpaper.canvas.CanvasLiveSettingsActivity;
import com.solvelin.wallpaper.canvas.clock.engine.ClockCanvasEngineRenderer;

public class ClockCanvasLiveSettingsActivity extends CanvasLiveSettingsActivity<ClockCanvasEngineRenderer>
{
	@Override
	protected ClockCanvasEngineRenderer getEngineRenderer()
	{
		return new ClockCanvasEngineRenderer(this);
	}
}
