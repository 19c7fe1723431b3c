/*
 * Carries the parameters for opening the app payment of an order. All of them are strings,
 * timestamp included, so they can be handed on unchanged. prepay_id and nonce_str keep the
 * underscores of the keys they hold.
 */
package com.valnorix.android.student.bean;

/**
 * studentRechargeRecord/paymentOrder: the WeChat app-pay parameters.
 */
public class OGSOrderPaymentEntity extends BaseEntity<OGSOrderPaymentEntity.DataBean> {

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepay_id;
        private String nonce_str;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
