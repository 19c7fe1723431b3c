/*
 * Wraps a Dialog whose content view is built by a DialogViewHelper. The Builder creates the dialog
 * at once, and setView attaches the helper to both the builder and the dialog. The text,
 * visibility and click setters act on that helper's views straight away. show applies the stored
 * size, gravity, animation and cancel flags to the window before showing. After show, getView and
 * getText read the same helper.
 */
package com.valnorix.android.student.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valnorix.android.student.R;

/**
 * Dialog whose content comes from a DialogViewHelper. Built through Builder; the dialog exists
 * from the first Builder call, so clicks can be wired before show().
 */
public class RadishDialog extends Dialog {
    /**
     * Set only through Builder.setView; getView and getText rely on it.
     */
    private DialogViewHelper mViewHelper;

    public RadishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public View getView(int viewId) {
        return mViewHelper.getView(viewId);
    }

    public String getText(int viewId) {
        return mViewHelper.getText(viewId);
    }

    public static class Builder {
        private final Context mContext;
        private final RadishDialog mDialog;
        private DialogViewHelper mViewHelper;
        /**
         * Defaults: wrap content, centred, no animation, cancelable by back and by touch outside.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;
        private int mAnimations = 0;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        /**
         * 默认无标题、透明背景的样式
         */
        public Builder(Context context) {
            this(context, R.style.view_dialog);
        }

        public Builder(Context context, int themeRes) {
            mContext = context;
            mDialog = new RadishDialog(context, themeRes);
        }

        /**
         * Must come before setText, setVisible and setClick.
         */
        public Builder setView(int layoutId) {
            mViewHelper = new DialogViewHelper(mContext, layoutId);
            // The dialog keeps the same helper so its getView and getText work after show.
            mDialog.mViewHelper = mViewHelper;
            return this;
        }

        public Builder setFullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setFromBottom(boolean fromBottom) {
            // false leaves gravity and animation as they were rather than resetting them.
            if (fromBottom) {
                mGravity = Gravity.BOTTOM;
                mAnimations = R.style.dialog_from_bottom_anim;
            }
            return this;
        }

        public Builder setFromTop(boolean fromTop) {
            if (fromTop) {
                // Only gravity changes; an animation set by setFromBottom stays.
                mGravity = Gravity.TOP;
            }
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCanceledOnClickBack(boolean cancel) {
            mCancelable = cancel;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mViewHelper.setText(viewId, text);
            return this;
        }

        public Builder setVisible(int viewId, int visibility) {
            mViewHelper.setVisible(viewId, visibility);
            return this;
        }

        public Builder setClick(int viewId, OnDialogViewClickListener listener) {
            // The dialog is handed to the helper along with the view id and listener.
            mViewHelper.setClick(mDialog, viewId, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        public RadishDialog show() {
            // mViewHelper is null unless setView was called, so show fails without it.
            mDialog.setContentView(mViewHelper.getView());
            // Touch-outside first: enabling it also turns cancelable on.
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // Applied last, so mCancelable is the final cancelable state even when touch-outside
            // is on.
            mDialog.setCancelable(mCancelable);
            Window window = mDialog.getWindow();
            window.setGravity(mGravity);
            // Layout is set on the window after the content view, using pixel sizes or the
            // WRAP_CONTENT and MATCH_PARENT constants.
            window.setLayout(mWidth, mHeight);
            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations);
            }
            mDialog.show();
            // Returned so the caller can dismiss it or read its views later.
            return mDialog;
        }
    }
}
