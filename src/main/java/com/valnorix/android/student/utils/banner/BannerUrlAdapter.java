/*
 * Overrides BannerAdapter's count and page views to show remote pictures, building a new
 * SimpleDraweeView for each page.
 */
package com.valnorix.android.student.utils.banner;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.utils.ImageHelper;

/**
 * Banner pages from picture urls, loaded by Fresco.
 */
public class BannerUrlAdapter extends BannerAdapter {
    private String[] mUrls;

    public BannerUrlAdapter(Context context, String[] urls) {
        // No resource ids go to the parent, so its array stays empty and both overridden methods
        // read mUrls instead.
        super(context);
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.length;
    }

    @Override
    public View getView(int position) {
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        ImageHelper.loadNoChangeView(mContext, view, mUrls[position]);
        return view;
    }
}
