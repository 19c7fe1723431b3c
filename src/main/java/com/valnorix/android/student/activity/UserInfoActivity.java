/*
 * Shows the signed-in user's nickname, phone and head image from LoginManager, and opens the
 * matching edit screen when a row is tapped. The screen takes part in the event bus. On each
 * OGSUserInfoData event it reads LoginManager again, so values changed elsewhere appear once such
 * an event is posted.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        initTitle("个人信息");
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Reads only the values stored locally in LoginManager; no network request is made here.
     */
    private void loadData() {
        tvNickname.setText(CommonUtils.getStr(LoginManager.getInstance().getUserName()));
        tvPhone.setText(CommonUtils.getStr(LoginManager.getInstance().getPhone()));
        ImageHelper.loadHeadView(this, ivHead, LoginManager.getInstance().getHeadUrl());
    }

    @OnClick({R.id.ll_head, R.id.ll_nickname, R.id.ll_phone})
    public void onClick(View view) {
        // Clicks that interceptorTime throttles are dropped before the switch, so no screen opens
        // for them.
        if (interceptorTime(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_head: {//头像
                IntentManager.getInstance().start(this, UserHeadActivity.class);
                break;
            }
            case R.id.ll_nickname: {//昵称
                IntentManager.getInstance().start(this, UserNicknameActivity.class);
                break;
            }
            case R.id.ll_phone: {//手机号
                IntentManager.getInstance().start(this, UserPhoneActivity.class);
                break;
            }
        }
    }

    @Override
    protected boolean getEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(OGSUserInfoEntity.OGSUserInfoData entity) {
        loadData();
    }
}
