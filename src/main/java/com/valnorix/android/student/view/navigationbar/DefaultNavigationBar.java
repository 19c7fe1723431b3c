/*
 * Inflates a title bar layout and fills it from the values the Builder collected. Calling
 * builder() inserts the bar as the first child of the given parent. The right-hand icon can be set
 * and wired afterwards through the returned instance.
 */
package com.valnorix.android.student.view.navigationbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.android.student.R;

/**
 * Title bar put at the top of the parent (index 0, since the page content is already there).
 * Its background is transparent so the parent's background shows through.
 */
public class DefaultNavigationBar {
    private final View mView;
    private final ImageView mIvRight;

    private DefaultNavigationBar(Builder builder) {
        // Inflated against the parent without attaching, so it gets layout params for that parent
        // type and can then be added at a chosen index below.
        mView = LayoutInflater.from(builder.mContext).inflate(R.layout.view_navigation_bar, builder.mParent, false);
        ImageView ivLeft = mView.findViewById(R.id.iv_nav_left);
        TextView tvTitle = mView.findViewById(R.id.tv_nav_title);
        TextView tvRight = mView.findViewById(R.id.tv_nav_right);
        mIvRight = mView.findViewById(R.id.iv_nav_right);
        // A zero resource keeps whatever left icon the layout defines.
        if (builder.mLeftIcon != 0) {
            ivLeft.setImageResource(builder.mLeftIcon);
        }
        ivLeft.setOnClickListener(builder.mLeftClick);
        tvTitle.setText(builder.mTitle);
        // The right-hand text is shown only when a title was given; its colour and click listener
        // are applied with it.
        if (builder.mRightTitle != null) {
            tvRight.setText(builder.mRightTitle);
            tvRight.setTextColor(builder.mRightColor);
            tvRight.setOnClickListener(builder.mRightClick);
            tvRight.setVisibility(View.VISIBLE);
        }
        builder.mParent.addView(mView, 0);
    }

    public void setRightIcon(int res) {
        // The icon stays hidden until an image is set here.
        mIvRight.setImageResource(res);
        mIvRight.setVisibility(View.VISIBLE);
    }

    public void setIvRightClick(View.OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
    }

    public static class Builder {
        private final Context mContext;
        private final ViewGroup mParent;
        private String mTitle;
        private int mLeftIcon;
        private View.OnClickListener mLeftClick;
        private String mRightTitle;
        private int mRightColor;
        private View.OnClickListener mRightClick;

        public Builder(Context context, ViewGroup parent) {
            mContext = context;
            mParent = parent;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setLeftIcon(int res) {
            mLeftIcon = res;
            return this;
        }

        /**
         * 左侧按钮点击（名称沿用调用方的写法）
         */
        public Builder setLefClick(View.OnClickListener listener) {
            mLeftClick = listener;
            return this;
        }

        /**
         * @param color a resolved colour, not a resource id
         */
        public Builder setRightTitle(String title, int color) {
            mRightTitle = title;
            mRightColor = color;
            return this;
        }

        public Builder setRightClick(View.OnClickListener listener) {
            mRightClick = listener;
            return this;
        }

        /**
         * Each call inflates and adds another bar to the parent, so call it once per screen.
         */
        public DefaultNavigationBar builder() {
            return new DefaultNavigationBar(this);
        }
    }
}
