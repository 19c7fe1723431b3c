/*
 * Builds a three-column grid screen of topic categories, loaded from the topic category list URL
 * with paging turned off, where the user picks one topic and starts a call. The base list class
 * drives the load through loadDataNet, turns each response into rows with getDataList and fills
 * the adapter made by initAdapter. initTitle adds two hint lines above the list and a call button
 * below it. The button reads the adapter's current selection, stores that topic's English category
 * name in CommonUtils.rcBean and then opens the start-call dialog.
 */
package com.valnorix.android.student.activity;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.adapter.TopicAdapter;
import com.valnorix.android.student.base.BaseListActivity;
import com.valnorix.android.student.bean.TopicListEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.view.DialogUtils;

import java.util.List;

public class TopicListActivity extends BaseListActivity<TopicListEntity, TopicListEntity.DataBean, TopicAdapter> {
    @Override
    protected void initBundle() {

    }

    @Override
    protected void loadDataNet(ProRequest.RequestBuilder builder) {
        // Load-more is switched off before the URL is set, so the whole category list comes from
        // this single request.
        setEnableLoadMore(false);
        builder.setUrl(RequestApi.getUrl(RequestApi.topicCategoryList));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected void itemClick(TopicAdapter adapter, View view, int position) {

    }

    @Override
    protected List<TopicListEntity.DataBean> getDataList(TopicListEntity entity) {
        // Returns the response's data list unchanged; each entry becomes one grid cell.
        return entity.getData();
    }

    @Override
    protected TopicAdapter initAdapter() {
        return new TopicAdapter();
    }

    @Override
    protected void initTitle() {
        initTitle("");
        // This one 8 dp value is used for the list padding, the side and top margins, the gap
        // above the second hint and the gap between the call icon and its text.
        int padding = DisplayUtil.dip2px(8);
        rootList.setPadding(padding, 0, padding, padding);
        // This single LayoutParams object is given to both hints and to the button frame, so
        // changing its margins moves all three views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.topMargin = padding;
        TextView tvHint = new TextView(this);
        tvHint.setText("选择本次聊天的话题");
        tvHint.setTextColor(getResources().getColor(R.color.gray3));
        tvHint.setTextSize(22);
        tvHint.setLayoutParams(layoutParams);
        tvHint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvHint.getPaint().setFakeBoldText(true);
        // Indexes 0 and 1 place the two hints ahead of whatever rootList already holds, in that
        // order.
        rootList.addView(tvHint, 0);
        TextView tvHint2 = new TextView(this);
        tvHint2.setText("只能选择1个");
        tvHint2.setTextColor(getResources().getColor(R.color.gray9));
        tvHint2.setTextSize(14);
        tvHint2.setLayoutParams(layoutParams);
        tvHint2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The 25 dp bottom padding separates the "only one can be chosen" hint from the grid below
        // it.
        tvHint2.setPadding(0, padding, 0, DisplayUtil.dip2px(25));
        rootList.addView(tvHint2, 1);
        TextView tvCall = new TextView(this);
        tvCall.setText("呼叫语伴");
        tvCall.setTextColor(getResources().getColor(R.color.white));
        tvCall.setTextSize(16);
        FrameLayout.LayoutParams tvCallLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(40));
        tvCallLayoutParams.gravity = Gravity.CENTER;
        tvCall.setLayoutParams(tvCallLayoutParams);
        tvCall.setGravity(Gravity.CENTER);
        Drawable dLeft = getResources().getDrawable(R.mipmap.icon_call_white);
        dLeft.setBounds(0, 0, dLeft.getMinimumWidth(), dLeft.getMinimumWidth());
        tvCall.setCompoundDrawables(dLeft, null, null, null);
        tvCall.setCompoundDrawablePadding(padding);
        FrameLayout mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(layoutParams);
        mFrameLayout.setBackgroundResource(R.drawable.shape_bg_theme_20);
        // The frame is added with no index, so it goes after every existing child, below the grid.
        rootList.addView(mFrameLayout);
        mFrameLayout.addView(tvCall);
        mFrameLayout.setOnClickListener(v -> {
            // A current position of -1 means nothing is selected, so the click only shows a toast
            // and no call starts.
            if (mAdapter.getCurrentPosition() == -1) {
                ToastUtils.showShort("请选择话题");
                return;
            }
            // The topic is stored before the dialog is shown, so it is already set when
            // showStartCallDialog runs.
            CommonUtils.rcBean.setTopic(mAdapter.getCurrentItem().getCategoryNameEn());
            DialogUtils.getInstance().showStartCallDialog(this);
        });
    }
}
