/*
 * Loads pictures over HTTP into bitmaps and hands them to a callback on the main thread.
 * getInstance returns one lazily created shared object. init must run before any load, since it
 * creates the OkHttp client and the main-thread Handler that loadImage uses. A load runs on the
 * client's dispatcher executor, downloads each url in turn, and posts the whole array back at
 * once.
 */
package com.valnorix.android.student.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads pictures as bitmaps the caller owns (decoded here, never recycled by a cache).
 * Callbacks run on the main thread; status 1 means at least one picture loaded, -1 none.
 */
public class HttpPicUtils {
    private static HttpPicUtils mInstance;
    private OkHttpClient mClient;
    private Handler mHandler;

    private HttpPicUtils() {
    }

    public static HttpPicUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpPicUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpPicUtils();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void loadImage(String url, CommonCallback<Bitmap> callback) {
        // Wraps the url in a one-element array and gives the callback that single bitmap, which is
        // null when status is -1.
        loadImage(new String[]{url}, (status, data) -> callback.callback(status, data[0]));
    }

    /**
     * Results keep the order of urls; an empty or failed url leaves null at its index.
     */
    public void loadImage(String[] urls, CommonCallback<Bitmap[]> callback) {
        // The urls are fetched one after another on a single pooled thread, so the callback waits
        // for the sum of all downloads.
        mClient.dispatcher().executorService().execute(() -> {
            Bitmap[] bitmaps = new Bitmap[urls.length];
            int status = -1;
            for (int i = 0; i < urls.length; i++) {
                bitmaps[i] = download(urls[i]);
                if (bitmaps[i] != null) {
                    status = 1;
                }
            }
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned status.
            int result = status;
            mHandler.post(() -> callback.callback(result, bitmaps));
        });
    }

    private Bitmap download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The try-with-resources closes the response even on an early return. A failed status, a
        // missing body or bytes that BitmapFactory cannot decode all yield null.
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtils.e("HttpPicUtils:" + e.toString());
            return null;
        }
    }
}
