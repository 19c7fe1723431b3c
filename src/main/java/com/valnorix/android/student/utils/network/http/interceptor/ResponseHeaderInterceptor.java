/*
 * Passes each request on through the OkHttp chain and returns the response unchanged, adding no
 * headers of its own.
 */
package com.valnorix.android.student.utils.network.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 响应头拦截，目前原样放行
 */
public class ResponseHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
