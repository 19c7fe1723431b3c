package com.valnorix.android.student.activity;

import android.view.View;

import com.valnorix.android.student.R;
import com.valnorix.android.student.adapter.MessageAdapter;
import com.valnorix.android.student.base.BaseListActivity;
import com.valnorix.android.student.bean.MessageListEntity;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.core.RetrofitRequestImpl;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.EmptyView;
import com.valnorix.android.student.view.SlideRecyclerView;
import com.valnorix.android.student.view.UdeskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @see MessageListEntity
 * @see MessageAdapter
 */
public class MessageListActivity extends BaseListActivity<MessageListEntity, MessageListEntity.DataBean.DataListBean, MessageAdapter> {

    @Override
    protected void initTitle() {
        initTitle("消息");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void loadDataNet(ProRequest.RequestBuilder request) {
        request.setUrl(RequestApi.getUrl(RequestApi.studentMessageList));
    }

    @Override
    protected void methodAsync(RetrofitRequestImpl request) {
        request.postAsync(callback());
    }

    @Override
    protected List<MessageListEntity.DataBean.DataListBean> getDataList(MessageListEntity entity) {
        List<MessageListEntity.DataBean.DataListBean> dataList = entity.getData().getDataList();
        // Only page 1 gets an extra row at index 0 for the customer-service chat, so a null list
        // becomes a one-row list there. Later pages are returned as the server sent them, null
        // included.
        if (mPage == 1) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // first row is the customer service chat entry
            dataList.add(0, new MessageListEntity.DataBean.DataListBean(UdeskManager.getInstance().hasNewMessage() ? 0 : 1));
        }
        return dataList;
    }

    @Override
    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyMessage);
    }

    @Override
    protected int setRecyclerViewType() {
        // Must stay the slide type: delete() casts recyclerView to SlideRecyclerView to close the
        // swipe menu.
        return TYPE_SLIDE_RECYCLER_VIEW;
    }

    @Override
    protected void itemChildClick(MessageAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        if (view.getId() == R.id.tv_delete) {
            delete(mAdapter.getItem(position));
        }
    }

    @Override
    protected void itemClick(MessageAdapter adapter, View view, int position) {
        // Position 0 is the chat row added in getDataList, not a server message, so it has no
        // content or id to open or mark read.
        if (position == 0) {
            if (LoginManager.getInstance().checkLogin()) {
                UdeskManager.getInstance().enterChat();
            }
        } else {
            IntentManager.getInstance().with(this, MessageDetailActivity.class).putString("content", adapter.getItem(position).getMessageContent()).start();
            markRead(adapter.getItem(position));
        }
    }

    /**
     * Only unread rows (status 0) trigger a request. On success the row is set to 1 and redrawn;
     * on failure it stays unread and is sent again on the next tap. The row is found again when
     * the reply comes, as the list may have changed meanwhile.
     */
    private void markRead(MessageListEntity.DataBean.DataListBean item) {
        if (item.getMessageStatus() == 0) {
            ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.updateMessageStatusById)).addParam("messageId", item.getMessageId()).build().postBodyAsync(new ICallback<String>() {
                @Override
                public void onSuccess(String data) {
                    item.setMessageStatus(1);
                    mAdapter.notifyItemChanged(mAdapter.getItemPosition(item));
                }

                @Override
                public void onFail(int errCode, String message) {

                }
            });
        }
    }

    private void delete(MessageListEntity.DataBean.DataListBean item) {
        // The row is removed and the menu closed only after the server confirms. A failed delete
        // leaves both as they were. The row is removed as the item it was, wherever it now stands.
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.studentMessageDelete)).addParam("messageId", item.getMessageId()).build().postBodyAsync(new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                mAdapter.remove(item);
                ((SlideRecyclerView) recyclerView).closeMenu();
            }

            @Override
            public void onFail(int errCode, String message) {

            }
        });
    }

    @Override
    protected MessageAdapter initAdapter() {
        MessageAdapter adapter = new MessageAdapter();
        // Registering tv_delete is what routes its taps to itemChildClick; without it the delete
        // button in the slide menu never reaches delete().
        adapter.addChildClickViewIds(R.id.tv_delete);
        return adapter;
    }
}
