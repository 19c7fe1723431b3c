/*
 * Shows the student's recharge records as a list driven by BaseListFragment hooks: loadDataNet
 * points the request at the studentRechargeRecordList endpoint, getDataList pulls the rows out of
 * each response, initAdapter supplies the adapter and showEmptyView fills the empty state. The
 * type value given to newInstance decides what a row tap does: 1 opens the order detail screen,
 * while 0 sends a summary of the record through UdeskManager.
 */
package com.valnorix.android.student.fragment;

import android.os.Bundle;
import android.view.View;

import com.valnorix.android.student.activity.OrderRechargeActivity;
import com.valnorix.android.student.activity.RechargeActivity;
import com.valnorix.android.student.adapter.OrderRechargeAdapter;
import com.valnorix.android.student.base.BaseListFragment;
import com.valnorix.android.student.bean.OGSRechargeListModel;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.view.EmptyView;
import com.valnorix.android.student.view.UdeskManager;

import java.util.List;

/**
 * 充值列表
 */
public class RechargeFragment
        extends BaseListFragment<OGSRechargeListModel, OGSRechargeListModel.DataBean.DataListBean, OrderRechargeAdapter> {

    /**
     * Matches the "type" key that newInstance writes into the arguments. Any value other than 0 or
     * 1 makes row taps do nothing, and a long field that is never set stays 0.
     */
    @IntentData
    private long type;

    public static RechargeFragment newInstance(long type) {
        Bundle bundle = new Bundle();
        bundle.putLong("type", type);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadDataNet(ProRequest.RequestBuilder builder) {
        // Only the URL is set at this level; no request parameters are added here.
        builder.setUrl(RequestApi.getUrl(RequestApi.studentRechargeRecordList));
    }

    @Override
    protected List<OGSRechargeListModel.DataBean.DataListBean> getDataList(OGSRechargeListModel data) {
        // Expects a non-null data block and hands its list to the base class unchanged.
        return data.getData().getDataList();
    }

    @Override
    protected void itemClick(OrderRechargeAdapter adapter, View view, int position) {
        if (type == 1) {
            //标准订单详情
            IntentManager.getInstance().with(getActivity(), OrderRechargeActivity.class)
                    .putString("id", adapter.getItem(position).getRechargeRecordId()).start();
        } else if (type == 0) {
            //发送商品信息给客服
            OGSRechargeListModel.DataBean.DataListBean item = adapter.getItem(position);
            // The product link is the detail activity's class name plus "?id=" and the record id,
            // which is the same id that type 1 passes to that screen. The title joins the e-coin
            // amount and the formatted price, so 100 coins becomes "100e币", then spaces, "¥" and
            // the price.
            UdeskManager.getInstance()
                    .sendProduct(OrderRechargeActivity.class.getName() + "?id=" + item.getRechargeRecordId(),
                            CommonUtils.getStr(item.getSellingElectronicNum())
                                    + "e币       ¥" + CommonUtils.formatDoublePrice(item.getSellingPrice()), null,
                            "订单号：" + CommonUtils.getStr(item.getRechargeRecordId()),
                            "下单时间：" + TimeUtils.getStrTime(item.getCreateTime()));
        }
    }

    @Override
    protected void showEmptyView() {
        // Tapping the empty state opens RechargeActivity.
        emptyView.show(EmptyView.OGSEmptyType.EmptyRecharge, v -> IntentManager.getInstance().start(getActivity(), RechargeActivity.class));
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected OrderRechargeAdapter initAdapter() {
        return new OrderRechargeAdapter();
    }
}
