/*
 * Records and looks up, per user, which pop-up advert ids are stored in a local cache database
 * named "active", so callers can skip adverts already recorded. Both methods open the DAO on first
 * use and key rows by the current user id. When no user id is available they use "-1", so every
 * logged-out user shares one set of records.
 */
package com.valnorix.android.student.view.active;

import android.text.TextUtils;

import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.bean.ActiveCacheBean;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.db.DaoSupportFactory;
import com.valnorix.android.student.utils.db.IDaoSupport;

import java.util.List;

public class ActiveDaoSupport {
    private final String mCacheDbName;
    private IDaoSupport<ActiveCacheBean> mDaoSupport;

    /**
     * Eagerly created shared instance. The constructor is public, so other instances with their
     * own DAO field can still be made.
     */
    private static ActiveDaoSupport instance=new ActiveDaoSupport();
    public ActiveDaoSupport() {
        mCacheDbName="active";
    }
    public static ActiveDaoSupport getInstance(){
        return instance;
    }
    public boolean hasData(String popAdvertisingId){
        if (TextUtils.isEmpty(popAdvertisingId)){
            return false;
        }
        if(mDaoSupport==null){
            // Built on the first call from the app cache directory path and the database name;
            // saveData repeats this, so either method may run first.
            mDaoSupport= DaoSupportFactory.getFactory(MyApp.getInstance().getCacheDir().getPath(), mCacheDbName).getDao(ActiveCacheBean.class);
        }
        String userId=LoginManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)){
            userId="-1";
        }
        LogUtils.e("userId:"+userId+"   popid:"+popAdvertisingId);
        // Matches only rows with both this user and this id, e.g. a row stored for user "-1" and
        // id "7" is not found once user "42" is logged in.
        List<ActiveCacheBean> list=mDaoSupport.querySupport().selection("userId=? And popAdvertisingId=?").selectionArgs(userId,popAdvertisingId).query();
        if (list!=null&&list.size()>0){
            return true;
        }else {
            return false;
        }
    }
    public void saveData(String popAdvertisingId){
        if (TextUtils.isEmpty(popAdvertisingId)){
            return;
        }
        if(mDaoSupport==null){
            mDaoSupport= DaoSupportFactory.getFactory(MyApp.getInstance().getCacheDir().getPath(), mCacheDbName).getDao(ActiveCacheBean.class);
        }
        String userId=LoginManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)){
            userId="-1";
        }
        mDaoSupport.insert(new ActiveCacheBean(userId,popAdvertisingId));
    }
}
