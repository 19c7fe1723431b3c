/*
 * Stand-in for the customer-service SDK: no agent and no server. It keeps the current customer's
 * chat (product cards and texts sent, oldest first) and opens UdeskChatActivity to show it; a
 * different customer starts an empty chat. Since no agent ever answers, nothing is unread.
 */
package cn.udesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.Product;

public class UdeskSDKManager {
    private static final UdeskSDKManager instance = new UdeskSDKManager();
    private final List<Object> messages = new ArrayList<>();
    private UdeskConfig config;
    private String customerToken;
    private UdeskChatActivity openChat;

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        if (!TextUtils.equals(sdkToken, customerToken)) {
            messages.clear();
            customerToken = sdkToken;
        }
        this.config = config;
        Intent intent = new Intent(context, UdeskChatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public int getCurrentConnectUnReadMsgCount() {
        return 0;
    }

    public void sendProduct(Product product) {
        send(product);
    }

    public void sendText(String text) {
        send(text);
    }

    private void send(Object message) {
        messages.add(message);
        if (openChat != null) {
            openChat.showMessage(message);
        }
    }

    public List<Object> getMessages() {
        return messages;
    }

    public UdeskConfig getConfig() {
        return config;
    }

    public void chatOpened(UdeskChatActivity chat) {
        openChat = chat;
    }

    public void chatClosed(UdeskChatActivity chat) {
        if (openChat == chat) {
            openChat = null;
        }
    }
}
