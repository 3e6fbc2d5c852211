/*
 * Root view config of the clock. BitmapCanvasViewConfig draws the background drawable, and this
 * class also holds the user options and a TimeViewConfig group with the hour, minute and second
 * hands. On every drawWithChildren it takes the current time, or a fixed demo time, and passes
 * that single Calendar to all three hands. It also passes the SMOOTH flag to the second hand, then
 * lets the base draw the background and the children. Changing SMOOTH through setSetting makes the
 * renderer reset its timer interval.
 */
package com.solvelin.wallpaper.canvas.clock.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.solvelin.wallpaper.canvas.clock.R;
import com.solvelin.wallpaper.canvas.engine.BitmapCanvasViewConfig;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;
import com.solvelin.wallpaper.canvas.engine.ViewConfig;
import com.solvelin.wallpaper.engine.Config;
import com.solvelin.wallpaper.engine.UserConfigurable;
import com.zalvotec.debug.D;

import java.util.Calendar;

public class ClockCanvasViewConfig extends BitmapCanvasViewConfig {

    @UserConfigurable
    public OptionsConfig OPTIONS = new OptionsConfig(params);
    float BACKGROUND_CENTER_X = 0.5f;
    float BACKGROUND_CENTER_Y = 0.5f;

    public class OptionsConfig extends Config<CanvasParams<ClockCanvasEngineRenderer>> {

        @UserConfigurable
        public boolean SMOOTH = false;

        @UserConfigurable
        public boolean DEMO = false;
        int SMOOTH_ORDER = 1, DEMO_ORDER = 2;

        public OptionsConfig(@NonNull CanvasParams canvasParams) {
            super(canvasParams);
        }

        @Override
        public void setSetting(Context context, Config.FieldInfo fieldInfo, Object value) {
            super.setSetting(context, fieldInfo, value);
            // updateInterval runs after the base setSetting and reads SMOOTH from the renderer's
            // current config.
            if (fieldInfo.name.equals("SMOOTH")) {
                D.w("fieldInfo.name=" + fieldInfo.name);
                params.renderer.updateInterval();
            }
        }

    }

    public ClockCanvasViewConfig(CanvasParams canvasParams) {
        super(canvasParams, R.drawable.bg);
    }

    /**
     * These are called from TIME's field initializers, while ClockCanvasViewConfig is still being
     * constructed. An override that reads fields of a subclass would see them before they are set.
     */
    protected float getHandsX() {
        return 0.635f;
    }

    protected float getHandsY() {
        return 0.617f;
    }

    protected Calendar time;

    @Override
    public void drawWithChildren(Canvas canvas, int parentX, int parentY, int parentWidth, int parentHeight, float parentFractionVisibleX, float parentFractionVisibleY) {
        // A new Calendar is made for every frame, so all three hands read the same instant. Demo
        // mode pins the time to 10:13:27 but keeps the current milliseconds, so with SMOOTH on the
        // second hand still moves within second 27.
        time = Calendar.getInstance();
        if (OPTIONS.DEMO) {
            time.set(Calendar.HOUR_OF_DAY, 10);
            time.set(Calendar.MINUTE, 13);
            time.set(Calendar.SECOND, 27);
        }
        TIME.HOUR.setCalendar(time);
        TIME.MINUTE.setCalendar(time);
        TIME.SECOND.setCalendar(time);
        // The flag is passed again on every frame, so a change to SMOOTH shows on the next frame.
        TIME.SECOND.setSmooth(OPTIONS.SMOOTH);
        super.drawWithChildren(canvas, parentX, parentY, parentWidth, parentHeight, parentFractionVisibleX, parentFractionVisibleY);
    }

    int OPTIONS_ORDER = Integer.MAX_VALUE;
    public TimeViewConfig TIME = new TimeViewConfig(params);

    public class TimeViewConfig extends ViewConfig<CanvasParams> {

        HourBitmapViewConfig HOUR = new HourBitmapViewConfig(params, getHandsX(), getHandsY(), R.drawable.hour);
        MinuteBitmapViewConfig MINUTE = new MinuteBitmapViewConfig(params, getHandsX(), getHandsY(), R.drawable.minute);
        public SecondBitmapViewConfig SECOND = new SecondBitmapViewConfig(params, getHandsX(), getHandsY(), R.drawable.second);

        public TimeViewConfig(@NonNull CanvasParams params) {
            super(params);
        }

        @Override
        public void initialize(@NonNull String settingKey) {
            super.initialize(settingKey);

            // This clears childViewConfigs and adds back exactly the three hands, in hour, minute,
            // second order. Whatever super.initialize had put in the list is replaced.
            updateHandsZOrder();            // called after creating the children

            // BITMAP_SCALE was written to params by initConfig before config.initialize ran, so it
            // already holds its final value here.
            SECOND.setScale(params.BITMAP_SCALE);
            MINUTE.setScale(params.BITMAP_SCALE);
            HOUR.setScale(params.BITMAP_SCALE);
        }

        protected void updateHandsZOrder() {
            childViewConfigs.clear();       // called from initialize()

            childViewConfigs.add(HOUR);
            childViewConfigs.add(MINUTE);
            childViewConfigs.add(SECOND);
        }

    }

}
