/*
 * Shows one message's content, taken from the launching intent, under a fixed title.
 */
package com.valnorix.android.student.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentData;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @IntentData
    private String content;

    @Override
    protected int initLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initTitle() {
        initTitle("消息");
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
        // The text goes through CommonUtils.getStr before it is shown, rather than being set
        // directly.
        tvMessage.setText(CommonUtils.getStr(content));
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }
}
