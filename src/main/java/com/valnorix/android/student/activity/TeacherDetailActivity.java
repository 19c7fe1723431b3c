/*
 * Shows a teacher's profile with a paged list of the reviews students left for that teacher, plus
 * a button that opens TopicListActivity. BaseListActivity runs the list: loadDataNet sets up the
 * review request with teacherId = id, getDataList takes the rows out of each page, and
 * TeacherScoreAdapter shows them. initTitle builds the header from CommonUtils.rcBean straight
 * away, and initData's teacherInfoView request then overwrites the photo and the name when it
 * succeeds. An event subscription keeps each row's report status in step with reports made
 * elsewhere.
 */
package com.valnorix.android.student.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.adapter.TeacherScoreAdapter;
import com.valnorix.android.student.base.BaseListActivity;
import com.valnorix.android.student.bean.OGSTeacherScoreEntity;
import com.valnorix.android.student.bean.TeacherDetailEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.ImageHelper;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 语伴详情: the teacher's header, the students' reviews (paged) and a call button. Opened from
 * the home list with "id" = the teacher's loginId; CommonUtils.rcBean already holds the teacher.
 */
public class TeacherDetailActivity extends BaseListActivity<OGSTeacherScoreEntity, OGSTeacherScoreEntity.DataBean.DataListBean, TeacherScoreAdapter> {
    /**
     * The teacher's loginId from the intent. Both requests send it as teacherId.
     */
    @IntentData
    private String id;
    /**
     * Assigned in initTitle and written again by the detail callback in initData, so both must be
     * set before that callback runs.
     */
    private SimpleDraweeView ivHead;
    private TextView tvName;

    @Override
    protected void initBundle() {
    }

    @Override
    protected void loadDataNet(ProRequest.RequestBuilder builder) {
        // Reviews are filtered by the same id that the detail request uses.
        builder.setUrl(RequestApi.getUrl(RequestApi.studentChatScore)).addParam("teacherId", id);
    }

    @Override
    protected List<OGSTeacherScoreEntity.DataBean.DataListBean> getDataList(OGSTeacherScoreEntity e) {
        // Each page's rows come from data.dataList inside the response envelope.
        return e.getData().getDataList();
    }

    @Override
    protected TeacherScoreAdapter initAdapter() {
        return new TeacherScoreAdapter();
    }

    @Override
    protected void itemClick(TeacherScoreAdapter adapter, View view, int position) {
    }

    @Override
    protected void initTitle() {
        initTitle("语伴详情");
        // Header above the list, call button below it, as TopicListActivity adds its views.
        View header = View.inflate(this, R.layout.activity_teacher_detail, null);
        ivHead = header.findViewById(R.id.iv_head);
        tvName = header.findViewById(R.id.tv_name);
        ((TextView) header.findViewById(R.id.tv_type)).setText(CommonUtils.getStr(CommonUtils.rcBean.getTeacherType()));
        ImageHelper.loadHeadView(this, ivHead, CommonUtils.rcBean.getTeacherAvatarUrl());
        tvName.setText(CommonUtils.getStr(CommonUtils.rcBean.getTeacherName()));
        // Index 0 places the header before every existing child of rootList, that is, above the
        // list.
        rootList.addView(header, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 8 dp in pixels. The button uses it for 16 dp side margins, 8 dp above and 16 dp below.
        int padding = DisplayUtil.dip2px(8);
        TextView tvCall = new TextView(this);
        tvCall.setText("呼叫语伴");
        tvCall.setTextColor(getResources().getColor(R.color.white));
        tvCall.setTextSize(16);
        tvCall.setGravity(Gravity.CENTER);
        tvCall.setBackgroundResource(R.drawable.shape_bg_theme_20);
        // Full width and 40 dp tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(40));
        params.setMargins(padding * 2, padding, padding * 2, padding * 2);
        // Added without an index, so it goes last, below the list.
        rootList.addView(tvCall, params);
        // Opens TopicListActivity with no extras.
        tvCall.setOnClickListener(v -> IntentManager.getInstance().start(this, TopicListActivity.class));
    }

    @Override
    protected void initData() {
        // Calling super keeps the base class's own initData work; the detail request runs in
        // addition to it.
        super.initData();
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.teacherInfoView))
                .addParam("teacherId", id)
                .build()
                .getAsync(new ICallback<TeacherDetailEntity>() {
                    @Override
                    public void onSuccess(TeacherDetailEntity entity) {
                        // With null data, the header keeps the rcBean values.
                        if (entity.getData() != null) {
                            ImageHelper.loadHeadView(TeacherDetailActivity.this, ivHead, entity.getData().getChatHeadUrl());
                            // Only the photo and the name are refreshed; the type text stays as
                            // rcBean set it.
                            tvName.setText(CommonUtils.getStr(entity.getData().getFirstName()));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    @Override
    protected boolean getEventBus() {
        // Returns true so that this screen takes part in the event bus that delivers onReported.
        return true;
    }

    /**
     * A review reported elsewhere: the same review in this list shows as reported too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReported(OGSTeacherScoreEntity.DataBean.DataListBean bean) {
        // Matches rows by chatScoreId and updates them in place. Every matching row is changed,
        // not only the first.
        List<OGSTeacherScoreEntity.DataBean.DataListBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getChatScoreId(), bean.getChatScoreId())) {
                list.get(i).setReportStatus(bean.getReportStatus());
                // Adapter positions include the header views, so the row index is shifted by
                // getHeaderLayoutCount. For example, with one header, row 2 is position 3.
                mAdapter.notifyItemChanged(i + mAdapter.getHeaderLayoutCount());
            }
        }
    }
}
