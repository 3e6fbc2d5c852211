package com.solvelin.wallpaper.engine;

import android.content.SharedPreferences;
import android.view.SurfaceHolder;

/**
 * Draws a wallpaper; takes the callbacks of a wallpaper engine or of a preview surface.
 */
public interface EngineRenderer {

    void onCreate(SurfaceHolder surfaceHolder);

    void onVisibilityChanged(boolean visible);

    void onSurfaceCreated(SurfaceHolder surfaceHolder);

    void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height);

    void onSurfaceDestroyed(SurfaceHolder surfaceHolder);

    void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);

    void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    void setVolume(float volume);
}
