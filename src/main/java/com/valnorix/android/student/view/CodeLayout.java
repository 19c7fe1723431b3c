/*
 * Shows a fixed row of six square cells for typing a short code one character at a time. On first
 * measure the layout calls clear() to create the six-entry array, then adds one TextView per
 * entry. addText and deleteText move a shared cursor forward and back, write the array and show
 * the change in the matching cell. Each change is reported to an optional CommonCallback with the
 * cell index and the whole array.
 */
package com.valnorix.android.student.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.DisplayUtil;

public class CodeLayout extends LinearLayout {

    private Context mContext;

    /**
     * Gap in pixels between neighbouring cells, converted from 8dp in init.
     */
    int spaceWidth;

    /**
     * Cursor for the next cell to fill, kept between 0 and codeStrs.length by addText and
     * deleteText.
     */
    int index = 0;

    public CodeLayout(Context context) {
        super(context);
        init(context);
    }

    public CodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CodeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private CommonCallback mListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Build the square code cells once, sized to share the measured width
        if (getChildCount() == 0) {
            clear();
            // The six cells and six gaps share the width, e.g. width 720 with spaceWidth 24 gives
            // (720 - 144) / 6 = 96 pixels per side.
            int widgetSize = (getMeasuredWidth() - codeStrs.length * spaceWidth) / codeStrs.length;
            this.setMinimumHeight(widgetSize);
            LinearLayout.LayoutParams params = new LayoutParams(widgetSize, widgetSize);

            for (int i = 0; i < codeStrs.length; i++) {
                if (i == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = spaceWidth;
                }
                TextView textView = new TextView(mContext);
                textView.setTextSize(28);
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(getResources().getColor(R.color.gray3));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                textView.setBackgroundResource(R.drawable.shape_bg_f8_10);
                this.addView(textView);
            }
        }
    }

    private String codeStrs[];

    private void init(Context context) {
        this.mContext = context;
        spaceWidth = DisplayUtil.dp2px(8);
    }

    public void setTextChangeListener(CommonCallback<String[]> listener){
        this.mListener = listener;
    }

    /**
     * Stores the text at the cursor and shows it before advancing; once all six cells are filled
     * further input is ignored.
     */
    public void addText(String textStr) {
        if (index == codeStrs.length) {
            return;
        }
        codeStrs[index] = textStr;
        setText(index);
        index++;
    }

    /**
     * Updates the cell and notifies the listener only if a TextView child exists at that index, so
     * before the cells are built only the array changes.
     */
    private void setText(int index) {
        View view = getChildAt(index);
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(codeStrs[index]);
            if (mListener != null) {
                mListener.callback(index, codeStrs);
            }
        }
    }

    /**
     * Steps the cursor back first, then blanks that cell, so the most recently entered character
     * is removed; does nothing when no cell is filled.
     */
    public void deleteText() {
        if (index == 0) {
            return;
        }
        index--;
        codeStrs[index] = "";
        setText(index);

    }

    /**
     * Empties the array, the index and the text shown in the cells.
     */
    public void clear() {
        // The array length of six also sets how many cells onMeasure creates.
        codeStrs = new String[6];
        index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText("");
        }
    }

    /**
     * Returns true when any entry is null or empty, meaning the code is not complete.
     */
    public boolean isEmpty() {
        boolean hasEmptyCell = false;
        for (int i = 0; i < codeStrs.length; i++) {
            if (TextUtils.isEmpty(codeStrs[i])) {
                hasEmptyCell = true;
                break;
            }
        }
        return hasEmptyCell;
    }

    /**
     * Joins the entries in cell order; a null entry is appended by StringBuffer as the text null.
     */
    public String getValue() {
        StringBuffer buffer = new StringBuffer();
        for (String str : codeStrs) {
            buffer.append(str);
        }
        return buffer.toString();
    }
}
