/*
 * Shows the signed-in student's profile page, with name, phone, avatar and balance read from
 * LoginManager's cached state and placeholders when signed out. Views are injected by the
 * generated binding class, and taps on the profile row and menu rows open other screens or the
 * support chat. Pull-to-refresh asks LoginManager to reload user data. The screen repaints when
 * that user info arrives as an EventBus event, which also stops the refresh spinner.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.OGSUserInfoEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.ImageHelper;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.view.UdeskManager;
import com.valnorix.android.student.view.active.ActiveManager;
import com.valnorix.android.student.view.indicator.TabIndicatorAdapter;
import com.valnorix.android.student.view.indicator.TrackIndicatorView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    @BindView(R.id.track_indicator)
    TrackIndicatorView trackIndicator;

    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.tv_custom)
    TextView tvCustom;

    @BindView(R.id.tv_record)
    TextView tvRecord;

    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;

    @Override
    protected int initLayout() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initTitle() {
        initTitleWithBg("我的", R.mipmap.bg_mine);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Each tab of the order indicator opens the order list and passes its tab position as a
        // string extra, e.g. tapping the third tab (position 2) sends index "2".
        trackIndicator.setAdapter(new TabIndicatorAdapter(this, (position, data) -> IntentManager.getInstance().with(this, OrderListActivity.class).putString("index", "" + position).start(), CommonUtils.getOrderTab()));
    }

    @Override
    protected void initData() {
        // The page is painted at once from the cached login state; fresher data only shows after a
        // user info event.
        loadData();
        ActiveManager.getInstance().getActive(this, ActiveManager.ActiveType.mine);
    }

    private void loadData() {
        if (LoginManager.getInstance().isLogin()) {
            tvName.setText(CommonUtils.getStr(LoginManager.getInstance().getUserName()));
            tvPhone.setText(CommonUtils.getStr(LoginManager.getInstance().getPhone()));
            tvPhone.setVisibility(View.VISIBLE);
            ImageHelper.loadHeadView(this, ivHead, LoginManager.getInstance().getHeadUrl());
            // Balance is only written when user info is cached; otherwise tvPrice keeps whatever
            // text it already had.
            if (LoginManager.getInstance().getUserInfoData() != null)
                tvPrice.setText(CommonUtils.getStrDefault(LoginManager.getInstance().getUserInfoData().getElectronicNum(), R.string.EPriceTemp));
        } else {
            // Signed-out state: placeholder name and balance template, phone row hidden, and the
            // default avatar so a previous user's photo is not left showing.
            tvName.setText("立即登录");
            tvPrice.setText(R.string.EPriceTemp);
            tvPhone.setVisibility(View.GONE);
            ivHead.setImageResource(R.mipmap.ogs_common_header);
        }
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(() -> {
            // The spinner is not stopped here; eventMessage turns it off once the reloaded user
            // info is posted.
            LoginManager.getInstance().loadUserData();
        });
    }

    /**
     * Runs on the main thread because it updates views. refreshLayout is checked before any view
     * is touched because unbind() sets the views to null and the event may arrive after that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(OGSUserInfoEntity.OGSUserInfoData data) {
        if (refreshLayout != null) {
            loadData();
            refreshLayout.setRefreshing(false);
        }
    }

    @OnClick({R.id.ll_login, R.id.tv_follow, R.id.tv_share, R.id.tv_recharge, R.id.tv_custom, R.id.tv_record, R.id.tv_setting})
    public void onClick(View view) {
        // interceptorTime can veto the click before any navigation; a true result ends the
        // handler.
        if (interceptorTime(view.getId())) return;
        switch (view.getId()) {
            case R.id.ll_login:
                // Profile and chat both go through checkLogin, so a signed-out tap does not reach
                // UserInfoActivity or the chat.
                if (LoginManager.getInstance().checkLogin()) {
                    IntentManager.getInstance().start(this, UserInfoActivity.class);
                }
                break;
            case R.id.tv_custom:
                if (LoginManager.getInstance().checkLogin()) {
                    UdeskManager.getInstance().enterChat();
                }
                break;
            case R.id.tv_recharge:
                IntentManager.getInstance().start(this, RechargeActivity.class);
                break;
            case R.id.tv_record:
                IntentManager.getInstance().start(this, VideoListActivity.class);
                break;
            case R.id.tv_setting:
                IntentManager.getInstance().start(this, SettingActivity.class);
                break;
        }
    }

    @Override
    protected boolean getEventBus() {
        return true;
    }
}
