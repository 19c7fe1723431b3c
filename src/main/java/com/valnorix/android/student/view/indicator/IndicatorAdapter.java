/*
 * Builds one TextView tab per title, plus a 4 dp bottom track view, for TrackIndicatorView. That
 * view calls getView for each position, then highLightIndicator or restoreIndicator as the current
 * page changes, and reads getBottomTrackView once per rebuild. The two tab states differ only in
 * colour and fake-bold weight, so switching between them needs no re-layout.
 */
package com.valnorix.android.student.view.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;

/**
 * Text tabs; the selected one is dark and bold. The track under it uses the given drawable.
 */
public class IndicatorAdapter extends BaseIndicatorAdapter {
    private final Context mContext;
    private final int mTrackRes;
    private final String[] mTitles;

    public IndicatorAdapter(Context context, int trackRes, String... titles) {
        mContext = context;
        mTrackRes = trackRes;
        mTitles = titles;
    }

    /**
     * Uses the app's default track drawable when no track resource is given.
     */
    public IndicatorAdapter(Context context, String... titles) {
        this(context, R.drawable.view_indicator_track, titles);
    }

    @Override
    public int getCount() {
        // A null title array counts as no tabs, so a rebuild adds none.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        TextView textView = new TextView(mContext);
        textView.setText(CommonUtils.getStr(mTitles[position]));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(12);
        textView.setPadding(padding, DisplayUtil.dip2px(10), padding, DisplayUtil.dip2px(6));
        // Every new tab starts in the plain state; TrackIndicatorView then highlights the current
        // one after adding it.
        restoreIndicator(textView, position);
        return textView;
    }

    @Override
    public void highLightIndicator(View view, int position) {
        TextView textView = (TextView) view;
        textView.setTextColor(mContext.getResources().getColor(R.color.gray3));
        textView.getPaint().setFakeBoldText(true);
        // Fake bold is a flag on the Paint, and setting it does not by itself schedule a redraw,
        // so the view is invalidated.
        textView.invalidate();
    }

    @Override
    public void restoreIndicator(View view, int position) {
        TextView textView = (TextView) view;
        textView.setTextColor(mContext.getResources().getColor(R.color.gray9));
        textView.getPaint().setFakeBoldText(false);
        textView.invalidate();
    }

    @Override
    public View getBottomTrackView() {
        View view = new View(mContext);
        view.setBackgroundResource(mTrackRes);
        // Only the 4 dp height matters to TrackIndicatorView: it copies the height into its own
        // FrameLayout params and sets the width itself in moveTrack.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(4)));
        return view;
    }
}
