/*
 * Per-entity DAO contract; the factory calls init with its database and the entity class before
 * returning the DAO for inserts, deletes, updates and queries.
 */
package com.valnorix.android.student.utils.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface IDaoSupport<T> {
    void init(SQLiteDatabase sqLiteDatabase, Class<T> clazz);
    Long insert(T bean);
    void insert(List<T> listBean);
    long delete(String whereClause, String... whereArgs);
    long update(T bean, String whereClause, String... whereArgs);
    QuerySupport<T> querySupport();
}
