/*
 * First screen, which either starts the app directly when the agreement flag is stored or shows an
 * agreement dialog with two clickable links. Accepting saves the flag, runs MyApp.init and
 * continues; a callback position of -1 finishes the activity instead. startApp opens MainActivity
 * once the guide flag is set, otherwise GuideActivity, and finishes the splash either way.
 */
package com.valnorix.android.student;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valnorix.android.student.activity.GuideActivity;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.web.MyWebActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Runs on both branches, before any next screen is started.
        DisplayUtil.init(this);
        if (SharedPreferencesHelper.getSplashAgree()) {
            startApp();
        } else {
            String str = getResources().getString(R.string.agreement_splash);
            SpannableString spanAgreement = new SpannableString(str);
            // The spans cover characters 47 to 54 and 56 to 61 of the string resource; if its text
            // changes these offsets must change too, and a string shorter than 62 characters makes
            // setSpan throw IndexOutOfBoundsException.
            spanAgreement.setSpan(new MyClickableSpan(0), 47, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanAgreement.setSpan(new MyClickableSpan(1), 56, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogUtils.getInstance().showAgreementDialog(this, spanAgreement, new CommonCallback() {
                @Override
                public void callback(int position, Object o) {
                    // Any position other than -1 counts as acceptance.
                    if (position == -1) {
                        finish();
                    } else {
                        // The flag is saved and init runs before startApp, so the next screen
                        // starts with the libraries already set up and later launches skip the
                        // dialog.
                        SharedPreferencesHelper.saveSplashAgree(true);
                        MyApp.getInstance().init();
                        startApp();
                    }
                }
            });
        }
    }

    /**
     * Type 0 opens the user agreement; any other value opens the privacy policy.
     */
    class MyClickableSpan extends ClickableSpan {

        private int type;

        public MyClickableSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            if (type == 0) {
                toAgreement(CommonUtils.H5_UserAgreement, "用户协议");
            } else {
                toAgreement(CommonUtils.H5_PrivacyPolicy, "隐私政策");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link color and underline after the base class sets them.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#00b8c1"));      //设置文字颜色
            ds.setUnderlineText(false);      //去除下划线
            // 清除阴影
            ds.clearShadowLayer();
        }
    }


    /**
     * Passes the page URL and its title to MyWebActivity as string extras.
     */
    private void toAgreement(String url, String title) {
        IntentManager.getInstance().with(this, MyWebActivity.class)
                .putString("url", url)
                .putString("title", title)
                .start();
    }

    private void startApp() {
        if (SharedPreferencesHelper.getGuide()) {
            IntentManager.getInstance().with(this, MainActivity.class).start();
        } else {
            IntentManager.getInstance().start(this, GuideActivity.class);
        }
        // Finishing means Back from the next screen does not return to the splash.
        finish();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }
}
