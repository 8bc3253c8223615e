/*
 * Builds the app's file paths as static constants, fixed once when the class first loads;
 * GlideConfiguration takes its disk cache folder from CACHE_DIR.
 */
package com.beltaro;

import android.os.Environment;

import com.beltaro.util.DensityUtils;

public class StoragePaths {

    /**
     * Read from Environment at class load, so it reflects external storage as it was at that
     * moment.
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/zima/";
    public static final String APK_PATH = BASE_DIR + "/Zima.apk";

    public static final String CACHE_DIR = DensityUtils.getRootDir() + "/zima/cache/";
    public static final String HTTP_CACHE_DIR = DensityUtils.getRootDir() + "/zima/http-cache/";
    public static final String UPLOAD_DIR = DensityUtils.getRootDir() + "/zima/upload/";

    public static final String PATCH_DIR = DensityUtils.getRootDir() + "/zima/apatch/";
}
