/*
 * Abstract base service for canvas-drawn live wallpapers; it adds no members.
 */
package com.solvelin.wallpaper.canvas;

import com.solvelin.wallpaper.LiveWallpaperService;

public abstract class CanvasLiveWallpaperService extends LiveWallpaperService {}
