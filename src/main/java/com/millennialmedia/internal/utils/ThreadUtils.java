/*
 * Moves work between threads. runOnUiThread targets the main looper. runOffUiThread hands work to
 * one static cached pool, which starts threads as needed and reuses idle ones, so background tasks
 * may run in parallel and finish in any order.
 */
package com.millennialmedia.internal.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService background = Executors.newCachedThreadPool();

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOffUiThread(Runnable runnable) {
        background.execute(runnable);
    }
}
