/*
 * Filters repeated clicks with static state shared by every caller.
 */
package com.valnorix.android.student.utils;

/**
 * TimeInterceptor used to avoid frequent click
 */
public class TimeInterceptor {

    public static int TYPE_CLICK_INTENT = 0x2220;
    public static int TYPE_CLICK_VIEW= 0x2221;
    public static int TYPE_CLICK_LOGIN= 0x2222;

    /**
     * The window is 1000 ms. `lastTime` is only updated when a click is accepted.
     */
    private static long diff = 1000;
    private static long lastTime;
    private static int lastType;
    private static int lastViewId;

    public static boolean isFastDoubleClick(int type) {
        return isFastDoubleClick(type, 0);
    }

    public static boolean isFastDoubleClick(int type, int viewId) {
        long now = System.currentTimeMillis();
        // Blocks only when both type and view id match the last accepted click. A click at 0 is
        // accepted, one at 600 blocked, and one at 1100 accepted because 1100 − 0 ≥ 1000.
        if (type == lastType && viewId == lastViewId && now - lastTime < diff) {
            return true;
        } else {
            lastType = type;
            lastViewId = viewId;
            lastTime = now;
            return false;
        }
    }

    public static boolean isFastDoubleClickView(int viewId) {
        return isFastDoubleClick(TYPE_CLICK_VIEW,viewId);
    }
}
