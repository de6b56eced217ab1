/*
 * Thin wrapper over android.util.Log. debuggable starts false, so debug and log print nothing
 * until setDebuggable(true) is called. warn and both error forms ignore the flag.
 */
package com.norvania.library.log;

import android.util.Log;

/**
 * Logcat output under the caller's class name, or the "mobile91" tag for the one-text forms.
 * Debug and plain lines are written only while debuggable.
 */
public class LogUtils {
    private static final String TAG = "mobile91";
    private static boolean debuggable;

    public static void setDebuggable(boolean debuggable) {
        LogUtils.debuggable = debuggable;
    }

    private static String tag(Object tag) {
        // A String tag is used as is; any other object, such as a passed this, gives its class's
        // simple name. The tag must not be null.
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void warn(Object tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void error(Object tag, Object msg, Object... args) {
        // msg and args are joined with no separator, so error(this, "code=", 3) logs "code=3". A
        // Throwable msg also supplies the stack trace.
        StringBuilder text = new StringBuilder(String.valueOf(msg));
        for (Object arg : args)
            text.append(arg);
        Log.e(tag(tag), text.toString(), msg instanceof Throwable ? (Throwable) msg : null);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        if (debuggable)
            Log.d(TAG, msg);
    }

    public static void log(String msg) {
        if (debuggable)
            Log.i(TAG, msg);
    }
}
