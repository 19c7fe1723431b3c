/*
 * Validates phone numbers with a whole-string regex match; null is rejected.
 */
package com.valnorix.android.student.utils;

public class MatchesUtils {
    /**
     * 手机号：1开头的11位数字
     */
    public static boolean verifyPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
