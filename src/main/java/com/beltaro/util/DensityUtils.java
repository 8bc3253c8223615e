/*
 * Static device helpers backed by the application context, captured when the class loads. They
 * cover external-storage checks, creation of the app's working directories, package info, screen
 * size cached after the first lookup, dp-to-pixel conversion and status-bar height. Because
 * everything is static, BeltaroApp.getInstance() must already return the application before any
 * member of this class is first used.
 */
package com.beltaro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.beltaro.StoragePaths;
import com.beltaro.BeltaroApp;

import java.io.File;
import java.lang.reflect.Field;

public class DensityUtils {

    private static final Context appContext = BeltaroApp.getInstance();
    /**
     * 屏幕高度
     */
    private static int screenHeight = 0;
    /**
     * 屏幕宽度
     */
    private static int screenWidth = 0;


    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void createAppDirectories() {
        File mkdir = new File(StoragePaths.CACHE_DIR);
        if (!mkdir.exists()) {
            // mkdirs also creates missing parents and does nothing for directories that already
            // exist, so calling this method repeatedly is harmless.
            mkdir.mkdirs();
        }
        mkdir = new File(StoragePaths.HTTP_CACHE_DIR);
        if (!mkdir.exists()) {
            mkdir.mkdirs();
        }
        mkdir = new File(StoragePaths.UPLOAD_DIR);
        if (!mkdir.exists()) {
            mkdir.mkdirs();
        }
        mkdir = new File(StoragePaths.PATCH_DIR);
        if (!mkdir.exists()) {
            mkdir.mkdirs();
        }

    }

    public static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = appContext.getPackageManager();
            // Returns null if the package name is not found, so callers must handle a null result.
            pi = pm.getPackageInfo(appContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static int getScreenHeight() {
        // 0 marks "not yet measured". The size is read once and reused for every later call, so it
        // reflects the display as it was on the first call.
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            screenHeight = screenSize.y;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            screenWidth = screenSize.x;
        }
        return screenWidth;
    }


    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Looks up the status-bar dimension resource id by reflection on the framework's
            // internal resource class, then converts it to pixels. Any failure leaves the result
            // at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = appContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
