/*
 * Wraps every server response: the payload in data, plus the envelope's status and error fields.
 * Each entity class extends it with its own data type and reads its rows through getData. The
 * setters let a mapper or a caller fill any field.
 */
package com.valnorix.android.student.bean;

/**
 * The response envelope every entity shares; T is the type of data.
 */
public class BaseEntity<T> {

    /**
     * Null when the reply has no payload; TeacherDetailActivity checks this before reading it.
     */
    private T data;
    /**
     * The error fields hold the server's own text, unchanged.
     */
    private String errorCode;
    private String errorMessage;
    private int statusCode;
    /**
     * success and statusCode are stored separately; nothing here derives one from the other.
     */
    private boolean success;
    private long timestamp;

    public T getData() {
        return data;
    }

    public void setData(T data) {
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
}
