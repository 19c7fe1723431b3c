/*
 * Runs a payment flow in four steps: it shows a payment-method dialog, creates an order on the
 * server, confirms payment for that order, and for WeChat hands a signed PayReq to the WeChat SDK.
 * One shared instance keeps the context, callback, dialog and order record id across these
 * asynchronous steps, so each step reads state that an earlier step set. Other payment ways report
 * success as soon as the server confirms. WeChat payments report success only when
 * WXPayEntryActivity calls wxPaySuccess. Success reaches the caller's callback with type 1 and the
 * record id.
 */
package com.valnorix.android.student.wxapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.bean.OGSCreateOrderEntity;
import com.valnorix.android.student.bean.OGSOrderPaymentEntity;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.dialog.RadishDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付逻辑工具
 */
public class PayManager {
    private Context mContext;
    private CommonCallback<String> mCallback;
    private RadishDialog mPayDialog;
    /**
     * Set when createOrder succeeds and handed to the caller on success; each new order overwrites
     * it.
     */
    private String mRecordId;
    /**
     * Created on the first WeChat payment with the app id the server returned, then reused, so
     * later payments keep that first app id.
     */
    private IWXAPI wxAPI;
    private static PayManager instance;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 显示支付方式弹框
     */
    public void showPayDialog(Context context, Map<String, String> params, double price, CommonCallback<String> callback) {
        // While a dialog is still showing, a second call returns early, so the context and
        // callback of the flow in progress are not replaced.
        if (mPayDialog != null && mPayDialog.isShowing()) {
            return;
        }
        mContext = context;
        mCallback = callback;
        // The chosen payWay travels with the captured params into createOrder; the type argument
        // is not used here.
        mPayDialog = DialogUtils.getInstance().showPayDialog(mContext, price, (type, payWay) -> {
            // 先创建订单
            createOrder(params, payWay);
        });
    }

    private void createOrder(Map<String, String> params, int payWay) {
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.createOrder)).addParams(params).build()
                .postBodyAsync(new ICallback<OGSCreateOrderEntity>() {
            @Override
            public void onSuccess(OGSCreateOrderEntity data) {
                // The server's record id is sent as orderId when the payment is confirmed.
                mRecordId = data.getData().getRechargeRecordId();
                paymentOrder(mRecordId, payWay);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 确认支付订单
     */
    private void paymentOrder(String recordId, int payWay) {
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.paymentOrder))
                .addParam("orderId", recordId)
                .addParam("paymentType", payWay + "").build()
                .postBodyAsync(new ICallback<OGSOrderPaymentEntity>() {
            @Override
            public void onSuccess(OGSOrderPaymentEntity data) {
                // The payment dialog closes only after the server confirms the order.
                if (mPayDialog != null) {
                    mPayDialog.dismiss();
                }
                // 1 为微信支付
                if (payWay == 1) {
                    // For WeChat, success is not reported here but later, from the WeChat result
                    // handled in WXPayEntryActivity.
                    wxPay(data.getData());
                } else {
                    // Any payWay other than 1 counts as paid once the server confirms.
                    paySuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    // 支付成功回调
    private void paySuccess() {
        if (mCallback != null) {
            mCallback.callback(1, mRecordId);
        }
    }

    // 微信支付
    private void wxPay(OGSOrderPaymentEntity.DataBean bean) {
        if (wxAPI == null) {
            wxAPI = WXAPIFactory.createWXAPI(MyApp.getInstance(), bean.getAppid(), true);
            wxAPI.registerApp(bean.getAppid());
        }
        // 判断未安装微信，弹框提示安装
        if (!wxAPI.isWXAppInstalled()) {
            // Without the WeChat app installed, no request is sent and the user is offered the
            // store listing instead.
            installDialog();
            return;
        }
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.nonceStr = bean.getNonce_str();
        // The WeChat app-pay request expects this fixed package value; the other fields come from
        // the server's signed data.
        request.packageValue = "Sign=WXPay";
        request.sign = bean.getSign();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepay_id();
        request.timeStamp = bean.getTimestamp();
        wxAPI.sendReq(request);
    }

    private void installDialog() {
        DialogUtils.getInstance().showAlertDialog(mContext, "您还没有安装微信，\n请先安装微信", "立即安装", "以后再说", new CommonCallback() {
            @Override
            public void callback(int type, Object o) {
                // Only type 1 opens the market listing for the WeChat package; any other answer
                // just closes the prompt.
                if (type == 1) {
                    Uri uri = Uri.parse("market://details?id=" + "com.tencent.mm");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Relies on mCallback and mRecordId still holding the values from the flow that started the
     * WeChat payment.
     */
    public void wxPaySuccess() {
        paySuccess();
    }

}
