/*
 * Shows the About screen. Its one piece of live content is the app's version name, which is read
 * from the application instance and written into tvVersion with a "V" prefix in the BaseActivity
 * initData hook.
 */
package com.valnorix.android.student.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.AppUtils;
import com.valnorix.android.student.utils.CommonUtils;

/**
 * 描述 : 关于我们
 */
public class AboutusActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;


    @Override
    protected void initTitle() {
        initTitle("关于我们");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // tvVersion must already be bound when this runs. A version name of 1.2.0 is shown as
        // V1.2.0 when CommonUtils.getStr passes it through unchanged.
        tvVersion.setText("V" + CommonUtils.getStr(AppUtils.getAppVersionName(MyApp.getInstance())));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_aboutus;
    }
}
