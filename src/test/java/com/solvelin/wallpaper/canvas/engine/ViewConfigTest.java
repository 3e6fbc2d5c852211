/*
 * Robolectric tests draw two view configs onto a shared 200x200 bitmap through CanvasParams built
 * from the app settings and a plain clock renderer. The text test sets its TEXT field through set
 * before initialize, then checks that every fully opaque pixel is blue. The background test paints
 * over red and expects a fixed grey.
 */
package com.solvelin.wallpaper.canvas.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.canvas.clock.engine.ClockCanvasEngineRenderer;
import com.solvelin.wallpaper.engine.Config.FieldInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewConfigTest {

    final Context context = RuntimeEnvironment.getApplication();
    final CanvasParams params = new CanvasParams<>(context, AH.getSettings(context), new ClockCanvasEngineRenderer(context));
    final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

    @Test
    public void textTakesSettingsBeforeInitialiseAndDrawsInItsColor() {
        params.bgWidth = 200;
        TextViewConfig text = new TextViewConfig(params);
        // The field is found by name among getOrderedFields, so a renamed field would leave TEXT
        // at its default without failing here.
        for (FieldInfo fieldInfo : text.getOrderedFields())
            if (fieldInfo.name.equals("TEXT"))
                text.set(fieldInfo, "WWW");
        text.initialize("TEXT_VIEW");
        text.drawWithChildren(new Canvas(bitmap), 0, 0, 200, 200, 0, 0);

        // Only pixels with alpha 255 are checked, which leaves out the part-transparent
        // antialiased edges of the glyphs; more than 100 of them shows the text was drawn.
        int opaque = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                    assertEquals(Color.BLUE, bitmap.getPixel(x, y));
                    opaque++;
                }
        assertTrue(opaque > 100);
    }

    @Test
    public void colorCanvasPaintsItsBackground() {
        bitmap.eraseColor(Color.RED);
        ColorCanvasViewConfig background = new ColorCanvasViewConfig(params);
        background.initialize("BACKGROUND");
        background.drawWithChildren(new Canvas(bitmap), 0, 0, 200, 200, 0, 0);
        // The centre pixel must turn from the red it was erased to into opaque grey 0xFFCCCCCC.
        assertEquals(0xFFCCCCCC, bitmap.getPixel(100, 100));
    }
}
