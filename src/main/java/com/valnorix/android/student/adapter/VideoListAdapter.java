/*
 * Binds each recorded video session to an item_video row. The row gets the teacher's avatar and
 * first name, the topic tag, and a time text that TimeUtils builds from the begin and end times.
 * The video and thumbnail URLs and the row position then go to the row's embedded SampleCoverVideo
 * player. Implementing LoadMoreModule gives the adapter the load-more module that paged screens
 * drive.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.OGSVideoRecordListModel;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.view.MyBaseViewHolder;
import com.valnorix.android.student.view.SampleCoverVideo;

public class VideoListAdapter extends BaseQuickAdapter<OGSVideoRecordListModel.Data.DataList, MyBaseViewHolder> implements LoadMoreModule {
    public VideoListAdapter(){
        super(R.layout.item_video);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OGSVideoRecordListModel.Data.DataList item) {
        // getTeacherVo() is dereferenced directly, so each item must carry a teacher object.
        helper.setHeadView(getContext(), R.id.iv_head, CommonUtils.getStr(item.getTeacherVo().getChatHeadUrl()))
                .setText(R.id.tv_name, CommonUtils.getStr(item.getTeacherVo().getFirstName()))
                .setText(R.id.tv_topic, CommonUtils.getStr(item.getChatTagName()))
                .setText(R.id.tv_time, TimeUtils.getVideoTime(item.getChatBeginTime(),item.getChatEndTime()));
        SampleCoverVideo itemPlayer = helper.getView(R.id.video_item_player);
        itemPlayer.loadLittleScreen(item.getSysVideoUrl(), item.getSysVideoThumbUrl(), helper.getLayoutPosition());
    }
}
