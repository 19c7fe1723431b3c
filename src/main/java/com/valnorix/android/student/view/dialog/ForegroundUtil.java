/*
 * Reports whether an activity is on top of the first task returned by
 * ActivityManager.getRunningTasks(1), comparing full class names. The one-argument form uses the
 * context's own class name, so it matches only when that context is the top activity. A null
 * context or an empty name returns false.
 */
package com.valnorix.android.student.view.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ForegroundUtil {
    public static boolean isActivityForeground(Context context) {
        if (context == null || TextUtils.isEmpty(context.getClass().getName())) {
            return false;
        }
        return isActivityForeground(context, context.getClass().getName());
    }

    public static boolean isActivityForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0 && className.equals(runningTaskInfos.get(0).topActivity.getClassName())) {
            return true;
        }
        return false;
    }

}
