/*
 * Stand-in for the one-tap sign-in token listener.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String token, String operator);
}
