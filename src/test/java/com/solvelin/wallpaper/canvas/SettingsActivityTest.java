/*
 * Robolectric tests of the canvas settings screen. open() routes the preview's surface callbacks
 * to a bitmap-backed holder, so frames are drawn into memory and counted. The tests check that the
 * menu is built from user-configurable config fields, that DEMO, SMOOTH and Reset change stored
 * keys under "CONFIG." and the redraw rate, that each field kind opens a matching dialog and
 * stores its value, and that setting the wallpaper falls back from the live-wallpaper intent to a
 * chooser and then to a dialog.
 */
package com.solvelin.wallpaper.canvas;

import static com.solvelin.wallpaper.Frames.assertHandsAt1013;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.LivePreferanceActivity;
import com.solvelin.wallpaper.R;
import com.solvelin.wallpaper.canvas.clock.ClockCanvasLiveSettingsActivity;
import com.solvelin.wallpaper.canvas.clock.christmaslights.ChristmasLightsClockCanvasLiveSettingsActivity;
import com.solvelin.wallpaper.canvas.clock.christmaslights.ChristmasLightsClockCanvasLiveWallpaperService;
import com.solvelin.wallpaper.canvas.engine.CanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.engine.CanvasParams;
import com.solvelin.wallpaper.canvas.engine.CanvasViewConfig;
import com.solvelin.wallpaper.canvas.engine.PositionSbConfig;
import com.solvelin.wallpaper.engine.UserConfigurable;
import com.solvelin.wallpaper.example.BitmapSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * With these qualifiers the display is 1080 by 1920 pixels, matching the preview holder, so the
 * dial centre is at (540, 960).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences settings = AH.getSettings(context);
    /**
     * JUnit creates a new instance for each test, so each test starts with a fresh holder and
     * frame counter.
     */
    final BitmapSurfaceHolder holder = new BitmapSurfaceHolder(1080, 1920);
    Menu menu;

    /**
     * A caller's config with a field of each other kind.
     */
    public static class CallerConfig extends CanvasViewConfig {
        /**
         * The MIN, MAX and SHOW_AS_PERCENTAGE companions carry no annotation, so they get no menu
         * entry. They give SIZE a 0 to 1 range, shown as "SIZE: 50%".
         */
        @UserConfigurable
        public float SIZE = 0.5f;
        float SIZE_MIN = 0, SIZE_MAX = 1;
        boolean SIZE_SHOW_AS_PERCENTAGE = true;
        @UserConfigurable
        public int COUNT = 2;
        /**
         * With range 0 to 10, seekbar progress 49 is expected to store 4.
         */
        float COUNT_MIN = 0, COUNT_MAX = 10;
        @UserConfigurable
        public int TEXT_COLOR = Color.RED;
        @UserConfigurable
        public String TEXT = "Hi";
        @UserConfigurable
        public String FONT_FAMILY_NAME = "serif";
        /**
         * The initializer can use params because the Config constructor assigns it before subclass
         * field initializers run. The 0.75 second value shows up as progress 75 on the second
         * seekbar.
         */
        @UserConfigurable
        public PositionSbConfig PLACE = new PositionSbConfig(params, 0.25f, 0.75f);

        public CallerConfig(CanvasParams params) {
            super(params);
        }
    }

    public static class CallerRenderer extends CanvasEngineRenderer<CallerConfig> {
        public CallerRenderer(Context context) {
            super(context);
        }

        @Override
        protected CallerConfig getNewConfig() {
            return new CallerConfig(new CanvasParams<>(context, AH.getSettings(context), this));
        }
    }

    public static class CallerSettingsActivity extends CanvasLiveSettingsActivity<CallerRenderer> {
        @Override
        protected CallerRenderer getEngineRenderer() {
            return new CallerRenderer(this);
        }
    }

    <A extends Activity> A open(Class<A> activityClass) {
        // Every callback registered on the preview's fake holder gets the test's holder at 1080 by
        // 1920, so the preview renders into holder.bitmap.
        A activity = Robolectric.buildActivity(activityClass).setup().get();
        SurfaceView preview = activity.findViewById(R.id.preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        }
        menu = ((Toolbar) activity.findViewById(R.id.menu_toolbar)).getMenu();
        return activity;
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    void click(String title) {
        // Looks the item up by title. A missing title gives index -1, and getItem then throws.
        menu.performIdentifierAction(menu.getItem(titles().indexOf(title)).getItemId(), 0);
    }

    /**
     * Advances the main looper's clock by ms, running due messages, and counts the frames posted
     * during that span.
     */
    int framesAfter(long ms) {
        int before = holder.framesPosted;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return holder.framesPosted - before;
    }

    /**
     * Searches depth first and includes the root itself, so results follow view-tree order.
     */
    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    View openedView(String title) {
        click(title);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void demoResetSettingsAndSetWallpaper() {
        Activity activity = open(ChristmasLightsClockCanvasLiveSettingsActivity.class);
        assertEquals(Arrays.asList("DEMO", "Reset", "Settings"), titles());

        click("DEMO");
        assertTrue(menu.getItem(0).isChecked());
        // The key joins the root key CONFIG, the nested config OPTIONS and the field DEMO.
        assertTrue(settings.getBoolean("CONFIG.OPTIONS.DEMO", false));
        // At 10:13 the hour hand points to 10 times 30 plus 13 times 0.5, which is 306.5 degrees,
        // and the minute hand to 13 times 6, which is 78 degrees.
        assertHandsAt1013(holder.bitmap, 540, 960);
        assertEquals(1, framesAfter(500));

        // commit() writes synchronously, so these keys exist before Reset runs. Reset must drop
        // DEMO while keeping the unrelated key and CONFIG.TIME.VISIBLE.
        settings.edit().putString("other", "kept").putBoolean("CONFIG.TIME.VISIBLE", false).commit();
        click("Reset");
        assertFalse(settings.contains("CONFIG.OPTIONS.DEMO"));
        assertEquals("kept", settings.getString("other", null));
        assertTrue(settings.contains("CONFIG.TIME.VISIBLE"));
        // The menu is rebuilt after Reset with the same titles and DEMO no longer checked.
        assertEquals(Arrays.asList("DEMO", "Reset", "Settings"), titles());
        assertFalse(menu.getItem(0).isChecked());

        click("Settings");
        assertEquals(LivePreferanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.set_wallpaper).performClick();
        // The set-wallpaper button starts the change-live-wallpaper intent for a result, naming
        // this app's wallpaper service.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName service = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(ChristmasLightsClockCanvasLiveWallpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void clockSmoothChangesTheRedrawIntervalAtOnce() {
        open(ClockCanvasLiveSettingsActivity.class);
        assertEquals(Arrays.asList("SMOOTH", "DEMO", "Reset", "Settings"), titles());
        // One frame per 500 ms before SMOOTH. Afterwards, 10 frames in 330 ms, about one per 33
        // ms, with no wait for the old interval to run out.
        assertEquals(1, framesAfter(500));

        click("SMOOTH");
        assertTrue(settings.getBoolean("CONFIG.OPTIONS.SMOOTH", false));
        assertEquals(10, framesAfter(330));
    }

    @Test
    public void eachFieldKindOpensItsControlAndStoresChanges() {
        open(CallerSettingsActivity.class);
        // Menu entries follow field declaration order, followed by Reset and Settings. There is no
        // DEMO entry because CallerConfig has no such field.
        assertEquals(Arrays.asList("SIZE", "COUNT", "TEXT_COLOR", "TEXT", "FONT_FAMILY_NAME", "PLACE", "Reset", "Settings"), titles());
        int frames = holder.framesPosted;

        // Setting progress 25 on the 0 to 1 range stores 0.25 under CONFIG.SIZE.
        View size = openedView("SIZE");
        assertEquals("SIZE: 50%", find(size, TextView.class).get(0).getText().toString());
        find(size, SeekBar.class).get(0).setProgress(25);
        assertEquals(0.25f, settings.getFloat("CONFIG.SIZE", 0), 0.001);

        find(openedView("COUNT"), SeekBar.class).get(0).setProgress(49);
        assertEquals(4, settings.getInt("CONFIG.COUNT", 0));

        click("TEXT_COLOR");
        // Item 8 of the colour list is expected to store Color.BLUE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        assertEquals(Color.BLUE, settings.getInt("CONFIG.TEXT_COLOR", 0));

        click("TEXT");
        AlertDialog text = ShadowAlertDialog.getLatestAlertDialog();
        find(shadowOf(text).getView(), EditText.class).get(0).setText("Ho");
        text.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, so the text is stored before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ho", settings.getString("CONFIG.TEXT", null));

        click("FONT_FAMILY_NAME");
        ShadowAlertDialog fonts = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Each font item is its family name followed by a sample text, styled with a TypefaceSpan
        // of that family so it previews the font.
        CharSequence monospace = fonts.getItems()[6];
        assertEquals("monospace: Hi", monospace.toString());
        assertEquals("monospace", ((Spanned) monospace).getSpans(0, 1, TypefaceSpan.class)[0].getFamily());
        fonts.clickOnItem(6);
        assertEquals("monospace", settings.getString("CONFIG.FONT_FAMILY_NAME", null));

        List<SeekBar> place = find(openedView("PLACE"), SeekBar.class);
        assertEquals(2, place.size());
        assertEquals(75, place.get(1).getProgress());
        place.get(1).setProgress(10);
        // The nested PositionSbConfig stores its Y field under CONFIG.PLACE.Y. Progress 10 maps to
        // 0.1.
        assertEquals(0.1f, settings.getFloat("CONFIG.PLACE.Y", 0), 0.001);

        // Each of the six stored changes (SIZE, COUNT, TEXT_COLOR, TEXT, FONT_FAMILY_NAME and
        // PLACE.Y) posts exactly one frame.
        assertEquals(frames + 6, holder.framesPosted);
    }

    @Test
    public void setWallpaperFallsBackToTheChooserThenToTheUnsupportedDialog() {
        // With activity checking on, starting an intent that no activity resolves fails. This
        // makes the change-live-wallpaper intent unavailable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = open(ChristmasLightsClockCanvasLiveSettingsActivity.class);

        activity.findViewById(R.id.set_wallpaper).performClick();
        // With neither the intent nor a chooser available, a dialog titled "Live wallpapers
        // unsupported" appears and a message is logged under tag "A". Dismissing the dialog
        // finishes the activity.
        AlertDialog unsupported = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Live wallpapers unsupported", shadowOf(unsupported).getTitle());
        assertEquals("unsupported live-wallpapers: info=[", ShadowLog.getLogsForTag("A").get(0).msg.substring(0, 35));
        unsupported.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        // Once a chooser activity resolves, the button starts the chooser for a result and shows a
        // toast telling the user which entry to pick.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(chooserIntent, chooser);
        activity.findViewById(R.id.set_wallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chooserIntent.getAction(), shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals("Choose \"Christmas Lights Clock\" in the list to set it as your wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
