/*
 * Shows a paged list of recorded videos on top of the base list activity, which drives loading and
 * paging. This class supplies the request URL, pulls the rows out of each response, and builds an
 * adapter whose delete icon is a clickable child. A delete goes from the icon to a confirmation
 * dialog, then to a remove request, and drops the row on success. The shared video player follows
 * the activity: it pauses and resumes with it, is released when its playing row scrolls out of
 * view, and is released on destroy.
 */
package com.valnorix.android.student.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.adapter.VideoListAdapter;
import com.valnorix.android.student.base.BaseListActivity;
import com.valnorix.android.student.bean.OGSVideoRecordListModel;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.EmptyView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class VideoListActivity extends BaseListActivity<OGSVideoRecordListModel, OGSVideoRecordListModel.Data.DataList, VideoListAdapter> {

    @Override
    protected void loadDataNet(ProRequest.RequestBuilder builder) {
        // Only the URL is set here; the builder comes from the base class, which owns the rest of
        // the request.
        builder.setUrl(RequestApi.getUrl(RequestApi.videoList));
    }

    @Override
    protected List<OGSVideoRecordListModel.Data.DataList> getDataList(OGSVideoRecordListModel model) {
        return model.getData().getDataList();
    }

    @Override
    protected void itemClick(VideoListAdapter adapter, View view, int position) {

    }

    @Override
    protected void itemChildClick(VideoListAdapter adapter, View view, int position) {
        // The base handling runs first; only taps on the delete icon, registered as a child click
        // id in initAdapter, open the dialog.
        super.itemChildClick(adapter, view, position);
        if (view.getId() == R.id.iv_delete) {
            showDeleteDialog(mAdapter.getItem(position));
        }
    }

    private void showDeleteDialog(OGSVideoRecordListModel.Data.DataList item) {
        DialogUtils.getInstance().showVideoDeleteDialog(this, new CommonCallback() {
            @Override
            public void callback(int type, Object value) {
                // A callback type of -1 ends here with no request; any other type sends the
                // removal for this record.
                if (type == -1) {
                    return;
                }
                // The item tapped is the one deleted, and on success that item is removed from
                // the adapter wherever it now stands.
                ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.removeVideo))
                        .addParam("recordId", item.getRecordId())
                        .build().postBodyAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        mAdapter.remove(item);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {

                    }
                });
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected VideoListAdapter initAdapter() {
        VideoListAdapter adapter = new VideoListAdapter();
        // Without this registration, taps on the delete icon would never reach itemChildClick.
        adapter.addChildClickViewIds(R.id.iv_delete);
        return adapter;
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem, lastVisibleItem;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Visible positions are read only from a LinearLayoutManager; with any other
                // layout manager, scrolling leaves playback alone.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    //大于等于0说明有播放
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        //当前播放的位置
                        int position = GSYVideoManager.instance().getPlayPosition();
                        //对应的播放列表TAG
                        if (GSYVideoManager.instance().getPlayTag().equals("valnorix_student_log")
                                && (position < firstVisibleItem || position > lastVisibleItem)) {

                            //滑出可见范围且非全屏时释放播放
                            if (!GSYVideoManager.isFullState(VideoListActivity.this)) {
                                // Reached when the playing row is outside the visible range, e.g.
                                // playing position 2 while rows 5 to 9 are on screen, and the
                                // player is not full-screen, so full-screen playback is never
                                // stopped by scrolling. The full rebind then lets every row redraw
                                // after the release.
                                GSYVideoManager.releaseAllVideos();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        initTitle("录制视频");
    }

    @Override
    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyVideo);
    }

    @Override
    public void onBackPressed() {
        // While a video fills the window, back only leaves full-screen and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player manager is shared, so it must be paused and resumed by hand along with the
        // activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here stops any video from this list still holding the shared player after the
        // screen closes.
        GSYVideoManager.releaseAllVideos();
    }
}
