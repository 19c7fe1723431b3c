/*
 * Data is a plain list of chat tags. Each tag has chatTagId, chatTagName, chatTagNameEn and a
 * showTeacher flag.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * chatTag/list. showTeacher 1 hides the tag's teachers.
 */
public class OGSTeacherTagEntity extends BaseEntity<List<OGSTeacherTagEntity.DataBean>> {

    public static class DataBean {
        private String chatTagId;
        private String chatTagName;
        private String chatTagNameEn;
        /**
         * When absent it stays 0, which is not the hiding value.
         */
        private int showTeacher;

        public String getChatTagId() {
            return chatTagId;
        }

        public String getChatTagName() {
            return chatTagName;
        }

        public String getChatTagNameEn() {
            return chatTagNameEn;
        }

        public int getShowTeacher() {
            return showTeacher;
        }
    }
}
