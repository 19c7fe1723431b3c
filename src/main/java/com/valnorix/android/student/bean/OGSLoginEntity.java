/*
 * Holds the login reply: the status code, whether the account is new, the session token, a second
 * token named rongCloudToken, the display name and the user id. Every field is read-only after
 * parsing.
 */
package com.valnorix.android.student.bean;

/**
 * login/doLogin, login/doFastLogin. status: 0 ok, 1 locked, 2 cancelled, 3 cancellation pending.
 */
public class OGSLoginEntity extends BaseEntity<OGSLoginEntity.OGSLoginData> {

    public static class OGSLoginData {
        /**
         * A plain int, so any value the server sends is kept, including ones beyond the four
         * listed.
         */
        private int status;
        /**
         * Stays false when absent, so a missing key reads as an existing user.
         */
        private boolean newUser;
        private String tokenData;
        private String rongCloudToken;
        private String showName;
        private String userId;

        public int getStatus() {
            return status;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public String getTokenData() {
            return tokenData;
        }

        public String getRongCloudToken() {
            return rongCloudToken;
        }

        public String getShowName() {
            return showName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
