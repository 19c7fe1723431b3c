/*
 * Runs a query on a bean's table, using an optional where clause and arguments set beforehand.
 * Each cursor row becomes a new bean, with matching columns written into the fields that
 * DaoSupport.columns finds.
 */
package com.valnorix.android.student.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fluent query over the table of one bean class; rows come back as new beans.
 */
public class QuerySupport<T> {
    private final SQLiteDatabase mSqLiteDatabase;
    private final Class<T> mClazz;
    private String mSelection;
    private String[] mSelectionArgs;

    public QuerySupport(SQLiteDatabase sqLiteDatabase, Class<T> clazz) {
        mSqLiteDatabase = sqLiteDatabase;
        mClazz = clazz;
    }

    public QuerySupport<T> selection(String selection) {
        mSelection = selection;
        return this;
    }

    public QuerySupport<T> selectionArgs(String... selectionArgs) {
        mSelectionArgs = selectionArgs;
        return this;
    }

    public List<T> query() {
        List<T> list = new ArrayList<>();
        // A null selection returns every row; try-with-resources closes the cursor.
        try (Cursor cursor = mSqLiteDatabase.query(DaoUtil.getTableName(mClazz), null, mSelection, mSelectionArgs, null, null, null)) {
            List<Field> fields = DaoSupport.columns(mClazz);
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor.
                T bean = mClazz.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // Missing or NULL columns leave the field at its constructor value.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    // Cursor getters are named after the type: getString, getInt, getLong, ...
                    String type = field.getType().getSimpleName();
                    // The getter name is "get" plus DaoUtil.capitalize of the field's simple type
                    // name; reflection failures end as IllegalStateException.
                    field.set(bean, Cursor.class.getMethod("get" + DaoUtil.capitalize(type), int.class).invoke(cursor, index));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
