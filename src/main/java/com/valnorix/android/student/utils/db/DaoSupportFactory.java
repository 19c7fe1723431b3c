/*
 * Opens one SQLite database file, creating its directory first, and hands out DAO objects bound to
 * that database and a given entity class. The factory is a process-wide singleton, so only the
 * first getFactory call's path and file name take effect.
 */
package com.valnorix.android.student.utils.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DaoSupportFactory {
    private static DaoSupportFactory mFactory;
    private final SQLiteDatabase mSqLiteDatabase;

    /**
     * Missing parent directories are made first, since openOrCreateDatabase can create the file
     * but not its folders.
     */
    private DaoSupportFactory(String dirPath, String dbFileName) {
        File fileDir = new File(dirPath);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }
        mSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dirPath, dbFileName), null);
    }

    /**
     * Double-checked lock: later calls with other arguments still return the first factory.
     */
    public static DaoSupportFactory getFactory(String dirPath, String dbFileName) {
        if(mFactory == null) {
            synchronized (DaoSupportFactory.class) {
                if(mFactory == null) {
                    mFactory = new DaoSupportFactory(dirPath, dbFileName);
                }
            }
        }
        return mFactory;
    }

    /**
     * Each call builds a new DAO, initialised on the shared database.
     */
    public <T> IDaoSupport getDao(Class<T> clazz){
        IDaoSupport<T> daoSupport = new DaoSupport<>();
        daoSupport.init(mSqLiteDatabase, clazz);
        return daoSupport;
    }
}
