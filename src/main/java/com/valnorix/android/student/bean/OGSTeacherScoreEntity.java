/*
 * Maps one page of reviews for a teacher. Each row has a review id, the student's nickname and
 * photo, an anonymity flag, a report status, a creation time and the text. TeacherDetailActivity
 * lists these rows. On a report event it finds rows by chatScoreId and updates reportStatus, the
 * only field with a setter.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * studentChatScore/listByTeacherId. reportStatus: 0 not reported, 1 reported, 2 removed.
 */
public class OGSTeacherScoreEntity extends BaseEntity<OGSTeacherScoreEntity.DataBean> {

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            /**
             * The key that TeacherDetailActivity.onReported matches on; rows with equal ids are
             * treated as the same review.
             */
            private String chatScoreId;
            private StudentLoginVoBean studentLoginVo;
            private int anonymousFlag;
            /**
             * Mutable, so a report can be shown in place without reloading the page.
             */
            private int reportStatus;
            private long createTime;
            private String scoreContent;

            public String getChatScoreId() {
                return chatScoreId;
            }

            public StudentLoginVoBean getStudentLoginVo() {
                return studentLoginVo;
            }

            public int getAnonymousFlag() {
                return anonymousFlag;
            }

            public int getReportStatus() {
                return reportStatus;
            }

            public void setReportStatus(int reportStatus) {
                this.reportStatus = reportStatus;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getScoreContent() {
                return scoreContent;
            }

            /**
             * Only the student's nickname and photo URL are mapped.
             */
            public static class StudentLoginVoBean {
                private String nickName;
                private String chatHeadUrl;

                public String getNickName() {
                    return nickName;
                }

                public String getChatHeadUrl() {
                    return chatHeadUrl;
                }
            }
        }
    }
}
