/*
 * Builds and shows the app's dialogs through RadishDialog.Builder, and returns the shown dialog
 * from each public method. Each method picks a layout, size, position and cancel rules, fills in
 * texts and wires click handlers. Results usually go back through a CommonCallback as an integer
 * code plus a payload, often 1 for confirm and -1 for cancel, and each method decides whether the
 * dialog closes itself. Setup that needs the built dialog, such as lists, bitmaps, layout params
 * or enabled flags, happens after show() on the returned instance. The call entry point checks the
 * login, asks the server for the remaining minutes, then routes through alert and call-type
 * dialogs, writing fields into the shared CommonUtils.rcBean before the call activity starts.
 */
package com.valnorix.android.student.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.photoselect.decoration.GridSpacingItemDecoration;

import com.valnorix.android.student.R;
import com.valnorix.android.student.activity.LoginInfoActivity;
import com.valnorix.android.student.activity.RechargeActivity;
import com.valnorix.android.student.adapter.NumberKeyAdapter;
import com.valnorix.android.student.adapter.ReportOrderAdapter;
import com.valnorix.android.student.bean.OGSChatTagMinutesInfoEntity;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.utils.rc.RCManager;
import com.valnorix.android.student.view.dialog.OnDialogViewClickListener;
import com.valnorix.android.student.view.dialog.RadishDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog工具类
 */
public class DialogUtils {
    /**
     * Single shared instance, created on the first getInstance call; the class has no other state.
     */
    private static DialogUtils instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    //弹出通话提醒
    public RadishDialog showCallRemindDialog(Context context) {
        // The dialog width is the screen width minus a 65dp margin, and both heights keep fixed
        // ratios of that width, multiplied before dividing so integer math keeps precision; e.g. a
        // width of 620px gives height 620*400/310 = 800 and background height 620*181/310 = 362.
        int width = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(65);
        int height = width * 400 / 310;
        int bgHeight = width * 181 / 310;
        // Neither a touch outside nor the back key closes this dialog, so the submit button, which
        // only dismisses, is its only exit.
        RadishDialog dialog = new RadishDialog.Builder(context)
                .setView(R.layout.dialog_call_remind)
                .setWidthAndHeight(width, height)
                .setCanceledOnTouchOutside(false)
                .setCanceledOnClickBack(false)
                .setClick(R.id.dialog_submit, (d, v) -> d.dismiss())
                .show();
        // Replaces the background view's layout params with FrameLayout params at the computed
        // size, which fixes its aspect ratio to the dialog width; this can only run after show()
        // has returned the dialog.
        dialog.findViewById(R.id.dialog_bg).setLayoutParams(new FrameLayout.LayoutParams(width, bgHeight));
        return dialog;
    }

    /**
     * 提示信息弹框
     */
    public RadishDialog showAlertDialog(Context context, CharSequence message, String submitStr, String cancelStr, CommonCallback callback, boolean clickDismiss) {
        // Keeps the dialog modal by passing cancelable as false, so only the two buttons can close
        // it.
        return showAlertDialog(context, message, submitStr, cancelStr, callback, clickDismiss, false);
    }

    /**
     * Cancel always dismisses and then reports -1; submit reports 1 and dismisses first only when
     * clickDismiss is true; cancelable controls both touch-outside and back-key closing.
     */
    public RadishDialog showAlertDialog(Context context, CharSequence message, String submitStr, String cancelStr, CommonCallback callback, boolean clickDismiss, boolean cancelable) {
        return new RadishDialog.Builder(context)
                .setView(R.layout.dialog_alert)
                .setFullWidth()
                .setCanceledOnTouchOutside(cancelable)
                .setCanceledOnClickBack(cancelable)
                .setText(R.id.dialog_message, CommonUtils.getStr(message))
                .setText(R.id.dialog_submit, CommonUtils.getStr(submitStr))
                .setText(R.id.dialog_cancel, CommonUtils.getStr(cancelStr))
                .setClick(R.id.dialog_cancel, (d, v) -> {
                    // The callback gets the already dismissed dialog instance.
                    d.dismiss();
                    if (callback != null) {
                        callback.callback(-1, d);
                    }
                })
                .setClick(R.id.dialog_submit, (d, v) -> {
                    // With clickDismiss false the dialog stays open after confirm, so the callback
                    // owns closing it; showStartCallDialog uses this for its low-minutes prompt.
                    if (clickDismiss) {
                        d.dismiss();
                    }
                    if (callback != null) {
                        callback.callback(1, d);
                    }
                })
                .show();
    }

