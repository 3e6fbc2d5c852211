/*
 * Values shared by a config tree: a back-reference to the renderer, the background size, and the
 * bitmap sample and scale values. CanvasEngineRenderer.initConfig fills them in before it
 * initializes the tree.
 */
package com.solvelin.wallpaper.canvas.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.engine.Params;

public class CanvasParams<CER extends CanvasEngineRenderer> extends Params {

    public CanvasParams(@NonNull Context context, @NonNull SharedPreferences defaultSettings, @NonNull CER renderer) {
        super(context, defaultSettings);
        this.renderer = renderer;
    }

    public @NonNull CER renderer;
    public int bgWidth, bgHeight;
    public int SAMPLE_SIZE = 1;
    /**
     * Equals SCALE times SAMPLE_SIZE, for example 1/3 * 2 = 2/3.
     */
    public float BITMAP_SCALE = 1f;
    public float SCALE = 1f;
    /**
     * Boxed, so it is null until initConfig sets it.
     */
    public Boolean isLandscape;

}
