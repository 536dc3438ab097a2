// Small working replacement for the publisher SDK's crash handler: an uncaught exception is
// logged, appended to crash.log in the app's files dir, then handed to the handler it replaced.
package com.yingxiong.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String report = "crash in thread " + thread.getName() + "\n" + Log.getStackTraceString(ex);
        Log.e(TAG, report);
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "crash.log"), true)) {
            writer.write(report + "\n");
        } catch (IOException e) {
            Log.e(TAG, "crash report not written", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
