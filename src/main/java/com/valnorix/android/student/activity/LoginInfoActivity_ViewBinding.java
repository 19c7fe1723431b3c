/*
 * Binds LoginInfoActivity's avatar image, tv_random text, submit button and name field to the
 * views of a layout, and routes clicks on the first three to the activity's onClick. unbind may be
 * called once; it nulls all four activity fields and removes the three click listeners through the
 * views it saved.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;

public class LoginInfoActivity_ViewBinding implements Unbinder {
  private LoginInfoActivity target;

  private View ivUploadView;

  private View tvRandomView;

  private View btnSubmitView;

  public LoginInfoActivity_ViewBinding(LoginInfoActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginInfoActivity_ViewBinding(final LoginInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, stops binding with an error that names the field.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", SimpleDraweeView.class);
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "field 'tvRandom' and method 'onClick'");
    target.tvRandom = Utils.castView(view, R.id.tv_random, "field 'tvRandom'", TextView.class);
    tvRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name field is looked up last and gets no listener, because only its text is read.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginInfoActivity target = this.target;
    // A repeated unbind throws instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpload = null;
    target.tvRandom = null;
    target.btnSubmit = null;
    target.etName = null;

    // The saved views are used here because the activity's fields were nulled just above.
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    tvRandomView.setOnClickListener(null);
    tvRandomView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
