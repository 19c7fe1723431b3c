/*
 * Binds the phone-entry screen's phone and code edit fields and its code text view onto the
 * activity, and sends clicks on the code view to the activity's onClick through a debouncing
 * listener. The constructor must run before the activity uses those fields. unbind nulls them,
 * detaches the listener and clears the target, so a second unbind throws.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

public class UserPhoneActivity_ViewBinding implements Unbinder {
  private UserPhoneActivity target;

  private View tvCodeView;

  public UserPhoneActivity_ViewBinding(UserPhoneActivity target) {
    // The window's decor view is the root under which every id below is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public UserPhoneActivity_ViewBinding(final UserPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Kept apart from the activity's field so unbind can still detach the click listener after
    // tvCode has been nulled.
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    UserPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
  }
}
