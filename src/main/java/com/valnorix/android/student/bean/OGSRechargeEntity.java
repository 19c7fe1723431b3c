/*
 * Holds a list of currency packages as plain mutable objects: an envelope with success, status,
 * error and timestamp values wraps a List of DataBean, and each entry may carry one nested
 * activity plan. Every class has only private fields with getters and setters and no logic, so
 * values come back exactly as set and stay null, 0 or false until a setter runs.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * Envelope for the list payload. success, statusCode and the error strings are independent fields,
 * and nothing here derives one from another.
 */
public class OGSRechargeEntity {

    private String errorCode;
    private String errorMessage;
    /**
     * An int here, so codes up to 2147483647 fit; OGSRechargeDetailEntity uses a long for the
     * same-named field.
     */
    private int statusCode;
    private boolean success;
    private long timestamp;
    /**
     * Null until setData runs, which is distinct from an empty list, so callers iterating
     * getData() need to handle both cases.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's List reference without copying, so later additions or removals made
     * through either reference show up in getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One currency package entry of the list. It differs from
     * OGSRechargeDetailEntity.DataBean.ElectronicCurrencyVoBean by also holding activityPlanningVo
     * and by using int for showOrder and showStatus.
     */
    public static class DataBean {

        /**
         * May be null for an entry with no plan. The entry's own sellingPrice and electronicNum
         * are stored separately from anything in this plan.
         */
        private ActivityPlanningVoBean activityPlanningVo;
        private long electronicId;
        private long electronicNum;
        private String electronicTitle;
        private String iosProductId;
        /**
         * The price as a double, set and returned with no rounding by this class.
         */
        private double sellingPrice;
        /**
         * showOrder is kept but not used for ordering here, so the list keeps whatever order
         * setData was given.
         */
        private int showOrder;
        private int showStatus;
        private DictMap showStatusDictMap;

        public ActivityPlanningVoBean getActivityPlanningVo() {
            return activityPlanningVo;
        }

        public void setActivityPlanningVo(ActivityPlanningVoBean activityPlanningVo) {
            this.activityPlanningVo = activityPlanningVo;
        }

        public long getElectronicId() {
            return electronicId;
        }

        public void setElectronicId(long electronicId) {
            this.electronicId = electronicId;
        }

        public long getElectronicNum() {
            return electronicNum;
        }

        public void setElectronicNum(long electronicNum) {
            this.electronicNum = electronicNum;
        }

        public String getElectronicTitle() {
            return electronicTitle;
        }

        public void setElectronicTitle(String electronicTitle) {
            this.electronicTitle = electronicTitle;
        }

        public String getIosProductId() {
            return iosProductId;
        }

        public void setIosProductId(String iosProductId) {
            this.iosProductId = iosProductId;
        }

        public double getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(double sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public DictMap getShowStatusDictMap() {
            return showStatusDictMap;
        }

        public void setShowStatusDictMap(DictMap showStatusDictMap) {
            this.showStatusDictMap = showStatusDictMap;
        }

        /**
         * A plan object without the DictMap fields of the detail file's ActivityPlanningVoBean. It
         * also keeps activityType, activityValue, conditionUserType, showOrder and showStatus as
         * int rather than long.
         */
        public static class ActivityPlanningVoBean {

            private long activityId;
            private String activityTitle;
            private int activityType;
            private int activityValue;
            /**
             * beginTime and endTime are raw longs, with no check that the start comes before the
             * end.
             */
            private long beginTime;
            private int conditionUserType;
            private long electronicCurrencyId;
            private long endTime;
            /**
             * Stored apart from the enclosing DataBean's iosProductId, so the two can hold
             * different strings.
             */
            private String iosProductId;
            private int showOrder;
            private int showStatus;

            public long getActivityId() {
                return activityId;
            }

            public void setActivityId(long activityId) {
                this.activityId = activityId;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            public int getActivityValue() {
                return activityValue;
            }

            public void setActivityValue(int activityValue) {
                this.activityValue = activityValue;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public int getConditionUserType() {
                return conditionUserType;
            }

            public void setConditionUserType(int conditionUserType) {
                this.conditionUserType = conditionUserType;
            }

            public long getElectronicCurrencyId() {
                return electronicCurrencyId;
            }

            public void setElectronicCurrencyId(long electronicCurrencyId) {
                this.electronicCurrencyId = electronicCurrencyId;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getIosProductId() {
                return iosProductId;
            }

            public void setIosProductId(String iosProductId) {
                this.iosProductId = iosProductId;
            }

            public int getShowOrder() {
                return showOrder;
            }

            public void setShowOrder(int showOrder) {
                this.showOrder = showOrder;
            }

            public int getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(int showStatus) {
                this.showStatus = showStatus;
            }
        }
    }
}
