/*
 * Stand-in for the RongCloud IM client: no server is reached. connect answers with the user id the
 * token names (the text after its last ':', or the whole token). The far end of every message is a
 * loopback peer: it answers a text ending in "_REQUEST" with the same text ending in
 * "_RESPONSE_ACCEPT" through the receive listener. All callbacks run on the main looper.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static OnReceiveMessageWrapperListener receiveListener;
    private String currentUserId = "";

    public static void init(Context ctx, String appKey, boolean enablePush) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The application context from init; the call stand-in builds its video views with it. */
    public static Context getContext() {
        return context;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void connect(String token, ConnectCallback callback) {
        String userId = token.substring(token.lastIndexOf(':') + 1);
        instance.currentUserId = userId;
        handler.post(() -> callback.onSuccess(userId));
    }

    public void disconnect(boolean receivePush) {
        currentUserId = "";
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setOnReceiveDestructionMessageListener(OnReceiveDestructionMessageListener listener) {
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListener = listener;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        handler.post(() -> {
            callback.onAttached(message);
            callback.onSuccess(message);
        });
        if (message.getContent() instanceof TextMessage) {
            String text = ((TextMessage) message.getContent()).getContent();
            if (text != null && text.endsWith("_REQUEST")) {
                String answer = text.substring(0, text.length() - "_REQUEST".length()) + "_RESPONSE_ACCEPT";
                Message reply = Message.obtain(message.getTargetId(), message.getConversationType(), TextMessage.obtain(answer));
                handler.postDelayed(() -> {
                    if (receiveListener != null) receiveListener.onReceived(reply, 0, false, false);
                }, 500);
            }
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public static abstract class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface OnReceiveDestructionMessageListener {
        void onReceive(Message message);
    }

    public enum ConnectionErrorCode {
    }

    public enum DatabaseOpenStatus {
    }

    public enum ErrorCode {
    }
}
