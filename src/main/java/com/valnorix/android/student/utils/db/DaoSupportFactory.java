package com.valnorix.android.student.utils.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DaoSupportFactory {
    private static DaoSupportFactory mFactory;
    private final SQLiteDatabase mSqLiteDatabase;

    private DaoSupportFactory(String packageStr, String dbFileName) {
        File fileDir = new File(packageStr);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }
        mSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(packageStr, dbFileName), null);
    }

    /**
     * Only the first call's path and file name take effect; later calls return the existing
     * instance whatever arguments they pass.
     */
    public static DaoSupportFactory getFactory(String packageStr, String dbFileName) {
        if(mFactory == null) {
            synchronized (DaoSupportFactory.class) {
                // Checked again under the lock so two threads that both saw null do not each open
                // the database.
                if(mFactory == null) {
                    mFactory = new DaoSupportFactory(packageStr, dbFileName);
                }
            }
        }
        return mFactory;
    }

    /**
     * Each call returns a new DaoSupport sharing the one database connection.
     */
    public <T> IDaoSupport getDao(Class<T> clazz){
        IDaoSupport<T> daoSupport = new DaoSupport<>();
        daoSupport.init(mSqLiteDatabase, clazz);
        return daoSupport;
    }
}
