/*
 * Stand-in for the one-tap sign-in request settings: accepted and ignored.
 */
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    public void setAutoFinish(boolean autoFinish) {
    }

    public void setTimeout(int timeoutMs) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
    }
}
