/*
 * Plain data holder for a paged list of records. The outer object carries a status block
 * (errorCode, errorMessage, statusCode, success, timestamp) beside a Data payload, Data carries
 * totalCount and the list of DataList rows, and each row can hold a TeacherVoBean. Every class
 * here has only fields with getters and setters, with no logic, validation or constructor, so an
 * unset field keeps the Java default of 0, false or null. Readers walk it from the top, as
 * getData().getDataList().get(i).getTeacherVo(), and each step can return null.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * Fields are package-private, so any class in the bean package can read and write them directly
 * without going through the setters.
 */
public class OGSVideoRecordListModel {

    /**
     * Null until setData is called, so callers have to check it before reaching the list.
     */
    Data data;
    String errorCode;
    String errorMessage;
    int statusCode;
    /**
     * Stored separately from statusCode with nothing linking the two; an object that was never
     * filled reports false and 0.
     */
    boolean success;
    /**
     * Kept as a raw long with no unit attached anywhere in this class.
     */
    long timestamp;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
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
     * Static nested class, so it can be created without an outer instance; DataList and
     * TeacherVoBean are static in the same way.
     */
    public static class Data {

        /**
         * Independent of dataList.size(): a list of 10 rows may arrive with totalCount 57, and
         * nothing here checks one against the other.
         */
        long totalCount;
        /**
         * Null until set; a null list and an empty list are different states that callers must
         * handle separately.
         */
        List<DataList> dataList;

        /**
         * Returns the stored reference itself, so a change made through it is seen by every holder
         * of this Data.
         */
        public List<DataList> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }

        public long getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(long totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * One row of the list. Its time fields (chatBeginTime, chatEndTime, createTime) are plain
         * longs, and its flag fields (deletedFlag, replayFlag, scoreFlag) are longs rather than
         * booleans, so any numeric value can be stored in them.
         */
        public static class DataList {

            long chatBeginTime;
            long chatEndTime;
            long chatSecond;
            String chatTagName;
            long chatTagId;
            long createTime;
            long deletedFlag;
            long durationCardRemainingMins;
            long paymentMinute;
            /**
             * recordId is the String key of a row; nothing here requires it to be set, so it can
             * be null.
             */
            String recordId;
            long replayFlag;
            long scoreFlag;
            /**
             * studentDurationCardId and recordId are Strings while studentId and teacherId are
             * longs, so the first two compare with equals and the others with ==.
             */
            String studentDurationCardId;
            long studentId;
            long studentPaymentType;
            String sysVideoUrl;
            String sysVideoThumbUrl;

            public String getChatTagName() {
                return chatTagName;
            }

            public void setChatTagName(String chatTagName) {
                this.chatTagName = chatTagName;
            }

            public String getSysVideoThumbUrl() {
                return sysVideoThumbUrl;
            }

            public void setSysVideoThumbUrl(String sysVideoThumbUrl) {
                this.sysVideoThumbUrl = sysVideoThumbUrl;
            }

            /**
             * teacherId and teacherVo are declared after the first methods, which Java allows;
             * they belong to DataList like the fields above.
             */
            long teacherId;
            /**
             * Null unless set, so getTeacherVo().getFirstName() needs a null check on the row
             * first.
             */
            TeacherVoBean teacherVo;

            public long getChatBeginTime() {
                return chatBeginTime;
            }

            public void setChatBeginTime(long chatBeginTime) {
                this.chatBeginTime = chatBeginTime;
            }

            public long getChatEndTime() {
                return chatEndTime;
            }

            public void setChatEndTime(long chatEndTime) {
                this.chatEndTime = chatEndTime;
            }

            public long getChatSecond() {
                return chatSecond;
            }

            public void setChatSecond(long chatSecond) {
                this.chatSecond = chatSecond;
            }

            public long getChatTagId() {
                return chatTagId;
            }

            public void setChatTagId(long chatTagId) {
                this.chatTagId = chatTagId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getDeletedFlag() {
                return deletedFlag;
            }

            public void setDeletedFlag(long deletedFlag) {
                this.deletedFlag = deletedFlag;
            }

            public long getDurationCardRemainingMins() {
                return durationCardRemainingMins;
            }

            public void setDurationCardRemainingMins(long durationCardRemainingMins) {
                this.durationCardRemainingMins = durationCardRemainingMins;
            }

            public long getPaymentMinute() {
                return paymentMinute;
            }

            public void setPaymentMinute(long paymentMinute) {
                this.paymentMinute = paymentMinute;
            }

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public long getReplayFlag() {
                return replayFlag;
            }

            public void setReplayFlag(long replayFlag) {
                this.replayFlag = replayFlag;
            }

            public long getScoreFlag() {
                return scoreFlag;
            }

            public void setScoreFlag(long scoreFlag) {
                this.scoreFlag = scoreFlag;
            }

            public String getStudentDurationCardId() {
                return studentDurationCardId;
            }

            public void setStudentDurationCardId(String studentDurationCardId) {
                this.studentDurationCardId = studentDurationCardId;
            }

            public long getStudentId() {
                return studentId;
            }

            public void setStudentId(long studentId) {
                this.studentId = studentId;
            }

            public long getStudentPaymentType() {
                return studentPaymentType;
            }

            public void setStudentPaymentType(long studentPaymentType) {
                this.studentPaymentType = studentPaymentType;
            }

            public String getSysVideoUrl() {
                return sysVideoUrl;
            }

            public void setSysVideoUrl(String sysVideoUrl) {
                this.sysVideoUrl = sysVideoUrl;
            }

            public long getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(long teacherId) {
                this.teacherId = teacherId;
            }

            public TeacherVoBean getTeacherVo() {
                return teacherVo;
            }

            public void setTeacherVo(TeacherVoBean teacherVo) {
                this.teacherVo = teacherVo;
            }

            /**
             * Teacher details nested in a row; teacherId on the row and loginId here are separate
             * fields, and nothing keeps them equal.
             */
            public static class TeacherVoBean {

                /**
                 * Held as a double, so it can carry a fractional part.
                 */
                double accountBalance;
                String chatHeadUrl;
                long createTime;
                String firstName;
                String lastName;
                String loginEmail;
                long loginId;
                /**
                 * Plain int with no range enforced here; an object that was never filled reports
                 * 0.
                 */
                int onlineStatus;
                String recoveryEmail;
                String rongCloudToken;

                public double getAccountBalance() {
                    return accountBalance;
                }

                public void setAccountBalance(double accountBalance) {
                    this.accountBalance = accountBalance;
                }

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

                public String getFirstName() {
                    return firstName;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public String getLoginEmail() {
                    return loginEmail;
                }

                public void setLoginEmail(String loginEmail) {
                    this.loginEmail = loginEmail;
                }

                public long getLoginId() {
                    return loginId;
                }

                public void setLoginId(long loginId) {
                    this.loginId = loginId;
                }

                public int getOnlineStatus() {
                    return onlineStatus;
                }

                public void setOnlineStatus(int onlineStatus) {
                    this.onlineStatus = onlineStatus;
                }

                public String getRecoveryEmail() {
                    return recoveryEmail;
                }

                public void setRecoveryEmail(String recoveryEmail) {
                    this.recoveryEmail = recoveryEmail;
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
}
