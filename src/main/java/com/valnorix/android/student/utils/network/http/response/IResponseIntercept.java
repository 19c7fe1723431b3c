package com.valnorix.android.student.utils.network.http.response;

import com.google.gson.JsonObject;

/**
 * Sees every parsed response envelope before the callback does. Runs on BackgroundThread.
 */
public interface IResponseIntercept {
    void onResponse(JsonObject response);
}
