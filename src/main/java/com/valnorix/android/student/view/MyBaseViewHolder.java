/*
 * Adds chainable setters to BRVAH's view holder, each looking up a child by id and returning this,
 * so an adapter can write its calls one after another.
 */
package com.valnorix.android.student.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnorix.android.student.utils.ImageHelper;

/**
 * BaseViewHolder with the app's chainable helpers. BRVAH builds it through the public (View)
 * constructor.
 */
public class MyBaseViewHolder extends BaseViewHolder {
    public MyBaseViewHolder(View view) {
        super(view);
    }

    /**
     * The view must be a SimpleDraweeView.
     */
    public MyBaseViewHolder setHeadView(Context context, int viewId, String url) {
        // getView casts to whatever type loadHeadView expects, so a wrong view type fails at
        // runtime.
        ImageHelper.loadHeadView(context, getView(viewId), url);
        return this;
    }

    public MyBaseViewHolder setImageView(Context context, int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public MyBaseViewHolder setSelect(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public MyBaseViewHolder setHeight(int viewId, int px) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params, which it has once inflated into a parent; the
        // new height applies on the next layout pass.
        params.height = px;
        view.setLayoutParams(params);
        return this;
    }

    public MyBaseViewHolder setClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
