/*
 * Binds each home list entry's avatar and first name into the item_home layout, with both values
 * passed through CommonUtils.getStr first. Implementing LoadMoreModule turns on the adapter
 * library's load-more support for this list.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.OGSHomeListEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.view.MyBaseViewHolder;

public class HomeListAdapter extends BaseQuickAdapter<OGSHomeListEntity.DataBean.DataListBean, MyBaseViewHolder> implements LoadMoreModule {
    public HomeListAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OGSHomeListEntity.DataBean.DataListBean data) {

        holder.setHeadView(getContext(), R.id.iv_head, CommonUtils.getStr(data.getChatHeadUrl()))
                .setText(R.id.tv_name, CommonUtils.getStr(data.getFirstName()));
    }
}
