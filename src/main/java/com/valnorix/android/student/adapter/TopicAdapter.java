/*
 * Single-choice list of topic categories: a row's text view is marked selected when its layout
 * position equals currentPosition. Tapping a different row moves the choice there and redraws both
 * the new and the previous row. Callers read the choice through getCurrentPosition or
 * getCurrentItem, where -1 means nothing is chosen.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.TopicListEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.view.MyBaseViewHolder;

public class TopicAdapter extends BaseQuickAdapter<TopicListEntity.DataBean, MyBaseViewHolder> {
    private int currentPosition = -1;

    public TopicAdapter(){
        super(R.layout.item_topic);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, TopicListEntity.DataBean item) {
        helper.setSelect(R.id.tv_item,helper.getLayoutPosition()==currentPosition)
                .setClick(R.id.tv_item, v -> {
                    if (currentPosition!=helper.getLayoutPosition()) {
                        int temp = currentPosition;
                        currentPosition = helper.getLayoutPosition();
                        notifyItemChanged(currentPosition);
                        notifyItemChanged(temp);

                    }
                })
                .setText(R.id.tv_item, CommonUtils.getStr(item.getCategoryName()));

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public TopicListEntity.DataBean getCurrentItem() {
        // Returns null while nothing is chosen, so callers must check the result before using it.
        return currentPosition == -1 ? null : getItem(currentPosition);
    }

    /**
     * Only stores the value; rows show the new selection once the adapter rebinds them.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
