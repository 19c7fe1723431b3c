/*
 * Lists account exchange records through BaseListFragment: loadDataNet points the request at the
 * account record list, and getDataList hands the rows from OGSExchangeListEntity to
 * OrderExchangeAdapter. Taps act only when the type argument is 0, and then they send the record
 * to the Udesk chat. The empty state gives a way to reach the exchange screen.
 */
package com.valnorix.android.student.fragment;

import android.os.Bundle;
import android.view.View;

import com.valnorix.android.student.activity.ExchangeActivity;
import com.valnorix.android.student.adapter.OrderExchangeAdapter;
import com.valnorix.android.student.base.BaseListFragment;
import com.valnorix.android.student.bean.OGSExchangeListEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.view.EmptyView;
import com.valnorix.android.student.view.UdeskManager;

import java.util.List;

public class ExchangeFragment extends BaseListFragment<OGSExchangeListEntity, OGSExchangeListEntity.DataBean.DataListBean, OrderExchangeAdapter> {
    @IntentData
    private long type;

    public static ExchangeFragment newInstance(long type) {
        ExchangeFragment fragment = new ExchangeFragment();
        Bundle args = new Bundle();
        args.putLong("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initBundle() {

    }


    @Override
    protected void loadDataNet(ProRequest.RequestBuilder builder) {
        builder.setUrl(RequestApi.getUrl(RequestApi.studentAccountRecordList));
    }

    @Override
    protected List<OGSExchangeListEntity.DataBean.DataListBean> getDataList(OGSExchangeListEntity e) {
        return e.getData().getDataList();
    }


    @Override
    protected void itemClick(OrderExchangeAdapter adapter, View v, int position) {
        // Any type other than 0 leaves rows with no tap action.
        if (type == 0) {
            OGSExchangeListEntity.DataBean.DataListBean item = adapter.getItem(position);
            // No link and no image are passed, only the amount with the "e币" suffix, the record id
            // and the formatted createTime.
            UdeskManager.getInstance().sendProduct(null, CommonUtils.getStr(item.getTransactionElectronicNum()) + "e币", null, "订单号：" + CommonUtils.getStr(item.getRecordId()), "兑换时间：" + TimeUtils.getStrTime(item.getCreateTime()));
        }

    }

    @Override
    protected void showEmptyView() {
        // The click handler on the empty view starts ExchangeActivity from the host activity.
        emptyView.show(EmptyView.OGSEmptyType.EmptyExchange, v -> {
            IntentManager.getInstance().start(getActivity(), ExchangeActivity.class);
        });
    }

    @Override
    protected OrderExchangeAdapter initAdapter() {
        return new OrderExchangeAdapter();
    }
}
