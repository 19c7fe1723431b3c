/*
 * Shows a paged list of chat records through BaseListFragment: loadDataNet sets the request URL,
 * getDataList pulls the rows out of the parsed OGSChatHistoryEntity, and OrderConsumptionAdapter
 * draws them. What a tap does depends on the type argument given to newInstance, so one list
 * serves two uses. The fragment also listens on the event bus for a record entity and, on the main
 * thread, marks the matching rows as scored.
 */
package com.valnorix.android.student.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.android.student.activity.OrderConsumptionActivity;
import com.valnorix.android.student.adapter.OrderConsumptionAdapter;
import com.valnorix.android.student.base.BaseListFragment;
import com.valnorix.android.student.bean.OGSChatHistoryEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.view.EmptyView;
import com.valnorix.android.student.view.UdeskManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumptionFragment extends BaseListFragment<OGSChatHistoryEntity, OGSChatHistoryEntity.DataBean.DataListBean, OrderConsumptionAdapter> {
    @IntentData
    private long type;

    public static ConsumptionFragment newInstance(long type) {
        Bundle args = new Bundle();
        args.putLong("type", type);
        ConsumptionFragment fragment = new ConsumptionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initBundle() {

    }


    @Override
    protected void loadDataNet(ProRequest.RequestBuilder builder) {
        builder.setUrl(RequestApi.getUrl(RequestApi.chatRecord));
    }

    @Override
    protected List<OGSChatHistoryEntity.DataBean.DataListBean> getDataList(OGSChatHistoryEntity e) {
        // Assumes both getData() and its list are present; the base class gets whatever this
        // returns.
        return e.getData().getDataList();
    }

    @Override
    protected void itemClick(OrderConsumptionAdapter adapter, View v, int position) {
        // Type 1 opens the detail screen for the tapped record; type 0 sends the record to the
        // Udesk chat as a product card; any other value ignores the tap.
        if (type == 1) {
            IntentManager.getInstance().with(getActivity(), OrderConsumptionActivity.class).putString("id", adapter.getItem(position).getRecordId()).start();
        } else if (type == 0) {
            OGSChatHistoryEntity.DataBean.DataListBean item = adapter.getItem(position);
            // The link string is the activity class name plus the id, so record R7 gives
            // "…OrderConsumptionActivity?id=R7". getStr wraps values that may be missing, and the
            // begin and end times are formatted by TimeUtils.
            UdeskManager.getInstance().sendProduct(OrderConsumptionActivity.class.getName() + "?id=" + item.getRecordId(), CommonUtils.getStr(item.getTeacherVo().getFirstName()) + "       " + CommonUtils.getStr(item.getUseElectronicNum()) + "e币", item.getTeacherVo().getChatHeadUrl(), "订单号：" + CommonUtils.getStr(item.getRecordId()), "通话类型：" + CommonUtils.getStr(item.getChatTagName()), "开始时间：" + TimeUtils.getStrTime(item.getChatBeginTime()), "结束时间：" + TimeUtils.getStrTime(item.getChatEndTime()));
        }

    }

    @Override
    protected OrderConsumptionAdapter initAdapter() {
        return new OrderConsumptionAdapter();
    }


    @Override
    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyOrder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(OGSChatHistoryEntity.DataBean.DataListBean entity) {
        // An event without a record id cannot match any row, so it is dropped before the scan.
        if (entity == null || TextUtils.isEmpty(entity.getRecordId())) {
            return;
        }
        // Every row is checked, not just the first match, so rows with a duplicate record id all
        // get scoreFlag 1, and each changed row is redrawn alone with notifyItemChanged.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(mAdapter.getData().get(i).getRecordId(), entity.getRecordId())) {
                mAdapter.getData().get(i).setScoreFlag(1);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected boolean getEventBus() {
        // Returning true asks the base class for event bus registration, which eventMessage needs
        // in order to receive events.
        return true;
    }
}
