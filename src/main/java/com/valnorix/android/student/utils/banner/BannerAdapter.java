/*
 * Supplies BannerView with a page count and a fresh view per page, here an ImageView that crops
 * each drawable resource id.
 */
package com.valnorix.android.student.utils.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Banner pages from local images. BannerUrlAdapter extends it for remote images.
 */
public class BannerAdapter {
    protected Context mContext;
    private int[] mResIds;

    public BannerAdapter(Context context, int... resIds) {
        mContext = context;
        mResIds = resIds;
    }

    public int getCount() {
        // A null array, or a constructor call with no ids, gives zero pages.
        return mResIds == null ? 0 : mResIds.length;
    }

    public View getView(int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(mResIds[position]);
        return imageView;
    }
}
