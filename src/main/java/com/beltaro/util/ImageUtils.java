/*
 * Both methods own the stream they open and close it in finally on every path, whether the decode
 * or compress succeeds, fails or throws.
 */
package com.beltaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads an image from the app's assets and writes a bitmap to a file.
 */
public class ImageUtils {

    /**
     * Returns null when the asset is missing or is not an image.
     */
    public static Bitmap loadBitmap(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            // decodeStream returns null for data it can't decode, and that null is passed on.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the bitmap in the given format, making the file's folder first. Returns false when
     * there is no bitmap or the file can't be written.
     */
    public static boolean saveBitmap(Context context, Bitmap.CompressFormat format, Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs isn't checked. If the folder is still missing, opening the
            // stream throws and the method returns false.
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the bitmap replaces its whole
            // contents.
            out = new FileOutputStream(file);
            // The stream is closed in finally, after compress has produced the return value.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
