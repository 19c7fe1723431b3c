/*
 * Stand-in for the one-tap sign-in number pre-fetch listener.
 */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
