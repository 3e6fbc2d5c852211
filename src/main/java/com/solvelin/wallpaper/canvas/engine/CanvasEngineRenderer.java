/*
 * Base renderer for wallpapers drawn on a canvas. It sizes a square background from the device
 * resolution, builds the view config tree through getNewConfig, and repaints that tree onto the
 * SurfaceHolder whenever invalidate runs. A TimerHandler created in onSurfaceCreated calls
 * invalidate on every tick, and visibility changes start and stop it. onSurfaceChanged drops the
 * config and builds a new one, and onSurfaceDestroyed drops both the holder and the config.
 * onOffsetsChanged turns the launcher's swipe position into a horizontal pan through xOffset and
 * bgX.
 */
package com.solvelin.wallpaper.canvas.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import com.solvelin.appsupport.graphics.Size;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.engine.EngineRenderer;
import com.zalvotec.Common.BitmapLoader;
import com.zalvotec.debug.D;
import com.zalvotec.messagers.TimerHandler;

import java.io.IOException;
import java.util.ArrayList;

public abstract class CanvasEngineRenderer<CVC extends CanvasViewConfig> implements EngineRenderer {

    protected SurfaceHolder sh;
    protected TimerHandler handler;
    protected Context context;
    protected CVC config;
    protected float scale = 1.0f;
    /**
     * bgX and bgY are the background's top-left corner in screen pixels. bgWidth and bgHeight are
     * equal, because both come from the same product in initConfig.
     */
    protected int bgX = 0, bgY = 0, bgWidth = 0, bgHeight = 0, sampleSize = 1, screenWidth = 0, screenHeight = 0;
    protected boolean visible = true;

    /**
     * An IOException is wrapped in an Error, so a failed load is unchecked and is not caught by
     * catch (Exception). The decode uses params.SAMPLE_SIZE, which initConfig sets before the
     * config is initialized.
     */
    public static Bitmap getBitmap(@NonNull CanvasParams canvasParams, int imageResId) {
        try {
            return BitmapLoader.getNativeBitmapFromResource(canvasParams.context, imageResId, new BitmapLoader.LoadOptions(canvasParams.SAMPLE_SIZE));
        } catch (IOException e) {
            throw new Error(e);
        }
    }

    public static Bitmap getScaledBitmap(@NonNull CanvasParams canvasParams, int imageResId) {
        return getBitmap(getBitmap(canvasParams, imageResId), canvasParams.BITMAP_SCALE);
    }

    private static Bitmap getScaledBitmap(@NonNull CanvasParams canvasParams, int imageResId, float scale) {
        return getBitmap(getBitmap(canvasParams, imageResId), scale);
    }

    /**
     * The new size is truncated to int, so a 101-pixel side at scale 0.5 becomes 50 pixels.
     */
    public static Bitmap getBitmap(Bitmap bmp, float scale) {
        return Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
    }

    public CanvasEngineRenderer(Context context) {
        this.context = context;
    }

    public void initConfig() {
        Size displaySize = AH.getDeviceSize(this.context);
        screenWidth = displaySize.width;
        screenHeight = displaySize.height;
        float maxWidthOrHeight = 3840;
        // The scale fits the longer screen side to 3840. On a 1080x2340 screen: 1080 / 3840 =
        // 0.28125 and 2340 / 3840 = 0.609375, so scale = 0.609375 and the background side is 2340.
        scale = Math.max(screenWidth / maxWidthOrHeight, screenHeight / maxWidthOrHeight);
        // This is 2 raised to the truncated log2 of 1 / scale. For a 720x1280 screen, scale = 1/3
        // and log2(3) ≈ 1.58, which truncates to 1, so sampleSize = 2 and BITMAP_SCALE = 2/3. For
        // a scale above 1 the logarithm is negative and truncates toward 0, which gives 1.
        sampleSize = (int) Math.pow(2, (int) (Math.log(1 / scale) / Math.log(2)));
        bgWidth = (int) (maxWidthOrHeight * scale);
        bgHeight = (int) (maxWidthOrHeight * scale);
        config = getNewConfig();
        config.params.SAMPLE_SIZE = sampleSize;
        config.params.BITMAP_SCALE = scale * sampleSize;
        config.params.SCALE = scale;
        config.params.bgWidth = bgWidth;
        config.params.bgHeight = bgHeight;
        // This is computed once per config; onOffsetsChanged reads it to decide whether to pan.
        config.params.isLandscape = screenWidth > screenHeight;
        // initialize runs only after every params value is filled in, so the children read the
        // final SAMPLE_SIZE and BITMAP_SCALE.
        config.initialize("CONFIG");

        // The offsets are seeded only while they still hold -1. When onSurfaceChanged rebuilds the
        // config later, the current pan position is kept.
        if (xOffset == -1)
            xOffset = config.BACKGROUND_CENTER_X;
        if (yOffset == -1)
            yOffset = config.BACKGROUND_CENTER_Y;

        updateOffset();
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    abstract protected CVC getNewConfig();

    // -1 means not set yet; initConfig() replaces it with the background center
    float xOffset = -1, yOffset = -1;

    /**
     * A negative bgX means the background is wider than the screen. For 1080 - 2340 = -1260 and
     * xOffset 0.5, bgX = -630, which centers it. invalidate then redraws at once.
     */
    void updateOffset() {
        bgX = (int) ((screenWidth - bgWidth) * xOffset);
        bgY = (int) ((screenHeight - bgHeight) * yOffset);
        invalidate();
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        sh = surfaceHolder;
    }

    ArrayList<OnVisibilityChangedListener> onVisibilityChangedListeners = new ArrayList<OnVisibilityChangedListener>();

    public void addOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        onVisibilityChangedListeners.add(onVisibilityChangedListener);
    }

