/*
 * Robolectric tests for the launcher and the preferences about dialog. The launcher must show its
 * picture, open the settings screen exactly once and finish. The about text must list device
 * facts, and its image size must change once a wallpaper engine has received a surface.
 */
package com.solvelin.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.preference.PreferenceFragment;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelin.wallpaper.canvas.clock.christmaslights.ChristmasLightsClockCanvasLiveSettingsActivity;
import com.solvelin.wallpaper.canvas.clock.christmaslights.ChristmasLightsClockCanvasLiveWallpaperService;
import com.solvelin.wallpaper.example.BitmapSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * At xxhdpi (density 3.0), w360dp and h640dp give a 1080 by 1920 pixel display, which is the
 * resolution the about text is expected to report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherAndPreferencesTest {

    @Test
    public void launcherShowsThePictureThenOpensTheSettingsScreenOnce() {
        Intent launcher = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), LivePickerActivity.class));
        LivePickerActivity picker = Robolectric.buildActivity(LivePickerActivity.class, launcher).setup().get();

        // The picture is the view of the fragment in the content container, and its drawable must
        // be 3840 pixels wide.
        ImageView picture = (ImageView) picker.getFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals(3840, picture.getDrawable().getIntrinsicWidth());
        assertEquals(ChristmasLightsClockCanvasLiveSettingsActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
        // A later ad-finished callback must not start the settings screen a second time.
        picker.onInterstitialAdFinished(0);
        assertNull(shadowOf(picker).getNextStartedActivity());

        shadowOf(picker).clickMenuItem(1);
        assertEquals(LivePreferanceActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the first preference entry and then reads the resulting alert dialog. That dialog's
     * first child holds one TextView per line, and their texts are joined in order.
     */
    String openAbout(Activity preferences) {
        PreferenceFragment fragment = (PreferenceFragment) preferences.getFragmentManager().findFragmentById(android.R.id.content);
        fragment.getPreferenceScreen().onItemClick(null, null, 0, 0);
        ViewGroup lines = (ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++)
            text.append(((TextView) lines.getChildAt(i)).getText());
        return text.toString();
    }

    @Test
    public void aboutShowsTheDeviceAndTheImageSizeOnceAWallpaperHadASurface() {
        // The field is static and process-wide, so it is cleared here to get the "?" shown before
        // any engine has had a surface.
        LiveWallpaperService.lastVideoSize = null;
        Activity preferences = Robolectric.buildActivity(LivePreferanceActivity.class).setup().get();

        String about = openAbout(preferences);
        assertTrue(about, about.startsWith("Christmas Lights Clock\n\nVersion: 1.0\n\nAndroid: 35\n\nDisplay resolution: 1080x1920"
                + "\n\nDisplay size bucket: normal\n\nDisplay density bucket: xxhdpi (density: 3.0)\n\nImage size: ?\n\nCopyright"));

        // A 1080 by 1700 surface differs from the 1080 by 1920 display, so the assertion proves
        // the reported image size comes from the surface.
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(1080, 1700);
        WallpaperService.Engine engine = Robolectric.setupService(ChristmasLightsClockCanvasLiveWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // onSurfaceChanged is the call that records lastVideoSize. The about text is built again
        // when the dialog reopens, so it now shows the new size.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1700);
        assertTrue(openAbout(preferences).contains("\n\nImage size: 1080x1700\n\n"));
    }
}
