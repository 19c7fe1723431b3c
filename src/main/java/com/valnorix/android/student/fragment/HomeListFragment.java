/*
 * Shows the teachers of one category in a two-column grid through BaseListFragment, and each
 * request sends the category id as chatTagId. The showTeacher argument decides the path: 1 skips
 * the network and shows a fixed empty state, while 0 loads normally and adds a top margin to the
 * empty view. Tapping a teacher fills the shared CommonUtils.rcBean with the category and teacher
 * details before TeacherDetailActivity opens with the teacher's loginId.
 */
package com.valnorix.android.student.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.android.student.activity.TeacherDetailActivity;
import com.valnorix.android.student.adapter.HomeListAdapter;
import com.valnorix.android.student.base.BaseListFragment;
import com.valnorix.android.student.bean.OGSHomeListEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.view.EmptyView;

import java.util.List;

public class HomeListFragment extends BaseListFragment<OGSHomeListEntity, OGSHomeListEntity.DataBean.DataListBean, HomeListAdapter> {
    @IntentData
    private String id;//分类Id
    @IntentData
    private String tagName;
    @IntentData
    private String tagNameEn;
    /**
     * newInstance takes this as hasTeacher but stores it under "showTeacher", which matches this
     * field's name.
     */
    @IntentData
    private int showTeacher;

    public static HomeListFragment newInstance(String id, String tagName, String tagNameEn, int hasTeacher) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("tagName", tagName);
        bundle.putString("tagNameEn", tagNameEn);
        bundle.putInt("showTeacher", hasTeacher);
        HomeListFragment fragment = new HomeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, so each row of the grid holds two teachers.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected void loadDataNet(ProRequest.RequestBuilder builder) {
        builder.setUrl(RequestApi.getUrl(RequestApi.teacherInfoList)).addParam("chatTagId", id);
    }

    @Override
    protected List<OGSHomeListEntity.DataBean.DataListBean> getDataList(OGSHomeListEntity e) {
        return e.getData().getDataList();
    }


    @Override
    protected void itemClick(HomeListAdapter adapter, View v, int position) {
        OGSHomeListEntity.DataBean.DataListBean item = adapter.getItem(position);
        // rcBean is static shared state; it is cleared first and then filled from this fragment's
        // arguments and the tapped row, all before the activity starts.
        CommonUtils.rcBeanClear();
        CommonUtils.rcBean.setCategoryId(id);
        CommonUtils.rcBean.setTeacherType(tagName);
        CommonUtils.rcBean.setTeacherTypeEn(tagNameEn);
        CommonUtils.rcBean.setTeacherId(item.getLoginId());
        CommonUtils.rcBean.setTeacherAvatarUrl(item.getChatHeadUrl());
        CommonUtils.rcBean.setTeacherName(item.getFirstName());
        IntentManager.getInstance().with(getActivity(), TeacherDetailActivity.class).putString("id", item.getLoginId()).start();
    }

    @Override
    protected HomeListAdapter initAdapter() {
        return new HomeListAdapter();
    }

    @Override
    protected void initListener() {
        // Empty-state content sits at the top, centred across the width.
        emptyView.setEmptyViewGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if (showTeacher == 0) {
            // The 30 dp margin applies only for showTeacher 0, and it is set before
            // super.initListener runs the base setup.
            emptyView.setTopMargin(DisplayUtil.dip2px(30));
        }
        super.initListener();
    }

    @Override
    protected void loadData() {
        // With showTeacher 1 no request is made: the tag empty state is shown, and finishRefresh
        // is still called because no network reply will arrive to end the refresh.
        if (showTeacher == 1) {
            emptyView.show(EmptyView.OGSEmptyType.EmptyTagUnshow);
            finishRefresh();
        } else {
            super.loadData();
        }
    }

    @Override
    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyTeacher);
    }
}
