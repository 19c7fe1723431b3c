/*
 * Watches every response envelope for statusCode 401 and, when it appears, clears the login and
 * starts a new one on the main thread.
 */
package com.valnorix.android.student.utils.network.http.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.network.BackgroundThread;

/**
 * 登录失效（statusCode 401）时清除登录并重新登录
 */
public class LoginResponseIntercept implements IResponseIntercept {

    @Override
    public void onResponse(JsonObject response) {
        JsonElement statusCode = response.get("statusCode");
        if (statusCode != null && !statusCode.isJsonNull() && statusCode.getAsInt() == 401) {
            // Posted because interceptors run off the main thread; the envelope itself is left
            // unchanged and still goes on to the callback.
            BackgroundThread.postMain(() -> LoginManager.getInstance().clearAndStartLogin());
        }
    }
}
