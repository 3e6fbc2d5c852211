/*
 * Draws a ring of 60 bulb-and-light sprites around the center, one per second of the minute, on
 * top of the base ViewConfig drawing. initialize must run before draw: it randomizes which
 * positions are mirrored and builds a cached sprite per position, a star at 0, thin shapes at
 * multiples of 5 and round ones elsewhere. setCalendar must supply a time before draw. draw then
 * places each sprite at its clock angle and tints each light by its position and the current
 * second.
 */
package com.solvelin.wallpaper.canvas.clock.christmaslights.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.canvas.clock.christmaslights.R;
import com.solvelin.wallpaper.canvas.engine.CanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;
import com.solvelin.wallpaper.canvas.engine.ViewConfig;
import com.solvelin.wallpaper.graphics.CachedRotatedScaledTintedBitmap;

import java.util.Calendar;

public class LightsViewConfig extends ViewConfig<CanvasParams>
{
	/**
	 * One slot per second in every array below, with index 0 at 12 o'clock.
	 */
	final int secondsCount = 60;

	CachedRotatedScaledTintedBitmap[] lights = new CachedRotatedScaledTintedBitmap[secondsCount];
	CachedRotatedScaledTintedBitmap[] bulbs = new CachedRotatedScaledTintedBitmap[secondsCount];

	/**
	 * True marks a position whose light uses the mirrored bitmap and its own radius.
	 */
	boolean[] flips = new boolean[secondsCount];
	Paint lightPaint = new Paint();
	protected Calendar time;
	public LightsViewConfig(@NonNull CanvasParams params, float alignX, float alignY)
	{
		super(params, alignX, alignY);
	}

	@Override
	public void initialize(@NonNull String settingKey)
	{
		super.initialize(settingKey);
		// Counts repeats since the last change. A value that would bring it to maxSameFlip is
		// inverted. For example, with true, true, true at i=0..2 the count goes 1, 2, 3, so
		// flips[2] becomes false.
		int sameFlipCount = 0;

		int maxSameFlip = 3;

		for (int i = 0; i < flips.length; i++)
		{
			flips[i] = Math.random() < 0.5;

			sameFlipCount++;
			if (i > 0 && flips[i] != flips[i - 1])
				sameFlipCount = 0;
			if (sameFlipCount >= maxSameFlip)
			{
				flips[i] = !flips[i]; // flip!
				sameFlipCount = 0;
			}
		}
		flips[0] = false; // the star is never flipped
		// One decoded drawable is scaled with BITMAP_SCALE and again with its negation, giving the
		// variant used at flipped positions.
		Bitmap origThin = CanvasEngineRenderer.getBitmap(params, R.drawable.light_bulb_thin);
		Bitmap light_bulb_thin = CanvasEngineRenderer.getBitmap(origThin, params.BITMAP_SCALE);
		Bitmap light_bulb_thin_flipped = CanvasEngineRenderer.getBitmap(origThin, -params.BITMAP_SCALE);

		Bitmap origRound = CanvasEngineRenderer.getBitmap(params, R.drawable.light_bulb_round);
		Bitmap light_bulb_round = CanvasEngineRenderer.getBitmap(origRound, params.BITMAP_SCALE);
		Bitmap light_bulb_round_flipped = CanvasEngineRenderer.getBitmap(origRound, -params.BITMAP_SCALE);

		// The star has no flipped variant, which matches flips[0] being forced false.
		Bitmap light_bulb_star = CanvasEngineRenderer.getScaledBitmap(params, R.drawable.light_bulb_star);

		// For example, i=10 is thin and takes the flipped thin bitmap if flips[10] is set, while
		// i=7 takes a round one.
		for (int i = 0; i < lights.length; i++)
			lights[i] = new CachedRotatedScaledTintedBitmap(i == 0 ? light_bulb_star : (thin(i) ? (flip(i) ? light_bulb_thin_flipped : light_bulb_thin) : flip(i) ? light_bulb_round_flipped : light_bulb_round));

		Bitmap bulb_thin = CanvasEngineRenderer.getScaledBitmap(params, R.drawable.bulb_thin);
		Bitmap bulb_round = CanvasEngineRenderer.getScaledBitmap(params, R.drawable.bulb_round);
		Bitmap bulb_star = CanvasEngineRenderer.getScaledBitmap(params, R.drawable.bulb_star);

		// Bulbs depend only on shape; flips never affect them.
		for (int i = 0; i < bulbs.length; i++)
			bulbs[i] = new CachedRotatedScaledTintedBitmap(i == 0 ? bulb_star : (thin(i) ? bulb_thin : bulb_round));
	}

