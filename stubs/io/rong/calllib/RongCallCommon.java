/*
 * Stand-in for the RongCloud call constants. The disconnect reasons carry the numbers the app's
 * RCManager.callError switch reads: 1 a local cancel before the peer answered, 3 a local hang-up.
 */
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        CANCEL(1), HANGUP(3);

        private final int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallErrorCode {
    }
}
