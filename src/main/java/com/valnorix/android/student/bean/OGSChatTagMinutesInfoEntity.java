/*
 * Carries, for one chat tag, the teacher's online status and a total minute count. Both are
 * read-only after parsing.
 */
package com.valnorix.android.student.bean;

/**
 * chatTag/getChatTagMinutesInfo. teacherOnlineStatus 0 is offline.
 */
public class OGSChatTagMinutesInfoEntity extends BaseEntity<OGSChatTagMinutesInfoEntity.DataBean> {

    public static class DataBean {
        private int teacherOnlineStatus;
        /**
         * Stored as a long, so a large total does not overflow an int.
         */
        private long chatTagTotalMinutes;

        public int getTeacherOnlineStatus() {
            return teacherOnlineStatus;
        }

        public long getChatTagTotalMinutes() {
            return chatTagTotalMinutes;
        }
    }
}
