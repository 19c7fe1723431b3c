/*
 * Login hook for IntentManager: isLogin gates protected launches, and startLogin runs when it
 * returns false.
 */
package com.valnorix.android.student.utils.Intent;

public interface ILoginStatus {
    boolean isLogin();
    void startLogin();
}
