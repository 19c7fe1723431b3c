/*
 * Holds the app's custom permission names as string constants nested in a permission class.
 */
package com.valnorix.android.student;

public final class Manifest {
  public static final class permission {
    /**
     * 融云相关
     */
    public static final String RONG_ACCESS_RECEIVER="com.valnorix.android.student.permission.RONG_ACCESS_RECEIVER";
    /**
     * 极光推送
     */
    public static final String JPUSH_MESSAGE="com.valnorix.android.student.permission.JPUSH_MESSAGE";
  }
}
