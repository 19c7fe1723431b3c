/*
 * Holds one recharge record as a tree of plain mutable objects: an outer envelope with success,
 * status, error and timestamp values wraps a single DataBean, which holds the record's own numbers
 * plus three nested objects for the activity plan, the currency package and the student. Every
 * class has only private fields with matching getters and setters, no constructor besides the
 * implicit one, and no logic, so values are read back exactly as last set. Until a setter runs,
 * object and String fields are null, numeric fields 0 and booleans false, so callers must check
 * nested objects before reading through them.
 */
package com.valnorix.android.student.bean;

/**
 * Envelope around one detail payload. None of its setters check or relate values, so an instance
 * can hold success true together with a non-empty errorCode if it is filled that way.
 */
public class OGSRechargeDetailEntity {

    /**
     * A single payload object, unlike the list-valued data field of OGSRechargeEntity. It stays
     * null when nothing sets it, so getData().getX() needs a null check first.
     */
    private DataBean data;
    private String errorCode;
    private String errorMessage;
    /**
     * Kept as a long here, while OGSRechargeEntity keeps its statusCode as an int, so code copying
     * between the two needs a narrowing cast.
     */
    private long statusCode;
    /**
     * Defaults to false, so an envelope that was never populated reads as unsuccessful through
     * isSuccess().
     */
    private boolean success;
    private long timestamp;

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean are seen
     * by every later caller of getData().
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the payload reference outright; passing null clears it, since there is no check.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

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

