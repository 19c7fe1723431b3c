/*
 * Maps one page of the student's account records. Each row has an id, the e-coin amount as text,
 * the transaction type and a creation time. The type comes as a DictMap, so its label is read with
 * DictMap.getName, which returns "" when the map or its name is missing.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * studentAccountRecord/list
 */
public class OGSExchangeListEntity extends BaseEntity<OGSExchangeListEntity.DataBean> {

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String recordId;
            private String transactionElectronicNum;
            /**
             * Holds the server's label. The static DictMap.getName reads it without a null check
             * at the call site.
             */
            private DictMap transactionTypeDictMap;
            private long createTime;

            public String getRecordId() {
                return recordId;
            }

            public String getTransactionElectronicNum() {
                return transactionElectronicNum;
            }

            public DictMap getTransactionTypeDictMap() {
                return transactionTypeDictMap;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
