/*
 * Wraps a dialog's content view and gives id-based helpers to find views, set text and visibility,
 * and attach click listeners. findView caches each lookup in a SparseArray of weak references, so
 * the cache does not keep views alive. The other helpers all go through findView and do nothing
 * when the id is not found.
 */
package com.valnorix.android.student.view.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 找到Dialog的View
 */
class DialogViewHelper {
    private View mContentView = null;
    private SparseArray<WeakReference<View>> mViews;


    public DialogViewHelper(View contentView) {
        mContentView = contentView;
        mViews = new SparseArray<>();
    }

    public DialogViewHelper(Context context, int layoutId) {
        // Inflated with a null parent, so the root layout parameters from the XML are not resolved
        // against any parent.
        this(LayoutInflater.from(context).inflate(layoutId, null));
    }


    /**
     * 设置Text
     */
    public void setText(int viewId, CharSequence text) {
        TextView tv = findView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public View getView(int viewId) {
        return findView(viewId);
    }

    public String  getText(int viewId) {
        TextView tv = findView(viewId);
        if (tv != null) {
           return   tv.getText().toString().trim();
        }
        return "";
    }
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        WeakReference<View> viewWeakReference = mViews.get(viewId);
        View view = null;
        if (viewWeakReference !=null){
            view = viewWeakReference.get();
        }
        // A cleared reference and a missing id both fall back to findViewById. A missing id stores
        // a reference to null, so it is searched again on each call.
        if (view == null) {
            view = mContentView.findViewById(viewId);
            mViews.put(viewId, new WeakReference<View>(view));
        }
        return (T) view;
    }

    public void setClick(final RadishDialog dialog,int viewId, final OnDialogViewClickListener listener) {
        final    View view =findView(viewId);
        if (view!=null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The listener receives the dialog given to setClick along with the
                        // clicked view.
                        listener.onClick(dialog,v);
                    }
                }
            });
        }
    }

    public void setVisible(int viewId,int flag){
        final    View view =findView(viewId);
        if (view!=null){
            view.setVisibility(flag);
        }
    }



    public View getView(){
        return mContentView;
    }
}
