/*
 * Settings screen: the about-us, agreement and account-cancellation entries each open their own
 * activity, and the version row shows the app's version name. Logged-in users also see the account
 * entry and the logout button. Logout is confirmed in a dialog, then LoginManager logs out, and
 * the screen hides those views, shows a toast and closes itself.
 */
package com.valnorix.android.student.activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.AppUtils;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.view.DialogUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.view_account)
    View viewAccount;

    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
        initTitle("设置");
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
        // The account entry, its companion view and the logout button are made visible only for a
        // logged-in user; otherwise they keep their layout visibility.
        if (LoginManager.getInstance().isLogin()) {
            btnSubmit.setVisibility(View.VISIBLE);
            tvAccount.setVisibility(View.VISIBLE);
            viewAccount.setVisibility(View.VISIBLE);
        }
        // Prefixes "V" to the version name, which is read through MyApp's instance and passed
        // through CommonUtils.getStr.
        tvVersion.setText("V" + CommonUtils.getStr(AppUtils.getAppVersionName(MyApp.getInstance())));
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tv_about_us, R.id.tv_agreement, R.id.tv_account, R.id.ll_version, R.id.btn_submit})
    public void onClick(View v) {
        // Clicks that interceptorTime flags for this id are ignored.
        if (interceptorTime(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_about_us:
                IntentManager.getInstance().start(this, AboutusActivity.class);
                break;
            case R.id.tv_agreement:
                IntentManager.getInstance().start(this, AgreementActivity.class);
                break;
            case R.id.tv_account:
                IntentManager.getInstance().start(this, CancellationActivity.class);
                break;
            // The version row is clickable but does nothing.
            case R.id.ll_version:
                break;
            case R.id.btn_submit:
                doLogout();
                break;
        }
    }

    /**
     * Works in two stages, the confirmation dialog first and then LoginManager.doLogout. The views
     * are hidden only inside the logout callback.
     */
    private void doLogout() {
        DialogUtils.getInstance().showAlertDialog(this, "退出登录后将不会收到信息通知。\n退出登录？", "确定", "取消", (status, dialog) -> {
            // Status -1 is treated as the cancel choice and leaves the user logged in.
            if (status == -1) {
                return;
            }
            LoginManager.getInstance().doLogout((logoutStatus, result) -> {
                btnSubmit.setVisibility(View.GONE);
                tvAccount.setVisibility(View.GONE);
                viewAccount.setVisibility(View.GONE);
                ToastUtils.showSuccess("退出成功");
                // Finishing is posted 500 ms later on a new Handler bound to the calling thread's
                // looper, so the success toast appears before the screen closes.
                new Handler().postDelayed(() -> finish(), 500);
            });
        });
    }
}
