/*
 * Stand-in for the RongCloud RTC audio data listener: a parameter type only; no audio exists here.
 */
package cn.rongcloud.rtc.api.callback;

public interface IRCRTCAudioDataListener {
}
