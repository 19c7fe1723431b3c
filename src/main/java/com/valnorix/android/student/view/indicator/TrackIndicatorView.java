/*
 * Lays out the adapter's tab views in a row inside this scroll view, with the adapter's track view
 * in a frame below, and keeps the track under the current tab. Adapter changes call build, which
 * recreates every tab and the track. Pager scroll events update the index and offset and move the
 * track. Page selection restyles the tabs and scrolls the chosen one to the centre, and each
 * layout pass re-places the track. Style and track width are read only later, so set them before
 * setAdapter.
 */
package com.valnorix.android.student.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs from a BaseIndicatorAdapter with a track under the current tab that follows the
 * ViewPager's scroll. Style 0 (default) gives equal-width tabs filling the row; any other style
 * (a Gravity, e.g. LEFT|TOP) gives content-width tabs from the left that scroll sideways.
 */
public class TrackIndicatorView extends HorizontalScrollView {
    private final LinearLayout mItemLayout;
    private final FrameLayout mTrackLayout;
    private BaseIndicatorAdapter mAdapter;
    private ViewPager mViewPager;
    private View mTrackView;
    private int mTrackWidth;
    private int mStyle;
    private int mCurrent;
    private float mOffset;
    /**
     * Kept as a field so that setAdapter can unregister this same instance from the old adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Raw pager position plus fraction: at position 2 with offset 0.4, the track sits 40%
            // of the way from tab 2's centre towards tab 3's.
            mCurrent = position;
            mOffset = positionOffset;
            moveTrack();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public TrackIndicatorView(Context context) {
        this(context, null);
    }

    public TrackIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        mItemLayout = new LinearLayout(context);
        mTrackLayout = new FrameLayout(context);
        container.addView(mItemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(mTrackLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Fill viewport stretches the container to the scroll view's width, which lets the
        // weighted tabs of style 0 fill the row instead of collapsing to zero width.
        setFillViewport(true);
    }

    /**
     * Zero or less keeps the track as wide as the current tab.
     */
    public void setBottomTrackWidth(int px) {
        mTrackWidth = px;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    /**
     * Without a pager: the tabs keep the click listeners their adapter gave them.
     */
    public void setAdapter(BaseIndicatorAdapter adapter) {
        setAdapter(null, adapter);
    }

    /**
     * Call after the pager has its adapter. Tab clicks switch pages.
     */
    public void setAdapter(ViewPager viewPager, BaseIndicatorAdapter adapter) {
        // Detaches from the previous adapter and pager first, so a replaced one can no longer
        // trigger rebuilds or track moves here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mAdapter = adapter;
        mViewPager = viewPager;
        // The adapter must not be null, because the observer is registered on it unconditionally.
        mAdapter.registerDataSetObserver(mObserver);
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageListener);
        }
        build();
    }

    private void build() {
        mItemLayout.removeAllViews();
        mTrackLayout.removeAllViews();
        // Starts from the pager's current item, so the right tab is highlighted even when the
        // pager was moved to a page before this call.
        mCurrent = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        mOffset = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, mItemLayout);
            // In style 0 each tab gets zero width and weight 1, so all tabs share the row equally;
            // otherwise each tab takes its own width and the row can scroll.
            LinearLayout.LayoutParams params = mStyle == 0
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mItemLayout.addView(item, params);
            if (mViewPager != null) {
                final int position = i;
                item.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            }
            if (i == mCurrent) {
                mAdapter.highLightIndicator(item, i);
            } else {
                mAdapter.restoreIndicator(item, i);
            }
        }
        // A null track view is allowed; it leaves the track frame empty, and moveTrack then does
        // nothing.
        mTrackView = mAdapter.getBottomTrackView();
        if (mTrackView != null) {
            ViewGroup.LayoutParams params = mTrackView.getLayoutParams();
            int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
            // The width starts at 0 and is set by the first moveTrack after layout; only the
            // height comes from the adapter's params, defaulting to wrap_content.
            mTrackLayout.addView(mTrackView, new FrameLayout.LayoutParams(0, height));
        }
    }

    private void select(int position) {
        mCurrent = position;
        mOffset = 0;
        moveTrack();
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            if (i == position) {
                mAdapter.highLightIndicator(mItemLayout.getChildAt(i), i);
            } else {
                mAdapter.restoreIndicator(mItemLayout.getChildAt(i), i);
            }
        }
        View item = mItemLayout.getChildAt(position);
        if (item != null) {
            // Centres the tab in the visible width: a tab at left 300 and width 100 in a 400 px
            // view scrolls to 300 - 150 = 150. Negative targets near the start are clamped by the
            // scroll view.
            smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
        }
    }

    /**
     * Centres the track under the current tab, moved by the scroll offset towards the next one.
     */
    private void moveTrack() {
        // getChildAt gives null for an index outside the row, for example when there are no tabs,
        // so those cases return early.
        View item = mItemLayout.getChildAt(mCurrent);
        if (mTrackView == null || item == null) {
            return;
        }
        int width = mTrackWidth > 0 ? mTrackWidth : item.getWidth();
        // Example: a tab at left 0 and width 200 with a track width of 60 gives x = 70. If the
        // next tab is at 200 with width 200, the centres are 100 and 300, so an offset of 0.5 adds
        // 100 for x = 170.
        float x = item.getLeft() + (item.getWidth() - width) / 2f;
        View next = mItemLayout.getChildAt(mCurrent + 1);
        if (next != null && mOffset > 0) {
            x += (next.getLeft() + next.getWidth() / 2f - item.getLeft() - item.getWidth() / 2f) * mOffset;
        }
        ViewGroup.LayoutParams params = mTrackView.getLayoutParams();
        // setLayoutParams is called only when the width differs, because it requests a layout and
        // onLayout calls back into this method.
        if (params.width != width) {
            params.width = width;
            mTrackView.setLayoutParams(params);
        }
        mTrackView.setTranslationX(x);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab positions are valid only after layout, so the track is re-placed here, including the
        // first time after build.
        moveTrack();
    }
}
