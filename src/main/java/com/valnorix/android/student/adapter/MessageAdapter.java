/*
 * Renders message rows where row position, not item data, picks the kind of row. The row at index
 * 0 gets its own icon and title and hides the delete, description and time views. Every other row
 * uses the second icon and title and shows the message text and time.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.MessageListEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.view.MyBaseViewHolder;

public class MessageAdapter extends BaseQuickAdapter<MessageListEntity.DataBean.DataListBean, MyBaseViewHolder>
        implements LoadMoreModule {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MessageListEntity.DataBean.DataListBean item) {
        // Since the check is on layout position, whichever item sits first in the data is drawn as
        // the special first row. The dot view is hidden for any messageStatus other than 0, so
        // only status 0 shows it.
        holder.setImageView(getContext(), R.id.iv_icon, holder.getLayoutPosition() == 0 ?
                R.mipmap.icon_message_custom : R.mipmap.icon_message_system)
                .setText(R.id.tv_title, holder.getLayoutPosition() == 0 ? "官方客服" : "系统通知")
                .setText(R.id.tv_desc, CommonUtils.getStr(item.getMessageContent()))
                .setText(R.id.tv_time, TimeUtils.getMessageTime(item.getCreateTime()))
                .setGone(R.id.tv_delete, holder.getLayoutPosition() == 0)
                .setGone(R.id.tv_desc, holder.getLayoutPosition() == 0)
                .setGone(R.id.tv_time, holder.getLayoutPosition() == 0)
                .setGone(R.id.view_new, item.getMessageStatus() != 0);
    }
}
