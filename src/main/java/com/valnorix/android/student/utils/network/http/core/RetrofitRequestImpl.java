/*
 * Carries out requests described by a ProRequest.RequestBuilder through Retrofit and RxJava. Each
 * public method reads the builder's params, body, bodyMaps or uploadFiles to pick one
 * BaseApiService overload, then passes the resulting Observable to execute. That method checks
 * connectivity and shows and hides a loading dialog around the subscription. Successful bodies go
 * to a background thread for CallBackResolve to parse, and failures become an error code and
 * message through dealException. The builder is the only state, and the shown code only reads it.
 */
package com.valnorix.android.student.utils.network.http.core;

import com.google.gson.JsonParseException;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.BackgroundThread;
import com.valnorix.android.student.utils.network.NetEnv;
import com.valnorix.android.student.utils.network.NetWorkUtil;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.CallBackResolve;
import com.valnorix.android.student.utils.network.http.response.ICallback;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class RetrofitRequestImpl extends AbstractRequest {

    /**
     * Supplies url, params, body, bodyMaps, uploadFiles and the optional isLoading override.
     */
    private ProRequest.RequestBuilder requestBuilder;

    public RetrofitRequestImpl(ProRequest.RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void getAsync(ICallback callback) {
        // A null map takes the overload without @QueryMap, since Retrofit rejects a null query
        // map, and an empty map is routed the same way. GET passes false, so no loading dialog
        // appears unless the builder asks for one.
        if (requestBuilder.params == null || requestBuilder.params.size() == 0) {
            execute(getBaseApiService().doGet(requestBuilder.url), callback, false);
        } else {
            execute(getBaseApiService().doGet(requestBuilder.url, requestBuilder.params), callback, false);
        }
    }

    @Override
    public void postAsync(ICallback callback) {
        // POST passes true, so the dialog shows by default, and params go as form fields.
        if (requestBuilder.params == null || requestBuilder.params.size() == 0) {
            execute(getBaseApiService().doPost(requestBuilder.url), callback, true);
        } else {
            execute(getBaseApiService().doPost(requestBuilder.url, requestBuilder.params), callback, true);
        }
    }

    @Override
    public void postBodyAsync(ICallback callback) {
        // A length that throws stays 0, and a length of -1 (unknown) is also below 1, so in both
        // cases the body is treated as absent and the params or empty-post branch is used instead.
        long contentLength = 0;
        if (requestBuilder.body != null) {
            try {
                contentLength = requestBuilder.body.contentLength();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Observable<ResponseBody> rxRequest;
        // Precedence: multipart bodyMaps first, then a non-empty body (with params as query string
        // when present), then params serialized as JSON, then an empty POST.
        if (requestBuilder.bodyMaps != null && requestBuilder.bodyMaps.size() > 0) {
            rxRequest = getBaseApiService().uploadFiles(requestBuilder.url, requestBuilder.bodyMaps);
        } else if (requestBuilder.body != null && contentLength > 0) {
            if (requestBuilder.params != null && requestBuilder.params.size() > 0) {
                rxRequest = getBaseApiService().doPost(requestBuilder.url, requestBuilder.params, requestBuilder.body);
            } else {
                rxRequest = getBaseApiService().doPost(requestBuilder.url, requestBuilder.body);
            }
        } else if (requestBuilder.params != null && requestBuilder.params.size() > 0) {
            // Params {a=1} become the body text {"a":"1"}, because every value is a String.
            JSONObject jsonObject = new JSONObject(requestBuilder.params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            rxRequest = getBaseApiService().doPost(requestBuilder.url, requestBody);
        } else {
            rxRequest = getBaseApiService().doPost(requestBuilder.url);
        }
        execute(rxRequest, callback, true);
    }

    @Override
    public void uploadFiles(ICallback callback) {
        Observable<ResponseBody> rxRequest;
        // Two or more paths take the multipart map route, and exactly one takes the single named
        // part route.
        if (requestBuilder.uploadFiles.size() > 1) {//多文件上传
            List<File> uploadFileList = new ArrayList<>();
            for (String filePath : requestBuilder.uploadFiles) {
                File file = new File(filePath);
                // Missing files are dropped without notice, and the upload goes ahead with the
                // rest. It fails with -1000 only when none remain.
                if (!file.exists()) {
                    continue;
                }
                uploadFileList.add(file);
            }
            if (uploadFileList.size() <= 0) {
                callback.onResolveFail(-1000,
                        "uploadFiles files not exist, uploadFileList size: " + uploadFileList.size());
                return;
            }
            Map<String, RequestBody> bodyMaps = new HashMap<>();
            for (int i = 0; i < uploadFileList.size(); i++) {
                File file = uploadFileList.get(i);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key closes the part name's quote and appends a filename, so the header reads
                // name="file[]"; filename="photo.jpg". Two files with the same name produce the
                // same key, and the later one replaces the earlier.
                bodyMaps.put("file[]\"; filename=\"" + file.getName(), requestBody);
            }

            rxRequest = getBaseApiService().uploadFiles(requestBuilder.url, bodyMaps);
        } else {//单文件上传
            File file = new File(requestBuilder.uploadFiles.get(0));
            if (!file.exists()) {
                callback.onResolveFail(-1000, "uploadFiles file not exist: " + requestBuilder.uploadFiles.get(0));
                return;
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Sent as a form part named file that carries the file's own name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            rxRequest = getBaseApiService().uploadFile(requestBuilder.url, part);
        }
        execute(rxRequest, callback, true);
    }

    private BaseApiService getBaseApiService() {
        // A new service proxy is built from the current builder on every call.
        return new RetrofitBuilder(requestBuilder).buildRetrofitCall(BaseApiService.class);
    }

    private void execute(Observable<ResponseBody> observable, ICallback callback, boolean showLoading) {
        // Without a network device nothing is subscribed: the callback gets -1002 and no dialog is
        // shown.
        if (!NetWorkUtil.isNetDeviceAvailable(NetEnv.getInstance().getContext())) {
            callback.onResolveFail(-1002, "当前无网络");
            return;
        }
        observable
                .doOnSubscribe(disposable -> {
                    if (requestBuilder.isLoading == null) {//未单独指定时按请求类型决定是否显示加载框
                        if (showLoading) {
                            ToastUtils.showLoading();
                        }
                    } else if (requestBuilder.isLoading) {
                        ToastUtils.showLoading();
                    }
                })
                .doFinally(() -> {
                    // Mirrors the show logic, so a dialog opened on subscribe is closed once,
                    // whether the stream succeeds, fails or is disposed.
                    if (requestBuilder.isLoading == null) {//未单独指定时按请求类型决定是否关闭加载框
                        if (showLoading) {
                            ToastUtils.dismissLoading();
                        }
                    } else if (requestBuilder.isLoading) {
                        ToastUtils.dismissLoading();
                    }
                })
                .subscribe(body -> {
                    // The body is handed through BackgroundThread.post to
                    // CallBackResolve.parseSuccess, which reports the result to the callback.
                    BackgroundThread.post(() -> CallBackResolve.parseSuccess(body, callback));
                }, throwable -> {
                    LogUtils.e(throwable == null ? "未知错误" : throwable.toString());
                    dealException(throwable, callback);
                });
    }

    private void dealException(Throwable throwable, ICallback callback) {
        // For a chain A caused by B caused by C, the loop ends with originThrowable set to B. With
        // no cause at all it stays the thrown exception itself, so an HttpException emitted
        // directly is still classified.
        Throwable originThrowable = throwable;
        // 取最内层原因的上一层异常
        while (throwable.getCause() != null) {
            originThrowable = throwable;
            throwable = throwable.getCause();
        }
        // Any throwable not matched below reports -1000 with the generic retry message.
        int errorCode = -1000;
        String errorMsg = "请求异常，请稍后重试";
        if (originThrowable instanceof HttpException) {
            HttpException httpException = (HttpException) originThrowable;
            errorCode = httpException.code();
            // The HTTP status itself becomes the code: 503 gives the server message, 408 the
            // timeout text, 404 the network text, and a 3xx keeps the generic message.
            if (httpException.code() >= 500) {
                errorMsg = "服务器异常，请稍后重试";
            } else if (httpException.code() >= 400) {
                if (httpException.code() == 408) {
                    errorMsg = "请求超时，请稍后重试";
                } else {
                    errorMsg = "网络异常，请稍后重试";
                }
            }
        } else if (originThrowable instanceof JsonParseException || originThrowable instanceof JSONException
                || originThrowable instanceof ParseException) {
            // Parse failures from Gson, org.json or java.text all report -1003, but only when they
            // sit at the layer chosen above.
            errorCode = -1003;
            errorMsg = "解析异常，请稍后重试";
        }
        callback.onResolveFail(errorCode, errorMsg);
    }
}
