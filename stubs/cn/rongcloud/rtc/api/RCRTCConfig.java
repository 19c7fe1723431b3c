/*
 * Stand-in for the RongCloud RTC engine settings: accepted and ignored, there is no engine here.
 */
package cn.rongcloud.rtc.api;

public class RCRTCConfig {
    public static class Builder {
        public static Builder create() {
            return new Builder();
        }

        public Builder enableEncoderTexture(boolean enable) {
            return this;
        }
    }
}
