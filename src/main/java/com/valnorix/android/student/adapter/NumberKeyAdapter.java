/*
 * Draws a twelve-cell numeric keypad where each cell's content comes from its position and the
 * data items are ignored. Positions 0 to 8 show digits 1 to 9, position 9 hides both views and
 * stays blank, position 10 shows 0, and position 11 shows only the image.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.android.student.R;
import com.valnorix.android.student.view.MyBaseViewHolder;

import java.util.List;

public class NumberKeyAdapter extends BaseQuickAdapter<Object, MyBaseViewHolder> {

    public NumberKeyAdapter(List<Object> data) {
        super(R.layout.item_number_key, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, Object data) {
        switch (holder.getLayoutPosition()) {
            case 9:
                holder.setGone(R.id.tv_item, true).setGone(R.id.iv_item, true);
                break;
            case 10:
                holder.setGone(R.id.tv_item, false).setGone(R.id.iv_item, true)
                        .setText(R.id.tv_item,"0");
                break;
            case 11:
                holder.setGone(R.id.tv_item, true).setGone(R.id.iv_item, false);
                break;
            default:
                holder.setGone(R.id.tv_item, false).setGone(R.id.iv_item, true)
                        .setText(R.id.tv_item, holder.getLayoutPosition()+1 + "");
                break;
        }
    }
}
