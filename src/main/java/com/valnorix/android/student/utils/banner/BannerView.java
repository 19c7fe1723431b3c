/*
 * Hosts a ViewPager fed by a BannerAdapter and a LinearLayout of indicator points drawn over its
 * bottom edge. The builder-style setters only store values and setAdapter reads them. So
 * setStartPosition and maxCount must come before it, and point settings made later apply only from
 * the next page change. In loop mode the pager reports mCount × LOOP_ROUNDS pages, and every
 * position is reduced modulo mCount for the page view, the point and the listener index. mTurn
 * advances one page and reposts itself; start and onDetachedFromWindow remove it.
 */
package com.valnorix.android.student.utils.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.android.student.R;
import com.valnorix.android.student.utils.DisplayUtil;

/**
 * Pager with a row of points at the bottom. Without maxCount the pages loop and start() turns
 * them every few seconds; with maxCount(n) it shows at most n pages and stops at the last.
 */
public class BannerView extends RelativeLayout {
    /**
     * Copies of the real pages in loop mode; starting in the middle round leaves about 5000 rounds
     * of swiping either way.
     */
    private static final int LOOP_ROUNDS = 10000;
    private static final long DELAY = 3000;
    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    private BannerAdapter mAdapter;
    private OnItemChangeListener mListener;
    private int mCount;
    private int mStartPosition;
    private int mMaxCount;
    private int mPointSize = DisplayUtil.dip2px(6);
    private int mIndicatorPadding = DisplayUtil.dip2px(4);
    private boolean mLoop;
    /**
     * Each run schedules the next, so one chain turns a page every DELAY ms until it is removed.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointLayout = new LinearLayout(context);
        mPointLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DisplayUtil.dip2px(10);
        addView(mPointLayout, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the pager position back to the real page. For example, position 15004 with
                // 3 pages gives 15004 % 3 = 1.
                int real = position % mCount;
                selectPoint(real);
                if (mListener != null) {
                    // The page view is found by the Integer tag that instantiateItem set to the
                    // same position.
                    mListener.onItemChange(mViewPager.findViewWithTag(position), real);
                }
            }
        });
    }

    public BannerView setStartPosition(int position) {
        mStartPosition = position;
        return this;
    }

    public BannerView maxCount(int count) {
        mMaxCount = count;
        return this;
    }

    /**
     * Width of the selected point; the others are round dots.
     */
    public BannerView setPointSize(int px) {
        mPointSize = px;
        return this;
    }

    /**
     * Space between two points.
     */
    public BannerView setIndicatorPadding(int px) {
        mIndicatorPadding = px;
        return this;
    }

    public BannerView setOnItemChangeListener(OnItemChangeListener listener) {
        mListener = listener;
        return this;
    }

    public BannerView setAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        // Example: 5 pages with maxCount(3) gives mCount 3 and no loop. maxCount(8) leaves 5
        // pages, still without a loop, because any non-zero maxCount turns looping off.
        mCount = adapter.getCount();
        if (mMaxCount > 0 && mMaxCount < mCount) {
            mCount = mMaxCount;
        }
        // A single page never loops, so start() posts nothing for it.
        mLoop = mMaxCount == 0 && mCount > 1;
        mPointLayout.removeAllViews();
        for (int i = 0; i < mCount; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(R.drawable.view_banner_point);
            mPointLayout.addView(point);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mLoop ? mCount * LOOP_ROUNDS : mCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mAdapter.getView(position % mCount);
                view.setTag(position);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Example: 3 pages and setStartPosition(4) give start 1. In loop mode the pager opens at 3
        // × 5000 + 1 = 15001, which maps back to page 1.
        int start = mCount == 0 ? 0 : mStartPosition % mCount;
        // The jump is unanimated. selectPoint is called directly so the points match start whether
        // or not a page-change event fires.
        mViewPager.setCurrentItem(mLoop ? mCount * (LOOP_ROUNDS / 2) + start : start, false);
        selectPoint(start);
        return this;
    }

    /**
     * Rebuilds each point's layout params. The selected point is mPointSize wide, the rest are 6dp
     * square, and each point after the first is offset by mIndicatorPadding. setSelected sets the
     * state the point drawable can show.
     */
    private void selectPoint(int index) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            View point = mPointLayout.getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    i == index ? mPointSize : DisplayUtil.dip2px(6), DisplayUtil.dip2px(6));
            params.leftMargin = i == 0 ? 0 : mIndicatorPadding;
            point.setLayoutParams(params);
            point.setSelected(i == index);
        }
    }

    /**
     * 自动轮播，只在循环模式下有效
     */
    public void start() {
        // Removing first keeps repeated start() calls from running two chains at once, which would
        // turn pages twice as fast.
        removeCallbacks(mTurn);
        if (mLoop) {
            postDelayed(mTurn, DELAY);
        }
    }

    public void setBannerPointVisibility(int visibility) {
        mPointLayout.setVisibility(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so it does not keep running after the view leaves the
        // window.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    public interface OnItemChangeListener {
        void onItemChange(View view, int position);
    }
}
