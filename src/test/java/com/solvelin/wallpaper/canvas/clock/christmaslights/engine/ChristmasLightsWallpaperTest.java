/*
 * Robolectric tests drive the Christmas-lights and plain clock wallpapers onto a 1080x1920 bitmap
 * surface holder, then check sampled pixels and counts of posted frames. startAt1013 stores the
 * demo and smooth options before the engine exists. It then takes the engine through create,
 * surface created, surface changed and visible, in that order. framesAfter advances the paused
 * main looper and counts the frames posted meanwhile. The last test builds the lights renderer
 * without a service so it can read the per-light flip layout from its config and sample each light
 * at the matching radius.
 */
package com.solvelin.wallpaper.canvas.clock.christmaslights.engine;

import static com.solvelin.wallpaper.Frames.BACKGROUND;
import static com.solvelin.wallpaper.Frames.SECOND;
import static com.solvelin.wallpaper.Frames.assertColor;
import static com.solvelin.wallpaper.Frames.assertHandsAt1013;
import static com.solvelin.wallpaper.Frames.pixelAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.canvas.clock.ClockCanvasLiveWallpaperService;
import com.solvelin.wallpaper.canvas.clock.christmaslights.ChristmasLightsClockCanvasLiveWallpaperService;
import com.solvelin.wallpaper.example.BitmapSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChristmasLightsWallpaperTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * 1080x1920 matches the configured screen: 360dp by 640dp at the xxhdpi factor of 3.
     */
    final BitmapSurfaceHolder holder = new BitmapSurfaceHolder(1080, 1920);

    WallpaperService.Engine startAt1013(Class<? extends WallpaperService> service, boolean smooth) {
        // commit writes synchronously, so the engine created on the next line already sees demo
        // mode and the chosen smoothness.
        AH.getSettings(context).edit().putBoolean("CONFIG.OPTIONS.DEMO", true).putBoolean("CONFIG.OPTIONS.SMOOTH", smooth).commit();
        WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        return engine;
    }

    int framesAfter(long ms) {
        int before = holder.framesPosted;
        // idleFor moves the looper's fake clock forward and runs each message due within that
        // span, so frames are counted against simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return holder.framesPosted - before;
    }

    @Test
    public void wallpaperDrawsClockAndLightsEveryHalfSecondWhileVisible() {
        WallpaperService.Engine engine = startAt1013(ChristmasLightsClockCanvasLiveWallpaperService.class, true);

        assertColor(BACKGROUND, holder.bitmap.getPixel(5, 5));
        assertHandsAt1013(holder.bitmap, 540, 960);
        // A point 100 px from the centre at 162 degrees must stay background, so nothing is drawn
        // there between the hands and the lights.
        assertColor(BACKGROUND, pixelAt(holder.bitmap, 540, 960, 162, 100));
        for (int i = 0; i < 60; i++) {
            // Every fifth light (0, 5, ..., 55) uses a different pair of radii, and a light is
            // accepted at either radius because its flip decides which: light 0 is at 1920*0.19 =
            // 364.8 px or 1920*0.26 = 499.2 px.
            boolean thin = i % 5 == 0;
            int inner = pixelAt(holder.bitmap, 540, 960, i * 6, 1920 * (thin ? 0.19 : 0.21));
            int outer = pixelAt(holder.bitmap, 540, 960, i * 6, 1920 * (thin ? 0.26 : 0.245));
            assertTrue("light " + i, inner != BACKGROUND || outer != BACKGROUND);
        }

        // No frame within 499 ms but one at the 500th gives the half-second redraw period.
        assertEquals(0, framesAfter(499));
        assertEquals(1, framesAfter(1));
        engine.onVisibilityChanged(false);
        // While hidden the engine posts nothing; shown again, 2000 ms at 500 ms per frame gives 4.
        assertEquals(0, framesAfter(2000));
        engine.onVisibilityChanged(true);
        assertEquals(4, framesAfter(2000));

        // The centre moves with the x offset: 960 at offset 0 and 120 at offset 1, 840 px apart,
        // which puts offset 0.5 at the screen middle of 540.
        engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
        assertHandsAt1013(holder.bitmap, 960, 960);
        engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
        assertHandsAt1013(holder.bitmap, 120, 960);

        engine.onSurfaceDestroyed(holder);
        engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
        assertEquals(0, framesAfter(2000));
    }

    @Test
    public void plainClockDrawsItsSecondHandAndSweepsWhenSmooth() {
        startAt1013(ClockCanvasLiveWallpaperService.class, true);

        assertHandsAt1013(holder.bitmap, 799, 1184);
        assertColor(SECOND, pixelAt(holder.bitmap, 799, 1184, 165, 40));
        // Smooth mode redraws every 33 ms, so 330 ms gives 10 frames.
        assertEquals(10, framesAfter(330));
    }

    @Test
    public void lightsTakeFourColoursByIndexTheSecondsDigitBrighterItsSecondWhite() {
        AH.getSettings(context).edit().putBoolean("CONFIG.OPTIONS.DEMO", true).commit();
        // No visibility change is sent; the pixels are read right after onSurfaceChanged, which
        // must already have drawn a frame.
        ChristmasLightsClockCanvasEngineRenderer renderer = new ChristmasLightsClockCanvasEngineRenderer(context);
        renderer.onCreate(holder);
        renderer.onSurfaceCreated(holder);
        renderer.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        LightsViewConfig lights = ((ChristmasLightsClockCanvasViewConfig) renderer.getConfig()).lightsViewConfig;
        int[] colours = new int[60];
        for (int i = 0; i < 60; i++) {
            // flips[i] picks the outer radius of a light's pair, so each light is sampled where it
            // is drawn.
            double radius = i % 5 == 0 ? (lights.flips[i] ? 0.26 : 0.19) : (lights.flips[i] ? 0.245 : 0.21);
            colours[i] = pixelAt(holder.bitmap, 540, 960, i * 6, 1920 * radius);
        }

        // Light 27 is the demo clock's current second, drawn white.
        int white = colours[27];
        assertTrue(Color.red(white) > 190 && Color.green(white) > 190 && Color.blue(white) > 190);
        // Colours follow i % 4: 0 yellow, 1 orange, 2 green, 3 blue. So 9 % 4 = 1 gives orange and
        // 11 % 4 = 3 gives blue. 27 % 4 = 3 would be blue, but the second's light is white
        // instead.
        for (int i : new int[]{4, 8}) // yellow
            assertTrue(Color.red(colours[i]) > 180 && Color.green(colours[i]) > 160 && Color.blue(colours[i]) < 100);
        for (int i : new int[]{1, 9}) // orange
            assertTrue(Color.red(colours[i]) > 180 && Color.green(colours[i]) < 130 && Color.blue(colours[i]) < 100);
        for (int i : new int[]{2, 6}) // green
            assertTrue(Color.green(colours[i]) > 170 && Color.red(colours[i]) < 160 && Color.blue(colours[i]) < 100);
        for (int i : new int[]{3, 11}) // blue
            assertTrue(Color.blue(colours[i]) > 180 && Color.red(colours[i]) < 100);
        // the blue 7 and 47 share the last digit of second 27: brighter than the blue 3
        assertTrue(Color.red(colours[7]) > Color.red(colours[3]) + 30);
        assertTrue(Color.red(colours[47]) > Color.red(colours[3]) + 30);
    }
}
