/*
 * Logs a student in with a phone number and a verification code, and offers links to the two
 * agreements and a switch to quick login. The code button is enabled only while the number field
 * holds a valid 11-digit number. Submit checks the agreement box, the number and the code in that
 * order, then posts the number and code to the login endpoint. A reply with status 0 stores the
 * session through LoginManager, opens LoginInfoActivity for new users and closes this screen and
 * the quick-login screens; any other status goes to LoginManager.doCancellation. LoginManager also
 * requests the code and is released in onDestroy.
 */
package com.valnorix.android.student.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.CtLoginActivity;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.OGSLoginEntity;
import com.valnorix.android.student.utils.ActivityManager;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.MatchesUtils;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.utils.TextViewUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.web.MyWebActivity;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_agreement1)
    TextView tvAgreement1;
    @BindView(R.id.tv_agreement2)
    TextView tvAgreement2;
   @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
        initTitleWithBg("",R.drawable.ogs_login_quick_bg);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initBundle() {
    }
    @Override
    protected void initData() {
        // The box starts in the state saved on the last successful login, so a user who agreed
        // once does not have to tick it again.
        cb.setChecked(SharedPreferencesHelper.getLoginAgree());
    }

    @Override
    protected void initListener() {
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. For example, ten digits leave the button disabled, and
                // eleven digits enable it only if verifyPhone also accepts them.
                if (s.length() == 11 && MatchesUtils.verifyPhone(s.toString())) {
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_code, R.id.btn_submit, R.id.tv_login_phone, R.id.tv_agreement1, R.id.tv_agreement2})
    public void onClick(View view) {
        if (interceptorTime(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_code:
                fetchCode();
                break;
            case R.id.btn_submit:
                doLogin();
                break;
            case R.id.tv_login_phone:
                // This page closes only when startQuickLogin returns true; otherwise the user
                // stays here.
                if (LoginManager.getInstance().startQuickLogin()) {
                    finish();
                }
                break;
            case R.id.tv_agreement1:
                IntentManager.getInstance().with(this, MyWebActivity.class)
                        .putString("url", CommonUtils.H5_UserAgreement)
                        .putString("title", "用户协议")
                        .start();
                break;
            case R.id.tv_agreement2:
                IntentManager.getInstance().with(this, MyWebActivity.class)
                        .putString("url", CommonUtils.H5_PrivacyPolicy)
                        .putString("title", "隐私政策")
                        .start();
                break;
        }
    }

    /**
     * 执行登录
     */
    private void doLogin() {
        // The checks run in order, and the first failure shows its toast and stops the method; an
        // unticked box is reported even if the number is also wrong.
        if (!cb.isChecked()) {
            ToastUtils.showShort("请阅读并勾选协议");
            return;
        }
        String phone = TextViewUtils.getTextValue(etNumber);
        if (phone.length() != 11
                || !MatchesUtils.verifyPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        String code = TextViewUtils.getTextValue(etCode);
        // Any code of four or more characters passes; "123", for example, is rejected here and no
        // request is sent.
        if (code.length() < 4) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }

        // The number and code are read from the fields again for the request, so they are the same
        // values that were just checked.
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.doLogin))
                .addParam("loginMobile", TextViewUtils.getTextValue(etNumber))
                .addParam("verifyCode", TextViewUtils.getTextValue(etCode))
                .build().postBodyAsync(new ICallback<OGSLoginEntity>() {
                    @Override
                    public void onSuccess(OGSLoginEntity ogsLoginEntity) {
                        //隐私政策同意状态保存
                        SharedPreferencesHelper.saveLoginAgree(true);
                        OGSLoginEntity.OGSLoginData data = ogsLoginEntity.getData();
                        // Status 0 is the only value that logs the user in; any other status is
                        // passed, with the token data, to doCancellation.
                        if (data.getStatus() == 0) {
                            LoginManager.getInstance().doLogin(data);
                            if (data.isNewUser()) {
                                IntentManager.getInstance().with(LoginActivity.this, LoginInfoActivity.class).start();
                            }
                            // Asks ActivityManager to remove this page and the two quick-login
                            // activity classes, then finishes this one.
                            ActivityManager.removeActivity(LoginActivity.class, CtLoginActivity.class, LoginAuthActivity.class);
                            finish();
                        } else {
                            LoginManager.getInstance().doCancellation(LoginActivity.this, data.getStatus(), data.getTokenData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * 获取验证码
     */
    private void fetchCode() {
        // Passes the code button to LoginManager together with the current number and a fixed "0"
        // argument.
        LoginManager.getInstance().fetchCode(tvCode, TextViewUtils.getTextValue(etNumber), "0");
    }

    @Override
    protected void onDestroy() {
        // LoginManager is released before super.onDestroy runs.
        LoginManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
