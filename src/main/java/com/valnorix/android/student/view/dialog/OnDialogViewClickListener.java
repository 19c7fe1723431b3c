/*
 * Click callback for DialogViewHelper.setClick, receiving the dialog and the clicked view.
 */
package com.valnorix.android.student.view.dialog;

import android.view.View;

/**
 *点击的时候的回调
 */
public   interface OnDialogViewClickListener {

    void   onClick(RadishDialog dialog,View v);
}
