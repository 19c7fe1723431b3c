/*
 * Stand-in for the customer-service chat settings: the customer's details and the action of the
 * chat's order button (the button shows only when an action is set).
 */
package cn.udesk.config;

import java.util.Map;

import cn.udesk.activity.UdeskChatActivity;

public class UdeskConfig {
    public Map<String, String> userInfo;
    public OrderClickListener orderClickListener;

    public interface OrderClickListener {
        void onOrderClick(UdeskChatActivity chat);
    }

    public static class Builder {
        private final UdeskConfig config = new UdeskConfig();

        public Builder setDefaultUserInfo(Map<String, String> userInfo) {
            config.userInfo = userInfo;
            return this;
        }

        public Builder setOrderClickListener(OrderClickListener listener) {
            config.orderClickListener = listener;
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
