/*
 * Static getters and setters over one private `SharedPreferences` file. They store the login
 * tokens, user profile fields and three agreement/guide flags. Each save uses `apply()`, so it
 * updates memory at once and writes to disk in the background.
 */
package com.valnorix.android.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnorix.android.student.MyApp;

public class SharedPreferencesHelper {

    private static final String KEY_SPS_NAME = "key_sps_name";

    private static final String KEY_RC_TOKEN = "key_rc_token";
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_USER_PHONE = "key_user_phone";
    private static final String KEY_USER_HEADER = "key_user_header";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_GUIDE = "key_guide";
    private static final String KEY_LOGIN_AGREE = "key_login_agree";
    private static final String KEY_SPLASH_AGREE = "key_splash_agree";

    /**
     * Created when the class first loads, so `MyApp.getInstance()` must already be set by then.
     */
    private static SharedPreferences sp = MyApp.getInstance().getSharedPreferences(KEY_SPS_NAME, Context.MODE_PRIVATE);


    public static void saveGuide(boolean isGuide) {
        sp.edit().putBoolean(KEY_GUIDE, isGuide).apply();
    }

    /**
     * Booleans default to false when never saved.
     */
    public static boolean getGuide() {
        return sp.getBoolean(KEY_GUIDE, false);
    }
    public static void saveLoginAgree(boolean isLoginAgree) {
        sp.edit().putBoolean(KEY_LOGIN_AGREE, isLoginAgree).apply();
    }

    public static boolean getLoginAgree() {
        return sp.getBoolean(KEY_LOGIN_AGREE, false);
    }

    public static void saveSplashAgree(boolean isLoginAgree) {
        sp.edit().putBoolean(KEY_SPLASH_AGREE, isLoginAgree).apply();
    }

    public static boolean getSplashAgree() {
        return sp.getBoolean(KEY_SPLASH_AGREE, false);
    }

    public static void saveRCToken(String token) {
        sp.edit().putString(KEY_RC_TOKEN, token).apply();
    }

    /**
     * The RC token and user id default to null. Name, image, phone and token default to an empty
     * string.
     */
    public static String getRCToken() {
        return sp.getString(KEY_RC_TOKEN, null);
    }

    public static void saveUserId(String userId) {
        sp.edit().putString(KEY_USER_ID, userId).apply();
    }

    public static String getUserId() {
        return sp.getString(KEY_USER_ID, null);
    }

    public static void saveUserName(String userName) {
        sp.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public static String getUserName() {
        return sp.getString(KEY_USER_NAME, "");
    }

    public static void saveUserImg(String headerUrl) {
        sp.edit().putString(KEY_USER_HEADER, headerUrl).apply();
    }

    public static String getUserImg() {
        return sp.getString(KEY_USER_HEADER, "");
    }

    public static void saveUserPhone(String phone) {
        sp.edit().putString(KEY_USER_PHONE, phone).apply();
    }

    public static String getUserPhone() {
        return sp.getString(KEY_USER_PHONE, "");
    }

    public static void saveToken(String token) {
        sp.edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken() {
        return sp.getString(KEY_TOKEN, "");
    }


    /**
     * Writes empty strings rather than removing the keys, so afterwards `getUserId` and
     * `getRCToken` return "" instead of null. Name, phone and image are kept.
     */
    public static void clearTokenAndUserId() {
        saveToken("");
        saveUserId("");
        saveRCToken("");
    }


}
