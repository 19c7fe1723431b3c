/*
 * One page of recharge records. Each row has the record id, the e-coins bought as text, the price
 * paid and the creation time. Despite the Model name, it extends BaseEntity and is read like the
 * other entities.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * studentRechargeRecord/list
 */
public class OGSRechargeListModel extends BaseEntity<OGSRechargeListModel.DataBean> {

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String rechargeRecordId;
            private String sellingElectronicNum;
            /**
             * Parsed as a double, unlike the e-coin amount above, which stays text.
             */
            private double sellingPrice;
            private long createTime;

            public String getRechargeRecordId() {
                return rechargeRecordId;
            }

            public String getSellingElectronicNum() {
                return sellingElectronicNum;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
