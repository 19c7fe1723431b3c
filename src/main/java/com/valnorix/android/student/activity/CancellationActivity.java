/*
 * First step of account cancellation. It shows the bound phone number in masked form, then either
 * moves on to CancellationCodeActivity or closes. Both buttons go through one onClick, which is
 * guarded by BaseActivity's interceptorTime.
 */
package com.valnorix.android.student.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;

/**
 * 描述 : 注销账号
 */
public class CancellationActivity extends BaseActivity {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.btn_submit1)
    TextView btnSubmit1;
    @BindView(R.id.btn_submit2)
    TextView btnSubmit2;

    @Override
    protected void initTitle() {
        initTitle("注销账号");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        String phone = LoginManager.getInstance().getPhone();
        // Only an 11-character number is masked. For any other value, including null or empty,
        // tvNumber keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // Keeps the first three and last four characters, so "12345678901" becomes
            // "123****8901".
            tvNumber.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_submit1, R.id.btn_submit2})
    public void onClick(View view) {
        if (interceptorTime(view.getId())) return;
        switch (view.getId()) {
            case R.id.btn_submit1: {
                // Only opens the code screen; this activity stays on the back stack underneath it.
                IntentManager.getInstance()
                        .start(this, CancellationCodeActivity.class);
            }
            break;
            case R.id.btn_submit2: {

                // The second button just closes the screen without sending any request.
                finish();
            }
            break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.item_cancellation;
    }
}
