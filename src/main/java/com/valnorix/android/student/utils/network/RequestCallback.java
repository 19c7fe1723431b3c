/*
 * Adapts the int-status CommonCallback to two abstract handlers; subclasses can read the context
 * passed to the constructor.
 */
package com.valnorix.android.student.utils.network;

import android.content.Context;

import com.valnorix.android.student.utils.CommonCallback;

/**
 * CommonCallback split into success (status 1) and fail (any other status).
 */
public abstract class RequestCallback implements CommonCallback<Object> {

    protected Context context;

    public RequestCallback(Context context) {
        this.context = context;
    }

    public abstract void success(Object response);

    public abstract void fail(int code, Object response);

    @Override
    public void callback(int status, Object data) {
        if (status == 1) {
            success(data);
        } else {
            // Status -1 and every other value except 1 reach fail, with the raw status as code.
            fail(status, data);
        }
    }
}
