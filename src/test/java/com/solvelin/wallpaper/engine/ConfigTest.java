/*
 * Tests the reflection-driven Config using the Sub, Base and Sample fixtures, which hold annotated
 * and plain fields, *_ORDER and *_ICON companions, a nested sub-config and a hidden field. sample
 * initializes under the prefix "C", so setting keys are dotted paths such as C.I and C.SUB.X. The
 * tests check that initialize loads stored user values without calling set, and that setSetting
 * goes through set and stores under the field's key. They also cover field order, lookup, icons,
 * recursion and destroy reaching sub-configs. The first test checks both clock renderers' drawing
 * and OPTIONS.
 */
package com.solvelin.wallpaper.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.Frames;
import com.solvelin.wallpaper.canvas.clock.christmaslights.engine.ChristmasLightsClockCanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.clock.engine.ClockCanvasEngineRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigTest {

    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences settings = AH.getSettings(context);

    /**
     * Sub is nested in Sample as SUB; its ICON of 7 becomes the SUB field's icon, and destroy
     * records that it was reached.
     */
    static class Sub extends Config<Params> {
        @UserConfigurable
        public float X = 0;
        int ICON = 7;
        boolean destroyed;

        Sub(Params params) {
            super(params);
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    /**
     * Base places user fields in a superclass; its PLAIN is hidden by Sample's PLAIN, and S_ORDER
     * = 1 sends S to the end of the ordered fields.
     */
    static class Base extends Config<Params> {
        @UserConfigurable
        public boolean B = false;
        @UserConfigurable
        public String S = "s";
        public int PLAIN = 1;
        int S_ORDER = 1;

        Base(Params params) {
            super(params);
        }
    }

    static class Sample extends Base {
        @UserConfigurable
        public int I = 0;
        @UserConfigurable
        public long L = 0;
        /**
         * This initializer runs after super(params) returns, so it reads the inherited params.
         */
        @UserConfigurable
        public Sub SUB = new Sub(params);
        int I_ORDER = -1, I_ICON = 42;
        public int PLAIN = 2;
        /**
         * setCalls counts calls reaching this override: zero after initialize, and four after the
         * five setSetting calls, since the call on SUB goes through Sub's set.
         */
        int setCalls = 0;

        Sample(Params params) {
            super(params);
        }

        @Override
        public void set(FieldInfo fieldInfo, Object value) {
            setCalls++;
            super.set(fieldInfo, value);
        }
    }

    Sample sample() {
        Sample sample = new Sample(new Params(context, settings));
        sample.initialize("C");
        return sample;
    }

    /**
     * An unknown name throws AssertionError, so a misspelt field fails the test at once.
     */
    Config.FieldInfo field(Config<?> config, String name) {
        for (Config.FieldInfo fieldInfo : config.getOrderedFields())
            if (fieldInfo.name.equals(name))
                return fieldInfo;
        throw new AssertionError(name);
    }

    List<String> names(Config<?> config, boolean userConfigurableOnly) {
        List<String> names = new ArrayList<>();
        for (Config.FieldInfo fieldInfo : config.getOrderedFields())
            if (fieldInfo.isUserConfigurable || !userConfigurableOnly)
                names.add(fieldInfo.name);
        return names;
    }

    @Test
    public void storedDemoDrawsBothClocksAt1013() {
        settings.edit().putBoolean("CONFIG.OPTIONS.DEMO", true).commit();
        ClockCanvasEngineRenderer clock = new ClockCanvasEngineRenderer(context);
        // initConfig alone is enough for draw here; no engine lifecycle is run.
        clock.initConfig();
        ClockCanvasEngineRenderer lights = new ChristmasLightsClockCanvasEngineRenderer(context);
        lights.initConfig();
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

        clock.draw(new Canvas(frame));
        Frames.assertHandsAt1013(frame, 799, 1184);
        lights.draw(new Canvas(frame));
        Frames.assertHandsAt1013(frame, 540, 960);

        assertEquals(Arrays.asList("SMOOTH", "DEMO"), names(clock.getConfig().OPTIONS, true));
        assertEquals(Arrays.asList("DEMO"), names(lights.getConfig().OPTIONS, true));
        List<String> root = names(lights.getConfig(), false);
        assertEquals("OPTIONS", root.get(root.size() - 1));
        // indexOf equal to lastIndexOf means OPTIONS appears once among the root fields.
        assertEquals(root.indexOf("OPTIONS"), root.lastIndexOf("OPTIONS"));

        lights.getConfig().OPTIONS.setSetting(context, field(lights.getConfig().OPTIONS, "DEMO"), false);
        // The key was stored true at the start of the test, so reading false shows setSetting
        // wrote under CONFIG.OPTIONS.DEMO.
        assertFalse(settings.getBoolean("CONFIG.OPTIONS.DEMO", true));
    }

    @Test
    public void initializeLoadsStoredUserValuesWithoutSet() {
        // C.PLAIN is stored too, but PLAIN is not user configurable, so it stays 2 after
        // initialize.
        settings.edit().putBoolean("C.B", true).putString("C.S", "t").putInt("C.I", 3).putLong("C.L", 4L)
                .putFloat("C.SUB.X", 0.5f).putInt("C.PLAIN", 9).commit();
        Sample sample = sample();

        assertTrue(sample.B);
        assertEquals("t", sample.S);
        assertEquals(3, sample.I);
        assertEquals(4L, sample.L);
        assertEquals(0.5f, sample.SUB.X, 0);
        assertEquals(2, sample.PLAIN);
        assertEquals(0, sample.setCalls);
        assertTrue(sample.initialised && sample.SUB.initialised);
    }

    @Test
    public void setSettingSetsThroughSetAndStoresUnderTheFieldKey() {
        Sample sample = sample();
        sample.setSetting(context, field(sample, "B"), true);
        sample.setSetting(context, field(sample, "S"), "u");
        sample.setSetting(context, field(sample, "I"), 5);
        sample.setSetting(context, field(sample, "L"), 6L);
        sample.SUB.setSetting(context, field(sample.SUB, "X"), 0.25f);

        assertEquals(4, sample.setCalls);
        assertTrue(sample.B && settings.getBoolean("C.B", false));
        assertEquals("u", settings.getString("C.S", null));
        assertEquals(5, settings.getInt("C.I", 0));
        assertEquals(6L, settings.getLong("C.L", 0));
        assertEquals(0.25f, settings.getFloat("C.SUB.X", 0), 0);
        assertEquals(0.25f, sample.SUB.X, 0);
    }

    @Test
    public void fieldsAreOrderedHiddenAndGiveIcons() {
        Sample sample = sample();

        assertEquals(Arrays.asList("I", "B", "S_ORDER", "L", "SUB", "I_ORDER", "I_ICON", "PLAIN", "setCalls", "S"), names(sample, false));
        assertEquals(2, sample.get("PLAIN"));
        assertEquals(-1, sample.get("I_ORDER"));
        assertNull(sample.getIfExists("NONE"));
        assertEquals(3, sample.getIfExists("NONE", 3));
        // B has no B_ICON, so the given fallback 5 comes back; SUB's icon of 7 comes from the Sub
        // class's ICON.
        assertEquals(42, sample.getFieldIcon(field(sample, "I"), 5));
        assertEquals(7, sample.getFieldIcon(field(sample, "SUB"), 5));
        assertEquals(5, sample.getFieldIcon(field(sample, "B"), 5));
        assertEquals("C.SUB.X", sample.SUB.getFieldSettingKey(field(sample.SUB, "X")));
    }

    @Test
    public void recursionVisitsEveryFieldOnceAndDestroyReachesSubConfigs() {
        final Sample sample = sample();
        final List<String> keys = new ArrayList<>();
        sample.runForEachFieldInfoRecursive(new Config.ConfigFieldInfoRunnable() {
            @Override
            public void run(Config parent, Config.FieldInfo fieldInfo, Object instance) {
                if (fieldInfo == null)
                    keys.add(instance == parent ? "self" : "?");
                else if (fieldInfo.isUserConfigurable)
                    keys.add(parent.getFieldSettingKey(fieldInfo));
            }
        });
        assertEquals(Arrays.asList("self", "C.B", "C.S", "C.I", "C.L", "C.SUB", "self", "C.SUB.X"), keys);

        final List<Object> found = new ArrayList<>();
        Config.FieldInstanceRunnable<Float> collect = new Config.FieldInstanceRunnable<Float>() {
            @Override
            public void run(Float instance) {
                found.add(instance);
            }
        };
        // Sample's one float field lies inside SUB. With the flag false nothing is found; with it
        // true, SUB.X's 0f is found. Passing SUB as the third argument adds nothing.
        sample.runForEachField(Float.class, false, null, collect);
        assertTrue(found.isEmpty());
        sample.runForEachField(Float.class, true, null, collect);
        assertEquals(Arrays.<Object>asList(0f), found);
        sample.runForEachField(Float.class, true, sample.SUB, collect);
        assertEquals(1, found.size());

        sample.destroy();
        assertTrue(sample.SUB.destroyed);
    }
}
