/*
 * Stand-in for a RongCloud call session: ids, media type and the participants.
 */
package io.rong.calllib;

import java.util.List;

/**
 * Unlike the SDK session, this stub has no getMediaType; RongCallClient reads the fields directly.
 */
public class RongCallSession {
    final String callId;
    final String sessionId;
    final String selfUserId;
    final List<CallUserProfile> profiles;
    RongCallCommon.CallMediaType mediaType;
    boolean connected;

    RongCallSession(String callId, String sessionId, String selfUserId, List<CallUserProfile> profiles, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.sessionId = sessionId;
        this.selfUserId = selfUserId;
        this.profiles = profiles;
        this.mediaType = mediaType;
    }

    public String getCallId() {
        return callId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        return profiles;
    }
}
