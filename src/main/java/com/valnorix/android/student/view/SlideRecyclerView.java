/*
 * Tracks one row per gesture: on touch down it notes the row under the finger and the width of
 * that row's visible last child. Once a move is clearly horizontal, it takes over the touch
 * stream. onTouchEvent then scrolls that row left by hand, and on release a Scroller settles it
 * open or closed, driven frame by frame from computeScroll. A touch on any other spot closes an
 * open row.
 */
package com.valnorix.android.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to reveal their last child (the menu, e.g. a delete
 * button). The row root must be a ViewGroup whose last child sits past its right edge.
 * Taps on the revealed menu reach the adapter's child-click listener as usual.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private final Scroller mScroller;
    /**
     * Row under the current or last gesture, kept between gestures so the next touch can close it.
     */
    private ViewGroup mFlingView;
    /**
     * Zero means the touched row has no visible menu and cannot slide.
     */
    private int mMenuWidth;
    private float mFirstX, mFirstY, mLastX;
    private boolean mIsSlide;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        // A recycled row comes back closed.
        setRecyclerListener(holder -> holder.itemView.scrollTo(0, 0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch freezes a settling row where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                mIsSlide = false;
                View row = findChildViewUnder(x, y);
                // A touch on empty space also closes it, since row is then null.
                if (mFlingView != null && mFlingView != row) {
                    // Touching another row closes the open one.
                    closeMenu();
                }
                mMenuWidth = 0;
                mFlingView = row instanceof ViewGroup ? (ViewGroup) row : null;
                if (mFlingView != null && mFlingView.getChildCount() > 1) {
                    View menu = mFlingView.getChildAt(mFlingView.getChildCount() - 1);
                    if (menu.getVisibility() == VISIBLE) {
                        mMenuWidth = menu.getWidth();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mFirstX);
                // Intercepts only a horizontal drag beyond the slop; for example dx 20 and dy 5
                // with a slop of 8 takes over, while a tap passes on to the row's children.
                if (mMenuWidth > 0 && dx > mTouchSlop && dx > Math.abs(y - mFirstY)) {
                    mIsSlide = true;
                    return true;
                }
                break;
        }
        // Down events still go to RecyclerView so its own scroll tracking starts.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mIsSlide && mFlingView != null) {
            float x = e.getX();
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises scrollX: going from x 300 to 280 adds 20, and
                    // the result is clamped to 0 through mMenuWidth, so a 200 px menu never
                    // scrolls past 200.
                    int scrollX = mFlingView.getScrollX() + (int) (mLastX - x);
                    mFlingView.scrollTo(Math.max(0, Math.min(scrollX, mMenuWidth)), 0);
                    mLastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Past half the menu it opens fully, otherwise it closes.
                    int startX = mFlingView.getScrollX();
                    // With a 200 px menu, for example, release at 120 opens to 200 and release at
                    // 90 closes to 0.
                    int endX = startX > mMenuWidth / 2 ? mMenuWidth : 0;
                    mScroller.startScroll(startX, 0, endX - startX, 0);
                    invalidate();
                    mIsSlide = false;
                    break;
            }
            // Consumed so RecyclerView does not scroll the list during a slide.
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 关闭已打开的菜单
     */
    public void closeMenu() {
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mScroller.abortAnimation();
            mFlingView.scrollTo(0, 0);
        }
    }
}
