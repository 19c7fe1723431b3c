/*
 * Stand-in for the RongCloud call client: a whole call runs on this machine against a loopback
 * peer. startCall makes a session whose participants' video views are plain SurfaceViews and
 * reports onCallOutgoing; the peer rings, and after RING_MS it joins (onRemoteUserJoined,
 * onCallConnected, and onFirstRemoteVideoFrame for a video call). hangUpCall ends the session with
 * reason CANCEL before the peer answered and HANGUP after. Every callback is posted on the main
 * looper to the listener set at that moment.
 */
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessagePushConfig;

public class RongCallClient {
    static final long RING_MS = 1000;
    private static final RongCallClient instance = new RongCallClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRongCallListener listener;
    private RongCallSession session;

    public static RongCallClient getInstance() {
        return instance;
    }

    public static void setPushConfig(MessagePushConfig callPushConfig, MessagePushConfig hangupPushConfig) {
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        this.listener = listener;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    public void startCall(Conversation.ConversationType type, String targetId, List<String> userIds, List<String> observerIds,
                          RongCallCommon.CallMediaType mediaType, String extra) {
        String selfId = RongIMClient.getInstance().getCurrentUserId();
        SurfaceView localVideo = new SurfaceView(RongIMClient.getContext());
        SurfaceView remoteVideo = new SurfaceView(RongIMClient.getContext());
        List<CallUserProfile> profiles = new ArrayList<>();
        profiles.add(new CallUserProfile(selfId, localVideo));
        profiles.add(new CallUserProfile(targetId, remoteVideo));
        RongCallSession callSession = new RongCallSession(UUID.randomUUID().toString(), UUID.randomUUID().toString(), selfId, profiles, mediaType);
        session = callSession;
        handler.post(() -> {
            if (listener != null) listener.onCallOutgoing(callSession, localVideo);
            if (listener != null) listener.onRemoteUserRinging(targetId);
        });
        handler.postDelayed(() -> {
            callSession.connected = true;
            if (listener != null) listener.onRemoteUserJoined(targetId, callSession.mediaType, 1, remoteVideo);
            if (listener != null) listener.onCallConnected(callSession, localVideo);
            if (listener != null && callSession.mediaType == RongCallCommon.CallMediaType.VIDEO)
                listener.onFirstRemoteVideoFrame(targetId, 720, 1280);
        }, RING_MS);
    }

    public void startCall(int liveStreamType, boolean videoOrAudio, Conversation.ConversationType type, String targetId, List<String> userIds,
                          List<String> observerIds, RongCallCommon.CallMediaType mediaType, String extra, StartCameraCallback callback) {
        startCall(type, targetId, userIds, observerIds, mediaType, extra);
    }

    public void hangUpCall(String callId) {
        RongCallSession callSession = session;
        if (callSession == null || !callSession.getCallId().equals(callId)) return;
        handler.removeCallbacksAndMessages(null);
        session = null;
        RongCallCommon.CallDisconnectedReason reason = callSession.connected
                ? RongCallCommon.CallDisconnectedReason.HANGUP : RongCallCommon.CallDisconnectedReason.CANCEL;
        handler.post(() -> {
            if (listener != null) listener.onCallDisconnected(callSession, reason);
        });
    }

    /** The loopback peer never calls in, so there is never an incoming call to accept. */
    public void acceptCall(String callId) {
    }

    public void acceptCall(String callId, int liveStyle, boolean videoOrAudio, StartCameraCallback callback) {
    }

    public void setEnableLocalVideo(boolean enable) {
    }

    public void switchCamera() {
    }

    public void changeCallMediaType(RongCallCommon.CallMediaType mediaType) {
        if (session != null) session.mediaType = mediaType;
    }

    public void setVideoConfig(RCRTCVideoStreamConfig.Builder builder) {
    }

    public void registerVideoFrameListener(IVideoFrameListener listener) {
    }

    public void registerAudioFrameListener(IRCRTCAudioDataListener listener) {
    }

    public void setRTCConfig(RCRTCConfig.Builder builder) {
    }
}
