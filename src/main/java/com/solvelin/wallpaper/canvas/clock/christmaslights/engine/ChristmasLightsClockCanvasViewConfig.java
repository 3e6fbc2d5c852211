/*
 * Adapts the clock view for the Christmas-lights wallpaper. It centers the hands at 0.5 by 0.5,
 * hides the second hand before the base initialization, and keeps a LightsViewConfig aligned the
 * same way. On each draw it first passes the clock's current time to the lights config, then lets
 * the clock draw.
 */
package com.solvelin.wallpaper.canvas.clock.christmaslights.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.canvas.clock.engine.ClockCanvasViewConfig;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;

public class ChristmasLightsClockCanvasViewConfig extends ClockCanvasViewConfig
{
	@Override
	protected float getHandsX()
	{
		return 0.5f;
	}

	@Override
	protected float getHandsY()
	{
		return 0.5f;
	}

	public class LightsOptionsConfig extends OptionsConfig
	{
		public boolean SMOOTH = false;

		public LightsOptionsConfig(@NonNull CanvasParams params)
		{
			super(params);
		}
	}
	/**
	 * Initializers run after super(params), so params is already set here. The lights' options go
	 * into the inherited OPTIONS, which the clock reads.
	 */
	{
		OPTIONS = new LightsOptionsConfig(params);
	}


	Paint lightPaint = new Paint();
	LightsViewConfig lightsViewConfig;
	public ChristmasLightsClockCanvasViewConfig(CanvasParams params)
	{
		super(params);
		// Created once super(params) has returned, so the lights use the same 0.5 alignment that
		// getHandsX and getHandsY give the hands.
		lightsViewConfig = new LightsViewConfig(params, getHandsX(), getHandsY());
	}

	@Override
	public void initialize(@NonNull String settingKey)
	{
		// Cleared before super.initialize, so the flag is already false while the base class
		// initializes.
		TIME.SECOND.VISIBLE = false;
		super.initialize(settingKey);
	}

	@Override
	public void draw(Canvas canvas, int centerX, int centerY)
	{
		// Done before the base draw, so the lights read the same Calendar the clock uses for this
		// frame.
		lightsViewConfig.setCalendar(time);
		super.draw(canvas, centerX, centerY);

	}

	@Override
	public void drawWithChildren(Canvas canvas, int x, int y, int parentWidth, int parentHeight, float scaleX, float scaleY)
	{
		super.drawWithChildren(canvas, x, y, parentWidth, parentHeight, scaleX, scaleY);
	}
}
