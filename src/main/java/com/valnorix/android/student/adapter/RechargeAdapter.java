/*
 * Shows recharge packages as square cells in a three-column layout with single selection.
 * currentPosition holds the selected index. Tapping a cell moves the selection and rebinds both
 * the old and the new cell. Callers read the choice through getCurrentItem, and setCurrentPosition
 * changes it without any redraw.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.OGSRechargeEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.view.MyBaseViewHolder;

public class RechargeAdapter extends BaseQuickAdapter<OGSRechargeEntity.DataBean, MyBaseViewHolder> implements LoadMoreModule {
    /**
     * -1 means no package is selected, in which case getCurrentItem returns null.
     */
    private int currentPosition = -1;
    private final int mItemWidth;

    public RechargeAdapter() {
        super(R.layout.item_recharge);
        // One cell's width is the screen width minus 54dp of spacing, split three ways. For
        // example, 1080px at 3x density gives (1080 − 162) / 3 = 306px. It is applied as each
        // cell's height below.
        mItemWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(54)) / 3;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OGSRechargeEntity.DataBean data) {
        // A package with no activity info counts as a zero bonus, which hides the tip view.
        int tip_int = data.getActivityPlanningVo() != null ? data.getActivityPlanningVo().getActivityValue() : 0;
        holder.setSelect(R.id.ll_root, holder.getLayoutPosition() == currentPosition)
                .setHeight(R.id.ll_root, mItemWidth)
                .setClick(R.id.ll_root, v -> {
                    // Tapping the cell that is already selected does nothing, so a tap never
                    // clears the selection.
                    if (currentPosition != holder.getLayoutPosition()) {
                        int oldPosition = currentPosition;
                        currentPosition = holder.getLayoutPosition();
                        // The new index is stored before the rebinds so that both cells redraw
                        // against the updated selection.
                        notifyItemChanged(currentPosition);
                        notifyItemChanged(oldPosition);
                    }
                })
                .setGone(R.id.tv_tip, tip_int == 0)
                .setText(R.id.tv_tip, "赠送" + tip_int + "e币")
                .setText(R.id.tv_price, data.getElectronicNum() + "")
                .setText(R.id.tv_money, "¥" + CommonUtils.formatDoublePrice(data.getSellingPrice()));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public OGSRechargeEntity.DataBean getCurrentItem() {

        return currentPosition == -1 ? null : getItem(currentPosition);
    }

    /**
     * Only the index changes. Rows already on screen keep their old highlight until the caller
     * refreshes them.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

}
