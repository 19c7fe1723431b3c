/*
 * Maps one page of the student's chat records. Each DataListBean describes one session: the
 * teacher, tag, e-coins used and remaining, begin and end times, duration, and flags for rating
 * and complaint. ChatScoreVoBean is both the record's stored rating and the body for sending one,
 * so its setters cover the request fields. scoreFlag and complaintFlag are the only record fields
 * with setters, so local changes to a record are limited to them. OGSChatHistoryDetailEntity
 * reuses DataListBean for a single record.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * chatRecord/list. Times are ms; e-coin amounts are text.
 */
public class OGSChatHistoryEntity extends BaseEntity<OGSChatHistoryEntity.DataBean> {

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String recordId;
            /**
             * Nested teacher data for display. teacherId below is a separate, flat field.
             */
            private TeacherVoBean teacherVo;
            private String chatTagName;
            /**
             * Both amounts arrive as strings and are kept as sent; any arithmetic needs parsing
             * first.
             */
            private String useElectronicNum;
            private String remainingElectronicNum;
            private long chatBeginTime;
            private long chatEndTime;
            /**
             * chatSecond is stored apart from the two timestamps; nothing here checks it against
             * their difference.
             */
            private long chatSecond;
            /**
             * If the JSON leaves these out, they stay 0, the int default.
             */
            private int scoreFlag;
            private int complaintFlag;
            private String teacherId;
            /**
             * Null whenever the response omits it, so readers must check before using it.
             */
            private ChatScoreVoBean chatScoreVo;

            public String getRecordId() {
                return recordId;
            }

            public TeacherVoBean getTeacherVo() {
                return teacherVo;
            }

            public String getChatTagName() {
                return chatTagName;
            }

            public String getUseElectronicNum() {
                return useElectronicNum;
            }

            public String getRemainingElectronicNum() {
                return remainingElectronicNum;
            }

            public long getChatBeginTime() {
                return chatBeginTime;
            }

            public long getChatEndTime() {
                return chatEndTime;
            }

            public long getChatSecond() {
                return chatSecond;
            }

            public int getScoreFlag() {
                return scoreFlag;
            }

            public void setScoreFlag(int scoreFlag) {
                this.scoreFlag = scoreFlag;
            }

            public int getComplaintFlag() {
                return complaintFlag;
            }

            public void setComplaintFlag(int complaintFlag) {
                this.complaintFlag = complaintFlag;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public ChatScoreVoBean getChatScoreVo() {
                return chatScoreVo;
            }

            /**
             * Only the teacher's photo URL and first name are mapped; other keys are dropped.
             */
            public static class TeacherVoBean {
                private String chatHeadUrl;
                private String firstName;

                public String getChatHeadUrl() {
                    return chatHeadUrl;
                }

                public String getFirstName() {
                    return firstName;
                }
            }

            /**
             * The record's rating; also the body of studentChatScore/add, so it declares only the
             * fields sent there.
             */
            public static class ChatScoreVoBean {
                /**
                 * Sent with the rating as a plain int flag, and readable back through its getter.
                 */
                private int anonymousFlag;
                /**
                 * chatRecordId, studentId and teacherId have setters only: they are filled for
                 * sending and never read back here.
                 */
                private String chatRecordId;
                private String scoreContent;
                private String studentId;
                private String teacherId;
                /**
                 * Five separate scores, A to E, each with a getter and a setter. No range is
                 * enforced, so any int that is set is kept as is.
                 */
                private int scoreA;
                private int scoreB;
                private int scoreC;
                private int scoreD;
                private int scoreE;

                public int getAnonymousFlag() {
                    return anonymousFlag;
                }

                public void setAnonymousFlag(int anonymousFlag) {
                    this.anonymousFlag = anonymousFlag;
                }

                public void setChatRecordId(String chatRecordId) {
                    this.chatRecordId = chatRecordId;
                }

                public String getScoreContent() {
                    return scoreContent;
                }

                public void setScoreContent(String scoreContent) {
                    this.scoreContent = scoreContent;
                }

                public void setStudentId(String studentId) {
                    this.studentId = studentId;
                }

                public void setTeacherId(String teacherId) {
                    this.teacherId = teacherId;
                }

                public int getScoreA() {
                    return scoreA;
                }

                public void setScoreA(int scoreA) {
                    this.scoreA = scoreA;
                }

                public int getScoreB() {
                    return scoreB;
                }

                public void setScoreB(int scoreB) {
                    this.scoreB = scoreB;
                }

                public int getScoreC() {
                    return scoreC;
                }

                public void setScoreC(int scoreC) {
                    this.scoreC = scoreC;
                }

                public int getScoreD() {
                    return scoreD;
                }

                public void setScoreD(int scoreD) {
                    this.scoreD = scoreD;
                }

                public int getScoreE() {
                    return scoreE;
                }

                public void setScoreE(int scoreE) {
                    this.scoreE = scoreE;
                }
            }
        }
    }
}
