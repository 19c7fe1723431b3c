/*
 * Declares the four asynchronous operations a request implementation must provide: GET, form POST,
 * body POST and file upload, each reporting through an ICallback.
 */
package com.valnorix.android.student.utils.network.http.core;

import com.valnorix.android.student.utils.network.http.response.ICallback;

public abstract class AbstractRequest {
    public abstract void getAsync(ICallback callback);

    public abstract void postAsync(ICallback callback);

    /**
     * 以请求体方式发送数据（文件、自定义body或json参数）
     */
    public abstract void postBodyAsync(ICallback callback);

    public abstract void uploadFiles(ICallback callback);
}
