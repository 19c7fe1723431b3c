/*
 * Shows the details of one recharge order. The order id arrives through the intent, initData
 * fetches that record from the server, and loadData fills the text views from the response. The
 * request is asynchronous, so the views keep their layout text until onSuccess runs, and onFail
 * leaves them untouched. The copy label puts the same intent id on the clipboard.
 */
package com.valnorix.android.student.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.DictMap;
import com.valnorix.android.student.bean.OGSRechargeDetailEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

/**
 * 描述：充值订单详情
 */
public class OrderRechargeActivity extends BaseActivity {
    @IntentData
    private String id;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_number_decimal)
    TextView tvNumberDecimal;

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_time_create)
    TextView tvTimeCreate;
    @BindView(R.id.tv_time_pay)
    TextView tvTimePay;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_recharge;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
        initTitleWithBg("", R.mipmap.bg_order);
    }
    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
        // Asks the recharge record endpoint for this id; on success the response's getData() bean
        // is handed to loadData.
        ProRequest.get()
                .setUrl(RequestApi.getUrl(RequestApi.studentRechargeRecordView))
                .addParam("rechargeRecordId", CommonUtils.getStr(id))
                .build()
                .getAsync(new ICallback<OGSRechargeDetailEntity>() {
                    @Override
                    public void onSuccess(OGSRechargeDetailEntity data) {
                        loadData(data.getData());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    @Override
    protected void initListener() {
    }

    /**
     * Does nothing when the response carried no data bean. The activity and currency sub-objects
     * are optional: each missing one counts as 0 e-coins, so the texts still render.
     */
    private void loadData(OGSRechargeDetailEntity.DataBean data){
        if(data==null){
            return;
        }
        long activityValue= 0;
        if (data.getActivityPlanningVo() != null) {
            activityValue = data.getActivityPlanningVo().getActivityValue();
        }
        long electronicNum= 0;
        if (data.getElectronicCurrencyVo() != null) {
            electronicNum = data.getElectronicCurrencyVo().getElectronicNum();
        }
        tvBuy.setText("购买数量：" + electronicNum+"e币");
        tvGive.setText("活动赠送："+activityValue+"e币");
        // The total shown is the activity bonus plus the sold amount. For example, a bonus of 20
        // with getSellingElectronicNum 100 prints "120".
        tvPrice.setText("" + (activityValue+ data.getSellingElectronicNum()));
        tvOrderNumber.setText("订单编号："+CommonUtils.getStr(data.getRechargeRecordId()));
        tvTimeCreate.setText("下单时间："+ TimeUtils.getStrTime(data.getCreateTime()));
        tvTimePay.setText("支付时间："+ TimeUtils.getStrTime(data.getUpdateTime()));
        tvPayWay.setText("支付方式："+ CommonUtils.getStr(DictMap.getName(data.getPaymentTypeDictMap())));
        // formatDoublePrice2 splits the original price into a string array; index 0 goes to
        // tvMoney and index 1 to tvNumberDecimal.
        String[] prices = CommonUtils.formatDoublePrice2(data.getOriginalPrice());
        tvMoney.setText(CommonUtils.getStr(prices[0]));
        tvNumberDecimal.setText(CommonUtils.getStr(prices[1]));


    }

    @OnClick({R.id.tv_copy})
    public void onClick(View v) {
        // Clicks that interceptorTime flags for this view id are dropped before any handling.
        if (interceptorTime(v.getId())) {
            return;
        }
        if (v.getId() == R.id.tv_copy) {
            // An empty or null id is skipped, so nothing is copied and no success toast appears.
            if(!TextUtils.isEmpty(id)) {
                CommonUtils.copyString(id);
                ToastUtils.showSuccess("复制成功");
            }
        }
    }
}
