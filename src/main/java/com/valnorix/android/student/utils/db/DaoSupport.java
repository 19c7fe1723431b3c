/*
 * Stores beans in SQLite by reflection. init must run first: it creates the table from the bean's
 * fields and keeps the database and class for later calls. insert and update turn a bean into
 * ContentValues through the columns list, while delete and update pass the caller's SQL clauses
 * through. querySupport hands the same database and class to QuerySupport, which reads rows back
 * with the same columns list.
 */
package com.valnorix.android.student.utils.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a bean class to a table of the same name, one column per field whose type DaoUtil knows,
 * plus an autoincrement id.
 */
public class DaoSupport<T> implements IDaoSupport<T> {
    private SQLiteDatabase mSqLiteDatabase;
    private Class<T> mClazz;

    @Override
    public void init(SQLiteDatabase sqLiteDatabase, Class<T> clazz) {
        mSqLiteDatabase = sqLiteDatabase;
        mClazz = clazz;
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(DaoUtil.getTableName(clazz)).append("(id integer primary key autoincrement");
        for (Field field : columns(clazz)) {
            sql.append(", ").append(field.getName()).append(DaoUtil.getColumnType(field.getType().getName()));
        }
        // Example: a class User with a String name and an int age yields a create statement with
        // id, then name and age, each followed by the type text DaoUtil returns.
        mSqLiteDatabase.execSQL(sql.append(")").toString());
    }

    @Override
    public Long insert(T bean) {
        // Returns the new row id, or -1 when SQLite reports an error.
        return mSqLiteDatabase.insert(DaoUtil.getTableName(mClazz), null, contentValues(bean));
    }

    @Override
    public void insert(List<T> listBean) {
        // One transaction covers the batch, so the rows commit together. An exception skips
        // setTransactionSuccessful, and endTransaction then rolls all of them back.
        mSqLiteDatabase.beginTransaction();
        try {
            for (T bean : listBean) {
                insert(bean);
            }
            mSqLiteDatabase.setTransactionSuccessful();
        } finally {
            mSqLiteDatabase.endTransaction();
        }
    }

    @Override
    public long delete(String whereClause, String... whereArgs) {
        return mSqLiteDatabase.delete(DaoUtil.getTableName(mClazz), whereClause, whereArgs);
    }

    @Override
    public long update(T bean, String whereClause, String... whereArgs) {
        return mSqLiteDatabase.update(DaoUtil.getTableName(mClazz), contentValues(bean), whereClause, whereArgs);
    }

    @Override
    public QuerySupport<T> querySupport() {
        return new QuerySupport<>(mSqLiteDatabase, mClazz);
    }

    /**
     * Instance fields with a column type; static fields and types DaoUtil does not know are left out.
     */
    static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                    && DaoUtil.getColumnType(field.getType().getName()) != null) {
                // Lets field.get and field.set reach private fields.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private ContentValues contentValues(T bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(mClazz)) {
                Object value = field.get(bean);
                // A null field is left out, so insert stores the column default and update leaves
                // that column unchanged.
                if (value != null) {
                    // ContentValues has a put(String, boxed type) for each column type.
                    ContentValues.class.getMethod("put", String.class, value.getClass()).invoke(values, field.getName(), value);
                }
            }
        } catch (Exception e) {
            // Reflection failures, such as a value class with no matching put overload, surface as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        return values;
    }
}
