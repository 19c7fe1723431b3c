package com.valnorix.android.student.utils.rc;

/**
 * 铃声类型
 */
public enum RingingMode {
    // 系统来电铃声
    Incoming,
    // 自定义来电铃声
    Incoming_Custom,
    // 拨出铃声
    Outgoing
}
