/*
 * Stand-in for the RongCloud push settings: there is no push service here, so the text goes nowhere.
 */
package io.rong.imlib.model;

public class MessagePushConfig {
    public void setPushContent(String pushContent) {
    }
}
