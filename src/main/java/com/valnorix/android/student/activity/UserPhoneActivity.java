/*
 * Changes the account's phone number in two steps. First, the code button, enabled only while the
 * phone field holds a valid number, asks LoginManager to send a verification code. Then the title
 * bar's save action checks both fields and posts them to the change-mobile endpoint. On success
 * only LoginManager's stored phone is updated, followed by postUserInfoData, and the screen stays
 * open. fetchCode is handed this screen's tvCode, and LoginManager.onDestroy is called when the
 * activity is destroyed.
 */
package com.valnorix.android.student.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.OGSLoginEntity;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.MatchesUtils;
import com.valnorix.android.student.utils.TextViewUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

public class UserPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_phone;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        // LoginManager is told first, before the base teardown in super.onDestroy runs.
        LoginManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initTitle() {
        initTitle("修改手机号", "保存", view -> doChangeMobile());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checked after every edit: exactly 11 characters that also pass verifyPhone
                // enable the code button. 10 or 12 characters, or 11 that fail the check, disable
                // it.
                if (editable.length() == 11 && MatchesUtils.verifyPhone(editable.toString())) {
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setEnabled(false);
                }
            }
        });
    }

    private void doChangeMobile() {
        String mobile = TextViewUtils.getTextValue(etPhone);
        // The same 11-character and verifyPhone rule is applied again here, because the save
        // action can be pressed whatever the code button's state.
        if (mobile.length() != 11 || !MatchesUtils.verifyPhone(mobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        String verifyCode = TextViewUtils.getTextValue(etCode);
        // A code of at least 4 characters passes, so "1234" is accepted while "123" is refused.
        if (verifyCode.length() < 4) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.changeMobile))
                .addParam("newMobile", TextViewUtils.getTextValue(etPhone))
                .addParam("verifyCode", TextViewUtils.getTextValue(etCode)).build()
                .postBodyAsync(new ICallback<OGSLoginEntity>() {
                    @Override
                    public void onSuccess(OGSLoginEntity entity) {
                        // The phone is read from the field again when the response arrives, and
                        // the returned entity is not used.
                        LoginManager.getInstance().setPhone(TextViewUtils.getTextValue(etPhone));
                        LoginManager.getInstance().postUserInfoData();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    @OnClick({R.id.tv_code})
    public void onClick(View view) {
        if (interceptorTime(view.getId())) {
            return;
        }
        // Passes the field's current text as it is. A disabled tvCode receives no clicks, so only
        // numbers that passed the check in afterTextChanged reach this call.
        LoginManager.getInstance().fetchCode(tvCode, TextViewUtils.getTextValue(etPhone), "1");
    }
}
