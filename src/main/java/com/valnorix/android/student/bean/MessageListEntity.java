/*
 * Maps one page of the student's messages. data.dataList holds each message's id, text, creation
 * time and read state. messageStatus is the only field with a setter, so a row can be marked read
 * locally while its other fields stay as parsed.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * studentMessage/list. messageStatus 0 is unread.
 */
public class MessageListEntity extends BaseEntity<MessageListEntity.DataBean> {

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String messageId;
            private String messageContent;
            private long createTime;
            private int messageStatus;

            public DataListBean() {
            }

            /**
             * Builds a row that carries only a status; every other field stays null or 0.
             */
            public DataListBean(int messageStatus) {
                this.messageStatus = messageStatus;
            }

            public String getMessageId() {
                return messageId;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getMessageStatus() {
                return messageStatus;
            }

            public void setMessageStatus(int messageStatus) {
                this.messageStatus = messageStatus;
            }
        }
    }
}
