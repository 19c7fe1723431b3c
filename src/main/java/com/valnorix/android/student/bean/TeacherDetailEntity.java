/*
 * Carries the teacher detail that TeacherDetailActivity uses to refresh its header. That screen
 * reads only chatHeadUrl and firstName; loginId is mapped but not read there.
 */
package com.valnorix.android.student.bean;

/**
 * teacherInfo/view: the teacher shown in the list, by loginId.
 */
public class TeacherDetailEntity extends BaseEntity<TeacherDetailEntity.DataBean> {

    public static class DataBean {
        private String loginId;
        private String chatHeadUrl;
        private String firstName;

        public String getLoginId() {
            return loginId;
        }

        public String getChatHeadUrl() {
            return chatHeadUrl;
        }

        public String getFirstName() {
            return firstName;
        }
    }
}
