/*
 * Single-choice list of text options. currentPosition holds the chosen index, -1 meaning none. A
 * tap on an option stores its index and rebinds the old and new rows so the highlight moves.
 * getCurrentItem returns the chosen string or null.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.android.student.R;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.view.MyBaseViewHolder;

public class ReportOrderAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    private int currentPosition = -1;

    public ReportOrderAdapter() {
        super(R.layout.item_report_order);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, String data) {
        holder.setSelect(R.id.tv_item, holder.getLayoutPosition() == currentPosition)
                .setClick(R.id.tv_item, v -> {
                    // A repeat tap on the chosen option does nothing, so once a choice is made it
                    // can't be cleared by tapping.
                    if (currentPosition != holder.getLayoutPosition()) {
                        int oldPosition = currentPosition;
                        currentPosition = holder.getLayoutPosition();
                        notifyItemChanged(currentPosition);
                        notifyItemChanged(oldPosition);
                    }
                })
                .setText(R.id.tv_item, CommonUtils.getStr(data));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getCurrentItem() {
        return currentPosition == -1 ? null : getItem(currentPosition);
    }

    /**
     * Sets the index without notifying the adapter; bound rows redraw only when the caller
     * refreshes them.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }
}