    //只有一个按钮的提示
    public RadishDialog showSingleAlertDialog(Context context, CharSequence message, CommonCallback callback) {
        // Shortcut that fills in the default title and button label.
        return showSingleAlertDialog(context, "温馨提示", message, "我知道了", callback);
    }

    public RadishDialog showSingleAlertDialog(Context context, CharSequence title, CharSequence message, CommonCallback callback) {
        // Same as the shorter overload but with a caller-supplied title.
        return showSingleAlertDialog(context, title, message, "我知道了", callback);
    }

    public RadishDialog showSingleAlertDialog(Context context, CharSequence title, CharSequence message, String submitStr, CommonCallback callback) {
        // The single button is the only exit, since outside touches and the back key are disabled;
        // it dismisses and then reports 1 with the dialog.
        return new RadishDialog.Builder(context)
                .setView(R.layout.dialog_alert_single)
                .setFullWidth()
                .setCanceledOnTouchOutside(false)
                .setCanceledOnClickBack(false)
                .setText(R.id.dialog_title, CommonUtils.getStr(title))
                .setText(R.id.dialog_message, CommonUtils.getStr(message))
                .setText(R.id.dialog_submit, CommonUtils.getStr(submitStr))
                .setClick(R.id.dialog_submit, (d, v) -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.callback(1, d);
                    }
                })
                .show();
    }

    //投诉菜单
    public RadishDialog showReportOrderDialog(Context context, CommonCallback<String> callback) {
        // The adapter tracks the chosen report type; a current position of -1 means nothing has
        // been picked yet.
        final ReportOrderAdapter adapter = new ReportOrderAdapter();
        List<String> list = new ArrayList<>();
        list.add("广告嫌疑");
        list.add("骚扰言行");
        list.add("违规违法");
        list.add("种族言论");
        list.add("态度恶劣");
        list.add("其他");
        // List order defines the index reported to the callback, 0 for the first entry through 5
        // for the last.
        adapter.setNewInstance(list);
        RadishDialog dialog = new RadishDialog.Builder(context)
                .setView(R.layout.dialog_report_order)
                .setFullWidth()
                .setCanceledOnTouchOutside(false)
                .setCanceledOnClickBack(false)
                .setClick(R.id.dialog_cancel, (d, v) -> d.dismiss())
                .setClick(R.id.dialog_submit, (d, v) -> {
                    // Checks run in a fixed order, type chosen, then description present, then
                    // length, and the first failure shows a toast and stops.
                    if (adapter.getCurrentPosition() == -1) {
                        ToastUtils.showShort("请选择投诉类型");
                        return;
                    }
                    String content = d.getText(R.id.dialog_message);
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入描述");
                        return;
                    }
                    // Length counts Java chars, so a description of 19 characters is rejected and
                    // one of 20 passes.
                    if (content.length() < 20) {
                        ToastUtils.showShort("最少输入20个字符");
                        return;
                    }
                    // Submit never dismisses the dialog; the callback gets the type index and the
                    // text and decides what happens next.
                    if (callback != null) {
                        callback.callback(adapter.getCurrentPosition(), content);
                    }
                })
                .show();
        // The builder only returns the dialog from show(), so the grid is attached afterwards:
        // three columns, making the six types two rows.
        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        // Adds 7dp gaps between cells, with no outer edge spacing as the false flag requests.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(7), false));
        return dialog;
    }

    //协议弹框
    public RadishDialog showAgreementDialog(Context context, CharSequence message, CommonCallback callback) {
        // Both buttons dismiss before reporting, -1 for cancel and 1 for submit, and neither
        // outside touches nor the back key close the dialog.
        RadishDialog dialog = new RadishDialog.Builder(context)
                .setView(R.layout.dialog_agreement)
                .setFullWidth()
                .setCanceledOnTouchOutside(false)
                .setCanceledOnClickBack(false)
                .setClick(R.id.dialog_cancel, (d, v) -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.callback(-1, d);
                    }
                })
                .setClick(R.id.dialog_submit, (d, v) -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.callback(1, d);
                    }
                })
                .show();
        TextView textView = dialog.findViewById(R.id.dialog_message);
        // LinkMovementMethod lets clickable spans inside the message react to taps; the message is
        // set directly rather than through CommonUtils.getStr so its spans are passed on as given.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(message);
        return dialog;
    }


    /**
     * 提示信息弹框 点击按钮后会关闭弹框
     */
    public RadishDialog showAlertDialog(Context context, CharSequence message, String submitStr, String cancelStr, CommonCallback callback) {
        // Shortcut that always closes the dialog on either button.
        return showAlertDialog(context, message, submitStr, cancelStr, callback, true);
    }

    public RadishDialog showAlertDialog(Context context, CharSequence message, CommonCallback callback) {
        // Shortcut with fixed agree and disagree labels, closing on either button.
        return showAlertDialog(context, message, "同意", "不同意", callback);
    }

    public RadishDialog showTipDialog(Context context, String message, boolean isSubmitVisible, CommonCallback callback) {
        // Tip dialog drawn with the tipDialog style, 30dp narrower than the screen and anchored at
        // the top; it closes on outside touch or back, and when isSubmitVisible is false the
        // button is GONE so no callback can fire.
        return new RadishDialog.Builder(context, R.style.tipDialog)
                .setView(R.layout.dialog_tip)
                .setWidth(DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(30))
                .setCanceledOnTouchOutside(true)
                .setCanceledOnClickBack(true)
                .setFromTop(true)
                .setText(R.id.dialog_message, CommonUtils.getStr(message))
                .setVisible(R.id.dialog_submit, isSubmitVisible ? View.VISIBLE : View.GONE)
                .setClick(R.id.dialog_submit, (d, v) -> {
                    d.dismiss();
                    if (callback != null) {
                        // Unlike the alert dialogs, the payload here is null rather than the
                        // dialog.
                        callback.callback(1, null);
                    }
                })
                .show();
    }

    public RadishDialog showVideoDeleteDialog(Context context, CommonCallback callback) {
        // Reuses the picture selector layout, relabels its first button for deletion and hides the
        // second.
        return new RadishDialog.Builder(context)
                .setView(R.layout.dialog_selector_pic)
                .setFullWidth()
                .setFromBottom(true)
                .setText(R.id.dialog_submit1, "删除视频")
                .setVisible(R.id.dialog_submit2, View.GONE)
                .setClick(R.id.dialog_cancel, (d, v) -> d.dismiss())
                .setClick(R.id.dialog_submit1, (d, v) -> {
                    d.dismiss();
                    // The callback is called without a null check, so callers must pass one.
                    callback.callback(1, null);
                })
                .show();
    }

    public RadishDialog showNumberKeyboardDialog(Context context, CommonCallback callback) {
        // Bottom-anchored keypad; the callback is called without a null check, so it must be
        // non-null.
        RadishDialog dialog = new RadishDialog.Builder(context, R.style.tipDialog)
                .setView(R.layout.dialog_number_keyboard)
                .setFullWidth()
                .setFromBottom(true)
                .show();
        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Twelve items in a three-column grid form four rows; the item values come from
        // CommonUtils.getList and do not affect the reported codes, which depend only on position.
        NumberKeyAdapter adapter = new NumberKeyAdapter(CommonUtils.getList(12));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(1), false));
        // For example the middle key of the second row is position 4 and reports 5, while the
        // bottom-right key, position 11, reports -1.
        adapter.setOnItemClickListener((a, v, p) -> {
            //位置0-8回调数字1-9，位置9无操作，位置10回调0，位置11回调-1
            switch (p) {
                case 9:
                    return;
                case 10:
                    callback.callback(0, null);
                    break;
                case 11:
                    callback.callback(-1, null);
                    break;
                default:
                    callback.callback(p + 1, null);
                    break;
            }
        });
        return dialog;
    }

    public RadishDialog showExchangeDialog(Context context, String faceValue, long startTime, long endTime, CommonCallback<RadishDialog> callback) {
        // Shows the face value and a validity line built from the two timestamps formatted by
        // TimeUtils.getStrData and joined by a dash.
        return new RadishDialog.Builder(context)
                .setView(R.layout.dialog_exchange)
                .setFullWidth()
                .setFromBottom(true)
                .setText(R.id.dialog_message1, CommonUtils.getStr(faceValue))
                .setText(R.id.dialog_message2, "兑换码有效期：" + TimeUtils.getStrData(startTime) + "-" + TimeUtils.getStrData(endTime))
                .setClick(R.id.dialog_submit, (d, v) -> {
                    // Submit leaves the dialog open and hands it to the callback; both cancel
                    // controls only dismiss.
                    if (callback != null) {
                        callback.callback(1, d);
                    }
                })
                .setClick(R.id.dialog_cancel1, (d, v) -> d.dismiss())
                .setClick(R.id.dialog_cancel2, (d, v) -> d.dismiss())
                .show();
    }

    /**
     * forwardType selects the flow. For 0 and 1, tapping the first picture reports forwardType then
     * 10 and closes. For 2 it reports 2 and leaves the dialog open, and 12 arrives only on
     * dismissal.
     */
    public RadishDialog showActive(Context context, Bitmap bitmap1, Bitmap bitmap2, final int forwardType, CommonCallback<RadishDialog> callback) {
        // Full-screen dialog; the callback is invoked without null checks, so it must be non-null.
        // A forwardType outside 0 to 2 makes the first picture do nothing and cancel report 10.
        RadishDialog dialog = new RadishDialog.Builder(context)
                .setView(R.layout.dialog_active)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setClick(R.id.dialog_pic1, (dl, view) -> {
                    switch (forwardType) {
                        case 0:
                        case 1:
                            callback.callback(forwardType, dl);
                            callback.callback(10, dl);
                            dl.dismiss();
                            break;
                        case 2:
                            callback.callback(forwardType, dl);
                            break;
                    }
                })
                .setClick(R.id.dialog_pic2, (dl, view) -> {
                    // Hides the cancel control before the second picture shrinks away, so it
                    // cannot be tapped during the animation. For forwardType 0 or 1 this path
                    // reports nothing, since only forwardType 2 reports from the dismiss listener.
                    dl.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
                    initCloseAnim(view, dl);
                })
                .setClick(R.id.dialog_cancel, (dl, v) -> {
                    // Only forwardType 2 skips the direct 10 here, because its dismiss listener
                    // below reports 12 instead.
                    if (forwardType != 2) {
                        callback.callback(10, dl);
                    }
                    dl.dismiss();
                })
                .setOnDismissListener(d -> {
                    // Runs on every dismissal, whichever control caused it, so with forwardType 2
                    // each close path reports 12 once.
                    if (forwardType == 2) {
                        callback.callback(12, null);
                    }
                })
                .show();
        ((ImageView) dialog.findViewById(R.id.dialog_pic1)).setImageBitmap(bitmap1);
        ((ImageView) dialog.findViewById(R.id.dialog_pic2)).setImageBitmap(bitmap2);
        return dialog;
    }

    /**
     * Shrinks the view to close-button size while moving it toward the top right, then dismisses
     * the dialog when the set ends.
     */
    private void initCloseAnim(View view, RadishDialog dialog) {
        int picWidth = view.getMeasuredWidth();
        float closeWidth = DisplayUtil.dp2px(15);
        // Float division, since closeWidth is a float; e.g. a 900px picture and a 45px close size
        // give scale 0.05. A zero measured width gives Infinity rather than an exception.
        float scale = closeWidth / picWidth;
        //进行屏幕宽度方向的缩放，便于设置图片的移动动画，scaleX scaleY属性值代表缩放的比例
        ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(view, "scaleX", 1, scale).setDuration(1000);
        // The scaling runs for 1000ms while both moves run for 500ms, so the view reaches its spot
        // halfway and keeps shrinking there.
        ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(view, "scaleY", 1, scale).setDuration(1000);
        //进行X轴方向上的移动，界面屏幕中线到关闭按钮的距离 ,以中心点为开始点所以要除以2
        ObjectAnimator translateAnim1 = ObjectAnimator.ofFloat(view, "translationX", 0f, (DisplayUtil.getScreenWidth() - closeWidth) / 2).setDuration(500);
        //进行Y轴的移动， translationY要设置成负数，因为y轴是向下的，这里是负1/2个屏幕的高度
        ObjectAnimator translateAnim2 = ObjectAnimator.ofFloat(view, "translationY", 0f, -DisplayUtil.getScreenHeight() / 2).setDuration(500);
        // With playTogether the set ends only after its longest child, so the dismissal in
        // onAnimationEnd comes about 1000ms after start.
        AnimatorSet animator = new AnimatorSet();
        //合并动画
        animator.playTogether(scaleAnim1, scaleAnim2, translateAnim1, translateAnim2);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Dismissing here triggers the dialog's dismiss listener, which is where
                // forwardType 2 reports 12.
                dialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // The listener must be added before start so the end event is not missed.
        animator.start();
    }

    /**
     * Turns oldView edge-on, then swaps visibility and turns newView in from the other side,
     * giving a flip between the two views.
     */
    public void init3DAnim(View oldView, View newView) {

        ObjectAnimator oldAnim = ObjectAnimator.ofFloat(oldView, "rotationY", 0, 90);

        ObjectAnimator newAnim = ObjectAnimator.ofFloat(newView, "rotationY", -90, 0);
        // Tension 2.0 lets the new view rotate past 0 and settle back, a small bounce at the end
        // of the flip.
        newAnim.setInterpolator(new OvershootInterpolator(2.0f));

        oldAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs once the old view is edge-on at 90 degrees, so hiding it and showing the
                // new view at -90 happens while neither face is visible.
                oldView.setVisibility(View.GONE);
                newAnim.setDuration(500).start();
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        oldAnim.setDuration(500).start();
    }

    /**
     * Bottom sheet showing the amount split into two texts; confirm always reports 1 with payload
     * 1 and leaves the dialog open, while cancel only dismisses.
     */
    public RadishDialog showPayDialog(Context context, double coin, CommonCallback<Integer> callback) {
        // The two parts come from CommonUtils.formatDoublePrice2 and are shown in two separate
        // views, index 0 and index 1.
        String[] coins = CommonUtils.formatDoublePrice2(coin);
        RadishDialog dialog = new RadishDialog.Builder(context)
                .setView(R.layout.dialog_pay)
                .setFullWidth()
                .setFromBottom(true)
                .setText(R.id.dialog_message1, CommonUtils.getStr(coins[0]))
                .setText(R.id.dialog_message2, CommonUtils.getStr(coins[1]))
                .setClick(R.id.dialog_submit, (d, v) -> {
                    if (callback != null) {
                        callback.callback(1, 1);
                    }
                })
                .setClick(R.id.dialog_cancel, (d, v) -> d.dismiss())
                .show();
        // Marks the single pay option as selected after show(), so it appears chosen without a
        // tap.
        dialog.findViewById(R.id.dialog_item).setSelected(true);
        return dialog;
    }

    //投诉
    public RadishDialog showReportDialog(Context context, CommonCallback<RadishDialog> callback) {
        // Submit checks the radio group and reports the chosen reason index with the dialog,
        // without dismissing; cancel only dismisses.
        return new RadishDialog.Builder(context)
                .setView(R.layout.dialog_report)
                .setFullWidth()
                .setFromBottom(true)
                .setClick(R.id.dialog_submit, (d, v) -> {
                    RadioGroup radioGroup = d.findViewById(R.id.dialog_radio_group);
                    // The group returns -1 when no button is checked, which stops here with a
                    // toast.
                    if (radioGroup.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showShort("请选择举报原因");
                        return;
                    }
                    // Each button's id is matched by looking up the resource named dialog_message0
                    // to dialog_message6; e.g. a checked button whose id is dialog_message3
                    // reports 3. A checked id outside these seven reports nothing.
                    for (int i = 0; i < 7; i++) {
                        if (context.getResources().getIdentifier("dialog_message" + i, "id", context.getPackageName()) == radioGroup.getCheckedRadioButtonId()) {
                            if (callback != null) {
                                callback.callback(i, d);
                            }
                            return;
                        }
                    }
                })
                .setClick(R.id.dialog_cancel, (d, v) -> d.dismiss())
                .show();
    }

    public RadishDialog showMoreDialog(Context context, CommonCallback<RadishDialog> callback, boolean isEnable, String str) {
        // Bottom sheet whose first action reports 1 with the dialog and stays open, while cancel
        // only dismisses.
        RadishDialog dialog = new RadishDialog.Builder(context)
                .setView(R.layout.dialog_selector_more)
                .setFullWidth()
                .setFromBottom(true)
                .setText(R.id.dialog_submit1, CommonUtils.getStr(str))
                .setClick(R.id.dialog_submit1, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(RadishDialog dialog, View view) {
                        if (callback != null) {
                            callback.callback(1, dialog);
                        }
                    }
                })
                .setClick(R.id.dialog_cancel, (d, v) -> d.dismiss())
                .show();
        // The enabled flag can only be applied to the shown view, so a disabled action ignores
        // taps and no callback fires.
        dialog.getView(R.id.dialog_submit1).setEnabled(isEnable);
        return dialog;
    }

    /**
     * 检查分钟数，弹出弹框
     */
    public void showStartCallDialog(Context context) {
        // Does nothing when no user is logged in.
        if (LoginManager.getInstance().checkLogin()) {
            // A user name of "--" sends the user to LoginInfoActivity with type "1" instead of
            // starting the minutes check.
            if (TextUtils.equals(LoginManager.getInstance().getUserName(), "--")) {
                ToastUtils.showWarning("请先完善信息");
                IntentManager.getInstance().with(context, LoginInfoActivity.class).putString("type", "1").start();
                return;
            }
            // Asks the server for the chat tag and teacher taken from the shared rcBean, so rcBean
            // must already hold the category and teacher before this call.
            ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.getChatTagMinutesInfo))
                    .addParam("chatTagId", CommonUtils.rcBean.getCategoryId())
                    .addParam("teacherId", CommonUtils.rcBean.getTeacherId())
                    .setLoading(true).build().getAsync(new ICallback<OGSChatTagMinutesInfoEntity>() {

                @Override
                public void onSuccess(OGSChatTagMinutesInfoEntity entity) {
                    // A response without data produces no dialog or toast.
                    if (entity.getData() != null) {
                        if (entity.getData().getTeacherOnlineStatus() == 0) {
                            ToastUtils.showWarning("当前语伴不在线");
                        } else {
                            // The minutes are stored on rcBean as a string before any branching,
                            // so later call screens see the fresh value.
                            long minute = entity.getData().getChatTagTotalMinutes();
                            CommonUtils.rcBean.setRemainderMinutes(minute + "");
                            // Zero or negative minutes show a purchase prompt whose confirm opens
                            // RechargeActivity and whose cancel only closes it.
                            if (minute <= 0) {
                                showAlertDialog(context, "您还没有购买e币，请购买后使用该功能", "去购买", "取消", (result, dialog) -> {
                                    if (result == 1) {
                                        //跳转到充值页面
                                        IntentManager.getInstance().start(context, RechargeActivity.class);
                                    }
                                });
                            } else {
                                // One or two minutes show a warning that does not close on confirm
                                // and can be cancelled outside; its confirm opens
                                // RechargeActivity, and its cancel button, labelled to call now,
                                // reports -1 and opens the call-type choice. Three or more go
                                // straight to the call-type choice.
                                if (minute < 3) {
                                    showAlertDialog(context, "您的通话时长不足三分钟，为了您的通话体验，建议您先去购买e币", "去购买", "立即通话", (result, dialog) -> {
                                        if (result == -1) {
                                            //选择拨号方式
                                            showCallTypeDialog(context);
                                        } else if (result == 1) {
                                            //跳转到充值页面
                                            IntentManager.getInstance().start(context, RechargeActivity.class);
                                        }
                                    }, false, true);
                                } else {
                                    //选择拨号方式
                                    showCallTypeDialog(context);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * 选择拨号方式
     */
    private RadishDialog showCallTypeDialog(Context context) {
        // Fills rcBean with the caller's id, avatar, name and user type "0" before the choice, so
        // either option starts the call with these set.
        CommonUtils.rcBean.setUserId(LoginManager.getInstance().getUserId());
        CommonUtils.rcBean.setUserType("0");
        CommonUtils.rcBean.setStudentAvatarUrl(LoginManager.getInstance().getHeadUrl());
        CommonUtils.rcBean.setStudentName(LoginManager.getInstance().getUserName());
        return new RadishDialog.Builder(context)
                .setView(R.layout.dialog_call_type)
                .setFullWidth()
                .setFromBottom(true)
                .setClick(R.id.dialog_submit1, (d, v) -> {
                    // The two options differ only in the session type written to rcBean, "0" or
                    // "1"; each writes it and dismisses before starting the call activity.
                    CommonUtils.rcBean.setSessionType("0");
                    d.dismiss();
                    RCManager.getInstance().startCallActivity(context);
                })
                .setClick(R.id.dialog_submit2, (d, v) -> {
                    CommonUtils.rcBean.setSessionType("1");
                    d.dismiss();
                    RCManager.getInstance().startCallActivity(context);
                })
                .show();
    }
}
