package com.zalvotec.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    public static class LoadOptions {

        /**
         * Decode downsampling factor, as BitmapFactory.Options.inSampleSize.
         */
        public final int sampleSize;

        public LoadOptions(int sampleSize) {
            this.sampleSize = sampleSize;
        }
    }

    /**
     * Decodes the resource at its own pixel size, with no density scaling, downsampled by the
     * options' sample size.
     */
    public static Bitmap getNativeBitmapFromResource(Context context, int resId, LoadOptions loadOptions) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inSampleSize = loadOptions.sampleSize;
        try (InputStream in = context.getResources().openRawResource(resId)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null)
                throw new IOException("Resource " + resId + " is not a bitmap");
            return bitmap;
        }
    }
}
