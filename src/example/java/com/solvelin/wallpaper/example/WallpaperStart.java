/*
 * Drives the app under Robolectric with native graphics. It launches the picker through a launcher
 * intent and follows the activity the picker starts. It then gives that settings activity's
 * preview SurfaceView a bitmap-backed holder by calling the view's registered callbacks directly.
 * Separately, it creates the Christmas-lights clock wallpaper engine and feeds it the surface
 * lifecycle calls a host would make. After three seconds of main-looper time, both bitmaps are
 * written as PNG files and their frame counts are printed.
 */
package com.solvelin.wallpaper.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toolbar;

import com.solvelin.wallpaper.LivePickerActivity;
import com.solvelin.wallpaper.R;
import com.solvelin.wallpaper.canvas.clock.christmaslights.ChristmasLightsClockCanvasLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app in Robolectric as a user and the system would, doing the host's part alone: the
 * launcher's intent, the surfaces, the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

    @Test
    public void start() throws Exception {
        Intent launcher = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), LivePickerActivity.class));
        Activity picker = Robolectric.buildActivity(LivePickerActivity.class, launcher).setup().get();
        // Reads the intent the picker started during setup, and the next lines load the activity
        // class by name from it, so the test follows whichever activity the picker chose.
        Intent next = shadowOf(picker).getNextStartedActivity();
        System.out.println("The picker started " + next.getComponent().getClassName() + " and finished: " + picker.isFinishing());
        Class<? extends Activity> settingsClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity settings = Robolectric.buildActivity(settingsClass, next).setup().get();

        BitmapSurfaceHolder preview = new BitmapSurfaceHolder(1080, 1920);
        SurfaceView surfaceView = settings.findViewById(R.id.preview);
        // The fake holder only records callbacks, so calling them by hand is how the preview gets
        // a surface. The settings activity adds its menu on the first surfaceChanged, which means
        // the menu printed below exists only because this loop has run.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview);
            callback.surfaceChanged(preview, PixelFormat.RGBA_8888, 1080, 1920);
        }
        Menu menu = ((Toolbar) settings.findViewById(R.id.menu_toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            System.out.println("Menu item: " + menu.getItem(i).getTitle());

        BitmapSurfaceHolder wallpaper = new BitmapSurfaceHolder(1080, 1920);
        // The engine comes straight from onCreateEngine with no system attachment, so the next
        // four calls supply create, surface, size and visibility in the order a host sends them.
        WallpaperService.Engine engine = Robolectric.setupService(ChristmasLightsClockCanvasLiveWallpaperService.class).onCreateEngine();
        engine.onCreate(wallpaper);
        engine.onSurfaceCreated(wallpaper);
        engine.onSurfaceChanged(wallpaper, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);

        // Advances the paused main looper by three seconds so that posted drawing work runs; the
        // frame counts then reflect how many draws ran in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Preview frame (" + preview.framesPosted + " drawn): " + save(preview, "preview.png"));
        System.out.println("Wallpaper frame (" + wallpaper.framesPosted + " drawn): " + save(wallpaper, "wallpaper.png"));
    }

    /**
     * Writes the bitmap as a PNG into the target directory relative to the working directory and
     * returns the absolute path. The directory must already exist, or opening the stream throws.
     */
    static String save(BitmapSurfaceHolder holder, String name) throws IOException {
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
