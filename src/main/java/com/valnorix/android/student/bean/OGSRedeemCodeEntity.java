/*
 * Describes one redeem code: the code, its face value as text, a use status, and a validity window
 * from beginTime to endTime.
 */
package com.valnorix.android.student.bean;

/**
 * redeemCode/view. useStatus: 1 used, 2 invalid.
 */
public class OGSRedeemCodeEntity extends BaseEntity<OGSRedeemCodeEntity.DataBean> {

    public static class DataBean {
        private String redeemCode;
        private String faceValue;
        /**
         * When absent it stays 0, the int default, which is neither of the listed values.
         */
        private int useStatus;
        private long beginTime;
        private long endTime;

        public String getRedeemCode() {
            return redeemCode;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
