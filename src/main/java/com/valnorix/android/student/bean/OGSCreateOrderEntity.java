/*
 * Parses the create-order reply down to one field, the new recharge record's id.
 */
package com.valnorix.android.student.bean;

/**
 * studentRechargeRecord/createOrder
 */
public class OGSCreateOrderEntity extends BaseEntity<OGSCreateOrderEntity.DataBean> {

    public static class DataBean {
        private String rechargeRecordId;

        public String getRechargeRecordId() {
            return rechargeRecordId;
        }
    }
}
