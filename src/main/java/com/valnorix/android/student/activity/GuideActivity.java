/*
 * Shows a three-page image guide and, when the user taps either the start text or the submit
 * button, records that the guide was seen and moves on to MainActivity. initData wires the banner:
 * its pages come from three mipmap images, and a page-change listener switches between showing the
 * submit button and showing the page dots. Both clicks share one handler, so either path ends the
 * same way.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.MainActivity;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.utils.banner.BannerAdapter;
import com.valnorix.android.student.utils.banner.BannerView;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @Override
    protected int initLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
        // The chain starts the banner at page 0, caps it at three pages and sizes the dots at 50dp
        // converted to pixels; the adapter's three images fill positions 0, 1 and 2.
        bannerView.setStartPosition(0).
                maxCount(3)
                .setPointSize(DisplayUtil.dip2px(50))
                .setOnItemChangeListener((view, position) -> {
                    // the submit button only shows on the last page
                    if (position == 2) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        // Hiding the dots on the final page leaves the button as the only control
                        // there; for positions 0 and 1 the else branch brings them back.
                        bannerView.setBannerPointVisibility(View.GONE);
                    } else {
                        btnSubmit.setVisibility(View.GONE);
                        bannerView.setBannerPointVisibility(View.VISIBLE);
                    }
                }).setAdapter(new BannerAdapter(this,
                        R.mipmap.ogs_guide_0,
                        R.mipmap.ogs_guide_1,
                        R.mipmap.ogs_guide_2));
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tv_start, R.id.btn_submit})
    public void onClick(View view) {
        // If interceptorTime returns true for this id, the tap is dropped before anything is
        // saved.
        if (interceptorTime(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_submit:
            case R.id.tv_start:
                // The guide flag is saved before MainActivity starts, and finish takes this page
                // off the back stack so Back does not return to it.
                SharedPreferencesHelper.saveGuide(true);
                IntentManager.getInstance().with(this, MainActivity.class).start();
                finish();
                break;
        }
    }
}
