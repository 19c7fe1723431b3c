/*
 * Runs tasks in order on one lazily started HandlerThread, or on the main thread through postMain.
 */
package com.valnorix.android.student.utils.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One long-lived worker thread for parsing responses, plus a hop back to the main thread.
 */
public class BackgroundThread {

    private static Handler handler;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls start only one thread; that thread is never
     * quit.
     */
    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("BackgroundThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    /**
     * 在主线程执行，已在主线程时直接执行
     */
    public static void postMain(Runnable runnable) {
        // When already on the main thread, the task runs at once instead of after queued messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