    /**
     * handler stays null until the first onSurfaceCreated. Before then, a visibility change only
     * records the flag and notifies the listeners.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;

        if (handler != null) {
            if (visible)
                handler.start();
            else
                handler.stop();
        }

        for (OnVisibilityChangedListener l : onVisibilityChangedListeners)
            l.onVisibilityChanged(visible);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {

        D.w();
        visible = true;

        // Each tick only redraws, and the timer asks always to be running. One timer serves every
        // surface, so a surface created again does not leave the old timer ticking beside a new one.
        if (handler != null)
            return;
        handler = new TimerHandler(new TimerHandler.ITimerController() {
            @Override
            public void tick() {
                CanvasEngineRenderer.this.invalidate();
            }

            @Override
            public boolean shouldTimerBeRunning() {
                return true;
            }
        });
    }

    private void init(SurfaceHolder surfaceHolder) {
        sh = surfaceHolder;

        // onSurfaceChanged calls destroy first, so the config is always null here and is always
        // rebuilt.
        if (config == null)
            initConfig();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        D.w();
        // Every size or format change rebuilds the whole config tree and reloads its bitmaps.
        // initConfig takes the size from AH.getDeviceSize, not from width and height.
        destroy();
        init(surfaceHolder);
    }

    /**
     * With config set to null, draw and onOffsetsChanged do nothing until init builds a new one.
     */
    void destroy() {
        if (config != null) {
            config.destroy();
            config = null;
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        D.w();
        // invalidate does nothing while sh is null, so timer ticks after this point draw nothing.
        sh = null;
        destroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        if (config == null || !config.swipeable)
            return;
        // The pan is remapped only in portrait and only when the launcher reports a nonzero step.
        // Launcher offset 0.5 maps to BACKGROUND_CENTER_X, and each half is stretched linearly.
        // With a center of 0.4, an offset of 0.25 gives 0.2 and an offset of 0.75 gives 0.4 + 0.6
        // * 0.5 = 0.7. The yOffset argument is never used.
        if ((xOffsetStep != 0 || yOffsetStep != 0)
            && !config.params.isLandscape)
            if (xOffset < 0.5)
                this.xOffset = config.BACKGROUND_CENTER_X * xOffset / 0.5f;
            else
                this.xOffset = config.BACKGROUND_CENTER_X + (1 - config.BACKGROUND_CENTER_X) * (xOffset - .5f) / .5f;
        // This runs even when no remap happened, so every offset event causes a redraw.
        updateOffset();
    }

    @Override
    public void setVolume(float volume) {

    }

    public void draw(Canvas canvas) {
        if (config != null)
            config.drawWithChildren(canvas, bgX, bgY, bgWidth, bgHeight, 0, 0);
    }

    public CVC getConfig() {
        return config;
    }

    /**
     * The frame is drawn only while a holder is present and the wallpaper is visible. lockCanvas
     * can return null, in which case the frame is skipped. A failure in unlockCanvasAndPost is
     * printed rather than rethrown.
     */
    public void invalidate() {
        if (sh != null && visible) {
            Canvas c = sh.lockCanvas();
            if (c != null) {
                draw(c);
                try {
                    sh.unlockCanvasAndPost(c);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else D.w("canvas could not be locked to draw");
        }
    }
}
