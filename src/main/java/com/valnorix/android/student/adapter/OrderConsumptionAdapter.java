/*
 * Binds each chat-history record as a consumption order row: teacher avatar and name, chat tag,
 * order number, amount used, and start and end times. The score flag decides the state label. A
 * flag of 1 selects the state view and shows the rated label, and any other value leaves it
 * unselected with the pending label.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.OGSChatHistoryEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.view.MyBaseViewHolder;

public class OrderConsumptionAdapter extends BaseQuickAdapter<OGSChatHistoryEntity.DataBean.DataListBean, MyBaseViewHolder> implements LoadMoreModule {
    public OrderConsumptionAdapter() {
        super(R.layout.item_consumption);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OGSChatHistoryEntity.DataBean.DataListBean data) {
        // The selected state and the label test the same scoreFlag == 1 condition, so the two
        // always agree. The teacher's avatar and name both come from the nested teacher object.
        holder.setSelect(R.id.tv_state, data.getScoreFlag() == 1)
                .setHeadView(getContext(), R.id.iv_head, CommonUtils.getStr(data.getTeacherVo().getChatHeadUrl()))
                .setText(R.id.tv_name, CommonUtils.getStr(data.getTeacherVo().getFirstName()))
                .setText(R.id.tv_type, CommonUtils.getStr(data.getChatTagName()))
                .setText(R.id.tv_state, data.getScoreFlag() == 1 ? "已评价" : "待评价")
                .setText(R.id.tv_order_number, "订单号：" + CommonUtils.getStr(data.getRecordId()))
                .setText(R.id.tv_price, CommonUtils.getStr(data.getUseElectronicNum()))
                .setText(R.id.tv_time_start, "开始时间：" + TimeUtils.getStrTime(data.getChatBeginTime()))
                .setText(R.id.tv_time_end, "结束时间：" + TimeUtils.getStrTime(data.getChatEndTime()))
        ;
    }
}
