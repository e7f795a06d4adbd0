/*
 * Static wrappers over android.util.Log; isDebugEnabled checks the fixed tag MMSDK at DEBUG level,
 * whatever tag d and e are later given.
 */
package com.millennialmedia;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public final class MMLog {
    public static boolean isDebugEnabled() {
        return Log.isLoggable("MMSDK", Log.DEBUG);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
