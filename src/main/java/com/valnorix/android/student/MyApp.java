/*
 * Application subclass that stores itself in a static field and starts the app's libraries only
 * after the user has accepted the splash agreement. onCreate runs init when the stored agreement
 * flag is already true; otherwise SplashActivity calls init after the user accepts. Both paths
 * read the same flag, so in one process init normally runs from only one of them.
 */
package com.valnorix.android.student;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.valnorix.android.student.jpush.JPushManager;
import com.valnorix.android.student.utils.HttpPicUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.utils.network.NetEnv;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.configuration.NetSettings;
import com.valnorix.android.student.utils.network.http.interceptor.ResponseHeaderInterceptor;
import com.valnorix.android.student.utils.network.http.response.LoginResponseIntercept;
import com.valnorix.android.student.utils.network.log.IRequestOutput;
import com.valnorix.android.student.utils.network.log.RequestLog;
import com.valnorix.android.student.utils.rc.RCManager;
import com.valnorix.android.student.view.UdeskManager;

public class MyApp extends Application {

    /**
     * Null until onCreate runs.
     */
    protected static MyApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Before agreement nothing is initialised, so library-backed code must not run until init
        // has been called.
        if (SharedPreferencesHelper.getSplashAgree()) {
            init();
        }
    }

    public void init() {
        // Fresco must be initialised before any of its image views are inflated.
        Fresco.initialize(this);
        JPushManager.getInstance().init();
        initNetwork();
        RCManager.getInstance().init();
        HttpPicUtils.getInstance().init();
        initUdesk();
        LoginManager.getInstance().init();
    }

    /**
     * Every setting, interceptor included, is applied before the settings object is passed to
     * NetEnv.init.
     */
    private void initNetwork() {
        NetSettings netSettings = new NetSettings();
        netSettings.setDebugEnable(false);
        netSettings.setTestEnable(false);
        netSettings.setBaseUrl(RequestApi.BASE_URL);
        netSettings.setTestBaseUrl(RequestApi.BASE_URL_TEST);
        // Request logs are received and dropped.
        netSettings.setRequestLog(new IRequestOutput() {
            @Override
            public void onLogOutput(RequestLog requestLog) {

            }
        });
        netSettings.addNetworkInterceptor(new ResponseHeaderInterceptor());
        netSettings.addResponseInterceptor(new LoginResponseIntercept());
        NetEnv.getInstance().init(this, netSettings);
    }


    private void initUdesk() {
        UdeskManager.getInstance().init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes in secondary dex files loadable before
        // any of them is used.
        MultiDex.install(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized MyApp getInstance() {
        return mInstance;
    }
}
