/*
 * Receives a RequestLog and outputs it however the implementer decides.
 */
package com.valnorix.android.student.utils.network.log;

/**
 * 请求日志输出
 */
public interface IRequestOutput {
    void onLogOutput(RequestLog requestLog);
}
