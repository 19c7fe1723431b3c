/*
 * Wraps two SDKs, the JPush push service and the JVerification one-tap login service. init sets
 * both up with the application context. A one-tap login runs as follows: startQuickLogin checks
 * that the network supports it, config builds and registers the auth page UI, and loginAuth opens
 * that page. A success code passes the token to quickLogin, which posts it to the doFastLogin
 * endpoint and hands the result to LoginManager, while most failures fall back to SMS login.
 * setAlias binds the push alias to a student id. All calls go through one shared instance, which
 * has no fields of its own.
 */
package com.valnorix.android.student.jpush;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.R;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.LoginInfoActivity;
import com.valnorix.android.student.bean.OGSLoginEntity;
import com.valnorix.android.student.utils.ActivityManager;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.utils.TimeInterceptor;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

import java.util.Set;

/**
 * @description 推送
 */
public class JPushManager {

    /**
     * Created eagerly when the class loads; every caller shares it through getInstance.
     */
    private static JPushManager instance = new JPushManager();

    private JPushManager() {
    }

    public static JPushManager getInstance() {
        return instance;
    }

    /**
     * Pushes and verification both log in debug mode only when LogUtils.DEBUG is true. The
     * verification init callback just logs its code and message, so a failed init is only visible
     * in the log.
     */
    public void init() {
        //设置SDK日志开关
        JPushInterface.setDebugMode(LogUtils.DEBUG);
        //初始化推送组件
        JPushInterface.init(MyApp.getInstance());
        //设置调试开关
        JVerificationInterface.setDebugMode(LogUtils.DEBUG);
        //初始化sdk
        JVerificationInterface.init(MyApp.getInstance(), (code, msg) -> LogUtils.e("一键登录：code = " + code + " msg = " + msg));
    }

