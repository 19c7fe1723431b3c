package com.valnorix.android.student.utils.network.log;

/**
 * One request as seen by the log interceptor. time is the elapsed milliseconds; code is 0 and
 * error is set when no response arrived.
 */
public class RequestLog {
    public String url;
    public String method;
    public String headers;
    public String body;
    public int code;
    public String response;
    public long time;
    public String error;

    @Override
    public String toString() {
        return method + " " + url + " " + body + " -> " + code + " (" + time + "ms) " + (error != null ? error : response);
    }
}
