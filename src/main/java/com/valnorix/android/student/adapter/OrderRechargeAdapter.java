/*
 * Binds each recharge order row: the coin amount bought, order time, recharge record id as the
 * order number, and the selling price split across two text views.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.OGSRechargeListModel;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.TimeUtils;

public class OrderRechargeAdapter extends BaseQuickAdapter<OGSRechargeListModel.DataBean.DataListBean, BaseViewHolder>
        implements LoadMoreModule {

    public OrderRechargeAdapter() {
        super(R.layout.item_order_recharge);
    }

    @Override
    protected void convert(BaseViewHolder holder, OGSRechargeListModel.DataBean.DataListBean data) {
        // The code reads indices 0 and 1, so formatDoublePrice2 must return at least two parts:
        // the first goes to tv_money1 and the second to tv_money2.
        String[] price_str = CommonUtils.formatDoublePrice2(data.getSellingPrice());
        holder.setText(R.id.tv_price, CommonUtils.getStr(data.getSellingElectronicNum()))
                .setText(R.id.tv_time, "下单时间："+ TimeUtils.getStrTime(data.getCreateTime()))
                .setText(R.id.tv_order_number, "订单号："+ CommonUtils.getStr(data.getRechargeRecordId()))
                .setText(R.id.tv_money1, price_str[0])
                .setText(R.id.tv_money2, price_str[1])
                ;
    }
}
