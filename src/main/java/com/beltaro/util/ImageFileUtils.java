/*
 * Thin wrappers around file paths: sizes come straight from File, decoding reads the image twice
 * (bounds, then pixels), and saving hands off to ImageUtils with JPEG.
 */
package com.beltaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image files on disk: their size, a scaled-down decode, and writing back as JPEG.
 */
public class ImageFileUtils {

    /**
     * Size in bytes, 0 when the file does not exist.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still keeps it at least
     * reqWidth x reqHeight, e.g. 3200x2400 for 400x400 is read at 1/4, 800x600. Returns null when
     * the file is not an image.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Keeps halving while the next step still meets both limits. For example, 1000x800 with a
        // 300x300 request stops at 2 (500x400), because 1000/4 = 250 is below 300.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap over the file as JPEG at the given quality (0-100).
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        // ImageUtils.saveBitmap never reads its context, so null is accepted here.
        return ImageUtils.saveBitmap(null, Bitmap.CompressFormat.JPEG, bitmap, new File(path), quality);
    }
}
