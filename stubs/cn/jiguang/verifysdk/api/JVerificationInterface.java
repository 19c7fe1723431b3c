/*
 * Stand-in for the operator one-tap sign-in service, which this machine does not have:
 * checkVerifyEnable answers false and every request answers the failure code FAIL, at once.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    public static final int FAIL = 6001;
    private static final String FAIL_MSG = "one-tap sign-in is not available on this device";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(FAIL, FAIL_MSG);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void getToken(Context context, VerifyListener listener) {
        listener.onResult(FAIL, FAIL_MSG, null);
    }

    public static void preLogin(Context context, int timeoutMs, PreLoginListener listener) {
        listener.onResult(FAIL, FAIL_MSG);
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(FAIL, FAIL_MSG, null);
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        callback.onResult(FAIL, FAIL_MSG);
    }
}
