/*
 * Robolectric tests for two bitmap caches built over a 4x2 source whose left half is red and right
 * half transparent. Each cache returns the same bitmap while its arguments repeat. The rotated
 * cache recycles its previous bitmap when the arguments change and on dispose. The sized cache
 * reports empty once its source is recycled, or when it has no source.
 */
package com.solvelin.wallpaper.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CachedBitmapTest {

    /**
     * 4x2: red on the left half, transparent on the right.
     */
    Bitmap source() {
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 2; y++)
            for (int x = 0; x < 2; x++)
                source.setPixel(x, y, Color.RED);
        return source;
    }

    @Test
    public void rotatedScaledTintedIsCachedPerArguments() {
        CachedRotatedScaledTintedBitmap cache = new CachedRotatedScaledTintedBitmap(source());

        // A horizontal scale of -1 mirrors the image, so the red half moves to the right: x 0 is
        // transparent and x 3 is red.
        Bitmap flipped = cache.getBitmap(-1, 1, 0, 0);
        assertEquals(0, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(3, 0));
        assertSame(flipped, cache.getBitmap(-1, 1, 0, 0));

        // Scaling 4x2 by 2 gives 8x4, and a 90 degree turn makes it 4x8. The red half lands at the
        // top, where (2, 1) takes the tint exactly, alpha included, while (2, 6) stays
        // transparent.
        Bitmap tinted = cache.getBitmap(2, 2, 90, Color.argb(200, 0, 0, 255));
        assertTrue(flipped.isRecycled());
        assertEquals(4, tinted.getWidth());
        assertEquals(8, tinted.getHeight());
        assertEquals(Color.argb(200, 0, 0, 255), tinted.getPixel(2, 1));
        assertEquals(0, tinted.getPixel(2, 6));

        cache.dispose();
        assertTrue(tinted.isRecycled());
    }

    @Test
    public void sizedTintedIsCachedPerSize() {
        Bitmap source = source();
        CachedSizedTintedBitmap cache = new CachedSizedTintedBitmap(source);

        assertFalse(cache.isEmpty());
        // The red left half, stretched to 8 px wide, is tinted green; x 6 lies in the transparent
        // half.
        Bitmap sized = cache.getBitmap(8, 4, Color.GREEN);
        assertEquals(8, sized.getWidth());
        assertEquals(Color.GREEN, sized.getPixel(1, 1));
        assertEquals(0, sized.getPixel(6, 1));
        assertSame(sized, cache.getBitmap(8, 4, Color.GREEN));
        assertNotSame(sized, cache.getBitmap(8, 4, 0));

        source.recycle();
        assertTrue(cache.isEmpty());
        assertTrue(new CachedSizedTintedBitmap(null).isEmpty());
    }
}
