/*
 * Gets the response text, parses it as a JSON envelope and lets each configured response
 * interceptor see it. It then either reports the envelope's failure or parses the whole text into
 * the callback's type and posts onSuccess to the main thread. Failures go through onResolveFail,
 * which posts to the main thread by itself.
 */
package com.valnorix.android.student.utils.network.http.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnorix.android.student.utils.network.BackgroundThread;
import com.valnorix.android.student.utils.network.JsonUtil;
import com.valnorix.android.student.utils.network.NetEnv;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the envelope, runs the response interceptors, and hands success or failure to the callback.
 */
public class CallBackResolve {

    public static void parseSuccess(ResponseBody body, ICallback callback) {
        String json;
        try {
            // body.string() reads and consumes the body, so it can be called only once; a read
            // error becomes code -1000.
            json = body.string();
        } catch (IOException e) {
            callback.onResolveFail(-1000, "请求异常，请稍后重试");
            return;
        }
        Object result;
        try {
            JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
            for (IResponseIntercept intercept : NetEnv.getInstance().getNetSettings().getResponseInterceptors()) {
                // Interceptors see failure envelopes too, since they run before the success check;
                // an exception thrown by one ends in the -1003 branch.
                intercept.onResponse(envelope);
            }
            JsonElement success = envelope.get("success");
            // A missing, null or false success counts as failure; for example
            // {"success":false,"statusCode":401,"errorMessage":"x"} gives onResolveFail(401, "x"),
            // and a missing statusCode falls back to -1000.
            if (success == null || success.isJsonNull() || !success.getAsBoolean()) {
                JsonElement code = envelope.get("statusCode");
                JsonElement msg = envelope.get("errorMessage");
                callback.onResolveFail(code == null || code.isJsonNull() ? -1000 : code.getAsInt(),
                        msg == null || msg.isJsonNull() ? "请求异常，请稍后重试" : msg.getAsString());
                return;
            }
            // The full text is what gets parsed, not a data field inside it; a String callback
            // receives the text as is.
            result = callback.getType() == String.class ? json : JsonUtil.parseBean(json, callback.getType());
        } catch (RuntimeException e) {
            // Catches malformed JSON, a non-object root, wrong field types and bean parse errors
            // alike.
            callback.onResolveFail(-1003, "解析异常，请稍后重试");
            return;
        }
        BackgroundThread.postMain(() -> callback.onSuccess(result));
    }
}
