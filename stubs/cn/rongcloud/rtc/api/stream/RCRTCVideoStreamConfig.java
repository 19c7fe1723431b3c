/*
 * Stand-in for the RongCloud RTC video stream settings: accepted and ignored, no video is encoded.
 */
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCVideoStreamConfig {
    public static class Builder {
        public static Builder create() {
            return new Builder();
        }

        public Builder setVideoResolution(RCRTCParamsType.RCRTCVideoResolution resolution) {
            return this;
        }
    }
}
