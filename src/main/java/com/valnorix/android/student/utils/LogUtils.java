package com.valnorix.android.student.utils;

import android.util.Log;

/**
 * Debug log. DEBUG also switches the push SDKs' debug mode.
 */
public class LogUtils {
    public static boolean DEBUG = false;
    private static final String TAG = "valnorix";

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
