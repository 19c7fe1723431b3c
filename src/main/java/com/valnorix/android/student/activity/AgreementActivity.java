/*
 * Shows the privacy screen with two text links. A click on either link first goes through
 * BaseActivity's interceptorTime check. If the click is let through, it opens MyWebActivity with a
 * url extra taken from CommonUtils and a matching title. Both links share one onClick method,
 * which ButterKnife wires to the two view ids.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.view.web.MyWebActivity;

/**
 * 描述 : 隐私保护
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.tv_agreement1)
    TextView tvAgreement1;
    @BindView(R.id.tv_agreement2)
    TextView tvAgreement2;

    @Override
    protected void initTitle() {
        initTitle("隐私保护");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_agreement1, R.id.tv_agreement2})
    public void onClick(View view) {
        // When interceptorTime returns true for this id, the click is dropped before any activity
        // is started.
        if (interceptorTime(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_agreement1: {
                // MyWebActivity receives the user-agreement H5 address under "url" and the page
                // title under "title". The second case uses the same keys with the privacy-policy
                // address.
                IntentManager.getInstance().with(this, MyWebActivity.class)
                        .putString("url", CommonUtils.H5_UserAgreement)
                        .putString("title", "用户协议")
                        .start();
            }
            break;
            case R.id.tv_agreement2: {
                IntentManager.getInstance().with(this, MyWebActivity.class)
                        .putString("url", CommonUtils.H5_PrivacyPolicy)
                        .putString("title", "隐私政策")
                        .start();
            }
            break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_agreement;
    }
}
