/*
 * Runs a student's outgoing voice or video call to a teacher on top of RCManager and the Rong call
 * library, and ends it when the prepaid minutes run out. initData reads the RCBean, parses the
 * remaining minutes and only then starts the call through initRc, which registers this activity as
 * the call listener. Call callbacks drive the UI: onCallOutgoing lays out the local preview,
 * onCallConnected marks the call accepted and schedules the time warning and auto hang-up, and
 * onCallDisconnected finishes the screen. Peers ask to switch between voice and video with IM
 * messages, answered by showSwitchDialog and applied by switchAudio. Every delayed task and tip
 * dismissal goes through mHandler, whose pending work onDestroy clears.
 */
package com.valnorix.android.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.RCBean;
import com.valnorix.android.student.bean.RCCallInfoEntity;
import com.valnorix.android.student.utils.AnimationUtils;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.utils.HttpPicUtils;
import com.valnorix.android.student.utils.ImageHelper;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.ShapeUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.JsonUtil;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.RequestCallback;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.utils.rc.MessageConfig;
import com.valnorix.android.student.utils.rc.RCManager;
import com.valnorix.android.student.utils.rc.RingingMode;
import com.valnorix.android.student.utils.rc.VoiceUtil;
import com.valnorix.android.student.utils.record.TalScreenUtils;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.dialog.RadishDialog;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StartCallActivity extends BaseActivity implements View.OnClickListener, IRongCallListener, View.OnTouchListener {

    /**
     * Values compared with bean.getSessionType() in initData: "0" makes the call a voice call, any
     * other value a video call.
     */
    public static final String RcAudioType = "0";//音频
    public static final String RcVideoType = "1";//视频
    /**
     * Other classes reach the live call screen through getInstance(); it is null before
     * initLayoutBefore runs and after onDestroy.
     */
    protected static StartCallActivity mInstance;
    private ImageView mIvBg;
    private SimpleDraweeView mIvHeader, mIvHeader2;
    private TextView mTvName, mTvName2, mTvTip, mTvTip2, mTvTime, mTvTime2, mTvVpPointer, mTvSwitchAudio, mTvSpeaker, mTvRecording, mTvRecordingVideo;
    private ImageView mIvHangUp, mIvSpeaker, mIvSwitchAudio, mIvRight, mIvRecording, mIvRecordingVideo;
    private FrameLayout mSPreviewContainer, mFlDesc;
    private RelativeLayout mLPreviewContainer;
    private ViewPager mVpDesc;
    private LinearLayout mRlHeader, mLlSpeaker, mLlSwitchAudio, mLlHangUp, mllHeader2, mLlRecording, mLlRecordingVideo;

    private SurfaceView mLocalVideo;

    private RadishDialog dialog;
    private RadishDialog tipDialog;

    /**
     * Call parameters injected from the launching intent: teacher id, name, type and avatar, the
     * user id, the session type, the remaining minutes as text, and the category id sent in
     * uploadCallInfo.
     */
    @IntentData
    private RCBean bean;

    public static synchronized StartCallActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void initLayoutBefore() {
        super.initLayoutBefore();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The static instance is set before the layout, so getInstance() returns this activity
        // from the start until onDestroy clears it.
        mInstance = this;
    }

    /**
     * The order matters: the media type and this listener are registered before startCall, so the
     * first callbacks such as onCallOutgoing already reach this activity. The voice callback greys
     * out the speaker button and labels it "earphone" while a wired headset or Bluetooth device is
     * in use, and restores the "hands-free" label otherwise. The isEnabled checks stop the label
     * being rewritten on every repeated report.
     */
    private void initRc() {
        RCManager.getInstance().setMediaType(isAudio);
        RCManager.getInstance().setVoIPCallListener(this);
        RCManager.getInstance().initVoice(this, (status, audioType) -> {
            if (audioType == VoiceUtil.VoiceType.WiredHead || audioType == VoiceUtil.VoiceType.Bluetooth) {
                if (mIvSpeaker.isEnabled()) {
                    mIvSpeaker.setEnabled(false);
                    mTvSpeaker.setText("耳机");
                }
            } else {
                if (!mIvSpeaker.isEnabled()) {
                    mIvSpeaker.setEnabled(true);
                    mTvSpeaker.setText("免提");
                }
            }
        });
        RCManager.getInstance().startCall(this, bean);
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_start_call;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mIvBg = findViewById(R.id.iv_bg);
        mTvName = findViewById(R.id.tv_name);
        mTvName2 = findViewById(R.id.tv_name2);
        mTvTime = findViewById(R.id.tv_time);
        mTvTime2 = findViewById(R.id.tv_state);
        mTvSwitchAudio = findViewById(R.id.tv_switch_audio);
        mTvRecording = findViewById(R.id.tv_recording);
        mIvRecording = findViewById(R.id.iv_recording);
        mIvRecordingVideo = findViewById(R.id.iv_recording_video);
        mTvRecordingVideo = findViewById(R.id.tv_recording_video);
        mTvVpPointer = findViewById(R.id.tv_vp_pointer);
        mFlDesc = findViewById(R.id.fl_desc);
        mSPreviewContainer = findViewById(R.id.fl_little);
        mTvTip = findViewById(R.id.tv_tip);
        mTvTip2 = findViewById(R.id.tv_tip2);
        mIvHeader = findViewById(R.id.iv_header0);
        mIvHeader2 = findViewById(R.id.iv_header2);
        mIvHangUp = findViewById(R.id.iv_hang_up);
        mIvSpeaker = findViewById(R.id.iv_speaker);
        mTvSpeaker = findViewById(R.id.tv_speaker);
        mIvSwitchAudio = findViewById(R.id.iv_switch_audio);
        mVpDesc = findViewById(R.id.vp_desc);
        mLlSpeaker = findViewById(R.id.ll_speaker);
        mLlRecording = findViewById(R.id.ll_recording);
        mLlRecordingVideo = findViewById(R.id.ll_recording_video);
        mLlSwitchAudio = findViewById(R.id.ll_switch_audio);
        mLlHangUp = findViewById(R.id.ll_hang_up);
        mllHeader2 = findViewById(R.id.ll_header2);
        mRlHeader = findViewById(R.id.rl_header);
        mLPreviewContainer = findViewById(R.id.rl_large);
        mIvRight = findViewById(R.id.iv_right);

        rlRoot2 = findViewById(R.id.rl_root2);

        int[] colors = new int[]{getResources().getColor(R.color.themeLightColor), getResources().getColor(R.color.themeColor),
                getResources().getColor(R.color.themeDartColor)
        };

        // The layout's own background is blurred with radius 25 at once, so the screen shows a
        // blurred backdrop until the avatar load below replaces it.
        mIvBg.setImageBitmap(ShapeUtils.blurBitmap(mIvBg.getDrawable(), 25));

        // The small video window floats at the right edge, 60 dp from the top; these values live
        // on the shared mSmallLayoutParams that every small-window addView uses.
        mSmallLayoutParams.gravity = Gravity.RIGHT;
        mSmallLayoutParams.topMargin = DisplayUtil.dip2px(60);

        if (bean != null) {
            //名称部分
            mTvName.setText(CommonUtils.getStr(bean.getTeacherName()));
            mTvName2.setText(CommonUtils.getStr(bean.getTeacherName()));

            //老师的类别
            mTvTip.setText(CommonUtils.getStr(bean.getTeacherType()));
            mTvTip2.setText(CommonUtils.getStr(bean.getTeacherType()));

            //头像
            ImageHelper.loadHeadView(this, mIvHeader, bean.getTeacherAvatarUrl());
            ImageHelper.loadHeadView(this, mIvHeader2, bean.getTeacherAvatarUrl());

            //模糊背景
            HttpPicUtils.getInstance().loadImage(CommonUtils.getStr(bean.getTeacherAvatarUrl()), (status, bitmap) -> {
                if (status == 1) {
                    mIvBg.setImageBitmap(ShapeUtils.blurBitmap(bitmap, 25));
                }
            });
        }

        // Both teacher-type tags get the same left-to-right gradient of three theme colors with 3
        // dp corners.
        mTvTip.setBackground(ShapeUtils.getRectangleGradientDrawable(DisplayUtil.dp2px(3), colors, GradientDrawable.Orientation.LEFT_RIGHT));
        mTvTip2.setBackground(ShapeUtils.getRectangleGradientDrawable(DisplayUtil.dp2px(3), colors, GradientDrawable.Orientation.LEFT_RIGHT));
    }

    @Override
    protected void initData() {
        // A missing or unparsable minute count leaves remainderMinutes at 0; the
        // NumberFormatException is only printed.
        if (bean != null) {
            mUserId = bean.getUserId();
            mTargetId = bean.getTeacherId();
            isAudio = TextUtils.equals(RcAudioType, bean.getSessionType());

            try {
                if (!TextUtils.isEmpty(bean.getRemainderMinutes())) {
                    remainderMinutes = Long.parseLong(bean.getRemainderMinutes());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The call starts only with at least one whole minute left. For example, "0", "abc" or a
        // null bean all toast "no call time" and close the screen without contacting RCManager.
        if (remainderMinutes < 1) {
            ToastUtils.showError("暂无通话时长");
            finish();
        } else {
            initRc();
        }
    }


    @Override
    protected void initListener() {
        mIvSwitchAudio.setOnClickListener(this);
        mIvHangUp.setOnClickListener(this);
        mIvRight.setOnClickListener(this);


        findViewById(R.id.iv_speaker).setOnClickListener(this);
        findViewById(R.id.iv_recording).setOnClickListener(this);
        findViewById(R.id.iv_recording_video).setOnClickListener(this);


        findViewById(R.id.rl_root).setOnClickListener(this);

    }


    /**
     * Time of the last click that was acted on, used for the one-second click throttle in onClick.
     */
    long time = 0;

    @Override
    public void onClick(View v) {
        // Taps on the root only show or hide the rlRoot2 control overlay, and only in a connected
        // video call. This branch returns before the throttle, so these taps are never suppressed
        // and do not reset it.
        if (v.getId() == R.id.rl_root) {
            if (!isAudio && isAccept) {
                if (rlRoot2.getVisibility() == View.VISIBLE) {
                    rlRoot2.setVisibility(View.INVISIBLE);
                } else {
                    rlRoot2.setVisibility(View.VISIBLE);
                }
            }

            return;
        }
        // Any button click within 1000 ms of the last handled one is dropped, so a double tap
        // cannot, for example, send two switch requests or start and stop recording at once.
        if (System.currentTimeMillis() - time < 1000) {
            return;
        }

        time = System.currentTimeMillis();

        int id = v.getId();
        if (id == R.id.iv_hang_up) {
            onBackPressed();
        } else if (id == R.id.iv_switch_audio) {
            applySwitchAudio();
        } else if (id == R.id.iv_right) {
            // The "more" menu has a single "complaint" entry; choosing it closes the menu and
            // opens the report form.
            DialogUtils.getInstance().showMoreDialog(this, (position, moreDialog) -> {
                moreDialog.dismiss();
                doReport();

            }, true, "投诉");

        } else if (id == R.id.iv_speaker) {
            // The new speaker state is the opposite of the button's selection; a toast explains
            // why nothing happens while a headset is in use.
            setSpeaker(!v.isSelected(), true);
        } else if (id == R.id.iv_recording) {
            recording(v, mTvRecording);
        } else if (id == R.id.iv_recording_video) {
            recording(v, mTvRecordingVideo);
        }

    }

    /**
     * Files a complaint against the current call session, keyed by its Rong session id, with the
     * chosen reason id and text. It reads RCManager's call session when the form is submitted, so
     * it assumes a session still exists at that point. A failed request is ignored and leaves the
     * dialog open.
     */
    private void doReport() {
        mReportDialog = DialogUtils.getInstance().showReportOrderDialog(this, (id, content) -> {
            LoginManager.getInstance().studentComplaintAdd("rongCloudSessionId", RCManager.getInstance().getCallSession().getSessionId(), id + "", content,
                    new RequestCallback(this) {
                        @Override
                        public void success(Object response) {
                            ToastUtils.showSuccess("投诉成功！");
                            if (mReportDialog != null && mReportDialog.isShowing()) {
                                mReportDialog.dismiss();
                            }
                            // The call ends as a hang-up does, so its order screen follows.
                            if (!RCManager.getInstance().hangUpCall()) {
                                finish();
                            }
                        }

                        @Override
                        public void fail(int code, Object response) {
                        }
                    });

        });
    }

    @Override
    public void onBackPressed() {

        // Before the call is answered, back cancels the call at once without asking.
        if (!isAccept) {
            if (!RCManager.getInstance().hangUpCall()) {
                finish();
            }
            return;
        }

        // Once connected, back asks for confirmation first; only status 1 from the dialog hangs
        // up, so the other button just dismisses it.
        DialogUtils.getInstance().showAlertDialog(this, "通话要结束了吗？记得和语伴说再见哦～", "说过了", "说再见", new CommonCallback() {
            @Override
            public void callback(int status, Object obj) {
                if (status == 1) {
                    if (!RCManager.getInstance().hangUpCall()) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is also handed to TalScreenUtils, the screen recording helper used
        // by recording().
        TalScreenUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }

        RCManager.getInstance().onDestroy(this);
        // Removing every pending message and runnable stops delayed work (the auto hang-up, the
        // three-minute warning, tip auto-dismiss and delayed finish calls) from running against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        AnimationUtils.getInstance().clear();
        // A later call screen may already have taken the instance.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a tip that dismisses itself after CommonUtils.Tip_Show_Time.
     */
    public void tipAnimationShow(String str) {
        tipAnimationShow(str, true);
    }

    /**
     * The work is posted to mHandler, so callers on any thread get the dialog built on the
     * handler's thread. An already visible tip dialog is reused: only its text and the visibility
     * of its submit button change, and the button shows only for tips that do not dismiss
     * themselves.
     */
    public void tipAnimationShow(String str, boolean isAutoDismiss) {
        mHandler.post(() -> {
            if (tipDialog != null && tipDialog.isShowing()) {
                // This drops a pending auto-dismiss from an earlier tip, so the new text gets its
                // full show time.
                mHandler.removeMessages(1);
                ((TextView) tipDialog.findViewById(R.id.dialog_message)).setText(CommonUtils.getStr(str));
                if (isAutoDismiss) {
                    tipDialog.findViewById(R.id.dialog_submit).setVisibility(View.GONE);
                } else {
                    tipDialog.findViewById(R.id.dialog_submit).setVisibility(View.VISIBLE);
                }
            } else {
                tipDialog = DialogUtils.getInstance().showTipDialog(StartCallActivity.this, str, !isAutoDismiss, null);
            }
            // Auto-dismiss is message 1 on mHandler, which handleMessage turns into
            // tipAnimationDismiss.
            if (isAutoDismiss) {
                mHandler.sendEmptyMessageDelayed(1, CommonUtils.Tip_Show_Time);
            }
        });

    }

    private void tipAnimationDismiss() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    String[] mDataList = new String[]{"Giroud, Levan, Cancelo and Mendi have been named in the shortlist for this week's player of the week after this week's first leg of the  ",
            "Giroud, Levan, Cancelo and Mendi have been named in the shortlist for this week's player of the week after this week's first leg of the." +
                    "Mendi have been named in the shortlist for this week's player of the week after this week's first leg of the  ",
            "Giroud, Levan, Cancelo and Mendi have been named",
            "Giroud, Levan, Cancelo and Mendi have been named in the shortlist for this week's player of the week after this week's first leg of the." +
                    "Mendi have been named in the shortlist for this week's player of the week after this week's first leg of the  ",
            "Giroud, Levan, Cancelo and Mendi have been named in the shortlist for this week's player of the week after this week's first leg of the  ",
            "Giroud, Levan, Cancelo and Mendi have been named in the shortlist for this week's player of the week after this week's first leg of the  ",
   };
    int[] mDescHeights;

    /**
     * Toggles screen recording. Stopping is synchronous: the saved file path is toasted and the
     * button flips back to "start recording". Starting completes in the callback: type -1 means
     * failure, so the message is shown and the recorder state is cleared; any other type marks
     * recording on. isRecording is shared by both recording buttons, so either button stops a
     * recording the other one started.
     */
    private void recording(View v, TextView text) {
        if (isRecording) {
            TalScreenUtils.stopScreenRecord(this);
            ToastUtils.showSuccess("保存到" + TalScreenUtils.getScreenRecordFilePath());
            isRecording = false;
            v.setSelected(isRecording);
            text.setText("开始录屏");
        } else {
            TalScreenUtils.startScreenRecord(this, (type, value) -> {
                LogUtils.e("type:" + type + "   value:" + value);
                if (type == -1) {
                    ToastUtils.showShort(value);
                    TalScreenUtils.clearRecordElement();
                } else {
                    isRecording = true;
                    v.setSelected(isRecording);
                    text.setText("结束录屏");
                }
            });
        }
    }

    /**
     * 发起语音/视频转换申请
     *
     */
    public void applySwitchAudio() {
        // The request is for the other media type: during a voice call it asks for video, during a
        // video call for voice. The tip stays until dismissed or replaced, for example by a later
        // tip after the peer answers.
        tipAnimationShow(Msg_Tip_Notify_Connect);
        RCManager.getInstance().sendMessage(mTargetId, isAudio ? MessageConfig.VALNORIX_IM_CODE_VIDEO_REQUEST : MessageConfig.VALNORIX_IM_CODE_AUDIO_REQUEST);
    }

    RadishDialog mReportDialog;
    /**
     * Both %d slots receive the same minute count, as in String.format(Msg_Tip_time, 3, 3).
     */
    private String Msg_Tip_time = "\u24D8 您剩余通话时长%d分钟，%d分钟后系统将自动挂断，合理安排您的通话时间，敬请谅解！";
    private String mUserId;
    String mTargetId;
    /**
     * Current media type; initData sets it from the session type and switchAudio changes it after
     * a switch is accepted.
     */
    boolean isAudio = false;//默认视频
    /**
     * Set once onCallConnected has run; before that, back hangs up without asking and root taps do
     * not toggle the overlay.
     */
    boolean isAccept = false;

    private RelativeLayout rlRoot2;

    public static final String Msg_Tip_Notify_Connect = "\u24D8 您的请求已发送，等待对方同意...";
    public static final String Msg_Tip_Notify_Declined = "\u24D8 抱歉，对方已拒绝您的请求";

    /**
     * Called from onCallConnected. It shows the call controls, tells RCManager the call is
     * accepted and hides the teacher's avatar in video mode, so the remote video is visible. It
     * then schedules the low-time warning and the automatic hang-up from the minutes parsed in
     * initData.
     */
    private void acceptCall() {
        isAccept = true;

        mIvRight.setVisibility(View.VISIBLE);
        mLlSwitchAudio.setVisibility(View.VISIBLE);

        RCManager.getInstance().setAccept(isAccept);
        findViewById(R.id.tv_state2).setVisibility(View.GONE);
        mTvTime.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        if (!isAudio) {
            mIvHeader.setVisibility(View.GONE);

        }

        //剩余3分钟时提示
        if (remainderMinutes <= 3) {
            tipAnimationShow(String.format(Msg_Tip_time, remainderMinutes, remainderMinutes), false);
        } else {
            mHandler.postDelayed(() -> tipAnimationShow(String.format(Msg_Tip_time, 3, 3), false), (remainderMinutes - 3) * 60 * 1000);
        }

        mHandler.postDelayed(() -> hangup(), remainderMinutes * 60 * 1000 - 1000);
    }

    /**
     * Warns that the time is used up, then hangs up one second later. Together with the 1000 ms
     * subtracted in acceptCall, the actual hang-up lands on the full minute count after
     * connection.
     */
    private void hangup() {
        ToastUtils.showWarning("您剩余通话时长为0，将自动为您挂断");
        mHandler.postDelayed(() -> {
                RCManager.getInstance().hangUpCall();
        }, 1000);
    }

    /**
     * 弹窗
     *
     * @param name 对方发来的切换请求类型
     */
    public void showSwitchDialog(String name) {
        // Posted to mHandler so it may be called from any thread. A second request while the
        // dialog is still showing is ignored, so only one answer is ever pending.
        mHandler.post(() -> {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = DialogUtils.getInstance().showAlertDialog(StartCallActivity.this,
                    "对方语伴想切换至" + (TextUtils.equals(MessageConfig.VALNORIX_IM_CODE_AUDIO_REQUEST, name) ? "语音" : "视频") + "通话，\n是否同意？"
                    , new CommonCallback() {
                        @Override
                        public void callback(int status, Object obj) {
                            // Accepting only sends the matching ACCEPT message; this method does
                            // not change the media type itself. The switch is applied through
                            // switchAudio.
                            if (status == 1) {//同意切换
                                RCManager.getInstance().sendMessage(mTargetId,
                                        TextUtils.equals(MessageConfig.VALNORIX_IM_CODE_AUDIO_REQUEST, name) ?
                                                MessageConfig.VALNORIX_IM_CODE_AUDIO_RESPONSE_ACCEPT : MessageConfig.VALNORIX_IM_CODE_VIDEO_RESPONSE_ACCEPT);
                            } else {//拒绝切换
                                //拒绝对方的请求
                                StringBuilder msg = new StringBuilder();
                                msg.append("\u24D8 您拒绝了对方语伴从");
                                if (isAudio) {
                                    msg.append("语音");
                                } else {
                                    msg.append("视频");
                                }
                                msg.append("通话中切换至");
                                if (isAudio) {
                                    msg.append("视频");
                                } else {
                                    msg.append("语音");
                                }
                                msg.append("通话的请求");
                                ToastUtils.showWarning(msg.toString());
                                if (TextUtils.equals(MessageConfig.VALNORIX_IM_CODE_AUDIO_REQUEST, name)) {
                                    RCManager.getInstance().sendMessage(mTargetId, MessageConfig.VALNORIX_IM_CODE_AUDIO_RESPONSE_REJECT);
                                } else {
                                    RCManager.getInstance().sendMessage(mTargetId, MessageConfig.VALNORIX_IM_CODE_VIDEO_RESPONSE_REJECT);
                                }


                            }
                        }
                    });
        });

    }

    /**
     * 收到视频语音转换申请后的操作
     *
     * @param isAudio true:视频转语音
     */
    public void switchAudio(boolean isAudio) {
        // Applies a media type change on mHandler: it stores the new type in the field, informs
        // RCManager and redraws the controls. Voice mode shows the speaker control, the second
        // header and the blurred backdrop, and hides both video containers. Video mode does the
        // reverse.
        mHandler.post(() -> {
            StartCallActivity.this.isAudio = isAudio;
            RCManager.getInstance().setMediaType(isAudio);
            mIvSwitchAudio.setSelected(isAudio);
            mTvSwitchAudio.setText(isAudio ? "切到视频通话" : "切到语音通话");
            mLlSpeaker.setVisibility(isAudio ? View.VISIBLE : View.GONE);
            mRlHeader.setVisibility(isAudio ? View.GONE : View.VISIBLE);
            mllHeader2.setVisibility(isAudio ? View.VISIBLE : View.GONE);
            mLPreviewContainer.setVisibility(isAudio ? View.GONE : View.VISIBLE);
            mIvBg.setVisibility(View.VISIBLE);
            if (mLPreviewContainer.getChildCount() != 0) {
                mLPreviewContainer.getChildAt(0).setVisibility(isAudio ? View.GONE : View.VISIBLE);
            }
            if (mSPreviewContainer.getChildCount() != 0) {
                mSPreviewContainer.setVisibility(isAudio ? View.GONE : View.VISIBLE);
                mSPreviewContainer.getChildAt(0).setVisibility(isAudio ? View.GONE : View.VISIBLE);
            }


            // The call timer text shows only in an accepted voice call.
            mTvTime.setVisibility(isAudio ? isAccept ? View.VISIBLE : View.GONE : View.GONE);
            // When a container that should hold video is empty, for example after switching from
            // voice to video, onRestoreFloatBox rebuilds the video views from the call session.
            // After connection the small window is checked; before connection the large one, where
            // the local preview sits alone.
            if (isAccept){
                mIvHeader.setVisibility(View.GONE);

                if (mSPreviewContainer.getChildCount() == 0) {
                    onRestoreFloatBox();
                }

            }else{
                if (mLPreviewContainer.getChildCount() == 0) {
                    onRestoreFloatBox();
                }

            }

            // Video defaults to the loudspeaker and voice to the earpiece. No toast is shown if a
            // headset blocks the change, since the user did not ask for it.
            setSpeaker(!isAudio, false);

            // The local camera is turned off in voice mode and on in video mode.
            RCManager.getInstance().setEnableLocalVideo(!isAudio);
        });
    }


    /**
     * With a Bluetooth or wired headset active, the button state and audio route are left
     * unchanged, and only a user action (isShowMsg) gets a warning toast.
     */
    private void setSpeaker(boolean selected, boolean isShowMsg) {
        //切换扬声器/听筒
        if (VoiceUtil.getInstance().getVoiceType() == VoiceUtil.VoiceType.Bluetooth ||
                VoiceUtil.getInstance().getVoiceType() == VoiceUtil.VoiceType.WiredHead) {
            if (isShowMsg) {
                ToastUtils.showWarning("耳机状态下，无法切换");
            }
        } else {
            mIvSpeaker.setSelected(selected);
            RCManager.getInstance().setSpeaker(this, selected);
        }
    }


    private void initDataViewpager() {
        mDescHeights = new int[mDataList.length];
        mDescHeights[0] = -1;
        mVpDesc.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView textView = new TextView(StartCallActivity.this);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(14);
                textView.setTextColor(Color.WHITE);
                textView.setText(CommonUtils.getStr(mDataList[position]));
                textView.post(new Runnable() {
                    @Override
                    public void run() {

                        if (position == 0) {
                            if (mDescHeights[0] == -1) {
                                mVpDesc.getLayoutParams().height =
                                        textView.getLineCount() * textView.getLineHeight() + DisplayUtil.dp2px(64);
                            }
                        }
                        mDescHeights[position] = textView.getLineCount() * textView.getLineHeight();
                    }
                });

                container.addView(textView);
                return textView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mVpDesc.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvVpPointer.setText((position + 1) + "/" + mDataList.length);
                mVpDesc.getLayoutParams().height = mDescHeights[position] + DisplayUtil.dp2px(64);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTvVpPointer.setText("1/" + mDataList.length);
        mVpDesc.setCurrentItem(0);
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        LogUtils.e("电话已拨出：onCallOutgoing");

        if (!isAudio) {
            onRestoreFloatBox();
        }
        switchAudio(isAudio);

        //铃声提示
        RCManager.getInstance().callRinging(this, RingingMode.Outgoing);

        DialogUtils.getInstance().showCallRemindDialog(this);

    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        LogUtils.e("建立通话：onCallConnected");


        // The local camera is enabled only for video calls. The ringtone stops before acceptCall
        // schedules the time limits, and RCManager then starts updating the two time labels
        // through mHandler.
        RCManager.getInstance().setEnableLocalVideo(!isAudio);
        RCManager.getInstance().stopRing();
        acceptCall();

        RCManager.getInstance().setupTime(mHandler, mTvTime, mTvTime2);
    }

    /**
     * Whole minutes left for this call, parsed from the bean in initData; 0 means none, which
     * closes the screen.
     */
    private long remainderMinutes;

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType callMediaType, int i, SurfaceView surfaceView) {
        LogUtils.e("接通电话：onRemoteUserJoined:" + userId);

        //保存数据
        remoteVideo = surfaceView;
        remoteVideo.setTag(userId);
        uploadCallInfo();

    }

    /**
     * Posts the call's category id, teacher id and Rong session id as JSON to the call-info
     * endpoint, without a loading indicator. A success response is ignored. A failure shows
     * "connection error, please call again" and, after 500 ms, hangs up, or just finishes when
     * there is no call to hang up.
     */
    private void uploadCallInfo() {
        RCCallInfoEntity.ChatCallBizInfo chatCallBizInfo = new RCCallInfoEntity.ChatCallBizInfo();
        chatCallBizInfo.setChatTagId(bean.getCategoryId());
        chatCallBizInfo.setTeacherId(bean.getTeacherId());
        chatCallBizInfo.setRongCloudSessionId(RCManager.getInstance().getCallSession().getSessionId());

        RCCallInfoEntity rcCallInfoEntity = new RCCallInfoEntity();
        rcCallInfoEntity.setChatCallBizInfo(chatCallBizInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtil.toJsonStr(rcCallInfoEntity));

        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.rongCloudCallInfo))
                .setBody(requestBody)
                .setLoading(false).build().postBodyAsync(
                new ICallback<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        ToastUtils.showError("链接错误，请重新拨打");
                        mHandler.postDelayed(()->{
                                if (!RCManager.getInstance().hangUpCall()) {
                                    finish();
                                }
                        },500);


                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                }
        );
    }

    @Override
    public void onRemoteUserRinging(String userId) {
        LogUtils.e("被叫端正在振铃：onRemoteUserRinging:" + userId);
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
    }

    @Override
    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
    }

    @Override
    public void onRemoteUserPublishVideoStream(String s, String s1, String s2, SurfaceView surfaceView) {
    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String s, String s1, String s2) {
    }

    @Override
    public void onRemoteMicrophoneDisabled(String s, boolean b) {

    }

    /**
     * timeSurface holds the ACTION_DOWN time, and sx and sy the touch position in view
     * coordinates, for dragging the small video window in onTouch.
     */
    private long timeSurface;
    private int sx = 0, sy = 0;
    /**
     * The handler of the main thread's queue, shared by tips, delayed hang-ups, delayed finishes
     * and RCManager's timer. Message 1 is the only message it handles itself: it closes the
     * current tip.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tipAnimationDismiss();
            }
        }
    };

    @Override
    public void onNetworkSendLost(int i, int i1) {
    }

    @Override
    public void onNetworkReceiveLost(String s, int i) {
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        LogUtils.e("挂断电话：onCallDisconnected:" + reason);
        RCManager.getInstance().cancelTime(mHandler);
        RCManager.getInstance().callError(this, reason, callSession.getSessionId());
        mHandler.postDelayed(()->finish(),500);
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode callErrorCode) {
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int i, int i1) {
        LogUtils.e("onFirstRemoteVideoFrame for user::" + userId);

        // Only a frame from the called teacher in video mode swaps in the remote view stored by
        // onRemoteUserJoined; voice calls keep their avatar layout.
        if (userId.equals(mTargetId) && !isAudio) {
            changeToConnectedState(userId, remoteVideo);
        }

    }

    private SurfaceView remoteVideo;

    @Override
    public void onAudioLevelSend(String userId) {
    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> hashMap) {

    }

    @Override
    public void onRemoteCameraDisabled(String s, boolean b) {

    }

    /**
     * Rebuilds the video windows from the current call session. Each participant whose id equals
     * the logged-in IM user supplies the local view; any other participant supplies the remote
     * view and id, and the last one listed wins. Without a session the screen simply closes.
     */
    public void onRestoreFloatBox() {

        LogUtils.e("---single activity onRestoreFloatBox---");

        RongCallSession callSession = RCManager.getInstance().getCallSession();
        if(callSession == null){
            LogUtils.e("没有对话");

            finish();
        }else{
            String remoteUserId = null;

            mLocalVideo = null;
            remoteVideo = null;

            List<CallUserProfile> list = callSession.getParticipantProfileList();
            for (CallUserProfile profile : list) {
                if (profile.getUserId().equals(RongIMClient.getInstance().getCurrentUserId()))
                    mLocalVideo = profile.getVideoView();
                else {
                    remoteVideo = profile.getVideoView();
                    remoteUserId = profile.getUserId();
                }
            }

            // A View can only have one parent, so each surface is detached from wherever it was
            // before being added again; addView would otherwise throw.
            if (mLocalVideo != null){
                if (mLocalVideo.getParent() != null)
                    ((ViewGroup)mLocalVideo.getParent()).removeView(mLocalVideo);
            }

            // With a remote participant, remote video goes to the large window and local video to
            // the small one. Without one, the local preview fills the large window on its own.
            if (remoteVideo != null) {
                if (remoteVideo.getParent() != null) {
                    ((ViewGroup) remoteVideo.getParent()).removeView(remoteVideo);
                }

                changeToConnectedState(remoteUserId, remoteVideo);

            } else {

                mLocalVideo.setTag(callSession.getSelfUserId());
                mLPreviewContainer.addView(mLocalVideo, mLargeLayoutParams);
            }
        }


    }



    /**
     * 远端画面放入大窗，本地画面放入小窗
     *
     * @param userId      远端用户id
     * @param remoteVideo 远端画面
     */
    private void changeToConnectedState(String userId, SurfaceView remoteVideo) {
        mSPreviewContainer.setVisibility(View.VISIBLE);

        mLPreviewContainer.removeAllViews();
        remoteVideo.setTag(userId);
        remoteVideo.setOnTouchListener(this);

        LogUtils.e("onRemoteUserJoined mLPreviewContainer.addView(remoteVideo)");

        mLPreviewContainer.addView(remoteVideo, mLargeLayoutParams);

        mSPreviewContainer.removeAllViews();
        LogUtils.e("onRemoteUserJoined mLocalVideo != null=" + (mLocalVideo != null));
        //设置圆角
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mLocalVideo != null) {
            LogUtils.e("设置圆角");
            // The outline is set in a post, after the view is attached. It clips the local video
            // to its own size, in whichever window it stands, with 10 dp corners.
            mLocalVideo.post(() -> {
                mLocalVideo.setOutlineProvider(new ViewOutlineProvider() {

                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(10));
                    }
                });
                mLocalVideo.setClipToOutline(true);
            });
        }

        // SurfaceViews draw in their own layers, so the small local view is raised above the large
        // one with setZOrderOnTop and setZOrderMediaOverlay; otherwise the remote surface could
        // cover it.
        if (mLocalVideo != null) {
            mLocalVideo.setZOrderOnTop(true);
            mLocalVideo.setZOrderMediaOverlay(true);
            mSPreviewContainer.addView(mLocalVideo, mSmallLayoutParams);

            //小窗可拖动、点击切换
            mLocalVideo.setOnTouchListener(this);
        }
    }

    /**
     * 切换视频显示的大小
     */
    private void changeVideo() {
        try {
            SurfaceView smallVideo = (SurfaceView) mSPreviewContainer.getChildAt(0);
            SurfaceView largeVideo = (SurfaceView) mLPreviewContainer.getChildAt(0);

            mLPreviewContainer.removeAllViews();
            mSPreviewContainer.removeAllViews();


            smallVideo.setZOrderOnTop(false);
            smallVideo.setZOrderMediaOverlay(false);
            mLPreviewContainer.addView(smallVideo, mLargeLayoutParams);

            largeVideo.setZOrderOnTop(true);
            largeVideo.setZOrderMediaOverlay(true);
            mSPreviewContainer.addView(largeVideo, mSmallLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置扬声器
     */
    public void setSpeakerView(boolean selected) {
        if (mIvSpeaker.isSelected()) {
            mIvSpeaker.setSelected(selected);
        }
    }

    /**
     * 滑动时触发的监听器
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The large window's view is matched by identity against mLargeLayoutParams and returns
        // false, so its touches are not consumed.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == mLargeLayoutParams) {
            return false;
        }
        LogUtils.e("滑动：在子空间上");
        // The view moves with the finger, so the touch point stays near its ACTION_DOWN spot in
        // view coordinates. That makes y - sy and x - sx the step since the previous move event.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                timeSurface = System.currentTimeMillis();
                sx = x;
                sy = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dy = y - sy;
                // A step is applied only while the view is inside the screen, or when the step
                // points back toward it. For example, with the top edge already at -5 px, a
                // further upward dy of -8 is refused, but a downward dy of +8 is applied.
                if (view.getTop() >= 0 || dy > 0) {
                    if (view.getBottom() <= DisplayUtil.getScreenHeight() || dy < 0) {
                        view.offsetTopAndBottom(dy);
                    }
                }
                int dx = x - sx;
                if (view.getLeft() >= 0 || dx > 0) {
                    if (view.getRight() <= DisplayUtil.getScreenWidth() || dx < 0) {
                        view.offsetLeftAndRight(dx);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                //计算按下的时间
                long deltaTime = System.currentTimeMillis() - timeSurface;
                LogUtils.e("点击时间差：" + deltaTime);
                // A press shorter than 100 ms counts as a tap and swaps the windows; longer
                // presses are treated as drags only.
                if (deltaTime < 100) {
                    changeVideo();
                }
                break;
            }
            default:
                break;
        }
        // Touches on the small window are always consumed, so they do not reach the root view's
        // click listener that toggles the controls.
        return true;
    }

    // 大视频窗口布局参数
    RelativeLayout.LayoutParams mLargeLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // 小视频窗口布局参数
    FrameLayout.LayoutParams mSmallLayoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(105), DisplayUtil.dip2px(150));

    /**
     * True between a successful start callback and the next stop in recording(); both recording
     * buttons read and write it.
     */
    boolean isRecording = false;


}
