package com.valnorix.android.student.view;

import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.fragment.OrderCardDialog;
import com.valnorix.android.student.utils.LoginManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.Product;

/**
 * 在线客服
 */
public class UdeskManager {
    private static UdeskManager instance;

    private UdeskManager() {
    }

    public static UdeskManager getInstance() {
        if (instance == null) {
            instance = new UdeskManager();
        }
        return instance;
    }

    public void init() {
        UdeskSDKManager.getInstance().initApiKey(MyApp.getInstance(), "YOUR_UDESK_DOMAIN", "YOUR_UDESK_APP_KEY", "YOUR_UDESK_APP_ID");
    }

    /**
     * 客服是否有未读消息
     */
    public boolean hasNewMessage() {
        return UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount() > 0;
    }

    /**
     * 进入客服聊天。The logged-in student is the customer; the chat's order button opens the order
     * sheet, whose taps send the chosen order back into this chat through sendProduct.
     */
    public void enterChat() {
        LoginManager loginManager = LoginManager.getInstance();
        Map<String, String> info = new HashMap<>();
        info.put("sdk_token", loginManager.getUserId());
        info.put("nick_name", loginManager.getUserName());
        info.put("cellphone", loginManager.getPhone());
        info.put("avatar", loginManager.getHeadUrl());
        UdeskConfig config = new UdeskConfig.Builder()
                .setDefaultUserInfo(info)
                .setOrderClickListener(chat -> new OrderCardDialog().showDialog(chat.getSupportFragmentManager()))
                .build();
        UdeskSDKManager.getInstance().entryChat(MyApp.getInstance(), config, loginManager.getUserId());
    }

    /**
     * 发送商品卡片到客服聊天
     *
     * @param url    link of the card, may be null
     * @param imgUrl picture of the card, may be null
     * @param lines  detail lines under the title
     */
    public void sendProduct(String url, String title, String imgUrl, String... lines) {
        UdeskSDKManager.getInstance().sendProduct(new Product(title, url, imgUrl, Arrays.asList(lines)));
    }
}
