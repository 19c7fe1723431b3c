/*
 * Builds and fires Android activity intents through one shared, chainable builder, and fills
 * annotated fields from incoming extras. A chain starts with a with overload or a start overload,
 * which creates the pending Intent. The put methods add extras only while that Intent exists, and
 * start(int) checks login for listed targets, launches, then clears the state. All callers share
 * mContext, mIntent, mClazz and mRequestCode, so one chain must finish before the next begins. The
 * with overloads and the context-taking start overloads first pass a click throttle that can turn
 * them into no-ops, while the static init overloads copy extras or fragment arguments into fields
 * marked with IntentData.
 */
package com.valnorix.android.student.utils.Intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.valnorix.android.student.activity.ExchangeActivity;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.LoginInfoActivity;
import com.valnorix.android.student.activity.MessageListActivity;
import com.valnorix.android.student.activity.OrderConsumptionActivity;
import com.valnorix.android.student.activity.OrderListActivity;
import com.valnorix.android.student.activity.OrderRechargeActivity;
import com.valnorix.android.student.activity.RechargeActivity;
import com.valnorix.android.student.activity.StartCallActivity;
import com.valnorix.android.student.activity.UserInfoActivity;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.TimeInterceptor;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class IntentManager {

    /**
     * Created lazily by getInstance with double-checked locking; every caller shares this one
     * builder.
     */
    private static IntentManager mInstance;
    private Intent mIntent;
    private Context mContext;
    /**
     * Target activity class, compared by identity against mLoginClass; it stays set after a login
     * redirect so doLogin can replay the launch.
     */
    private Class mClazz;
    /**
     * Request code of the last start(int); release resets it to 0, so doLogin replays with the
     * code the blocked launch used.
     */
    private int mRequestCode;
    /**
     * Optional; while it is unset, start(int) launches every target without a login check.
     */
    private ILoginStatus mILoginStatus;
    private long currentTimeMillis;

    private IntentManager() {
    }

    public static IntentManager getInstance() {

        if (mInstance == null) {
            synchronized (IntentManager.class) {
                if (mInstance == null) {
                    mInstance = new IntentManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates an Intent with no component, for building result data to hand back through
     * setResult, and keeps any earlier mContext and mClazz. A throttled call leaves the old
     * mIntent in place, which may be null, so the following puts would be skipped.
     */
    public IntentManager with() {
        if (interceptorTime()) return this;
        mIntent = new Intent();
        return this;
    }

    /**
     * Sets the context and target and creates the pending Intent; a throttled call leaves the
     * earlier state untouched, so later puts write into whatever Intent is still pending, or
     * nowhere if none is.
     */
    public IntentManager with(Context context, Class clazz) {
        if (interceptorTime()) return this;
        this.mContext = context;
        this.mClazz = clazz;
        mIntent = new Intent(mContext, mClazz);
        return this;
    }


    /**
     * Each put method adds an extra only while an Intent is pending and returns this for chaining;
     * without a prior with call, or after release, the value is silently dropped, and a repeated
     * key overwrites the earlier value.
     */
    public IntentManager putString(String key, String value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putInt(String key, int value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putInts(String key, int[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putBoolean(String key, boolean value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putBooleans(String key, boolean[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }

    public IntentManager putBundle(String key, Bundle value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putLong(String key, long value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putLongs(String key, long[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }

    public IntentManager putByte(String key, byte value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putBytes(String key, byte[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putChar(String key, char value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putChars(String key, char[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putDouble(String key, double value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putDoubles(String key, double[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putFloat(String key, float value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putFloats(String key, float[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putParcelable(String key, Parcelable value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putParcelables(String key, Parcelable[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putShort(String key, short value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }


    public IntentManager putShorts(String key, short[] value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }

    public IntentManager putSerializable(String key, Serializable value) {
        if (mIntent != null) {
            mIntent.putExtra(key, value);
        }
        return this;
    }

    /**
     * Copies every entry of the bundle into the intent's extras, unlike putBundle(String, Bundle),
     * which nests the bundle under one key.
     */
    public IntentManager putBundle(Bundle bundle) {
        if (mIntent != null) {
            mIntent.putExtras(bundle);
        }
        return this;
    }

    public IntentManager putListSerializable(String key, ArrayList<? extends Serializable> list) {
        if (mIntent != null) {
            mIntent.putExtra(key, list);
        }
        return this;
    }


    public IntentManager putListParcelable(String key, ArrayList<? extends Parcelable> list) {
        if (mIntent != null) {
            mIntent.putParcelableArrayListExtra(key, list);
        }
        return this;
    }


    /*-----------------call start       -----------------------*/

    public void start() {
        // Launches with request code 0, so from an Activity context the launch still goes through
        // startActivityForResult.
        start(0);
    }

    /**
     * Shortcut that builds a bare Intent for the target and launches it at once; extras put
     * earlier are discarded because the Intent is replaced.
     */
    public void start(Context context, Class clazz) {
        if (interceptorTime()) return;
        this.mContext = context;
        this.mClazz = clazz;
        mIntent = new Intent(mContext, mClazz);
        start();
    }


    /**
     * Clears the pending launch so later puts are ignored and a start without a new with call does
     * nothing; mILoginStatus and mLoginClass are kept.
     */
    private void release() {
        mContext = null;
        mIntent = null;
        mClazz = null;
        mRequestCode = 0;
    }


    /**
     * Targets that need a logged-in user, matched by exact class, so a subclass of one of these
     * activities skips the login check.
     */
    private Class[] mLoginClass = new Class[]{
            LoginInfoActivity.class, OrderListActivity.class, RechargeActivity.class,
            OrderConsumptionActivity.class, OrderRechargeActivity.class,
            ExchangeActivity.class, UserInfoActivity.class, StartCallActivity.class, MessageListActivity.class
    };

    /**
     * Registers the callback that start(int) consults before opening a class from mLoginClass; a
     * later call replaces it.
     */
    public void setLoginStatus(ILoginStatus loginStatus) {
        this.mILoginStatus = loginStatus;
    }


    /**
     * 执行登录
     */
    public void doLogin() {
        // Replays the launch that start(int) held back for login: the pending intent, context and
        // request code are still set because that path returns before release. Nothing happens
        // once release has run, or when the pending target is the login screen itself.
        if (mClazz != null && mClazz != LoginActivity.class) {
            start(mRequestCode);
        }
    }

    /**
     * 目标页面在 mLoginClass 中且未登录时，先跳转登录
     */
    public void start(int code) {
        // Stored before any check so that a launch blocked for login keeps its code for doLogin.
        this.mRequestCode = code;

        // Starts nothing when no with(Context, Class) or url start has prepared an intent, as
        // after a with() that the double-click throttle dropped.
        if (mContext == null || mIntent == null) {
            return;
        }
        // Only when a callback is set and the target is in mLoginClass does isLogin decide; when
        // it is false, startLogin runs and the method returns without launching or releasing.
        if (mILoginStatus != null) {
            for (Class clazz : mLoginClass) {
                if (mClazz == clazz) {
                    if (!mILoginStatus.isLogin()) {
                        mILoginStatus.startLogin();
                        return;
                    }
                    break;
                }
            }
        }

        // From an Activity the launch uses startActivityForResult, so the result comes back to
        // that activity with this code; any other context needs FLAG_ACTIVITY_NEW_TASK, and
        // setFlags replaces flags set earlier.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(mIntent, code);
        } else {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
        }
        // Clears the shared state so the next chain starts fresh.
        release();
    }

    public static void init(Activity activity) {
        Field[] fields = activity.getClass().getDeclaredFields();
        for (Field field : fields) {
            IntentData mIntentData = field.getAnnotation(IntentData.class);
            if (mIntentData != null) {
                field.setAccessible(true);
                String name = mIntentData.value();
                if (TextUtils.isEmpty(name)) {
                    name = field.getName();
                }

                // For a Bundle field this string is "class android.os.Bundle", which selects the
                // fallback below.
                String type = field.getGenericType().toString();

                Intent intent = activity.getIntent();
                if (intent != null && !TextUtils.isEmpty(name) && intent.getExtras() != null) {
                    Object data = intent.getExtras().get(name);
                    // A Bundle field with no extra under its key receives the whole extras bundle
                    // instead.
                    if (type.contains("class android.os.Bundle")) {
                        if (data == null) {
                            data = intent.getExtras();
                        }
                    }
                    if (data != null) {
                        try {
                            field.set(activity, data);
                        } catch (IllegalAccessException e) {
                            LogUtils.e("IntentUtil异常：" + e.toString());
                            e.printStackTrace();
                        }
                    }

                }
            }

        }
    }

    /**
     * Same injection as init(Activity), but reads from getArguments; a fragment without arguments
     * keeps all its field values.
     */
    public static void init(Fragment fragment) {
        Field[] fields = fragment.getClass().getDeclaredFields();
        for (Field field : fields) {
            IntentData mIntentData = field.getAnnotation(IntentData.class);
            if (mIntentData != null) {
                field.setAccessible(true);
                String name = mIntentData.value();
                if (TextUtils.isEmpty(name)) {
                    name = field.getName();
                }

                String type = field.getGenericType().toString();

                Bundle bundle = fragment.getArguments();
                if (bundle != null && !TextUtils.isEmpty(name)) {
                    Object data = bundle.get(name);

                    //处理下Bundle类型
                    if (type.contains("class android.os.Bundle")) {
                        if (data == null) {
                            data = bundle;
                        }
                    }
                    if (data != null) {
                        try {
                            field.set(fragment, data);
                        } catch (IllegalAccessException e) {
                            LogUtils.e("IntentUtils异常：" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Same injection for any object, reading the given intent's extras; a null intent or one
     * without extras changes nothing.
     */
    public static void init(Object object, Intent intent) {
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            IntentData mIntentData = field.getAnnotation(IntentData.class);
            if (mIntentData != null) {
                field.setAccessible(true);
                String name = mIntentData.value();
                if (TextUtils.isEmpty(name)) {
                    name = field.getName();
                }

                String type = field.getGenericType().toString();
                if (intent != null && !TextUtils.isEmpty(name) && intent.getExtras() != null) {
                    Object data = intent.getExtras().get(name);
                    if (type.contains("class android.os.Bundle")) {
                        if (data == null) {
                            data = intent.getExtras();
                            LogUtils.e("value:" + data);
                        }
                    }
                    if (data != null) {
                        try {
                            field.set(object, data);
                        } catch (IllegalAccessException e) {
                            LogUtils.e("IntentUtil异常：" + e.toString());
                            e.printStackTrace();
                        }
                    }

                }
            }

        }
    }


    /**
     * Sends the Intent built by the last with() as result data; it is not released here, so it
     * stays pending, and a null mIntent sends the result without data.
     */
    public void setResult(Activity activity, int resultCode) {
        activity.setResult(resultCode, mIntent);
    }

    /**
     * Same as setResult, then finishes the activity so the result is delivered to the caller.
     */
    public void setResultAndFinish(Activity activity, int resultCode) {
        activity.setResult(resultCode, mIntent);
        activity.finish();
    }


    /**
     * 按照类名地址跳转
     * <p>
     * 支持的字符串格式：
     * android.inner.app.activity.Activity1
     * android.inner.app.activity.Activity1?code=100
     * android.inner.app.activity.Activity1?code=100&name=hehe
     */
    public void start(Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The throttle runs before release, so a dropped call leaves an earlier pending launch
            // intact.
            if (interceptorTime()) return;
            LogUtils.e("forwardUrl = " + url);
            // Clears any earlier pending intent so extras from a prior chain do not leak into this
            // launch.
            release();
            String pararmsString = "";
            // Example: "a.b.Act?code=100&name=hehe" splits into the class "a.b.Act" and the query
            // "code=100&name=hehe"; anything after a second '?' is dropped.
            if (url.contains("?")) {
                /* 带参数 */
                String redirect_url_split[] = url.split("\\?", -1);
                url = redirect_url_split[0];
                pararmsString = redirect_url_split[1];
            }
            /* 存在的Activity */
            mClazz = Class.forName(url.trim());
            this.mContext = context;
            mIntent = new Intent(mContext, mClazz);

            // Without '&' the whole query is one pair; an empty query yields one empty entry,
            // which the '=' check skips.
            String params[] = {pararmsString};
            if (pararmsString.contains("&")) {
                /* 带有多参时 */
                params = pararmsString.split("&");
            }
            for (int i = 0; i < params.length; i++) {
                if (params[i].contains("=")) {
                    /* 解析url的参数 */
                    String params1[] = params[i].split("=", -1);
                    // Values always go in as strings, so "code=100" gives the string "100", not an
                    // int; "k=" stores an empty string, and "k=a=b" keeps only "a".
                    putString(params1[0].trim(), params1[1].trim());
                }
            }
            // Goes through start(int) with code 0, so the login check applies to url launches too.
            start();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when TimeInterceptor.isFastDoubleClick reports a repeat for intent clicks; the callers
     * then return without touching state.
     */
    private boolean interceptorTime() {
        return TimeInterceptor.isFastDoubleClick(TimeInterceptor.TYPE_CLICK_INTENT);
    }
}
