/*
 * Home screen showing a banner and a tabbed ViewPager of list fragments. initData requests the
 * banner list; on success, or on any failure whose code is not -1002, it goes on to request the
 * tag list. Code -1002 shows the empty view with a callback that reruns loadBanner, so tags are
 * loaded only after a retry. Each tag returned becomes one HomeListFragment page and one indicator
 * tab, and onResume shows or hides tvDesc by the hour of the day.
 */
package com.valnorix.android.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.activity.MessageListActivity;
import com.valnorix.android.student.activity.MineActivity;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.base.BaseListFragment;
import com.valnorix.android.student.bean.OGSHomeBannerEntity;
import com.valnorix.android.student.bean.OGSTeacherTagEntity;
import com.valnorix.android.student.fragment.HomeListFragment;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.banner.BannerUrlAdapter;
import com.valnorix.android.student.utils.banner.BannerView;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.EmptyView;
import com.valnorix.android.student.view.active.ActiveManager;
import com.valnorix.android.student.view.indicator.IndicatorAdapter;
import com.valnorix.android.student.view.indicator.TrackIndicatorView;

import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.track_indicator)
    TrackIndicatorView trackIndicator;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Last tag list received, stored before the pages are built from it.
     */
    private List<OGSTeacherTagEntity.DataBean> tagList;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Converts 8 dp to pixels for the indicator's bottom track.
        trackIndicator.setBottomTrackWidth(DisplayUtil.dip2px(8.0F));
        trackIndicator.setStyle(51);
        tvDesc.setSelected(true);
        initBannerParams();

    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTime();
    }

    /**
     * Visible from 03:00 through 15:59 by the device clock, using hour of day 0 to 23; for example
     * hour 15 shows the text, while 16 and 2 hide it.
     */
    private void loadTime() {
        Calendar cal = Calendar.getInstance();//使用日历类
        int h = cal.get(Calendar.HOUR_OF_DAY);//时
        if (h >= 3 && h < 16) {
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        loadBanner();
        ActiveManager.getInstance().getActiveWelfare(this, ActiveManager.ActiveType.welfare);
    }

    private void loadBanner() {

        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.bannerList))
                .addParam("appLocation", "home")
                .build()
                .getAsync(new ICallback<OGSHomeBannerEntity>() {
                    @Override
                    public void onSuccess(OGSHomeBannerEntity data) {
                        emptyView.dismiss();
                        // An empty or missing banner list still goes on to load tags; the banner
                        // is simply left without an adapter.
                        if (data.getData() == null || data.getData().size() == 0) {
                            finishRefresh();
                            loadTag();
                        } else {
                            List<OGSHomeBannerEntity.DataBean> list = data.getData();
                            // One URL per banner entry, in the order the server returned them.
                            String[] urls = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                urls[i] = CommonUtils.getStr(list.get(i).getPictureUrl());
                            }
                            bannerView.setIndicatorPadding(DisplayUtil.dip2px(8.0F))
                                    .setAdapter(new BannerUrlAdapter(MainActivity.this, urls))
                                    .start();
                            loadTag();
                        }

                    }

                    @Override
                    public void onFail(int code, String desc) {
                        if (code == -1002) {
                            // Only this code shows the empty view and stops; every other failure
                            // skips the banner and still loads tags.
                            emptyView.show(EmptyView.OGSEmptyType.EmptyNet, v -> loadBanner());
                        } else {
                            loadTag();
                        }
                    }
                });
    }

    private void finishRefresh() {
    }

    private void loadTag() {
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.chatTag))
                .build()
                .getAsync(new ICallback<OGSTeacherTagEntity>() {
                    @Override
                    public void onSuccess(OGSTeacherTagEntity data) {
                        finishRefresh();
                        tagList = data.getData();
                        loadTag(tagList);
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        finishRefresh();
                    }
                });
    }

    private void initBannerParams() {
        // Height keeps a 345:168 ratio to the width minus 30 dp. For example, a 1080 px screen
        // where 30 dp is 90 px gives 990 * 168 / 345 = 482 after integer division, which happens
        // only once because the product comes first.
        bannerView.getLayoutParams().height = ((DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(30)) * 168 / 345);
    }

    /**
     * tabs and fragments share indexes, so tab i labels page i; an empty list gives a pager with
     * no pages.
     */
    protected void loadTag(List<OGSTeacherTagEntity.DataBean> list) {
        BaseListFragment fragments[] = new BaseListFragment[list.size()];
        String tabs[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            tabs[i] = list.get(i).getChatTagName();
            fragments[i] = HomeListFragment.newInstance(list.get(i).getChatTagId(), list.get(i).getChatTagName(), list.get(i).getChatTagNameEn(), list.get(i).getShowTeacher());
        }
        initViewPager(fragments);
        // Bound after initViewPager so the indicator receives a pager that already has its
        // adapter.
        trackIndicator.setAdapter(viewPager, new IndicatorAdapter(this, R.drawable.shape_bg_gray3_2, tabs));
    }

    private void initViewPager(BaseListFragment[] fragments) {

        // getItem hands back the prebuilt instances from the array, and each loadTag call installs
        // a new adapter in place of the old one.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initBundle() {

    }

    @OnClick({R.id.tv_home2, R.id.tv_home, R.id.iv_message, R.id.iv_mine})
    public void onClick(View v) {
        // Stops here when interceptorTime returns true for this view id.
        if (interceptorTime(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_home2:
            // Both home labels are click targets but do nothing.
            case R.id.tv_home:
                break;
            case R.id.iv_message:
                IntentManager.getInstance().start(this, MessageListActivity.class);
                break;
            case R.id.iv_mine:
                IntentManager.getInstance().start(this, MineActivity.class);
                break;
        }
    }

}
