/*
 * Edits the user's nickname. The field is prefilled from LoginManager, and the title bar's save
 * action checks the entry and posts it to the change-nickname endpoint. On success the new name is
 * stored in LoginManager, postUserInfoData is called, and the screen closes after a short delay.
 * The delete icon only clears the field.
 */
package com.valnorix.android.student.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.TextViewUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

public class UserNicknameActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_nickname;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        initTitle("修改昵称", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNickName();
            }
        });
    }

    @Override
    protected void initData() {
        // A stored name equal to "--" is not copied into the field, which is left empty instead.
        if (!TextUtils.equals(LoginManager.getInstance().getUserName(), "--")) {
            etName.setText(CommonUtils.getStr(LoginManager.getInstance().getUserName()));
        }
    }

    @Override
    protected void initListener() {

    }

    private void changeNickName() {
        // When checkViewEmpty returns true for the field, which it is given together with the
        // prompt text, the save stops here.
        if (TextViewUtils.checkViewEmpty("请输入英文昵称", etName)) {
            return;
        }
        // Saving the same name as the stored one is refused, with a prompt to change it.
        if (TextUtils.equals(LoginManager.getInstance().getUserName(), TextViewUtils.getTextValue(etName))) {
            ToastUtils.showShort("请修改昵称");
            return;
        }
        // Names shorter than 2 characters are refused; for example, "A" has length 1.
        if (TextViewUtils.getTextValue(etName).length() < 2) {
            ToastUtils.showShort("请输入2-20位字符");
            return;
        }
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.changeNickName))
                .addParam("nickName", TextViewUtils.getTextValue(etName)).build().postBodyAsync(new ICallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showSuccess("保存成功");
                // The name is read from the field again when the response arrives, rather than
                // taken from the value sent in the request.
                LoginManager.getInstance().setUserName(TextViewUtils.getTextValue(etName));
                LoginManager.getInstance().postUserInfoData();
                // finish waits 500 ms after the success toast before closing the screen.
                new Handler().postDelayed(() -> {
                    finish();
                }, 500);
            }

            // On failure nothing happens here; the screen stays open and LoginManager keeps the
            // old name.
            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    @OnClick({R.id.iv_delete})
    public void onClick(View view) {
        if (interceptorTime(view.getId())) {
            return;
        }
        etName.setText("");
    }
}
