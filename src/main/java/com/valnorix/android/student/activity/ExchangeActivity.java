/*
 * Redeems a code for e-coins. It shows exchange info from LoginManager's common data in a
 * transparent WebView and checks the typed code with a GET request. If the code is usable, it asks
 * for confirmation in an exchange dialog, and confirming posts the redemption. After a successful
 * post it refreshes user data, opens SuccessPayActivity in exchange mode and closes itself.
 * Checking and redeeming are separate requests, and only confirming the dialog triggers the second
 * one.
 */
package com.valnorix.android.student.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.OGSRedeemCodeEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.TextViewUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.DialogUtils;

/**
 * 描述 : e币兑换
 */
public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.et_exchange)
    EditText etExchange;
    @BindView(R.id.iv_submit)
    ImageView ivSubmit;

    @Override
    protected void initTitle() {
        initTitleWithBg("e币兑换", R.mipmap.bg_recharge);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A transparent background lets the page sit over the activity's own background.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // If common info has not been loaded, the WebView is left blank and nothing is fetched
        // here.
        if (LoginManager.getInstance().getCommonInfoData() != null) {
            CommonUtils.initGeneralWebView(ExchangeActivity.this, webView
                    , LoginManager.getInstance().getCommonInfoData().getExchangeInfo(), false);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_submit)
    public void onClick(View view) {
        // Clicks for which BaseActivity's interceptorTime returns true are ignored.
        if (interceptorTime(view.getId())) return;
        loadData();
    }


    private void loadData() {
        // When checkViewEmpty returns true for etExchange (given the prompt text), no request is
        // sent.
        if (TextViewUtils.checkViewEmpty("请输入兑换码", etExchange)) return;
        ProRequest.get()
                .setUrl(RequestApi.getUrl(RequestApi.redeemCodeView))
                .addParam("redeemCode", TextViewUtils.getTextValue(etExchange))
                .build()
                .getAsync(new ICallback<OGSRedeemCodeEntity>() {
                    @Override
                    public void onSuccess(OGSRedeemCodeEntity data) {
                        OGSRedeemCodeEntity.DataBean bean = data.getData();
                        // A response with no data bean produces no message at all.
                        if (bean != null) {
                            // Expiry is checked first, against the device clock in epoch
                            // milliseconds. A code whose endTime is one millisecond in the past is
                            // reported as expired even if its useStatus is 0.
                            if (bean.getEndTime() < System.currentTimeMillis()) {
                                ToastUtils.showError("兑换码已过期");
                            } else {
                                // A useStatus of 1 or 2 blocks the exchange, each with its own
                                // toast; any other value opens the confirmation dialog.
                                if (bean.getUseStatus() == 1) {
                                    ToastUtils.showError("兑换码已使用");
                                } else if (bean.getUseStatus() == 2) {
                                    ToastUtils.showError("兑换码无效");
                                } else {
                                    showDialog(bean.getFaceValue(), bean.getBeginTime(), bean.getEndTime(), bean.getRedeemCode());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }

                });
    }

    /**
     * faceValue, beginTime and endTime are only shown in the dialog, and only code is sent.
     */
    private void showDialog(String faceValue, long beginTime, long endTime, String code) {

        // The confirm callback runs the redemption POST. The dialog is dismissed only after that
        // request succeeds.
        DialogUtils.getInstance().showExchangeDialog(this, faceValue, beginTime, endTime, (which, dialog) -> {

            ProRequest.get()
                    .setUrl(RequestApi.getUrl(RequestApi.redeemCodeExchange))
                    .addParam("redeemCode", code)
                    .build()
                    .postBodyAsync(new ICallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            dialog.dismiss();
                            // Refreshes the account data held by LoginManager after the
                            // redemption.
                            LoginManager.getInstance().loadUserData();
                            // The "id" extra is passed as the literal string "id", not the code or
                            // a record id.
                            IntentManager.getInstance()
                                    .with(ExchangeActivity.this, SuccessPayActivity.class)
                                    .putString("type", SuccessPayActivity.TYPE_EXCHANGE)
                                    .putString("id", "id")
                                    .start();
                            // The exchange screen is finished after the success screen is started,
                            // so pressing back does not return here.
                            ExchangeActivity.this.finish();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {

                        }
                    });
        });
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_exchange;
    }
}
