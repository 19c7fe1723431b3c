/*
 * Receives the intent that the WeChat app sends back after a payment and lets the SDK parse it
 * into onReq or onResp. On a pay response it forwards success to PayManager, or shows a cancel or
 * failure toast. The activity finishes after every response.
 */
package com.valnorix.android.student.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity instance builds its own SDK handle from a literal app id, separate from
        // the one PayManager creates.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are only logged.
        LogUtils.e("onReq:" + new Gson().toJson(req));
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types skip the result handling but still finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.e("\n微信transaction：" + resp.transaction + "\n微信errStr：" + resp.errStr
                    + "\n微信openId：" + resp.openId + "\n微信errCode：" + resp.errCode);
            // 微信支付成功，回调支付结果
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayManager.getInstance().wxPaySuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showWarning("取消支付");
            } else {
                ToastUtils.showError("支付失败");
            }
        }
        finish();
    }
}
