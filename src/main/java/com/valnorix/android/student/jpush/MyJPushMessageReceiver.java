package com.valnorix.android.student.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送消息接收器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
}
