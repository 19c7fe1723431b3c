/*
 * Reaches into the hidden android.app.ActivityThread of the current process by reflection, reads
 * its mActivities map of activity records, and acts on the Activity held by each record. It can
 * find one that is not paused, finish activities that do or do not match given classes, or collect
 * instances of a class's direct subclasses. Each method repeats the same lookup on its own and
 * shares no state with the others. Every exception is caught and logged, after which the method
 * returns null, does nothing more, or returns what it had collected.
 */
package com.valnorix.android.student.utils;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityManager {
    /**
     * 获取各版本系统获取到当前运行的Activity实例
     */
    public static Activity getTopActivity() {
        // Returns the activity of the first record, in the map's iteration order, whose paused
        // flag is false; if several are unpaused, only that first one is returned.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is a static method, hence invoke(null); it yields the
            // ActivityThread object of this process.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            LogUtils.e("异常："+e.toString());
            e.printStackTrace();
        }
        // Reached when every record is paused, the map is empty, or an exception was caught.
        return null;
    }

    /**
     * 保留指定的Activity，其它全部finish
     * @param classArray
     */
    public static void removeAll(Class ... classArray) {
        // Matching uses isAssignableFrom, so naming a base class also keeps every subclass of it;
        // called with no classes, every activity not already finishing is finished.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                LogUtils.e("当前activity:"+activity);
                boolean isContain = false;
                for (Class clsItem : classArray) {
                    if (clsItem.isAssignableFrom(activity.getClass())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    // Activities already finishing are skipped, so finish() is not called on them
                    // a second time.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("异常：" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 移除指定的Activity，其它全部保留
     * @param classArray
     */
    public static void removeActivity(Class ... classArray) {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                LogUtils.e("当前activity:"+activity);
                // This is the inverse of removeAll: an activity is finished when it is an instance
                // of any listed class, subclasses included, and break stops the class checks after
                // the first match, so finish is tried at most once per activity.
                for (Class clsItem : classArray) {
                    if (clsItem.isAssignableFrom(activity.getClass())) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("异常：" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Collects activities whose immediate superclass is exactly clazz, compared by the toString
     * forms of the two classes; instances of clazz itself or of deeper subclasses are not
     * included. Example: with A extends Base and B extends A, getAll(Base.class) returns A
     * instances only. On an exception, whatever was gathered before it is returned.
     */
    public static <T extends Activity> List<T> getAll(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                // The generic cast is unchecked, so an unrelated activity is not rejected here;
                // only the superclass test below filters it out.
                T activity = (T) activityField.get(activityRecord);
                if (activity != null){
                    Class<?> superClazz = activity.getClass().getSuperclass();
                    // contains() keeps the same instance from being added twice.
                    if (superClazz!=null&& TextUtils.equals(superClazz.toString(),clazz.toString())&&!result.contains(activity)){
                        result.add(activity);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("异常："+e.toString());
            e.printStackTrace();
        }
        return result;
    }
}
