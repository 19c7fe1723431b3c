/*
 * Keeps one e object per appId in a static map while work for that id is in progress, then moves
 * it out of the map to be uploaded. getOrCreate and handleResult fill the map entry, and update
 * adds request text to it. finish moves the entry into the single current slot. archive moves it
 * into the pending list and, unless a flush is already scheduled, schedules a g task on a new
 * Timer after 8000 ms. upload empties current and pending into a list of strings and clears
 * flushScheduled so a later archive can schedule again.
 */
package cn.com.chinatelecom.account.api.e;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class ReportCache {
    private static String TAG = ReportCache.class.getSimpleName();
    /**
     * Set to 1 by archive when it schedules the Timer, and back to 0 by upload, so repeated
     * archive calls before an upload schedule only one task.
     */
    static int flushScheduled = 0;
    /**
     * Raw map from appId to e; entries leave it only through finish or archive.
     */
    private static Map cache = new HashMap();
    /**
     * e objects moved here by archive and emptied by upload; update can still add text to them
     * while they wait.
     */
    static List pending = new ArrayList();
    /**
     * Holds at most one e; a second finish before upload replaces the first one.
     */
    static e current = null;

    /**
     * Repeated calls with the same appId return the same object until finish or archive removes
     * it; if anything throws, a new e is returned that is not stored in the map.
     */
    public static synchronized e getOrCreate(final String appId) {

        e element = null;
        try{
            if (cache.containsKey(appId)) {
                element = (e) cache.get(appId);
            }
            if (null == element) {
                element = new e(appId);
                cache.put(appId, element);
            }
            return element;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return new e(appId);
    }

    // Sends the finished and pending reports, then allows a new upload to be scheduled
    static void upload(final Context context) {
        if (null == context) {
            return;
        }
        try {
            List<String> list = new ArrayList<>();
            // Strings are collected under the class lock and the call at the end runs after the
            // lock is released.
            synchronized (ReportCache.class) {
                if (null != current) {
                    list.add(current.toString());
                    current = null;
                }
                for (Object item : pending) {
                    list.add(item.toString());
                }
                // Cleared even when nothing was collected, so archive is free to schedule again.
                flushScheduled = 0;
                pending.clear();
            }
            // Both current and pending were empty, so the call below is skipped.
            if (list.isEmpty()) {
                return;
            }
            cn.com.chinatelecom.account.a.b.a(context, list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void send(final Context context, final String json) {
        cn.com.chinatelecom.account.a.b.a(context, json);
    }

    /**
     * A cached appId gets only request; otherwise every pending entry whose a() equals appId gets
     * arg without its "data" key, then request. The caller's arg is modified, and a null arg adds
     * nothing to pending entries.
     */
    public synchronized static void update(String appId, JSONObject arg, String request) {
        try {
            if (cache.containsKey(appId)) {
                ((e) cache.get(appId)).g(request);
            } else {
                if (pending.size() > 0) {
                    Iterator iterator = pending.iterator();
                    while (iterator.hasNext()) {
                        e element = (e) iterator.next();
                        if (null != element.a() && element.a().equals(appId)) {
                            if (null != arg) {
                                arg.remove("data");
                                element.g(arg.toString());
                                element.g(request);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * An appId not in the map leaves current unchanged.
     */
    public synchronized static void finish(String appId) {
        try {
            if (cache.containsKey(appId)) {
                current = (e) cache.get(appId);
                current.b();
                cache.remove(appId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * optInt gives 0 when "result" is missing, which takes the short branch; for example result 5
     * with msg "x" runs a(5).e("x").d(request).
     */
    public static void handleResult(String appId, JSONObject ret, String request) {
        try {
            int result = ret.optInt("result");
            String desc = ret.optString("msg");
            if (0 != result) {
                getOrCreate(appId).a(result).e(desc).d(request);
            } else {
                getOrCreate(appId).a(result).e(desc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void archive(String appId) {
        try {
            synchronized (ReportCache.class) {
                if (cache.containsKey(appId)) {
                    e t = (e) cache.get(appId);
                    t.b();
                    pending.add(t);
                    cache.remove(appId);
                }
                // A Timer is already waiting, so the entry just added to pending goes out with it.
                if (1 == flushScheduled) {
                    return;
                }
                if (pending.isEmpty()) {
                    return;
                }
                flushScheduled = 1;
            }
            // A new Timer is created for each scheduled flush, with the task run 8000 ms later.
            Timer t = new Timer();
            g task = new g();
            t.schedule(task, 8000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
