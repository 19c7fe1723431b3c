/*
 * Wraps one ChatCallBizInfo that holds three String ids, all reached only through getters and
 * setters with no checks.
 */
package com.valnorix.android.student.bean;

public class RCCallInfoEntity {

    /**
     * Null until setChatCallBizInfo runs.
     */
    private ChatCallBizInfo chatCallBizInfo;

    public ChatCallBizInfo getChatCallBizInfo() {
        return chatCallBizInfo;
    }

    public void setChatCallBizInfo(ChatCallBizInfo chatCallBizInfo) {
        this.chatCallBizInfo = chatCallBizInfo;
    }

    public static class ChatCallBizInfo {

        /**
         * chatTagId and teacherId are Strings here, while OGSVideoRecordListModel keeps the
         * same-named values as longs, so moving a value between the two needs a conversion.
         */
        String chatTagId;
        String rongCloudSessionId;
        String teacherId;

        public String getRongCloudSessionId() {
            return rongCloudSessionId;
        }

        public void setRongCloudSessionId(String rongCloudSessionId) {
            this.rongCloudSessionId = rongCloudSessionId;
        }

        public String getChatTagId() {
            return chatTagId;
        }

        public void setChatTagId(String chatTagId) {
            this.chatTagId = chatTagId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }
    }
}
