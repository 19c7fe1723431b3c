/*
 * Builds five rating rows from view_star_row, each with five clickable stars, and stores one level
 * per row; a click gives 1 to 5. Clicks and setEditEnabled both go through setLevel, which updates
 * the level and the stars' selected state together. checkEmpty and getTitle let a caller find and
 * name the first unrated row.
 */
package com.valnorix.android.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.android.student.R;

/**
 * Rating form: five titled rows (scores A to E), each with five stars. A level of 0 means the
 * row is not rated yet.
 */
public class StarView extends LinearLayout {
    private static final String[] TITLES = {"发音标准", "表达流利", "耐心友好", "话题有趣", "准时守约"};
    private static final int STAR_COUNT = 5;
    private final int[] mLevels = new int[TITLES.length];
    private final ImageView[][] mStars = new ImageView[TITLES.length][STAR_COUNT];
    private boolean mEditEnabled = true;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < TITLES.length; i++) {
            // Each row's ll_star must hold at least five ImageView children, used in order as
            // stars 1 to 5.
            View row = inflate(context, R.layout.view_star_row, null);
            ((TextView) row.findViewById(R.id.tv_star_title)).setText(TITLES[i]);
            LinearLayout starLayout = row.findViewById(R.id.ll_star);
            for (int j = 0; j < STAR_COUNT; j++) {
                ImageView star = (ImageView) starLayout.getChildAt(j);
                final int rowIndex = i;
                // Clicking the third star gives level 3.
                final int level = j + 1;
                star.setOnClickListener(v -> {
                    if (mEditEnabled) {
                        setLevel(rowIndex, level);
                    }
                });
                mStars[i][j] = star;
            }
            addView(row);
        }
    }

    private void setLevel(int row, int level) {
        mLevels[row] = level;
        for (int j = 0; j < STAR_COUNT; j++) {
            // Stars below the level are selected; level 3 selects indices 0, 1 and 2, and level 0
            // clears the row.
            mStars[row][j].setSelected(j < level);
        }
    }

    /**
     * @return 第一个未评分的行，全部评分时返回-1
     */
    public int checkEmpty() {
        for (int i = 0; i < mLevels.length; i++) {
            if (mLevels[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 未评分行的提示语
     */
    public String getTitle(int index) {
        // index must be a real row, so a -1 from checkEmpty has to be handled before calling this.
        return "请为“" + TITLES[index] + "”评分";
    }

    public int[] getLevels() {
        // A copy, so callers cannot change the stored levels.
        return mLevels.clone();
    }

    /**
     * Shows the given levels (in row order) and turns star clicks on or off.
     */
    public void setEditEnabled(boolean enabled, int... levels) {
        mEditEnabled = enabled;
        // Extra levels are ignored and rows without one keep their level; enabled only gates
        // clicks, so setLevel still runs here when it is false.
        for (int i = 0; i < levels.length && i < mLevels.length; i++) {
            setLevel(i, levels[i]);
        }
    }
}
