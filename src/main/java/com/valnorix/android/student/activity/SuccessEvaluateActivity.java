/*
 * Shows a confirmation screen after an evaluation. The header image height is set from the screen
 * width, and the button hands MainActivity.class to ActivityManager.removeAll.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.MainActivity;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.ActivityManager;
import com.valnorix.android.student.utils.DisplayUtil;

/**
 * 评价成功
 */
public class SuccessEvaluateActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView imageView;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @Override
    protected int initLayout() {
        return R.layout.activity_success_evaluate;
    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Keeps a 1127:438 width-to-height ratio using integer maths. For example, a
        // 1080-pixel-wide screen gives 1080 * 438 / 1127 = 419, with the fraction dropped.
        params.height = DisplayUtil.getScreenWidth() * 438 / 1127;
    }

    @Override
    protected void initTitle() {
        initTitle("通话订单");
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        if (interceptorTime(v.getId())) {
            return;
        }
        // Runs only after the interceptorTime check passes; nothing else happens on this click.
        ActivityManager.removeAll(MainActivity.class);
    }
}
