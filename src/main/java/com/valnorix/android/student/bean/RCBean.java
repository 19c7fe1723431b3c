/*
 * Carries what the call screens use about one call: the chat tag, the teacher's type, id, photo
 * and name, the topic, the minutes left, and the student's own fields. Callers fill it through
 * setters. TeacherDetailActivity reads the shared CommonUtils.rcBean for the teacher's type, photo
 * and name before its own detail request returns. Because it is Serializable, it can also be put
 * into an Intent or Bundle as is.
 */
package com.valnorix.android.student.bean;

import java.io.Serializable;

/**
 * The call descriptor. It also travels as the call's extra JSON, so the field names are shared
 * with the callee app. categoryId holds the chat tag id and teacherId the teacher's loginId.
 */
public class RCBean implements Serializable {

    /**
     * Renaming any field here changes its JSON key.
     */
    private String categoryId;
    /**
     * Two type labels are kept side by side; TeacherDetailActivity shows only teacherType.
     */
    private String teacherType;
    private String teacherTypeEn;
    /**
     * Holds the same loginId that TeacherDetailActivity receives as "id".
     */
    private String teacherId;
    private String teacherAvatarUrl;
    private String teacherName;
    private String topic;
    /**
     * A String, not a number, so it is passed on as text; compute with it only after parsing.
     */
    private String remainderMinutes;
    /**
     * userId, userType, studentAvatarUrl and studentName are the student side of the descriptor.
     */
    private String userId;
    private String userType;
    private String studentAvatarUrl;
    private String studentName;
    /**
     * Free text; this class defines no values for it.
     */
    private String sessionType;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getTeacherTypeEn() {
        return teacherTypeEn;
    }

    public void setTeacherTypeEn(String teacherTypeEn) {
        this.teacherTypeEn = teacherTypeEn;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherAvatarUrl() {
        return teacherAvatarUrl;
    }

    public void setTeacherAvatarUrl(String teacherAvatarUrl) {
        this.teacherAvatarUrl = teacherAvatarUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRemainderMinutes() {
        return remainderMinutes;
    }

    public void setRemainderMinutes(String remainderMinutes) {
        this.remainderMinutes = remainderMinutes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getStudentAvatarUrl() {
        return studentAvatarUrl;
    }

    public void setStudentAvatarUrl(String studentAvatarUrl) {
        this.studentAvatarUrl = studentAvatarUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }
}
