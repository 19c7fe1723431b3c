/*
 * Stand-in for the RongCloud video frame listener: a parameter type only; no frames exist here.
 */
package io.rong.calllib;

public interface IVideoFrameListener {
}
