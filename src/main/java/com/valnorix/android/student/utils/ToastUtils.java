/*
 * Shows app-wide feedback: one reusable custom toast for text and icon messages, plus a loading
 * GIF shown either in that toast or in a modal dialog over the top activity. The static helpers
 * forward to a single eagerly created instance. Its toast view is inflated on first use and then
 * reused, so each show resets visibility, padding, gravity and duration from scratch. The dialog
 * is kept in loadingDialog so showLoading does not stack dialogs and dismissLoading can close it.
 */
package com.valnorix.android.student.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.R;
import com.valnorix.android.student.view.dialog.RadishDialog;

public class ToastUtils {

    private static ToastUtils instance = new ToastUtils();
    private RadishDialog loadingDialog;
    private Toast mToast;
    private SimpleDraweeView mToastImage;
    private View mToastRoot;
    private TextView mToastText;

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return instance;
    }

    /**
     * Text only, so show picks the bottom, short layout.
     */
    public static void showShort(String msg) {
        getInstance().show(0, msg);
    }

    public static void showLoading() {
        getInstance().showLoadingDialog();
    }

    public static void showToastLoading() {
        getInstance().showLoadingToast();
    }

    public static void dismissLoading() {
        getInstance().dismissLoadingDialog();
    }

    /**
     * The icon variants get the centered, long layout in show.
     */
    public static void showWarning(String msg) {
        getInstance().show(R.mipmap.toast_warning, msg);
    }

    public static void showError(String msg) {
        getInstance().show(R.mipmap.toast_error, msg);
    }

    public static void showSuccess(String msg) {
        getInstance().show(R.mipmap.toast_success, msg);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Skips when a loading dialog is already showing and when ActivityManager.getTopActivity gives
     * no activity; touching outside does not close the dialog, so dismissLoading must be called.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        Activity activity = ActivityManager.getTopActivity();
        if (activity == null) {
            return;
        }
        loadingDialog = new RadishDialog.Builder(activity, R.style.tipDialog)
                .setView(R.layout.layout_loading)
                .setCanceledOnTouchOutside(false)
                .show();
        SimpleDraweeView imageView = loadingDialog.findViewById(R.id.iv_item);
        ImageHelper.loadGif(R.mipmap.toast_loading, imageView);
    }

    private void showNewLoadingToast() {
        View loadingView = View.inflate(MyApp.getInstance(), R.layout.layout_loading, null);
        SimpleDraweeView imageView = loadingView.findViewById(R.id.iv_item);
        ImageHelper.loadGif(R.mipmap.toast_loading, imageView);
        Toast toast = new Toast(MyApp.getInstance());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(loadingView);
        toast.show();
    }


    /**
     * Reuses the toast view for the loading GIF: root container and text are hidden, the image
     * forced visible, centered for the long duration.
     */
    private void showLoadingToast() {
        if (mToast == null) {
            createToast();
        }
        mToastRoot.setVisibility(View.GONE);
        mToastText.setVisibility(View.GONE);
        // Undoes the GONE that a text-only show() may have left on the image.
        mToastImage.setVisibility(View.VISIBLE);
        ImageHelper.loadGif(R.mipmap.toast_loading, mToastImage);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }


    /**
     * Returns with nothing shown when both icon and text are missing. Example: showShort("Saved")
     * hides the image, pads 15dp by 10dp and shows briefly at the bottom, offset 12 and 100 px;
     * showError("Failed") shows the icon with 15dp on every side, centered for the long duration.
     */
    private void show(int resId, String text) {
        if (TextUtils.isEmpty(text) && resId == 0) {
            return;
        }
        if (mToast == null) {
            createToast();
        }
        // Restores the root that showLoadingToast hides.
        mToastRoot.setVisibility(View.VISIBLE);

        if (resId == 0) {
            mToastImage.setVisibility(View.GONE);
        } else {
            mToastImage.setImageResource(resId);
            mToastImage.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(text)) {
            mToastText.setVisibility(View.GONE);
        } else {
            mToastText.setText(text);
            mToastText.setVisibility(View.VISIBLE);
        }


        int padding15 = DisplayUtil.dp2px(15);
        int padding10 = DisplayUtil.dp2px(10);

        if (resId == 0) {
            mToastRoot.setPadding(padding15, padding10, padding15, padding10);
            mToast.setGravity(Gravity.BOTTOM, 12, 100);
            mToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToastRoot.setPadding(padding15, padding15, padding15, padding15);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
        }

        mToast.show();
    }

    /**
     * Inflated from the application context rather than an activity; the three views are cached
     * for show and showLoadingToast.
     */
    private void createToast() {
        View toastView = View.inflate(MyApp.getInstance(), R.layout.layout_toast, null);
        mToastImage = toastView.findViewById(R.id.iv_item);
        mToastRoot = toastView.findViewById(R.id.root_toast);
        mToastText = toastView.findViewById(R.id.tv_item);
        mToast = new Toast(MyApp.getInstance());
        mToast.setView(toastView);
    }

}
