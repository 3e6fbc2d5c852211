package com.solvelin.appsupport.components.helper;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * A font: a device font family, or a font file among the assets.
 */
public class FontInfo {

    private final AssetManager assets;
    private final String name, assetPath;

    /**
     * @param assetPath the font file among the assets, or null for the device font family name
     */
    public FontInfo(AssetManager assets, String name, String assetPath) {
        this.assets = assets;
        this.name = name;
        this.assetPath = assetPath;
    }

    public String getName() {
        return name;
    }

    /**
     * The font's typeface, or the default one when it cannot be loaded.
     */
    public Typeface tryGetTypeface() {
        try {
            return assetPath != null ? Typeface.createFromAsset(assets, assetPath) : Typeface.create(name, Typeface.NORMAL);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
