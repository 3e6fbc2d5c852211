/*
 * Provides a base wallpaper service whose engines forward every lifecycle, surface, visibility,
 * offset and setting-change callback to a renderer taken from getEngineBase(). Each engine asks
 * for its renderer once, when it is constructed in onCreateEngine. Each engine also listens to the
 * shared settings from onCreate until onDestroy. The size of the latest changed surface is kept in
 * a static string that any code in the process can read.
 */
package com.solvelin.wallpaper;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.engine.EngineRenderer;

/**
 * A wallpaper service whose engines hand every callback to a renderer of getEngineBase().
 */
public abstract class LiveWallpaperService extends WallpaperService {

    /**
     * WIDTHxHEIGHT of the last surface a wallpaper engine got in this process; null before.
     */
    public static String lastVideoSize;

    protected abstract EngineRenderer getEngineBase();

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    class LiveEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Runs when onCreateEngine constructs the engine, so each engine calls getEngineBase()
         * exactly once and keeps that renderer for its whole life.
         */
        final EngineRenderer renderer = getEngineBase();

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            renderer.onCreate(surfaceHolder);
            // Registering here and unregistering in onDestroy bounds the period in which setting
            // changes reach this engine's renderer to the engine's lifetime.
            AH.getSettings(LiveWallpaperService.this).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            AH.getSettings(LiveWallpaperService.this).unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            renderer.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Written before the renderer sees the change, so a surface of 1080 by 1700 yields
            // "1080x1700" for readers such as the about screen.
            lastVideoSize = width + "x" + height;
            renderer.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            renderer.onVisibilityChanged(visible);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            renderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The renderer is told first, while the holder's surface is still valid, and only then
            // does the base engine handle the destruction.
            renderer.onSurfaceDestroyed(holder);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Every key changed in AH.getSettings reaches the renderer unfiltered, including keys
            // that no config uses.
            renderer.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
