/*
 * Fills each exchange record row with its transaction amount, its type name resolved from the
 * record's dictionary map by DictMap.getName, its creation time and its order number. This adapter
 * uses the library's plain BaseViewHolder and not the app's MyBaseViewHolder.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.DictMap;
import com.valnorix.android.student.bean.OGSExchangeListEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.TimeUtils;

public class OrderExchangeAdapter extends BaseQuickAdapter<OGSExchangeListEntity.DataBean.DataListBean, BaseViewHolder>
        implements LoadMoreModule {

    public OrderExchangeAdapter() {
        super(R.layout.item_exchange);
    }

    @Override
    protected void convert(BaseViewHolder holder, OGSExchangeListEntity.DataBean.DataListBean data) {
        // Time and order number carry fixed label prefixes; amount and type are shown bare.
        holder.setText(R.id.tv_price, CommonUtils.getStr(data.getTransactionElectronicNum()))
                .setText(R.id.tv_type, DictMap.getName(data.getTransactionTypeDictMap()))
                .setText(R.id.tv_time, "兑换时间：" + TimeUtils.getStrTime(data.getCreateTime()))
                .setText(R.id.tv_order_number, "订单号：" + CommonUtils.getStr(data.getRecordId()));
    }
}
