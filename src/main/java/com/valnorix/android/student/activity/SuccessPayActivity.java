/*
 * Shows the result screen after a recharge or a code exchange. The "type" extra picks the text and
 * the title, and only the recharge case shows the order link. That link opens
 * OrderRechargeActivity with the passed id and closes this screen. initTitle and initView both
 * read type. Any value other than TYPE_RECHARGE, null included, gets the exchange text.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.Intent.IntentManager;

/**
 * 充值/兑换成功. For a recharge, "id" is the recharge record, which the order button opens.
 */
public class SuccessPayActivity extends BaseActivity {
    /**
     * Values of the "type" extra. Only TYPE_RECHARGE is ever compared, so every other value takes
     * the exchange branch.
     */
    public static final String TYPE_RECHARGE = "recharge";
    public static final String TYPE_EXCHANGE = "exchange";

    @IntentData
    private String type;
    @IntentData
    private String id;

    @Override
    protected int initLayout() {
        return R.layout.activity_success_pay;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // Calling equals on the constant means a missing type counts as an exchange instead of
        // throwing.
        boolean isRecharge = TYPE_RECHARGE.equals(type);
        ((TextView) findViewById(R.id.tv_desc)).setText(isRecharge ? "充值成功，e币已到账" : "兑换成功，e币已到账");
        // GONE also removes the link's space, so the exchange case leaves no empty gap.
        findViewById(R.id.tv_order).setVisibility(isRecharge ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initTitle() {
        initTitle(TYPE_RECHARGE.equals(type) ? "充值成功" : "兑换成功");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The done button only closes the screen.
        findViewById(R.id.btn_submit).setOnClickListener(v -> finish());
        findViewById(R.id.tv_order).setOnClickListener(v -> {
            // When interceptorTime returns true for this view's id, the tap does nothing.
            if (interceptorTime(v.getId())) {
                return;
            }
            IntentManager.getInstance().with(this, OrderRechargeActivity.class).putString("id", id).start();
            // Finishing after the start means that pressing back on the order page does not return
            // here.
            finish();
        });
    }
}
