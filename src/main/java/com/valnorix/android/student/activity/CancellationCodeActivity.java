/*
 * Second step of account cancellation. On start it shows where a verification code was sent and
 * requests that code for the logged-in phone. The user types the code on a number-keyboard dialog
 * into a CodeLayout, and on submit the phone and code are posted to the logout endpoint. The
 * keyboard dialog is created the first time the code layout is tapped, kept in keyDialog, and
 * reshown after that; the other handlers dismiss it if it is showing. A successful request shows a
 * single-button alert whose button clears the login state through LoginManager.
 */
package com.valnorix.android.student.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.CodeLayout;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.dialog.RadishDialog;

/**
 * 描述 : 注销账号
 */
public class CancellationCodeActivity extends BaseActivity {

    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.code_layout)
    CodeLayout codeLayout;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Null until the code layout is first tapped. After that, the same dialog instance is reused
     * rather than rebuilt.
     */
    private RadishDialog keyDialog;


    @Override
    protected void initTitle() {
        initTitle("验证码手机号");
    }

    @Override
    protected void initBundle() {

    }


    @Override
    protected void initView() {
        String phone = LoginManager.getInstance().getPhone();
        // A missing phone, or one that is not 11 characters, ends the screen with an error toast.
        // In that case no code is requested and no submit can happen.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String str = "验证码已发送到您" + phone.substring(0, 3) + "****" + phone.substring(7) + "的手机号";
            SpannableString spannableString = new SpannableString(str);
            //用主题色标出打码后的手机号
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.themeColor));
            // The prefix text is 8 characters long and the masked number adds 11 more. So indices
            // 8 to 19 (end exclusive) cover exactly the masked digits, such as "123****8901", and
            // none of the trailing text.
            spannableString.setSpan(colorSpan, 8, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
            // The code is requested once each time this screen is created, right after the tip
            // text is set.
            LoginManager.getInstance().fetchCode(null, phone, "2");
        } else {
            ToastUtils.showError("绑定的手机号格式错误");
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // index is the cell that just changed and content is the cell array, so index equals
        // content.length - 1 only when the last cell changes. If codeLayout.isEmpty() then returns
        // false, the keyboard dialog is closed.
        codeLayout.setTextChangeListener((index, content) -> {//监听输入
            if (index == content.length - 1) {
                if (!codeLayout.isEmpty()) {
                    if (keyDialog != null && keyDialog.isShowing())
                        keyDialog.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit, R.id.code_layout})
    public void onClick(View view) {
        // Clicks here are not passed through interceptorTime; only ButterKnife's debouncing
        // listener sits in front of this switch.
        switch (view.getId()) {
            case R.id.btn_cancel: {
                if (keyDialog != null && keyDialog.isShowing())
                    keyDialog.dismiss();
                finish();
            }
            break;
            case R.id.btn_submit: {
                // The keyboard is closed before validation, so it is hidden even when the
                // empty-code toast is shown.
                if (keyDialog != null && keyDialog.isShowing())
                    keyDialog.dismiss();
                if (codeLayout.isEmpty()) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }
                doLogout();
            }
            break;
            case R.id.code_layout: {
                // Later taps only reshow the existing dialog. The key callback set when the dialog
                // was created keeps feeding the same codeLayout.
                if (keyDialog != null) {
                    keyDialog.show();
                } else {
                    keyDialog = DialogUtils.getInstance()
                            .showNumberKeyboardDialog(
                                    this,
                                    (key, dialog) -> {
                                        // The keyboard sends -1 for delete. Any other key is a
                                        // digit appended as its decimal text, so key 7 adds "7".
                                        if (key == -1) {
                                            codeLayout.deleteText();
                                        } else {
                                            codeLayout.addText(key + "");
                                        }
                                    }
                            );
                }
            }
            break;
        }
    }

    private void doLogout() {
        // Sends the phone, read again from LoginManager at submit time, together with codeLayout's
        // current value as a posted body.
        ProRequest.get()
                .setUrl(RequestApi.getUrl(RequestApi.logout))
                .addParam("loginMobile", LoginManager.getInstance().getPhone())
                .addParam("verifyCode", codeLayout.getValue())
                .build()
                .postBodyAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        DialogUtils.getInstance().showSingleAlertDialog(CancellationCodeActivity.this,
                                "您的注销账号申请已提交，15天后此账号注销成功，您在英语聊的过往数据都将被清空。如您想取消注销，也可在15天内，再次登录英语聊App取消注销。",
                                (which, dialog) -> {
                                    // The login is cleared only when the user presses the alert's
                                    // button, not as soon as the request succeeds.
                                    LoginManager.getInstance().clearLogin();
                                }
                        );
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_cancellation_code;
    }

}
