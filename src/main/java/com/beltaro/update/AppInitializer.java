/*
 * Catches any exception that no thread handles. It prints the trace, shows a Chinese apology toast
 * from a helper thread, waits briefly, finishes every screen tracked by AppManager and kills the
 * process. install must run early; the handler registered before it is kept only for the case
 * where handling is refused.
 */
package com.beltaro.update;

import android.os.Looper;
import android.widget.Toast;

import com.beltaro.BeltaroApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * App Exception Handler
 *
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was registered before install. It is used only when handleException returns
     * false, which happens only for a null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static AppInitializer instance;

    public static void install() {
        // The singleton is created once, so calling install again re-registers the same object.
        // Its saved handler still points to the one from before the first install, never to
        // itself.
        if (instance == null) {
            instance = new AppInitializer();
        }
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    private AppInitializer() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The half-second pause gives the toast thread time to show its message before the
                // process is killed.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AppManager.getInstance().finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                ex.printStackTrace();
                saveCrashInfo(ex);
                // Toast needs a Looper on the calling thread, so this new thread prepares one and
                // then blocks in loop() to display the message until the process ends.
                Looper.prepare();
                if (BeltaroApp.getAppContext() != null) {
                    Toast.makeText(BeltaroApp.getAppContext(),
                            "很抱歉，程序出现异常，请退出重新进入应用程序！", Toast.LENGTH_LONG)
                            .show();
                }
                Looper.loop();
            }
        }.start();
        return true;
    }

    // Builds the full stack trace text; the result is not stored anywhere
    private void saveCrashInfo(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
    }
}
