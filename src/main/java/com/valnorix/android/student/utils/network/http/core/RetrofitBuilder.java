/*
 * Turns a RequestBuilder into a Retrofit service proxy. buildRetrofitCall derives a client from
 * the lazily built shared one and adds two application interceptors: header merging first, then
 * logging, so the log records the final headers. It pairs that client with a call adapter that
 * subscribes on the io scheduler and observes on the main thread. NetEnv must be initialised
 * before the first build, since the base url, network interceptors, common headers and log
 * settings all come from its NetSettings.
 */
package com.valnorix.android.student.utils.network.http.core;

import android.util.Log;

import com.valnorix.android.student.utils.network.NetEnv;
import com.valnorix.android.student.utils.network.configuration.NetSettings;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.log.RequestLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Builds the Retrofit service for one request. All requests share one OkHttpClient; each call
 * derives it with its own headers. Requests run on the io scheduler and results are observed on the
 * main thread.
 */
public class RetrofitBuilder {

    private static OkHttpClient client;
    /**
     * Every call this factory adapts is subscribed on io.
     */
    private static final CallAdapter.Factory rxFactory = RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io());

    private ProRequest.RequestBuilder requestBuilder;

    public RetrofitBuilder(ProRequest.RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public <T> T buildRetrofitCall(Class<T> clazz) {
        // newBuilder shares the base client's connection pool and dispatcher, so per-request
        // clients stay cheap.
        OkHttpClient okHttpClient = getClient().newBuilder()
                .addInterceptor(this::addHeaders)
                .addInterceptor(RetrofitBuilder::log)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetEnv.getInstance().getBaseUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Synchronized so that only one client is created; the network interceptors are copied once,
     * at that time.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            for (Interceptor interceptor : NetEnv.getInstance().getNetSettings().getNetworkInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * 公共请求头（请求时读取），再加本次请求的请求头，同名覆盖
     */
    private Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        NetSettings settings = NetEnv.getInstance().getNetSettings();
        // A missing provider or a null map just skips the common headers.
        if (settings.getCommonHeaders() != null && settings.getCommonHeaders().getHeaders() != null) {
            for (Map.Entry<String, String> entry : settings.getCommonHeaders().getHeaders().entrySet()) {
                // header() replaces any header of the same name, so common values override those
                // set on the method and request headers override common ones.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : requestBuilder.headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    private static Response log(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestLog requestLog = new RequestLog();
        requestLog.url = request.url().toString();
        requestLog.method = request.method();
        requestLog.headers = request.headers().toString();
        // Multipart bodies are not buffered, so uploaded files are not read into memory for the
        // log.
        if (request.body() != null && !(request.body() instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestLog.body = buffer.readUtf8();
        }
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            requestLog.code = response.code();
            // peekBody copies at most 64 × 1024 = 65536 bytes and leaves the body unread for the
            // caller.
            requestLog.response = response.peekBody(64 * 1024).string();
            return response;
        } catch (IOException e) {
            // The failure is recorded and rethrown, so callers still see the IOException.
            requestLog.error = e.toString();
            throw e;
        } finally {
            // Runs on both success and failure, so every request produces one log entry with its
            // duration in ms.
            requestLog.time = System.currentTimeMillis() - start;
            NetSettings settings = NetEnv.getInstance().getNetSettings();
            if (settings.getRequestLog() != null) {
                settings.getRequestLog().onLogOutput(requestLog);
            }
            if (settings.isDebugEnable()) {
                Log.d("ProRequest", requestLog.toString());
            }
        }
    }

    /**
     * Wraps the RxJava3 adapter so every Observable is observed on the main thread.
     */
    private static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rxFactory.get(returnType, annotations, retrofit);
            // Null means the RxJava factory does not handle this return type, and Retrofit then
            // looks to other factories.
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // The cast requires service methods to return Observable; observeOn moves
                    // emissions to the main thread after the io subscription.
                    return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
