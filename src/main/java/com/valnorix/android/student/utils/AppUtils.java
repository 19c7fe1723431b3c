/*
 * Gathers device and app details into an escaped user-agent string: the version name from the
 * package manager, cached in a static field, plus model and manufacturer from Build. It adds a
 * device identifier that falls back from the device id to the subscriber id to a random UUID.
 */
package com.valnorix.android.student.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.UUID;

public class AppUtils {

    /**
     * Empty means not yet read; a failed lookup leaves it empty, so the next call tries again.
     */
    private static String VERSION_NAME = "";

    public static String getUserAgent(Context context) {
        StringBuilder ua = new StringBuilder();
        // Produces {ValnorixStudent/<version>;ANDROID;<model>;<manufacturer>;<id>}, with the text
        // null used when model or manufacturer is empty.
        ua.append("{");
        ua.append("ValnorixStudent/"+getAppVersionName(context));
        ua.append(";");
        ua.append("ANDROID");
        ua.append(";");
        ua.append(getModel());
        ua.append(";");
        ua.append(getManufacturer());
        ua.append(";");
        ua.append(getSysIMEI(context));
        ua.append("}");
        return getUserAgent(ua.toString());
    }



    private static String getUserAgent(String chinese) {
        StringBuffer sb = new StringBuffer();
        int n = chinese.length();
        char ch;
        for (int i = 0; i < n; i++) {
            ch = chinese.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    public static String getModel() {
        //型号 比如：mi 5 或者mi4 双清版
        return CommonUtils.getStrDefault(Build.MODEL,"null");
    }

    public static String getManufacturer() {
        //制造商 比如：Xiaomi
        return CommonUtils.getStrDefault(Build.MANUFACTURER,"null");
    }

    public static String getAppVersionName(Context context) {
        if (!TextUtils.isEmpty(VERSION_NAME)) {
            return VERSION_NAME;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            VERSION_NAME = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return VERSION_NAME;
    }

    public static String getSysIMEI(Context context) {
        TelephonyManager mTelephonyMgr = null;
        String imei=  "";
        if (context == null) {
            return  "";
        }
        // Any exception from the telephony calls is caught and printed, and the fallbacks in
        // finally still run.
        try{
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = mTelephonyMgr.getDeviceId();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Fallback order is subscriber id, then a fresh random UUID, so without either
            // telephony value each call returns a different identifier.
            if (TextUtils.isEmpty(imei)) {
                imei = getSysIMSI(context);
            }
            if (TextUtils.isEmpty(imei)){
                imei = getUUID();
            }
        }
        return imei;
    }

    /**
     * 需要系统授权之亲：
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     * @param context
     * @return
     */
    public static String getSysIMSI(Context context){
        String imsi = "";
        if (context == null) {
            return  "";
        }
        try{
            // Returns empty when the context is null, the permission is not granted, or any
            // exception occurs, which is swallowed without logging.
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                imsi = mTelephonyMgr.getSubscriberId();
            }
        }catch (Exception e){
        }
        return imsi;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }


}
