/*
 * Static helpers that turn field type names and entity classes into SQLite column types, table
 * names and capitalised member names.
 */
package com.valnorix.android.student.utils.db;

import android.text.TextUtils;

public class DaoUtil {
    /**
     * Substring checks run in this order, so a name containing "String" wins; unmatched types give
     * null, and each result starts with a space for appending after a column name.
     */
    public static String getColumnType(String type){
        String value;
        if (type.contains("String")) {
            value = " text";
        } else if (type.contains("int")) {
            value = " integer";
        } else if (type.contains("float")) {
            value = " float";
        } else if (type.contains("double")) {
            value = " double";
        } else if (type.contains("char")) {
            value = " varchar";
        } else if (type.contains("long")) {
            value = " long";
        } else {
            value = null;
        }
        return value;
    }
    public static <T> String getTableName(Class<T> clazz){
        return clazz.getSimpleName();
    }
    /**
     * Only strings longer than one character change: "name" becomes "Name", "a" stays "a".
     */
    public static String capitalize(String string) {
        if (!TextUtils.isEmpty(string) && string.length() > 1) {
            return string.substring(0, 1).toUpperCase() + string.substring(1);
        }
        return string;
    }
}
