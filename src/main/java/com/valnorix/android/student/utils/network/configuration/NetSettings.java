/*
 * Plain holder for network options that NetEnv keeps and RetrofitBuilder reads.
 */
package com.valnorix.android.student.utils.network.configuration;

import com.valnorix.android.student.utils.network.http.response.IResponseIntercept;
import com.valnorix.android.student.utils.network.log.IRequestOutput;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 网络配置
 */
public class NetSettings {

    /**
     * Also writes each request log to Logcat through Log.d.
     */
    private boolean debugEnable;
    /**
     * Selects testBaseUrl over baseUrl in NetEnv.getBaseUrl.
     */
    private boolean test;
    private String baseUrl;
    private String testBaseUrl;
    /**
     * Receives one RequestLog per request, after either success or failure.
     */
    private IRequestOutput requestLog;
    /**
     * Queried on every request, so its headers may change between calls.
     */
    private ICommonHeaders commonHeaders;
    /**
     * Added to the shared OkHttpClient only when that client is first built; interceptors added
     * after that are not applied.
     */
    private List<Interceptor> networkInterceptors = new ArrayList<>();
    private List<IResponseIntercept> responseInterceptors = new ArrayList<>();

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public boolean isTest() {
        return test;
    }

    public void setTestEnable(boolean test) {
        this.test = test;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTestBaseUrl() {
        return testBaseUrl;
    }

    public void setTestBaseUrl(String testBaseUrl) {
        this.testBaseUrl = testBaseUrl;
    }

    public IRequestOutput getRequestLog() {
        return requestLog;
    }

    public void setRequestLog(IRequestOutput requestLog) {
        this.requestLog = requestLog;
    }

    public ICommonHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public void setCommonHeaders(ICommonHeaders commonHeaders) {
        this.commonHeaders = commonHeaders;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public void addNetworkInterceptor(Interceptor interceptor) {
        // Call this before the first request, since the client copies the list only once.
        networkInterceptors.add(interceptor);
    }

    public List<IResponseIntercept> getResponseInterceptors() {
        return responseInterceptors;
    }

    public void addResponseInterceptor(IResponseIntercept interceptor) {
        responseInterceptors.add(interceptor);
    }
}
