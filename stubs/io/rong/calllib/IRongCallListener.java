/*
 * Stand-in for the RongCloud call listener: the call events, delivered on the main looper.
 */
package io.rong.calllib;

import android.view.SurfaceView;

import java.util.HashMap;

/**
 * RongCallClient in this stub raises only the outgoing, ringing, joined, connected, first-frame
 * and disconnected events; the SDK raises the rest too.
 */
public interface IRongCallListener {
    void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo);

    void onCallConnected(RongCallSession callSession, SurfaceView localVideo);

    void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo);

    void onRemoteUserRinging(String userId);

    void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason);

    void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType);

    void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video);

    void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView surfaceView);

    void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag);

    void onRemoteMicrophoneDisabled(String userId, boolean disabled);

    void onNetworkSendLost(int lossRate, int delay);

    void onNetworkReceiveLost(String userId, int lossRate);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);

    void onError(RongCallCommon.CallErrorCode errorCode);

    void onFirstRemoteVideoFrame(String userId, int width, int height);

    void onAudioLevelSend(String level);

    void onAudioLevelReceive(HashMap<String, String> levels);

    void onRemoteCameraDisabled(String userId, boolean disabled);
}
