/*
 * Holds the logged-in student's session in one instance created when the class loads: the token,
 * the chat token, the user id, name, phone and avatar, plus the latest user and settings data
 * fetched from the server. Each setter except setRCToken skips an unchanged value; otherwise it
 * saves the value through SharedPreferencesHelper and may trigger side effects. A new token
 * rebuilds the common request headers and either drops or reloads user data, the chat token
 * connects or disconnects RCManager, and the user id becomes the push alias. init restores saved
 * values through these setters, doLogin applies server login data and clearLogin blanks them all.
 */
package com.valnorix.android.student.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.valnorix.android.student.MainActivity;
import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.OGSCommonInfoEntity;
import com.valnorix.android.student.bean.OGSLoginEntity;
import com.valnorix.android.student.bean.OGSUserInfoEntity;
import com.valnorix.android.student.jpush.JPushManager;
import com.valnorix.android.student.utils.Intent.ILoginStatus;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.network.NetEnv;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.utils.rc.RCManager;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.active.ActiveManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginManager implements ILoginStatus {

    /**
     * Created when the class loads, so the constructor has already registered this object with
     * IntentManager before any caller gets it.
     */
    private static LoginManager instance = new LoginManager();

    private String token;
    private String userName;
    private String phone;
    private String headUrl;
    private String userId;
    private String rcToken;
    private OGSUserInfoEntity.OGSUserInfoData userInfoData;
    private OGSCommonInfoEntity.DataBean commonInfoData;
    private long currentTimeMillis;

    /**
     * Countdown for the verification-code view; fetchCode replaces it and onDestroy cancels and
     * releases it.
     */
    private CountDownTimerManger mCountDownTimerManger;

    /**
     * @return 获取登录管理类
     */
    public static LoginManager getInstance() {
        return instance;
    }

    private LoginManager() {
        IntentManager.getInstance().setLoginStatus(this);
    }

    public void init() {
        setToken(SharedPreferencesHelper.getToken());
        // Assigned directly rather than through setRCToken, so no chat connection opens here; the
        // first successful loadUserData connects with this value.
        rcToken = SharedPreferencesHelper.getRCToken();
        setUserId(SharedPreferencesHelper.getUserId());
        setPhone(SharedPreferencesHelper.getUserPhone());
        setHeadUrl(SharedPreferencesHelper.getUserImg());
        setUserName(SharedPreferencesHelper.getUserName());

        // Runs after setToken, so if the restored token differed from the current one, the
        // settings request already carries it as Authorization.
        doCommonInfo();
    }

    /**
     * 请求后台接口
     */
    private void doCommonInfo() {
        // Failure is ignored, so commonInfoData keeps its previous value, which is null until the
        // first success.
        ProRequest
                .get()
                .setUrl(RequestApi.getUrl(RequestApi.studentSettingInfoView))
                .build()
                .getAsync(new ICallback<OGSCommonInfoEntity>() {
                    @Override
                    public void onSuccess(OGSCommonInfoEntity obj) {
                        commonInfoData = obj.getData();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * 登录
     *
     * @param entity
     */
    public void doLogin(OGSLoginEntity.OGSLoginData entity) {
        // setToken goes first: it rebuilds the headers and starts loadUserData with the new token.
        // setRCToken then connects chat right away.
        setToken(entity.getTokenData());
        setRCToken(entity.getRongCloudToken());
        setUserName(entity.getShowName());
        setUserId(entity.getUserId());
        IntentManager.getInstance().doLogin();
        // 延迟展示福利活动
        new Handler().postDelayed(() -> {
            ActiveManager.getInstance().getActiveWelfare(ActivityManager.getTopActivity(), ActiveManager.ActiveType.welfareLittle);
        }, 5000);
    }

    /**
     * 加载用户数据
     */
    public void loadUserData() {
        ProRequest
                .get()
                .setUrl(RequestApi.getUrl(RequestApi.studentView))
                .build()
                .getAsync(new ICallback<OGSUserInfoEntity>() {
                    @Override
                    public void onSuccess(OGSUserInfoEntity obj) {
                        // userInfoData is null after init, after the token was cleared, or before
                        // any load, so this first success (re)connects chat with the current
                        // rcToken; later refreshes skip it.
                        if (userInfoData == null) { // 首次加载
                            setRCToken(rcToken);
                        }
                        userInfoData = obj.getData();
                        // These setters save only values that differ from the stored ones.
                        setUserName(userInfoData.getNickName());
                        setHeadUrl(userInfoData.getChatHeadUrl());
                        setPhone(userInfoData.getMobilePhone());
                        postUserInfoData();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    public void postUserInfoData() {
        // Subscribers always receive an object: after clearLogin, which nulls userInfoData through
        // setToken(""), they get an empty OGSUserInfoData.
        EventBus.getDefault().post(userInfoData == null ? new OGSUserInfoEntity.OGSUserInfoData() : userInfoData);
    }

    /**
     * 设置请求的公共请求头
     */
    public void setCommonHeaders() {
        // A new map each call, captured by the supplier, so the network layer sees the token as it
        // was when this ran; setToken calls this on every token change. A null or empty token
        // leaves Authorization out.
        final Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(MyApp.getInstance()));
        headers.put("Accept-Charset", "UTF-8");
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }
        NetEnv.getInstance().getNetSettings().setCommonHeaders(() -> headers);
    }

    public String getRcToken() {
        return rcToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * 开始登录
     */
    @Override
    public void startLogin() {
        // A repeat within the login click guard's interval returns with no toast and no screen.
        if (TimeInterceptor.isFastDoubleClick(TimeInterceptor.TYPE_CLICK_LOGIN)) {
            return;
        }
        ToastUtils.showToastLoading();
        // The loading toast is shown first; if JPush one-tap login does not start, the SMS
        // LoginActivity opens instead. NEW_TASK is required because the application context, not
        // an activity, starts it.
        if (!JPushManager.getInstance().startQuickLogin()) {
            Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getInstance().startActivity(intent);
        }
    }

    /**
     * 开始短信登录
     */
    public void startSmsLogin() {
        Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getInstance().startActivity(intent);
    }

    /**
     * 开始一键登录
     */
    public boolean startQuickLogin() {
        ToastUtils.showToastLoading();
        return JPushManager.getInstance().startQuickLogin();
    }

    /**
     * @return 是否登录
     */
    @Override
    public boolean isLogin() {
        // Logged in means only a non-empty token; userInfoData may still be null while it loads.
        return !TextUtils.isEmpty(token);
    }

    /**
     * 判断 是否登录，默认去登录
     *
     * @return true 登录 false 未登录
     */
    public boolean checkLogin() {
        if (isLogin()) {
            return true;
        }
        // A false result also starts the login flow, which the double-click guard may suppress.
        startLogin();
        return false;
    }

    public void setToken(String token) {
        // Setting the same token again does nothing: headers are not rebuilt and no reload
        // happens.
        if (TextUtils.equals(token, this.token)) {
            return;
        }
        this.token = token;
        setCommonHeaders();
        SharedPreferencesHelper.saveToken(token);
        if (TextUtils.isEmpty(token)) {
            // This drops the data without posting; clearLogin posts the empty entity itself.
            userInfoData = null; // 未登录清空用户数据
        } else {
            // Runs after setCommonHeaders, so the reload request carries the new Authorization.
            loadUserData();
        }
    }

    public void setUserId(String userId) {
        if (TextUtils.equals(userId, this.userId)) {
            return;
        }
        this.userId = userId;
        // The alias follows every change, including the empty id that clearLogin sets.
        JPushManager.getInstance().setAlias(userId); // 设置唯一身份标识
        SharedPreferencesHelper.saveUserId(userId);
    }

    public void setPhone(String phone) {
        if (TextUtils.equals(phone, this.phone)) {
            return;
        }
        this.phone = phone;
        SharedPreferencesHelper.saveUserPhone(phone);
    }

    public void setUserName(String userName) {
        if (TextUtils.equals(userName, this.userName)) {
            return;
        }
        this.userName = userName;
        SharedPreferencesHelper.saveUserName(userName);
    }

    public void setHeadUrl(String headUrl) {
        if (TextUtils.equals(headUrl, this.headUrl)) {
            return;
        }
        this.headUrl = headUrl;
        SharedPreferencesHelper.saveUserImg(headUrl);
    }

    public void setRCToken(String rcToken) {
        // There is no equality check, so each call reconnects or disconnects and saves, even for
        // the same value.
        this.rcToken = rcToken;
        connectRCToken();
        SharedPreferencesHelper.saveRCToken(rcToken);
    }

    private void connectRCToken() {
        if (TextUtils.isEmpty(rcToken)) {
            RCManager.getInstance().disConnect();
        } else {
            RCManager.getInstance().connect(rcToken);
        }
    }

    public OGSUserInfoEntity.OGSUserInfoData getUserInfoData() {
        return userInfoData;
    }

    public OGSCommonInfoEntity.DataBean getCommonInfoData() {
        return commonInfoData;
    }

    public void doLogout(CommonCallback callback) {
        ProRequest
                .get()
                .setUrl(RequestApi.getUrl(RequestApi.doLogout))
                .build()
                .postBodyAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        // The local session is cleared only after the server accepts the logout;
                        // on failure nothing changes and the callback is never called.
                        LoginManager.getInstance().clearLogin();
                        callback.callback(1, null);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * 清除登录信息
     */
    public void clearLogin() {
        // Chat is disconnected first; setToken("") then removes Authorization from the headers and
        // nulls userInfoData, so postUserInfoData below sends an empty entity.
        setRCToken("");
        setToken("");
        setUserId("");
        setUserName("");
        setHeadUrl("");
        setPhone("");
        ActivityManager.removeAll(MainActivity.class);
        postUserInfoData();
        BaseActivity.refreshActive(null);
    }

    /**
     * 注销并重新登录
     */
    public void clearAndStartLogin() {
        // Runs after clearLogin, so startLogin sees no token.
        clearLogin();
        startLogin();
    }

    /**
     * 发送 验证码
     *
     * @param textView
     * @param phone
     * @param codeType
     */
    public void fetchCode(TextView textView, String phone, String codeType) {
        // codeType is passed to the server unchanged. On failure, no toast or countdown appears.
        ProRequest
                .get()
                .setUrl(RequestApi.getUrl(RequestApi.doVerifyCode))
                .addParam("loginMobile", phone)
                .addParam("codeType", codeType)
                .build()
                .postBodyAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        ToastUtils.showSuccess("获取验证码成功");
                        if (textView != null) {
                            // Each call cancels the previous timer and binds a new one to this
                            // TextView. Its 60000 ms total with 1000 ms ticks gives 60
                            // ticks. A null textView skips the countdown entirely.
                            onDestroy();
                            mCountDownTimerManger = new CountDownTimerManger(textView, 60000, 1000);
                            mCountDownTimerManger.start();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    public void onDestroy() {
        // This cancels the running timer and lets go of its view; the next fetchCode binds a new
        // one to its own view.
        if (mCountDownTimerManger != null) {
            mCountDownTimerManger.cancel();
            mCountDownTimerManger = null;
        }
    }

    /**
     * 注销
     *
     * @param context
     * @param state
     * @param token
     */
    public void doCancellation(Context context, int state, String token) {
        // 1 is locked, 2 is already cancelled and 3 is cancellation pending; any other state does
        // nothing. For 3, only dialog status 1 sends the request to stop cancellation.
        if (state == 1) {
            ToastUtils.showError("您的账号已被锁定");
        } else if (state == 2) {
            ToastUtils.showError("此账号已注销，自注销之日起30天内不可再次注册。");
        } else if (state == 3) {
            DialogUtils.getInstance().showAlertDialog(context, "您的账号正在注销，是否中断注销操作？", "立即中断", "继续注销", new CommonCallback() {
                @Override
                public void callback(int status, Object obj) {
                    if (status == 1) {
                        doCancelCancellation(token);
                    }
                }
            });
        }
    }

    /**
     * 取消注销
     *
     * @param token
     */
    private void doCancelCancellation(String token) {
        // The token comes from the caller and is set on this request alone, since the session may
        // have no token. On success it only shows a toast and does not log in.
        ProRequest
                .get()
                .setUrl(RequestApi.getUrl(RequestApi.cancelLogout))
                .addHeader("Authorization", token)
                .build()
                .postAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        ToastUtils.showSuccess("取消注销成功，请重新登录");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * 学生投诉
     *
     * @param classCodeKey
     * @param classCodeValue
     * @param complaintItem
     * @param complaintContent
     * @param callback
     */
    public void studentComplaintAdd(String classCodeKey, String classCodeValue, String complaintItem, String complaintContent, CommonCallback callback) {
        // classCodeKey is the parameter name itself, paired with classCodeValue. callback runs
        // only on success, with status 1.
        ProRequest
                .get()
                .setUrl(RequestApi.getUrl(RequestApi.studentComplaintAdd))
                .addParam(classCodeKey, classCodeValue)
                .addParam("complaintItem", complaintItem)
                .addParam("complaintContent", complaintContent)
                .build()
                .postBodyAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        callback.callback(1, null);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

}
