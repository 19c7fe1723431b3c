/*
 * Countdown that disables a TextView and shows the remaining whole seconds on each tick, e.g.
 * 59500 ms shows 59s后重试, then re-enables it with a retry label on finish; start() must be called
 * to begin.
 */
package com.valnorix.android.student.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerManger extends CountDownTimer {
    private TextView mTextView;
    public CountDownTimerManger(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }
    @Override
    public void onTick(long l) {
        mTextView.setEnabled(false);
        mTextView.setText((l/1000)+"s后重试");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }
}
