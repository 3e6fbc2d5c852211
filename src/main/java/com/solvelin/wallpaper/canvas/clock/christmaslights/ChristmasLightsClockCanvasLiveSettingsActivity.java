/*
 * Switches the clock settings screen to the Christmas-lights renderer; the narrower return type
 * still fits the parent's ClockCanvasEngineRenderer type argument.
 */
package com.solvelin.wallpaper.canvas.clock.christmaslights;

import com.solvelin.wallpaper.canvas.clock.ClockCanvasLiveSettingsActivity;
import com.solvelin.wallpaper.canvas.clock.christmaslights.engine.ChristmasLightsClockCanvasEngineRenderer;

public class ChristmasLightsClockCanvasLiveSettingsActivity extends ClockCanvasLiveSettingsActivity
{
	@Override
	protected ChristmasLightsClockCanvasEngineRenderer getEngineRenderer()
	{
		return new ChristmasLightsClockCanvasEngineRenderer(this);
	}
}
