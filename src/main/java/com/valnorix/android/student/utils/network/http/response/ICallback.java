package com.valnorix.android.student.utils.network.http.response;

import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.BackgroundThread;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Request callback. onSuccess gets the whole response parsed into T (the raw text when T is
 * String or the callback is raw); onSuccess and onFail run on the main thread.
 */
public abstract class ICallback<T> {

    private Type type;

    public ICallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (argument instanceof Class || argument instanceof ParameterizedType) {
                type = argument;
            }
        }
        if (type == null) {
            type = String.class;
        }
    }

    /**
     * 显式指定解析类型，优先于泛型参数
     */
    public ICallback(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(int code, String msg);

    /**
     * 框架内的失败入口：主线程提示错误后交给 onFail
     */
    public void onResolveFail(int code, String msg) {
        BackgroundThread.postMain(() -> {
            ToastUtils.showError(msg);
            onFail(code, msg);
        });
    }
}