    public long getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(long statusCode) {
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

    /**
     * Static nested class, so it can be created without an OGSRechargeDetailEntity instance. It
     * holds the record's scalar values alongside the three nested objects for plan, currency
     * package and student.
     */
    public static class DataBean {

        /**
         * Each numeric id or code field in this class is paired with a DictMap field of the same
         * prefix, such as activityPlanningId with activityPlanningIdDictMap. The two are set
         * separately, and nothing here keeps them in step.
         */
        private long activityPlanningId;
        private DictMap activityPlanningIdDictMap;
        /**
         * The plan id above and this nested object are independent fields, so
         * getActivityPlanningId() can be non-zero while this is null.
         */
        private ActivityPlanningVoBean activityPlanningVo;
        /**
         * Both createTime and updateTime are raw longs, with no unit conversion or ordering check
         * in this class.
         */
        private long createTime;
        private long createUserId;
        private long deviceType;
        private DictMap deviceTypeDictMap;
        private long electronicCurrencyId;
        private DictMap electronicCurrencyIdDictMap;
        private ElectronicCurrencyVoBean electronicCurrencyVo;
        private long orderStatus;
        private DictMap orderStatusDictMap;
        /**
         * originalPrice and sellingPrice are two separate doubles. This class computes no discount
         * or difference between them, so with 30.0 and 25.0 a figure of 5.0 exists only if the
         * caller subtracts.
         */
        private double originalPrice;
        private long paymentDate;
        private long paymentType;
        private DictMap paymentTypeDictMap;
        /**
         * The only identifier in DataBean held as a String rather than a long, so it is compared
         * with equals() and carries no numeric range.
         */
        private String rechargeRecordId;
        /**
         * A count held as a long. It is stored independently of
         * electronicCurrencyVo.electronicNum, so the two can differ.
         */
        private long sellingElectronicNum;
        private double sellingPrice;
        private long studentId;
        private DictMap studentIdDictMap;
        /**
         * The nested student object is independent of studentId, so studentId can be set while
         * this stays null.
         */
        private StudentLoginVoBean studentLoginVo;
        private long updateTime;
        private long updateUserId;

        public long getActivityPlanningId() {
            return activityPlanningId;
        }

        public void setActivityPlanningId(long activityPlanningId) {
            this.activityPlanningId = activityPlanningId;
        }

        public DictMap getActivityPlanningIdDictMap() {
            return activityPlanningIdDictMap;
        }

        public void setActivityPlanningIdDictMap(DictMap activityPlanningIdDictMap) {
            this.activityPlanningIdDictMap = activityPlanningIdDictMap;
        }

        public ActivityPlanningVoBean getActivityPlanningVo() {
            return activityPlanningVo;
        }

        public void setActivityPlanningVo(ActivityPlanningVoBean activityPlanningVo) {
            this.activityPlanningVo = activityPlanningVo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(long createUserId) {
            this.createUserId = createUserId;
        }

        public long getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(long deviceType) {
            this.deviceType = deviceType;
        }

        public DictMap getDeviceTypeDictMap() {
            return deviceTypeDictMap;
        }

        public void setDeviceTypeDictMap(DictMap deviceTypeDictMap) {
            this.deviceTypeDictMap = deviceTypeDictMap;
        }

        public long getElectronicCurrencyId() {
            return electronicCurrencyId;
        }

        public void setElectronicCurrencyId(long electronicCurrencyId) {
            this.electronicCurrencyId = electronicCurrencyId;
        }

        public DictMap getElectronicCurrencyIdDictMap() {
            return electronicCurrencyIdDictMap;
        }

        public void setElectronicCurrencyIdDictMap(DictMap electronicCurrencyIdDictMap) {
            this.electronicCurrencyIdDictMap = electronicCurrencyIdDictMap;
        }

        public ElectronicCurrencyVoBean getElectronicCurrencyVo() {
            return electronicCurrencyVo;
        }

        public void setElectronicCurrencyVo(ElectronicCurrencyVoBean electronicCurrencyVo) {
            this.electronicCurrencyVo = electronicCurrencyVo;
        }

        /**
         * orderStatus, deviceType and paymentType are raw long codes that this class does not
         * interpret. Each is stored beside its DictMap counterpart without any cross-check.
         */
        public long getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(long orderStatus) {
            this.orderStatus = orderStatus;
        }

        public DictMap getOrderStatusDictMap() {
            return orderStatusDictMap;
        }

        public void setOrderStatusDictMap(DictMap orderStatusDictMap) {
            this.orderStatusDictMap = orderStatusDictMap;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        /**
         * A long like the other time fields. It reads 0 both when it was never set and when it was
         * set to 0, so the two cases cannot be told apart here.
         */
        public long getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(long paymentDate) {
            this.paymentDate = paymentDate;
        }

        public long getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(long paymentType) {
            this.paymentType = paymentType;
        }

        public DictMap getPaymentTypeDictMap() {
            return paymentTypeDictMap;
        }

        public void setPaymentTypeDictMap(DictMap paymentTypeDictMap) {
            this.paymentTypeDictMap = paymentTypeDictMap;
        }

        public String getRechargeRecordId() {
            return rechargeRecordId;
        }

        public void setRechargeRecordId(String rechargeRecordId) {
            this.rechargeRecordId = rechargeRecordId;
        }

        public long getSellingElectronicNum() {
            return sellingElectronicNum;
        }

        public void setSellingElectronicNum(long sellingElectronicNum) {
            this.sellingElectronicNum = sellingElectronicNum;
        }

        public double getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(double sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public DictMap getStudentIdDictMap() {
            return studentIdDictMap;
        }

        public void setStudentIdDictMap(DictMap studentIdDictMap) {
            this.studentIdDictMap = studentIdDictMap;
        }

        public StudentLoginVoBean getStudentLoginVo() {
            return studentLoginVo;
        }

        public void setStudentLoginVo(StudentLoginVoBean studentLoginVo) {
            this.studentLoginVo = studentLoginVo;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(long updateUserId) {
            this.updateUserId = updateUserId;
        }

        /**
         * The activity plan attached to the record. beginTime and endTime are separate longs with
         * no check that the start comes before the end, so a window with begin 200 and end 100 is
         * stored as given.
         */
        public static class ActivityPlanningVoBean {

            private long activityId;
            private String activityTitle;
            private long activityType;
            private DictMap activityTypeDictMap;
            /**
             * A long here but an int in OGSRechargeEntity's ActivityPlanningVoBean, so values
             * above 2147483647 fit only in this one.
             */
            private long activityValue;
            private long beginTime;
            private long conditionUserType;
            private DictMap conditionUserTypeDictMap;
            private long electronicCurrencyId;
            private DictMap electronicCurrencyIdDictMap;
            private long endTime;
            /**
             * Kept as text and returned unchanged. It is stored separately from the currency
             * package's own iosProductId.
             */
            private String iosProductId;
            /**
             * showOrder and showStatus are plain longs; this class neither sorts by showOrder nor
             * filters by showStatus.
             */
            private long showOrder;
            private long showStatus;
            private DictMap showStatusDictMap;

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

            public long getActivityType() {
                return activityType;
            }

            public void setActivityType(long activityType) {
                this.activityType = activityType;
            }

            public DictMap getActivityTypeDictMap() {
                return activityTypeDictMap;
            }

            public void setActivityTypeDictMap(DictMap activityTypeDictMap) {
                this.activityTypeDictMap = activityTypeDictMap;
            }

            public long getActivityValue() {
                return activityValue;
            }

            public void setActivityValue(long activityValue) {
                this.activityValue = activityValue;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public long getConditionUserType() {
                return conditionUserType;
            }

            public void setConditionUserType(long conditionUserType) {
                this.conditionUserType = conditionUserType;
            }

            public DictMap getConditionUserTypeDictMap() {
                return conditionUserTypeDictMap;
            }

            public void setConditionUserTypeDictMap(DictMap conditionUserTypeDictMap) {
                this.conditionUserTypeDictMap = conditionUserTypeDictMap;
            }

            public long getElectronicCurrencyId() {
                return electronicCurrencyId;
            }

            public void setElectronicCurrencyId(long electronicCurrencyId) {
                this.electronicCurrencyId = electronicCurrencyId;
            }

            public DictMap getElectronicCurrencyIdDictMap() {
                return electronicCurrencyIdDictMap;
            }

            public void setElectronicCurrencyIdDictMap(DictMap electronicCurrencyIdDictMap) {
                this.electronicCurrencyIdDictMap = electronicCurrencyIdDictMap;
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

            public long getShowOrder() {
                return showOrder;
            }

            public void setShowOrder(long showOrder) {
                this.showOrder = showOrder;
            }

            public long getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(long showStatus) {
                this.showStatus = showStatus;
            }

            public DictMap getShowStatusDictMap() {
                return showStatusDictMap;
            }

            public void setShowStatusDictMap(DictMap showStatusDictMap) {
                this.showStatusDictMap = showStatusDictMap;
            }
        }

        /**
         * The currency package attached to the record. It has the same field names as
         * OGSRechargeEntity.DataBean, apart from activityPlanningVo, but keeps showOrder and
         * showStatus as long instead of int. The two are distinct types, so converting between
         * them means copying field by field.
         */
        public static class ElectronicCurrencyVoBean {

            private long electronicId;
            private long electronicNum;
            private String electronicTitle;
            private String iosProductId;
            /**
             * A per-package price, separate from DataBean.sellingPrice of the enclosing record;
             * nothing here links the two values.
             */
            private double sellingPrice;
            private long showOrder;
            private long showStatus;
            private DictMap showStatusDictMap;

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

            public long getShowOrder() {
                return showOrder;
            }

            public void setShowOrder(long showOrder) {
                this.showOrder = showOrder;
            }

            public long getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(long showStatus) {
                this.showStatus = showStatus;
            }

            public DictMap getShowStatusDictMap() {
                return showStatusDictMap;
            }

            public void setShowStatusDictMap(DictMap showStatusDictMap) {
                this.showStatusDictMap = showStatusDictMap;
            }
        }

        /**
         * Student data attached to the record. Every field is set and read independently, and the
         * String fields stay null until set.
         */
        public static class StudentLoginVoBean {

            private String chatHeadUrl;
            private long createTime;
            /**
             * A third count of this kind in the tree, beside DataBean.sellingElectronicNum and
             * ElectronicCurrencyVoBean.electronicNum; none of them is derived from another.
             */
            private long electronicNum;
            private long loginId;
            /**
             * loginStatus and loginStatusDictMap follow the same id-plus-DictMap pairing as
             * DataBean, with no link enforced between them.
             */
            private long loginStatus;
            private DictMap loginStatusDictMap;
            private String mobilePhone;
            private String nickName;
            /**
             * Held as a plain String field and handed back unchanged by getRongCloudToken().
             */
            private String rongCloudToken;

            public String getChatHeadUrl() {
                return chatHeadUrl;
            }

            public void setChatHeadUrl(String chatHeadUrl) {
                this.chatHeadUrl = chatHeadUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getElectronicNum() {
                return electronicNum;
            }

            public void setElectronicNum(long electronicNum) {
                this.electronicNum = electronicNum;
            }

            public long getLoginId() {
                return loginId;
            }

            public void setLoginId(long loginId) {
                this.loginId = loginId;
            }

            public long getLoginStatus() {
                return loginStatus;
            }

            public void setLoginStatus(long loginStatus) {
                this.loginStatus = loginStatus;
            }

            public DictMap getLoginStatusDictMap() {
                return loginStatusDictMap;
            }

            public void setLoginStatusDictMap(DictMap loginStatusDictMap) {
                this.loginStatusDictMap = loginStatusDictMap;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getRongCloudToken() {
                return rongCloudToken;
            }

            public void setRongCloudToken(String rongCloudToken) {
                this.rongCloudToken = rongCloudToken;
            }
        }
    }
}
