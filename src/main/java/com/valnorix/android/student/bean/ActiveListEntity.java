/*
 * Plain data holder for a response with a status wrapper around one DataBean payload, made of
 * private fields with matching getters and setters and no logic. Fields that are never set keep
 * Java defaults: null for objects, 0 for numbers and false for success.
 */
package com.valnorix.android.student.bean;

public class ActiveListEntity {

    /**
     * Null until set, so callers must check it before reading any DataBean value.
     */
    private DataBean data;
    /**
     * Kept as a String, unlike statusCode, which is an int.
     */
    private String errorCode;
    private String errorMessage;
    private int statusCode;
    /**
     * Defaults to false when never set, so an unfilled object reads as not successful.
     */
    private boolean success;
    /**
     * Held as a long; this class sets no unit or time zone for it.
     */
    private long timestamp;

    public DataBean getData() {
        return data;
    }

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

    /**
     * Static nested class, so it can be created and filled without an outer ActiveListEntity
     * instance.
     */
    public static class DataBean {
        /**
         * An int count that reads 0 when never set.
         */
        private int welfareReceived;

        public int getWelfareReceived() {
            return welfareReceived;
        }

        public void setWelfareReceived(int welfareReceived) {
            this.welfareReceived = welfareReceived;
        }

        /**
         * Fields and accessors are interleaved in this class; Java ignores declaration order, so
         * the placement changes nothing.
         */
        private String backgroundPictureUrl;
        private long beginTime;
        private String buttonPictureUrl;
        /**
         * This int code has a matching DictMap companion in conditionUserTypeDictMap. The class
         * never checks that the two agree.
         */
        private int conditionUserType;
        private DictMap conditionUserTypeDictMap;
        /**
         * Like beginTime, held as a long with no unit set here, and nothing checks that it comes
         * after beginTime.
         */
        private long endTime;
        /**
         * Has the companion forwardTypeDictMap, while forwardUrl is a separate String with no link
         * to the code.
         */
        private int forwardType;
        private DictMap forwardTypeDictMap;
        private String forwardUrl;

        public String getElectronicNum() {
            return electronicNum;
        }

        public void setElectronicNum(String electronicNum) {
            this.electronicNum = electronicNum;
        }

        /**
         * Declared after its own getter and setter, which is legal Java, and held as a String, not
         * a number.
         */
        private String electronicNum;
        private String pictureUrl;
        /**
         * The identifier is kept as a String, so no numeric range applies.
         */
        private String popAdvertisingId;
        private String popAdvertisingTitle;
        /**
         * showFrequency, showLocation and showStatus each pair an int code with its own DictMap
         * field; all of them default to 0 and null.
         */
        private int showFrequency;
        private DictMap showFrequencyDictMap;
        private int showLocation;
        private DictMap showLocationDictMap;
        /**
         * showOrder is the only show field without a DictMap companion.
         */
        private int showOrder;
        private int showStatus;
        private DictMap showStatusDictMap;

        /**
         * Getters return the stored references as they are, so a returned DictMap is the same
         * object the bean holds.
         */
        public String getBackgroundPictureUrl() {
            return backgroundPictureUrl;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public String getButtonPictureUrl() {
            return buttonPictureUrl;
        }

        public int getConditionUserType() {
            return conditionUserType;
        }

        public DictMap getConditionUserTypeDictMap() {
            return conditionUserTypeDictMap;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getForwardType() {
            return forwardType;
        }

        public DictMap getForwardTypeDictMap() {
            return forwardTypeDictMap;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPopAdvertisingId() {
            return popAdvertisingId;
        }

        public String getPopAdvertisingTitle() {
            return popAdvertisingTitle;
        }

        public int getShowFrequency() {
            return showFrequency;
        }

        public DictMap getShowFrequencyDictMap() {
            return showFrequencyDictMap;
        }

        public int getShowLocation() {
            return showLocation;
        }

        public DictMap getShowLocationDictMap() {
            return showLocationDictMap;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public DictMap getShowStatusDictMap() {
            return showStatusDictMap;
        }

        /**
         * Setters store values without checks; null strings and any int are accepted.
         */
        public void setBackgroundPictureUrl(String backgroundPictureUrl) {
            this.backgroundPictureUrl = backgroundPictureUrl;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setButtonPictureUrl(String buttonPictureUrl) {
            this.buttonPictureUrl = buttonPictureUrl;
        }

        public void setConditionUserType(int conditionUserType) {
            this.conditionUserType = conditionUserType;
        }

        public void setConditionUserTypeDictMap(DictMap conditionUserTypeDictMap) {
            this.conditionUserTypeDictMap = conditionUserTypeDictMap;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setForwardType(int forwardType) {
            this.forwardType = forwardType;
        }

        public void setForwardTypeDictMap(DictMap forwardTypeDictMap) {
            this.forwardTypeDictMap = forwardTypeDictMap;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setPopAdvertisingId(String popAdvertisingId) {
            this.popAdvertisingId = popAdvertisingId;
        }

        public void setPopAdvertisingTitle(String popAdvertisingTitle) {
            this.popAdvertisingTitle = popAdvertisingTitle;
        }

        public void setShowFrequency(int showFrequency) {
            this.showFrequency = showFrequency;
        }

        public void setShowFrequencyDictMap(DictMap showFrequencyDictMap) {
            this.showFrequencyDictMap = showFrequencyDictMap;
        }

        public void setShowLocation(int showLocation) {
            this.showLocation = showLocation;
        }

        public void setShowLocationDictMap(DictMap showLocationDictMap) {
            this.showLocationDictMap = showLocationDictMap;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        /**
         * Last setter of the payload; adding a field means adding its own getter and setter pair
         * by hand.
         */
        public void setShowStatusDictMap(DictMap showStatusDictMap) {
            this.showStatusDictMap = showStatusDictMap;
        }
    }
}
