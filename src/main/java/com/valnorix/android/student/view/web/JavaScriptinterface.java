package com.valnorix.android.student.view.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Registered as "android". The page reports its content height so a WebView inside a scroll
 * container can show all of it.
 */
public class JavaScriptinterface {
    private final Activity mActivity;
    private final WebView mWebView;

    public JavaScriptinterface(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * @param height css pixels, turned into device pixels here
     */
    @JavascriptInterface
    public void getWebHeight(float height) {
        mActivity.runOnUiThread(() -> {
            ViewGroup.LayoutParams params = mWebView.getLayoutParams();
            params.height = (int) (height * mActivity.getResources().getDisplayMetrics().density);
            mWebView.setLayoutParams(params);
        });
    }
}
