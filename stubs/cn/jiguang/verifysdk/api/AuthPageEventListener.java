/*
 * Stand-in for the one-tap sign-in page event listener; no page is ever shown here.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String msg);
}
