package com.valnorix.android.student.bean;

/**
 * One "do not remind" dismissal of a pop-up by a user; stored by ActiveDaoSupport.
 */
public class ActiveCacheBean {
    private String userId;
    private String popAdvertisingId;

    public ActiveCacheBean() {
    }

    public ActiveCacheBean(String userId, String popAdvertisingId) {
        this.userId = userId;
        this.popAdvertisingId = popAdvertisingId;
    }
}