    /**
     * Builds a fresh auth page config on every call, and both startQuickLogin and verifyNumber
     * call it first. As a result, the privacy checkbox default is re-read from
     * SharedPreferencesHelper.getLoginAgree each time, and it picks up the true value that
     * quickLogin saves after a successful login.
     */
    public void config() {
        Resources resources = MyApp.getInstance().getResources();
        ImageView backBtn = new ImageView(MyApp.getInstance());
        backBtn.setImageResource(R.drawable.ogs_nav_back_padding);
        // The privacy row offset is the screen height in dip minus 353. For example, a screen that
        // converts to 780 dip puts the row at 427, so it sits at a fixed distance above the bottom
        // whatever the screen size.
        JVerifyUIConfig config = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("ogs_login_quick_bg")
                .setNavHidden(true)//是否隐藏导航
                .setLogoWidth(80)//logo宽度
                .setLogoHeight(80)//logo高度
                .setLogoOffsetY(64)//Y偏移量
                .setLogoHidden(false)//是否隐藏logo
                .setLogoImgPath("ogs_logo_corner")//logo图片
                .setSloganHidden(true)//是否隐藏 slogan
                .setNumFieldOffsetY(227)//号码栏Y偏移量
                .setNumberColor(resources.getColor(R.color.gray3))//号码字体颜色
                .setNumberSize(24)//号码字体大小
                .setNumberTextBold(true)//号码字体是否加粗
                .setLogBtnWidth(280)//登录按钮宽度
                .setLogBtnHeight(40)//登录按钮高度
                .setLogBtnOffsetY(373)//登录按钮偏移量
                .setLogBtnText("本机号码一键登录")//登录按钮文字内容
                .setLogBtnTextColor(0xffffffff)//登录按钮文字颜色
                .setLogBtnTextSize(16)//登录按钮字体大小
                .setLogBtnImgPath("ogs_login_button") //登录按钮背景图片
                .enableHintToast(true, Toast.makeText(MyApp.getInstance(), "请阅读并勾选协议", Toast.LENGTH_SHORT))//隐私协议未勾选时显示toast
                .setPrivacyState(SharedPreferencesHelper.getLoginAgree())//隐私协议是否默认勾选
                .setPrivacyCheckboxSize(14)//checkbox大小
                .setCheckedImgPath("ogs_login_checked")//选中时的图片
                .setUncheckedImgPath("ogs_login_uncheck")//未选中时的图片
                .setPrivacyCheckboxInCenter(true)//多元素是否垂直居中
                .setPrivacyOffsetY(DisplayUtil.px2dip(DisplayUtil.getScreenHeight()) - 353)//隐私栏偏移量
                .setPrivacyOffsetX(90)
                .setAppPrivacyOne("《用户服务协议》", CommonUtils.H5_UserAgreement)//设置协议一文字和链接地址
                .setAppPrivacyTwo("《隐私条款》", CommonUtils.H5_PrivacyPolicy)//设置协议二文字和链接地址
                .setAppPrivacyColor(resources.getColor(R.color.grayB), resources.getColor(R.color.gray6))//协议文字字体颜色
                .setPrivacyText("我已阅读并同意《", "》&", "&", " ")//设置隐私栏的文字
                .setAppPrivacyNavTitle1("用户服务协议")//网页协议的标题
                .setAppPrivacyNavTitle2("隐私条款")//网页协议的标题
                .setPrivacyNavReturnBtn(backBtn)//网页协议返回按钮
                .setPrivacyTextSize(10)//隐私栏字体大小
                .setPrivacyNavColor(0xffffffff)//网页界面导航背景颜色
                .setPrivacyNavTitleTextColor(resources.getColor(R.color.gray3))//网页界面导航标题颜色
                .setPrivacyNavTitleTextSize(16)//网页界面导航标题字体大小
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyVirtualButtonTransparent(true)
                .setPrivacyTextCenterGravity(true)
                .setStatusBarColorWithNav(true)
                .setVirtualButtonTransparent(true)
                .setNeedStartAnim(true)
                .setNeedCloseAnim(true)
                .overridePendingTransition(R.anim.dialog_from_bottom_anim_in, R.anim.dialog_from_bottom_anim_out)
                .addCustomView(backButton(), true, (context, view) -> {
                })
                .addCustomView(sloganView(), false, (context, view) -> {
                })
                .addCustomView(smsLogin(), true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Drops repeated taps that come within the TYPE_CLICK_LOGIN interval, so
                        // one burst of taps starts SMS login only once.
                        if (!TimeInterceptor.isFastDoubleClick(TimeInterceptor.TYPE_CLICK_LOGIN)) {
                            LoginManager.getInstance().startSmsLogin();
                        }
                    }
                })
                .build();
        // Registers the config with the SDK, so it takes effect for the auth page that opens
        // afterwards.
        JVerificationInterface.setCustomUIWithConfig(config);
    }

    /**
     * 验证码登录
     */
    private View smsLogin() {
        // Builds the "验证码登录" link. It is centred horizontally 430 dp from the top, below the 373
        // offset used by the login button. The 15 dp padding on every side makes the touch area
        // larger than the text.
        TextView smsLogin = new TextView(MyApp.getInstance());
        smsLogin.setTextColor(MyApp.getInstance().getResources().getColor(R.color.themeColor));
        smsLogin.setTextSize(14);
        smsLogin.setGravity(Gravity.CENTER);
        smsLogin.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        smsLogin.setText("验证码登录");
        int padding = DisplayUtil.dp2px(15);
        smsLogin.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams smsLoginLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smsLoginLp.topMargin = DisplayUtil.dp2px(430);
        smsLoginLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        smsLoginLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        smsLoginLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        smsLogin.setLayoutParams(smsLoginLp);
        return smsLogin;
    }

    /**
     * The slogan is added as a custom view because the SDK's own slogan is hidden in config. It
     * spans the full width, 160 dp from the top.
     */
    private View sloganView() {
        TextView sloganTv = new TextView(MyApp.getInstance());
        sloganTv.setTextColor(MyApp.getInstance().getResources().getColor(R.color.gray3));
        sloganTv.setTextSize(14);
        sloganTv.setGravity(Gravity.CENTER);
        sloganTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sloganTv.setText("一键对接语伴，让口语学习回归本源！");
        RelativeLayout.LayoutParams sloganLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sloganLp.topMargin = DisplayUtil.dp2px(160);
        sloganLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        sloganLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sloganTv.setLayoutParams(sloganLp);
        return sloganTv;
    }

    /**
     * A 24 dp square button placed 15 dp from the left and 30 dp from the top. It has no click
     * listener, and its callback in config is empty.
     */
    private View backButton() {
        Button back = new Button(MyApp.getInstance());
        back.setBackgroundResource(R.drawable.udesk_titlebar_back);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLp.leftMargin = DisplayUtil.dp2px(15);
        backLp.topMargin = DisplayUtil.dp2px(30);
        backLp.width = DisplayUtil.dp2px(24);
        backLp.height = DisplayUtil.dp2px(24);
        back.setLayoutParams(backLp);
        return back;
    }

    /**
     * 检查是否支持免密登录
     */
    public boolean checkVerifyEnable() {
        // Shows the toast itself when the check fails, so callers only need to act on the returned
        // boolean.
        if (!JVerificationInterface.checkVerifyEnable(MyApp.getInstance())) {
            ToastUtils.showShort("当前网络环境不支持一键登录");
            return false;
        }
        return true;
    }

    /**
     * When the environment is unsupported, returns false without touching the config. A true
     * result only means the auth page was requested, because the login outcome arrives later in
     * the loginAuth callback.
     */
    public boolean startQuickLogin() {
        //判断是否支持一键登录
        if (checkVerifyEnable()) {
            config();
            // Same object as this, because the instance is a singleton.
            getInstance().loginAuth();
            return true;
        }
        return false;
    }

    public void getToken() {
        // The token result is received but not used.
        JVerificationInterface.getToken(MyApp.getInstance(), new VerifyListener() {
            @Override
            public void onResult(int i, String s, String s1) {

            }
        });
    }

    /**
     * 前置拉取手机号码
     */
    public void verifyNumber(PreLoginListener listener) {
        // Registers the UI config before pre-fetching the number, which is given 5000 ms. The
        // outcome goes straight to the caller's listener.
        config();
        JVerificationInterface.preLogin(MyApp.getInstance(), 5000, listener);
    }

    /**
     * 关闭一键登录界面
     */
    private void dismissLoginAuthActivity() {
        // The callback only logs the result code and description.
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
                LogUtils.e("[dismissLoginAuthActivity] code = " + i + " desc = " + s);
            }
        });
    }

    /**
     * 一键登录
     */
    public void loginAuth() {
        // Auto-finish closes the auth page on its own. The login attempt gets 15000 ms, and auth
        // page events are ignored.
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);
        settings.setTimeout(15000);
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int i, String s) {
            }
        });
        JVerificationInterface.loginAuth(MyApp.getInstance(), settings, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator) {
                LogUtils.e("JVerificationInterface.loginAuth----code=" + code + " ,operator=" + operator);
                // Routes on the SDK result code. 6000 passes the token to quickLogin, 6002 does
                // nothing, 8005 shows a timeout error, and 6004, 7002 or 8000 show an "already
                // logging in" warning. Any other code shows the unsupported-network toast, closes
                // the auth page and opens SMS login, unless
                // TimeInterceptor.isFastDoubleClickView(code) returns true, in which case nothing
                // happens.
                if (code == 6000) {
                    quickLogin(token);
                } else if (code == 6002) {//用户取消
                } else if (code == 8005) {
                    ToastUtils.showError("请求超时，请稍后重试");
                } else if (code == 6004 || code == 7002 || code == 8000) {//正在登录
                    ToastUtils.showWarning("正在登录中");
                } else {
                    if (TimeInterceptor.isFastDoubleClickView(code)) {
                        return;
                    }
                    ToastUtils.showShort("当前网络环境不支持一键登录");
                    dismissLoginAuthActivity();
                    LoginManager.getInstance().startSmsLogin();
                }
            }
        });
    }

    /**
     * 快速登录
     */
    private void quickLogin(String token) {
        // Posts the token as loginToken with no loading indicator. onFail is empty, so a failed
        // request gives the user no feedback from here.
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.doFastLogin))
                .addParam("loginToken", token).setLoading(false).build().postBodyAsync(new ICallback<OGSLoginEntity>() {
            @Override
            public void onSuccess(OGSLoginEntity entity) {
                // Runs before the status check, so the agreement is recorded on both the
                // cancellation path and the normal login path.
                SharedPreferencesHelper.saveLoginAgree(true);
                OGSLoginEntity.OGSLoginData data = entity.getData();
                // A non-zero status goes to doCancellation with the top activity and the token
                // data, and returns before doLogin, so the user is not logged in on that path.
                if (data.getStatus() != 0) {//注销判断
                    LoginManager.getInstance().doCancellation(ActivityManager.getTopActivity(), data.getStatus(), data.getTokenData());
                    return;
                }
                LoginManager.getInstance().doLogin(data);
                // New users are sent to LoginInfoActivity after doLogin has stored the login.
                if (data.isNewUser()) {//首次登录
                    IntentManager.getInstance().with(MyApp.getInstance(), LoginInfoActivity.class).start();
                }
                // Closes the app's login screen and both SDK login activities, so back navigation
                // does not return to them.
                ActivityManager.removeActivity(LoginActivity.class, CtLoginActivity.class, LoginAuthActivity.class);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 设置标签alias
     */
    public void setAlias(String studentId) {
        // A null or empty id becomes "-1", so the alias is never empty; for example, "" is sent as
        // "-1". Tags are passed as null, so only the alias is set.
        studentId = TextUtils.isEmpty(studentId) ? "-1" : studentId;
        JPushInterface.setAliasAndTags(MyApp.getInstance(), studentId, null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> tags) {
                // 0 counts as success and does nothing. 6002 logs a timeout message, and any other
                // code logs that code. No retry is performed.
                switch (i) {
                    case 0:
                        break;
                    case 6002:
                        LogUtils.e("Failed to set alias and tags due to timeout. Try again after 60s.");
                        break;
                    default:
                        LogUtils.e("Failed with errorCode = " + i);
                        break;
                }
            }
        });
    }
}
