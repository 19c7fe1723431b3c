package com.valnorix.android.student.view.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnorix.android.student.utils.CommonUtils;

/**
 * Keeps http(s) links inside the WebView; other schemes are ignored.
 */
public class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !CommonUtils.isHttpUrl(url);
    }
}
