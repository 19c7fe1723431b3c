/*
 * Stand-in for the RongCloud RTC parameter types: only the video resolution type.
 */
package cn.rongcloud.rtc.base;

public class RCRTCParamsType {
    public enum RCRTCVideoResolution {
    }
}
