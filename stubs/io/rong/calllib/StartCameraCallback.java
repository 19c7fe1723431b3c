/*
 * Stand-in for the RongCloud camera-start callback: a parameter type only.
 */
package io.rong.calllib;

public interface StartCameraCallback {
}
