package com.dorrolia.onetmaster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the dialogs' images from the app's assets; an asset that can't be opened throws.
 */
public class IResourceController {
    private static Bitmap decodeAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // Closed in finally, so the stream closes even when decoding throws.
            in.close();
        }
    }

    /**
     * A NinePatchDrawable when the decoded bitmap carries a nine-patch chunk, else a BitmapDrawable.
     */
    public static Drawable getAssetNinePatch(Context context, String name) throws IOException {
        Bitmap bitmap = decodeAsset(context, name);
        // A plain image has no chunk, so it falls back to a BitmapDrawable that stretches the
        // whole image.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk))
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), name);
        // Passing the resources gives the drawable the display's density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The asset scaled to width x height.
     */
    public static Drawable getAssetDrawable(Context context, String name, int width, int height) throws IOException {
        // With filtering on, the scaled image is smoothed rather than taken from the nearest
        // pixel.
        Bitmap bitmap = Bitmap.createScaledBitmap(decodeAsset(context, name), width, height, true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
