/*
 * Carries the two note texts, both read-only. Each stays null if the response leaves it out.
 */
package com.valnorix.android.student.bean;

/**
 * studentSettingInfo/view: the exchange and recharge notes as HTML.
 */
public class OGSCommonInfoEntity extends BaseEntity<OGSCommonInfoEntity.DataBean> {

    public static class DataBean {
        private String exchangeInfo;
        private String rechargeInfo;

        public String getExchangeInfo() {
            return exchangeInfo;
        }

        public String getRechargeInfo() {
            return rechargeInfo;
        }
    }
}
