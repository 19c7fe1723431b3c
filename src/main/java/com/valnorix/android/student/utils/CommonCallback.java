/*
 * Generic callback carrying an integer status and a typed data payload.
 */
package com.valnorix.android.student.utils;

public interface CommonCallback<T> {
    void callback(int status, T data);
}
