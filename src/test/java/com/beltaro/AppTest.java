/*
 * Sets up every app test against a fresh ApiServer and a reset app, and gives the shared waiting
 * helper the tests use after each tap. startHost runs before each test in a fixed order: start the
 * server, publish its base URL, reset static and BeltaroApp state through newProcess, then
 * register lifecycle callbacks. Those callbacks keep ActivityManager's task list naming whichever
 * activity is being created or resumed. settle and requestsBusy let a test wait on the main looper
 * until LiteHttpUtils' executor has no active thread, and stopHost shuts the server down after
 * each test.
 */
package com.beltaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.beltaro.http.LiteHttpUtils;
import com.beltaro.util.ClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.ApiServer;

/**
 * Base of the app's tests: starts the API stand-in and points the app at it, and gives the app
 * what a phone's system would and Robolectric does not: a new process (the preference holders and
 * the click guards are static and would keep earlier tests' state; newProcess), and a running task
 * whose top is the activity being created or resumed (BaseActivity names its page after it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startHost() throws Exception {
        // A new server is started for every test and stopped in stopHost, so no test sees
        // another's requests or data.
        server = ApiServer.start();
        // The property is set before newProcess resets the preference holders, so its value is in
        // place when the app next reads anything through them.
        System.setProperty("beltaro.api.base", server.baseUrl());
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Replaces the whole task list with one task, so the top activity is always the one
            // most recently created or resumed, never a stack.
            private void onTop(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                shadowOf(am).setTasks(Collections.singletonList(task));
            }

            // The pre-create and pre-resume hooks fire before the activity's own onCreate and
            // onResume, so the task is already correct when that code looks it up.
            @Override public void onActivityPreCreated(Activity activity, Bundle state) { onTop(activity); }
            @Override public void onActivityPreResumed(Activity activity) { onTop(activity); }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * What a new process of the app starts from: the static holders and guards reset, and
     * BeltaroApp's fields as a new one has them. The saved preferences stay.
     */
    protected static void newProcess() throws Exception {
        // Setting each holder's static instance to null means the next access builds a new holder;
        // the stored preferences themselves are not cleared.
        for (Class<?> holder : new Class<?>[] {LoginPreferences.class, UrlPreferences.class}) {
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field taps = ClickUtils.class.getDeclaredField("lastClickTimes");
        taps.setAccessible(true);
        ((SparseArray<?>) taps.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // ButterKnife's debouncer turns this flag off on a click and turns it back on from a
        // posted task; a test ending before that task runs would leave the next test's first click
        // ignored.
        enabled.set(null, true);
        // Only instance fields are copied, from a just-constructed app onto the running instance,
        // so getInstance keeps returning the same object with constructor-time values.
        BeltaroApp fresh = new BeltaroApp();
        for (Field field : BeltaroApp.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(BeltaroApp.getInstance(), field.get(fresh));
            }
        }
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /**
     * Runs the main looper (at least five seconds of its clock) until the app's requests to the
     * stand-in have been answered: no request thread busy for ten rounds in a row.
     */
    protected static void settle() throws Exception {
        int quiet = 0;
        // The loop runs at least 50 rounds (5 s of looper clock) and at most 1000, and stops after
        // ten quiet rounds in a row; if the executor is last busy in round 60, the loop ends after
        // round 70.
        for (int i = 0; (i < 50 || quiet < 10) && i < 1000; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = requestsBusy() ? 0 : quiet + 1;
        }
    }

    /** Whether one of the app's requests to the stand-in is on its way. */
    protected static boolean requestsBusy() throws Exception {
        Field field = LiteHttpUtils.class.getDeclaredField("executor");
        field.setAccessible(true);
        // A request counts as under way only while an executor thread is running it; a queued task
        // that no thread has picked up yet reads as idle.
        return ((ThreadPoolExecutor) field.get(LiteHttpUtils.getInstance())).getActiveCount() > 0;
    }
}
