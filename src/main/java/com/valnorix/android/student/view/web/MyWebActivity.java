/*
 * Configures a WebView with JavaScript and DOM storage, leaves link handling to MyWebViewClient
 * and shows page progress on a bar. It loads the url extra or, when that is empty, the webData
 * HTML. Back presses walk the WebView history before closing, and the WebView is destroyed with
 * the activity.
 */
package com.valnorix.android.student.view.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.Intent.IntentData;

/**
 * Shows a web page ("url") or raw HTML ("webData") under the title "title". Also opened from
 * the splash agreement before consent, so it uses no SDK that MyApp.init sets up.
 */
public class MyWebActivity extends BaseActivity {
    @IntentData
    private String url;
    @IntentData
    private String title;
    @IntentData
    private String webData;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.pb_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears for the next page load.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initTitle() {
        initTitle(title);
    }

    @Override
    protected void initData() {
        // A non-empty url wins; webData is loaded only when url is empty, and when both are empty
        // nothing loads.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(webData)) {
            // With a null base URL the HTML loads under about:blank, so relative links in it do
            // not resolve.
            mWebView.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView; the activity closes only when there
        // is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
