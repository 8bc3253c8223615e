/*
 * Keeps a last-in-first-out stack of open screens that implement Finishable, so the app can close
 * all of them at once on exit or after a crash. Screens register through pushActivity, and
 * finishAllActivities pops and closes them until the stack is empty.
 */
package com.beltaro.update;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        synchronized (INSTANCE) {
            return INSTANCE;
        }
    }

    private Stack<Finishable> activityStack;

    private AppManager() {
        activityStack = new Stack<>();
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Finishable activity) {
        // Null is ignored. The same screen pushed twice occupies two slots and is finished twice
        // by finishAllActivities.
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /***
     * 关闭Activity
     */
    public void removeActivity(Finishable activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
        activity.finishActivity();
    }

    /**
     * 应用程序退出
     *
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();
            // Closes all screens first, then asks the system to kill this package's background
            // processes and ends its own process. Any exception is only printed and the method
            // returns.
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Each screen is popped before it is finished, so it is closed once and the stack ends
        // empty, with the most recently pushed screen closed first.
        while (!activityStack.isEmpty()) {
            Finishable act = activityStack.pop();
            if (act != null)
                act.finishActivity();
        }
    }

    public interface Finishable {
        /**
         * 关闭Activity
         */
        void finishActivity();
    }
}
