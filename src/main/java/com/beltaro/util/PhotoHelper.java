/*
 * The caller starts one of the screens and later reads the outcome in onActivityResult.
 * getImagePath turns a picked image's Uri into a file path that cropImage can take. Camera and
 * crop output is written to the paths the caller passes, as file Uris, instead of coming back in
 * the result intent. Every start goes through start, which first checks that some app can handle
 * the intent.
 */
package com.beltaro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system camera, gallery and crop screens for a head photo. Each start returns 0, or
 * -1 when no app can take the request; the result comes back to the activity's
 * onActivityResult under the given request code.
 */
public class PhotoHelper {

    private static final int CROP_SIZE = 300;

    /**
     * The photo is written to outputPath.
     */
    public int openCamera(Activity activity, String outputPath, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full-size photo to this file instead of
        // returning a small bitmap.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        return start(activity, intent, requestCode);
    }

    public int openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return start(activity, intent, requestCode);
    }

    /**
     * A square crop of the image at sourcePath, written as JPEG to outputPath (which may be the
     * same file).
     */
    public int cropImage(Activity activity, String sourcePath, String outputPath, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(sourcePath)), "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values, together with outputX and outputY, ask for a square crop scaled to
        // CROP_SIZE pixels each way.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        // With return-data off, the crop isn't carried back in the result intent; it is read from
        // outputPath instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        return start(activity, intent, requestCode);
    }

    /**
     * The file path of a picked image: the path of a file Uri, or the DATA column of a media
     * Uri; null when neither is known.
     */
    public String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. An empty cursor gives null, and a provider without the
            // DATA column makes getColumnIndexOrThrow throw.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            // The cursor is closed on every path, including when the read throws.
            cursor.close();
        }
    }

    private int start(Activity activity, Intent intent, int requestCode) {
        // Without this check, startActivityForResult would throw when no app matches the intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return -1;
        }
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }
}
