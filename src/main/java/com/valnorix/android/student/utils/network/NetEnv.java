/*
 * Holds one shared context and NetSettings set by init; getBaseUrl needs init first, since it
 * reads netSettings.
 */
package com.valnorix.android.student.utils.network;

import android.content.Context;

import com.valnorix.android.student.utils.network.configuration.NetSettings;

/**
 * 网络环境：保存应用上下文和网络配置，按 isTest 选择接口地址。
 */
public class NetEnv {

    private static NetEnv instance = new NetEnv();

    private Context context;
    private NetSettings netSettings;

    public static NetEnv getInstance() {
        return instance;
    }

    public void init(Context context, NetSettings netSettings) {
        this.context = context;
        this.netSettings = netSettings;
    }

    public NetSettings getNetSettings() {
        return netSettings;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        // Read at each call, so toggling test mode changes the url of later Retrofit builds.
        return netSettings.isTest() ? netSettings.getTestBaseUrl() : netSettings.getBaseUrl();
    }
}