	private boolean flip(int i)
	{
		return flips[i];
	}

	private boolean thin(int i)
	{
		// Multiples of 5, that is 0, 5, ..., 55, use thin shapes.
		return (i % 5 == 0);
	}

	public void setCalendar(Calendar time)
	{
		this.time = time;
	}

	@Override
	public void draw(Canvas canvas, int centerX, int centerY)
	{
		super.draw(canvas, centerX, centerY);

		// time must already be set through setCalendar; a null time fails here.
		int currentSecond = time.get(Calendar.SECOND);

		for (int i = 0; i < lights.length; i++)
		{
			// For example, i=15 gives π/2, so sin is 1, cos is 0, and the sprite lands right of
			// the center.
			double alpha = Math.PI * i / 30; // angle from 12 o'clock, clockwise

			// Radius as a fraction of the background, chosen by shape and flip. x scales with
			// bgWidth and y with bgHeight, so the ring follows the background's aspect ratio.
			float shiftRatioDiff;
			if (thin(i))
				shiftRatioDiff = flip(i) ? 0.238f : 0.212f;
			else
				shiftRatioDiff = flip(i) ? 0.2325f : 0.219f;
			double ox = shiftRatioDiff * Math.sin(alpha);
			double oy = shiftRatioDiff * Math.cos(alpha);


			int color = 0;
			// i * 6 is the position's angle in degrees, 6 per second. The bulb is requested with
			// color 0.
			Bitmap bulb = bulbs[i].getBitmap(1, 1, i * 6, color);
			float halfBulbW = bulb.getWidth() / 2;
			float halfBulbH = bulb.getHeight() / 2;
			// Subtracting half the size centers the bitmap on the ring point. y is subtracted
			// because screen y grows downward.
			canvas.drawBitmap(bulb,
					(float) (centerX - halfBulbW + params.bgWidth * ox),
					(float) (centerY - halfBulbH - params.bgHeight * oy),
					lightPaint);

			// The light sits at its own radius, apart from the bulb's.
			float shiftRatioDiff2;
			if (thin(i))
				shiftRatioDiff2 = flip(i) ? 0.260f : 0.190f;
			else
				shiftRatioDiff2 = flip(i) ? 0.245f : 0.210f;
			ox = shiftRatioDiff2 * Math.sin(alpha);
			oy = shiftRatioDiff2 * Math.cos(alpha);

			int r = 0, g = 0, b = 0;

			// Four colors cycle by position. For example, i=5 gives 5 % 4 = 1, so (248, 130, 82).
			if (i % 4 == 0)
			{
				r = 249;
				g = 232;
				b = 84;
			}
			if (i % 4 == 1)
			{
				r = 248;
				g = 130;
				b = 82;
			}
			if (i % 4 == 2)
			{
				r = 171;
				g = 232;
				b = 66;
			}
			if (i % 4 == 3)
			{
				r = 82;
				g = 130;
				b = 248;
			}

			if (i % 10 == currentSecond % 10)
			{
				// lights sharing the current second's last digit are brightened
				r += (255 - r) / 3;
				g += (255 - g) / 3;
				b += (255 - b) / 3;
			}

			// Checked last, so the current second's light ends up white even though it also passed
			// the brightening step.
			if (i == currentSecond)
			{
				// the light of the current second
				r = 255;
				g = 255;
				b = 255;
			}

			// Alpha 200 out of 255 leaves every light partly transparent.
			color = Color.argb(200, r, g, b);

			Bitmap light = lights[i].getBitmap(1, 1, i * 6, color);
			canvas.drawBitmap(light,
					(float) (centerX - light.getWidth() / 2 + params.bgWidth * ox),
					(float) (centerY - light.getHeight() / 2 - params.bgHeight * oy),
					lightPaint);
		}

	}
}
