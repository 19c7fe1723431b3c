/*
 * Collects request data in a builder with public fields, which RetrofitRequestImpl receives from
 * build(). RetrofitBuilder reads its headers when it adds them to each request.
 */
package com.valnorix.android.student.utils.network.http;

import com.valnorix.android.student.utils.network.http.core.RetrofitRequestImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 网络请求入口。get() 只创建构建器，请求方式由最后调用的 getAsync/postAsync/postBodyAsync 决定。
 */
public class ProRequest {

    public static RequestBuilder get() {
        return new RequestBuilder();
    }

    public static class RequestBuilder {
        public String url;
        /**
         * Insertion-ordered; adding a key again replaces its value but keeps its first position.
         */
        public Map<String, String> params = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();
        public RequestBody body;
        public Map<String, RequestBody> bodyMaps;
        public List<String> uploadFiles = new ArrayList<>();
        /**
         * null：按请求方式决定是否显示加载框
         */
        public Boolean isLoading;

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null key is skipped and a null value is sent as "".
         */
        public RequestBuilder addParam(String key, String value) {
            if (key != null) {
                // Example: addParam("page", null) stores page="", and addParam(null, "1") does
                // nothing.
                params.put(key, value == null ? "" : value);
            }
            return this;
        }

        public RequestBuilder addParams(Map<String, String> params) {
            // Each entry goes through addParam, so the same null rules hold.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * 覆盖同名的公共请求头
         */
        public RequestBuilder addHeader(String key, String value) {
            // Applied with Request.Builder.header after the common headers, which is why the same
            // name wins.
            headers.put(key, value);
            return this;
        }

        public RequestBuilder setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public RequestBuilder setLoading(boolean isLoading) {
            // Boxed to Boolean, so once this is called the flag is no longer null.
            this.isLoading = isLoading;
            return this;
        }

        public RetrofitRequestImpl build() {
            return new RetrofitRequestImpl(this);
        }
    }
}
