/*
 * Holds the student's profile: nickname, photo URL, mobile number and e-coin balance, all as
 * strings. The balance is kept as text, so it needs parsing before any arithmetic.
 */
package com.valnorix.android.student.bean;

/**
 * student/view. electronicNum is the e-coin balance.
 */
public class OGSUserInfoEntity extends BaseEntity<OGSUserInfoEntity.OGSUserInfoData> {

    public static class OGSUserInfoData {
        private String nickName;
        private String chatHeadUrl;
        private String mobilePhone;
        private String electronicNum;

        public String getNickName() {
            return nickName;
        }

        public String getChatHeadUrl() {
            return chatHeadUrl;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getElectronicNum() {
            return electronicNum;
        }
    }
}
