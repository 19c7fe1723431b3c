/*
 * Wraps the RongCloud IM and call clients: connecting, placing and accepting calls, hanging up and
 * reporting how a call ended, plus the ring player, the call timer and the audio route. One lazily
 * created instance holds the shared state: the MediaPlayer used for rings, the isAudio and
 * isAccept flags, the headset receiver and the timer runnable. The flags must be set through
 * setMediaType and setAccept before the methods that read them run. Switching between audio and
 * video mid-call travels as text messages matched against the MessageConfig codes.
 */
package com.valnorix.android.student.utils.rc;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.base.RCRTCParamsType;

import com.google.gson.Gson;
import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.R;
import com.valnorix.android.student.activity.OrderConsumptionActivity;
import com.valnorix.android.student.activity.StartCallActivity;
import com.valnorix.android.student.bean.RCBean;
import com.valnorix.android.student.bean.RCCallInfoEntity;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.PermissionManager;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.JsonUtil;
import com.valnorix.android.student.utils.network.NetEnv;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.IVideoFrameListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.StartCameraCallback;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RCManager {

    private static RCManager instance;

    private RCManager() {
    }

    /**
     * Creates the single instance on first use; every caller, HeadsetPlugReceiver included, shares
     * its player, flags and receiver.
     */
    public static RCManager getInstance() {
        if (instance == null) {
            instance = new RCManager();
        }
        return instance;
    }

    /**
     * The session may be null; acceptCall and hangUpCall check for that before reading its call
     * id.
     */
    public RongCallSession getCallSession() {
        return RongCallClient.getInstance().getCallSession();
    }

    /**
     * 通话所需权限
     */
    private static String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };


    /**
     * 初始化融云
     */
    public void init() {
        // Picks the test or production app key from the network settings' test flag, then
        // initializes the IM client with the application context.
        String appKey = NetEnv.getInstance().getNetSettings().isTest() ? "YOUR_RONGCLOUD_TEST_APP_KEY" : "YOUR_RONGCLOUD_APP_KEY";
        RongIMClient.init(MyApp.getInstance(), appKey, false);
    }



    /**
     * 发起视频通话请求
     */

    public void startCall(int liveStreamType, boolean videoOrAudio, String targetId, String key, StartCameraCallback cameraCallback) {
        // Only the first entry is used, so the call is one-to-one with the single target as the
        // only invitee. The media type is fixed to VIDEO, while liveStreamType, videoOrAudio, key
        // and the camera callback are passed through to the client.
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
        };
        List<String> list = new ArrayList<>();
        list.add(targetId);
        RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.VIDEO;
        RongCallClient.getInstance().startCall(liveStreamType, videoOrAudio, conversationTypes[0], targetId, list, null, mediaType, key, cameraCallback);
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setVoIPCallListener(IRongCallListener listener) {
        // A null listener is ignored here, so this cannot clear the listener; callError clears it
        // by calling the client directly.
        if (listener != null)
            RongCallClient.getInstance().setVoIPCallListener(listener);
    }


    public void startCall(Activity activity, RCBean bean) {
        // Dialing happens inside the permission callback for RECORD_AUDIO and CAMERA, so nothing
        // is placed until that check reports back.
        PermissionManager.getInstance().checkPermission(activity, new CommonCallback<String[]>() {
            @Override
            public void callback(int status, String[] args) {
                // A status of -1 aborts without setting the push text, registering listeners or
                // dialing.
                if(status == -1){
                    return;
                }

                MessagePushConfig config = new MessagePushConfig();
                // The push text reads isAudio, so setMediaType must have run before this callback
                // fires.
                config.setPushContent(CommonUtils.getStr(bean.getStudentName()) + " would like to invite you to make a " + (isAudio ? "voice" : "video") + " call");
                RongCallClient.setPushConfig(config, null);

                // Registers the switch-request handler before dialing, so switch codes that arrive
                // during the call are acted on.
                onReceiveMessageListener();

                //拨打自定义铃声
                initMp();

                Conversation.ConversationType[] conversationTypes = {
                        Conversation.ConversationType.PRIVATE,
                };
                List<String> list = new ArrayList<>();
                list.add(bean.getTeacherId());
                RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.VIDEO;

                // The whole bean is serialized to JSON and sent as the call's extra data, so the
                // callee gets the call details with the invite; the teacher id is both the target
                // and the only invitee.
                String beanJson = new Gson().toJson(bean);
                LogUtils.e("拨打电话：" + beanJson);

                RongCallClient.getInstance().startCall(conversationTypes[0], bean.getTeacherId(), list, null, mediaType, beanJson);
            }
        }, permissions);
    }


    /**
     * True for a voice-only call; read by the push text in startCall, by the fallback route in
     * setVoiceType and by the device check in initVoice.
     */
    private boolean isAudio;

    private HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * 挂断电话铃声
     */
    public void stopRing() {
        // Stops the player only if it is playing, then resets it so it returns to the idle state
        // where callRinging can set a new data source; errors are logged, not thrown.
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            if (mMediaPlayer != null)
                mMediaPlayer.reset();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MEDIAPLAYERTAG", "mMediaPlayer stopRing error=" + e.getMessage());
        }
    }

    /**
     * Shared ring player: created by initMp, reset by stopRing, and released and nulled in
     * onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Builds the player once and attaches a prepared listener that loops and starts playback, so a
     * ring begins only when prepareAsync in callRinging completes; later calls keep the existing
     * player.
     */
    private void initMp() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        try {
                            mp.setLooping(true);//设置一直循环播放
                            mp.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Log.i("MEDIAPLAYERTAG", "setOnPreparedListener Error!");
                        }
                    }
                }
            });
        }
    }

    /**
     * 拨打电话铃声
     *
     * @param context
     * @param ringingMode
     */
    public void callRinging(Context context, RingingMode ringingMode) {
        try {
            // The player must be idle here; calling this again without stopRing in between makes
            // setDataSource throw, which the catch below only logs.
            initMp();

            // Incoming plays the system default ringtone, Outgoing plays voip_outgoing_ring and
            // Incoming_Custom plays voip_incoming_ring. A mode matching none of these sets no data
            // source, so prepareAsync throws and the error is only logged.
            if (ringingMode == RingingMode.Incoming) {
                Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer.setDataSource(context, ringUri);
            } else if (ringingMode == RingingMode.Incoming_Custom || ringingMode == RingingMode.Outgoing) {
                int resid = ringingMode == RingingMode.Outgoing ? R.raw.voip_outgoing_ring : R.raw.voip_incoming_ring;
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once setDataSource has returned, since the player no
                // longer needs the caller's copy.
                afd.close();
            }
            // Both branches send the ring over the voice-call audio path rather than media
            // playback; AudioAttributes needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
                mMediaPlayer.setAudioAttributes(aa);
            } else {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            // Preparation runs in the background; the prepared listener set in initMp starts
            // looping playback when it finishes.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i("MEDIAPLAYERTAG", "---onOutgoingCallRinging Error---" + e.getMessage());
        }
    }

    public void setEnableLocalAudio(boolean isEnabled){
    }

    public void setEnableSpeakerphone(boolean isEnabled){

    }

    /**
     * 错误提示
     *
     * @param context
     * @param reason
     */
    public boolean callError(Context context, RongCallCommon.CallDisconnectedReason reason, String callId) {
        // Stops the ring and drops the call listener first, so no further call events arrive once
        // the call has ended.
        RCManager.getInstance().stopRing();
        RongCallClient.getInstance().setVoIPCallListener(null);
        String errorMsg = "";
        boolean returnBool = true;
        // Maps the reason's numeric value to a toast and a return flag: 1, 2, 3, 9, 11, 12, 13, 14
        // and 15 return true, while 4, 5, 7, 17, 21 and any other value return false. For example,
        // value 7 shows its network message and returns false.
        switch (reason.getValue()) {
            case 1:
                returnBool = true;
                // Values 1 and 15 also report a missed call to the server.
                missCallCallback();
                break;
            case 2:
            case 3:
                returnBool = true;
                break;
            case 4:
                errorMsg = "您有一个来电";
                returnBool = false;
                break;
            case 5:
                errorMsg = "您有一个来电未接听";
                returnBool = false;
                break;
            case 7:
                errorMsg = "网络异常";
                returnBool = false;
                break;
            case 9:
                errorMsg = "其他设备已被接受";
                returnBool = true;
                break;
            case 11:
                errorMsg = "对方已取消";
                returnBool = true;
                break;
            case 12:
                errorMsg = "对方暂时不方便接听您的电话";
                returnBool = true;
                break;
            case 13:
                errorMsg = "对方已挂断";
                returnBool = true;
                break;
            case 14:
                errorMsg = "您拨打的用户正在通话中";
                returnBool = true;
                break;
            case 15:
                missCallCallback();
                errorMsg = "您拨打的用户暂时无人接听";
                returnBool = true;
                break;
            case 17:
                errorMsg = "对方网络异常";
                returnBool = false;
                break;
            case 21:
                errorMsg = "服务器错误";
                returnBool = false;
                break;
            default:
                errorMsg = "其他错误";
                returnBool = false;

        }

        // Only an accepted call leads to the order consumption screen, keyed by this call id;
        // calls never accepted skip it.
        if (isAccept) {
            hangUpCallback(callId);
        }

        // An empty message means no toast, which happens only for values 1, 2 and 3.
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtils.showShort(errorMsg);

        return returnBool;
    }

    /**
     * Builds a JSON body from CommonUtils.rcBean, with its category id as the chat tag plus the
     * teacher id, and posts it to the missed-call endpoint with no loading indicator; success and
     * failure are both ignored.
     */
    private void missCallCallback() {
        RCCallInfoEntity.ChatCallBizInfo chatCallBizInfo = new RCCallInfoEntity.ChatCallBizInfo();
        chatCallBizInfo.setChatTagId(CommonUtils.rcBean.getCategoryId());
        chatCallBizInfo.setTeacherId(CommonUtils.rcBean.getTeacherId());

        RCCallInfoEntity callInfoEntity = new RCCallInfoEntity();
        callInfoEntity.setChatCallBizInfo(chatCallBizInfo);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtil.toJsonStr(callInfoEntity));

        ProRequest.get()
                .setUrl(RequestApi.getUrl(RequestApi.missedCall))
                .setBody(body)
                .setLoading(false)
                .build()
                .postBodyAsync(new ICallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * Opens OrderConsumptionActivity through IntentManager from the application context, passing
     * the call id as sessionId.
     */
    private void hangUpCallback(String callId) {
        IntentManager.getInstance().with(MyApp.getInstance(), OrderConsumptionActivity.class).putString("sessionId", callId).start();
    }

    /**
     * 主动挂断电话
     */
    public boolean hangUpCall() {
        // Returns true only when a current session exists and its hang-up was requested; false
        // means there was no call to end.
        if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {
            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
            return true;
        }
        return false;
    }

    /**
     * 链接到融云服务器
     *
     * @param rcToken
     */
    public void connect(String rcToken) {
        // A null or empty token returns without connecting; the connection result is only logged.
        if (TextUtils.isEmpty(rcToken)) return;
        RongIMClient.connect(rcToken, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userId) {
                LogUtils.e("连接成功:" + userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                LogUtils.e("连接失败:" + connectionErrorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    /**
     * 断开链接
     */
    public void disConnect() {
        if (RongIMClient.getInstance() != null) {
            RongIMClient.getInstance().disconnect(false);
        }
    }

    /**
     * 设置RTC画质
     *
     * @param resolution
     */
    public void setVideoResolution(RCRTCParamsType.RCRTCVideoResolution resolution) {
        // Builds a video config that sets only the resolution and applies it to the call client.
        RCRTCVideoStreamConfig.Builder videoBuilder = RCRTCVideoStreamConfig.Builder.create();
        videoBuilder.setVideoResolution(resolution);
        RongCallClient.getInstance().setVideoConfig(videoBuilder);
    }

    /**
     * 切换前后置摄像头
     */
    public void switchCamera() {
        RongCallClient.getInstance().switchCamera();
    }

    /**
     * 是否开启摄像头画面
     *
     * @param isActive
     */
    public void setEnableLocalVideo(boolean isActive) {
        RongCallClient.getInstance().setEnableLocalVideo(isActive);
    }

    /**
     * 停止推流视频
     */
    public void changeCallAudio() {
        RongCallClient.getInstance().changeCallMediaType(RongCallCommon.CallMediaType.AUDIO);
    }


    /**
     * Passes the state to the speakerphone hook, then to VoiceUtil with the same context.
     */
    public void setSpeaker(Context context, boolean active) {
        RCManager.getInstance().setEnableSpeakerphone(active);
        VoiceUtil.getInstance().setSpeaker(context, active);
    }

    /**
     * 设置当前的音频设备
     * @param type （1->蓝牙 2->有线耳机 0->手机内置扬声器或者听筒）
     */
    public void setVoiceType(Context context,int type) {
        // For example, type 2 from a wired plug selects WiredHead. Type 0 selects Speaker on a
        // video call but Incoming on a voice call, so removing a headset returns a voice call to
        // the Incoming route.
        if (type == 1){
            VoiceUtil.getInstance().setVoiceType(context,VoiceUtil.VoiceType.Bluetooth);
        }else if(type == 2){
            VoiceUtil.getInstance().setVoiceType(context,VoiceUtil.VoiceType.WiredHead);
        }else{
            if (!isAudio){
                VoiceUtil.getInstance().setVoiceType(context,VoiceUtil.VoiceType.Speaker);
            }else{
                VoiceUtil.getInstance().setVoiceType(context,VoiceUtil.VoiceType.Incoming);
            }
        }

        //仅在使用扬声器时开启外放
        boolean active = VoiceUtil.getInstance().getVoiceType() == VoiceUtil.VoiceType.Speaker;
        // Reads back VoiceUtil's current type, so the speakerphone flag is true only when the
        // route just chosen is Speaker.
        RCManager.getInstance().setEnableSpeakerphone(active);

        // On a voice call with the call screen open, the speaker button is shown as off after
        // every route change.
        if (isAudio && StartCallActivity.getInstance() != null) {
            StartCallActivity.getInstance().setSpeakerView(false);
        }
    }

    /**
     * 通话中-接受电话
     */
    public void acceptCall(IRongCallListener listener) {
        // Does nothing without a current session; the listener is installed before accepting, so
        // events raised by the accept reach it.
        if (RongCallClient.getInstance() == null
                || RongCallClient.getInstance().getCallSession() == null) return;
        RongCallClient.getInstance().setVoIPCallListener(listener);
        RongCallClient.getInstance().acceptCall(RongCallClient.getInstance().getCallSession().getCallId());
    }

    /**
     * 通话中-接受电话
     */
    public void acceptCall(int liveStyle, boolean videoOrAudio, StartCameraCallback cameraCallback, IRongCallListener listener) {
        // Same as the other overload, but forwards the live style, the video-or-audio flag and the
        // camera callback to the client's accept.
        if (RongCallClient.getInstance() == null
                || RongCallClient.getInstance().getCallSession() == null) return;
        RongCallClient.getInstance().setVoIPCallListener(listener);
        String callId = RongCallClient.getInstance().getCallSession().getCallId();
        RongCallClient.getInstance().acceptCall(callId, liveStyle, videoOrAudio, cameraCallback);
    }


    /**
     * The ticker last posted by setupTime, kept so a later setupTime or cancelTime can remove it.
     */
    private Runnable updateTimeRunnable;

    /**
     * 通话计时器
     *
     * @param handler
     * @param timeTvView
     */
    public void setupTime(Handler handler, TextView... timeTvView) {
        try {
            // Removes the previous ticker from this handler, so repeated calls on the same handler
            // leave one running. The new runnable starts from zero and is posted at once, so the
            // first tick shows 00:01.
            if (updateTimeRunnable != null)
                handler.removeCallbacks(updateTimeRunnable);
            updateTimeRunnable = new UpdateTimeRunnable(handler, timeTvView);
            handler.post(updateTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消通话计时器
     *
     * @param handler
     */
    public void cancelTime(Handler handler) {
        // Only unposts the ticker; the field keeps it, and a later setupTime replaces it with a
        // fresh count.
        if (handler != null && updateTimeRunnable != null)
            handler.removeCallbacks(updateTimeRunnable);
    }

    /**
     * Counts seconds by reposting itself every 1000 ms on its handler until removed, so the
     * elapsed time is the number of runs rather than clock time.
     */
    public static class UpdateTimeRunnable implements Runnable {
        private long time = 0;
        private TextView[] timeView;
        private final Handler handler;

        public UpdateTimeRunnable(Handler handler, TextView... view) {
            this.timeView = view;
            this.handler = handler;
        }

        @Override
        public void run() {
            time++;
            for (int i = 0; i < timeView.length; i++) {
                // Below one hour it shows mm:ss, so 65 gives 01:05; from 3600 on it shows h:mm:ss,
                // so 3725 gives 1:02:05.
                if (time >= 3600)
                    timeView[i].setText(String.format("%d:%02d:%02d", (time / 3600), (time % 3600 / 60), (time % 60)));
                else
                    timeView[i].setText(String.format("%02d:%02d", (time % 3600 / 60), (time % 60)));
            }
            // Rescheduling after each update keeps the ticker going; removeCallbacks in setupTime
            // or cancelTime is the only way it stops.
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * 释放铃声与音频资源
     */

    public void onDestroy(Context context) {
        // Resets through stopRing, then releases the player and nulls it so the next initMp builds
        // a new one. The destruction-message listener is cleared only when a player existed; the
        // headset receiver and VoiceUtil are handled either way.
        RCManager.getInstance().stopRing();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            RongIMClient.getInstance().setOnReceiveDestructionMessageListener(null);
        }
        unRegisterHeadsetPlugReceiver(context);
        VoiceUtil.getInstance().stopVoice(context);
    }

    /**
     * The value is read later by startCall, setVoiceType and initVoice, so set it before those
     * run.
     */
    public void setMediaType(boolean isAudio) {
        this.isAudio = isAudio;
    }

    /**
     * Read by callError to decide whether to open the order screen; startCallActivity sets it back
     * to false.
     */
    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    private String userToken;
    private boolean isAccept;

    /**
     * 就外放，听筒，蓝牙，有限耳机，进行切换
     *
     * @param commonCallback 返回的是当前正在使用的语音类型
     */
    public void initVoice(Context context, CommonCallback<VoiceUtil.VoiceType> commonCallback) {
        // The callback is set first so that route changes reported by the receiver or by
        // checkVoice reach it. checkVoice then inspects the current devices using isAudio, so
        // setMediaType must already have run.
        VoiceUtil.getInstance().setListener(commonCallback);    //监听回调

        //音频输入输出设备的变更-receiver
        RCManager.getInstance().registerHeadsetPlugReceiver(context);

        //检测当前音频的输入输出设备（蓝牙，耳机）
        VoiceUtil.getInstance().checkVoice(context, isAudio);
    }

    /**
     * 拨打电话时的回调监听
     *
     * @param videoFrameListener 视频每一帧的数据
     * @param audioDataListener  音频每一次数据
     */
    public void registerVideoFrameListener(IVideoFrameListener videoFrameListener, IRCRTCAudioDataListener audioDataListener) {
        // Registers both frame listeners with the call client, then applies an RTC config with
        // encoder texture turned off.
        RongCallClient.getInstance().registerVideoFrameListener(videoFrameListener);
        RongCallClient.getInstance().registerAudioFrameListener(audioDataListener);

        RCRTCConfig.Builder builder = RCRTCConfig.Builder.create();
        builder.enableEncoderTexture(false);
        RongCallClient.getInstance().setRTCConfig(builder);
    }


    /**
     * Clears isAccept, then launches StartCallActivity with CommonUtils.rcBean as the bean extra;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public void startCallActivity(Context context) {
        setAccept(false);
        Intent intent = new Intent(MyApp.getInstance(), StartCallActivity.class);
        intent.putExtra("bean", CommonUtils.rcBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onReceiveMessageListener() {
        RongIMClient.getInstance();
        // Replaces the IM client's global receive listener. Only text messages are inspected, and
        // every received message returns true whether or not it was handled.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            //接收实时或离线消息。

            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                MessageContent messageContent = message.getContent();
                if (messageContent != null) {
                    if (messageContent instanceof TextMessage) {
                        //判断消息类型
                        String extra = ((TextMessage) messageContent).getContent();

                        LogUtils.e("当前线程：" + Thread.currentThread() + "  msg:" + extra);

                        // Switch codes are dropped when no StartCallActivity instance exists,
                        // since every action below goes to that screen.
                        if (StartCallActivity.getInstance() == null)
                            return true;
                        //对方请求切换
                        if (TextUtils.equals(extra, MessageConfig.VALNORIX_IM_CODE_AUDIO_REQUEST)
                                || TextUtils.equals(extra, MessageConfig.VALNORIX_IM_CODE_VIDEO_REQUEST)) {
                            // Either request code is passed unchanged, so the dialog learns the
                            // requested kind from the text itself.
                            StartCallActivity.getInstance().showSwitchDialog(extra);
                        }
                        //对方同意切换
                        else if (TextUtils.equals(extra, MessageConfig.VALNORIX_IM_CODE_AUDIO_RESPONSE_ACCEPT)) {
                            StartCallActivity.getInstance().switchAudio(true);
                        } else if (TextUtils.equals(extra, MessageConfig.VALNORIX_IM_CODE_VIDEO_RESPONSE_ACCEPT)) {
                            StartCallActivity.getInstance().switchAudio(false);
                        }
                        //对方拒绝切换
                        else if (TextUtils.equals(extra, MessageConfig.VALNORIX_IM_CODE_AUDIO_RESPONSE_REJECT) || TextUtils.equals(extra, MessageConfig.VALNORIX_IM_CODE_VIDEO_RESPONSE_REJECT)) {
                            StartCallActivity.getInstance().tipAnimationShow("ⓘ 抱歉，对方已拒绝您的请求");
                        }
                    }
                }
                return true;
            }
        });
    }


    /**
     * 发送请求
     *
     * @param targetId
     * @param str
     */
    public void sendMessage(String targetId, String str) {
        // Wraps the text in a private-conversation message to targetId. The receiving side acts
        // only if the text equals one of the MessageConfig codes, and send results are not
        // reported back to the caller.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(str));

        RongIMClient

                .getInstance()

                .sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        //消息存入本地数据库
                    }

                    @Override
                    public void onSuccess(Message message) {
                        //发送成功
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        //发送失败

                    }
                });
    }

    /**
     * 注册耳机与蓝牙广播
     *
     * @param context
     */
    public void registerHeadsetPlugReceiver(Context context) {
        // Registers only when VoiceUtil reports Bluetooth support, so without it neither
        // wired-plug nor Bluetooth headset events reach HeadsetPlugReceiver.
        if (VoiceUtil.getInstance().isSupportBluetooth()){
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            headsetPlugReceiver = new HeadsetPlugReceiver();
            // The receiver is kept in the field so unRegisterHeadsetPlugReceiver can remove it
            // later.
            context.registerReceiver(headsetPlugReceiver, filter);
        }
    }

    /**
     * 取消注册蓝牙广播
     *
     * @param context
     */
    public void unRegisterHeadsetPlugReceiver(Context context) {
        // Unregisters only a receiver registered here and nulls the field, so a second call does
        // nothing.
        if (headsetPlugReceiver != null) {
            context.unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }
}
