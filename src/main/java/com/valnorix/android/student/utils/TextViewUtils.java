/*
 * Checks `TextView`s for blank, trimmed text, optionally showing a toast message. It also reads
 * trimmed text with "" for null or blank.
 */
package com.valnorix.android.student.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * Resolves to the `(String, TextView)` overload with no message, so no toast is shown.
     */
    public static boolean checkViewEmpty(TextView textView) {
        return checkViewEmpty(null,textView);
    }

    /**
     * Walks the views in order and stops at the first null or blank one, returning true. `msg[i]`
     * is the toast for `textView[i]`; a missing or short array means no toast for the remaining
     * views.
     */
    public static boolean checkViewEmpty(String[] msg, TextView... textView) {
        for (int i = 0; i < textView.length; i++) {
            String s = null;
            if(msg!=null && msg.length>i){
                s = msg[i];
            }
            if (checkViewEmpty(s, textView[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The array argument selects the `(String[], TextView...)` overload, with no messages.
     */
    public static boolean checkViewEmpty(TextView... textView) {
        return checkViewEmpty(null, textView);
    }

    /**
     * A null view counts as empty. Text made only of whitespace also counts as empty.
     */
    public static boolean checkViewEmpty(String msg, TextView textView) {
        if (textView != null) {
            if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                return true;
            } else {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
            return true;
        }
    }

    public static String getTextValue(TextView textView) {
        if (textView == null || TextUtils.isEmpty(textView.getText().toString().trim())) {
            return "";
        } else {
            return textView.getText().toString().trim();
        }
    }
}
