/*
 * Binds CancellationActivity's phone label and its two buttons using ButterKnife. Both button
 * clicks are routed through debouncing listeners to the activity's single onClick, and unbind
 * reverses every binding. tvNumber gets no listener, so only the two button views are kept for
 * later cleanup.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

public class CancellationActivity_ViewBinding implements Unbinder {
  private CancellationActivity target;

  private View btnSubmit1View;

  private View btnSubmit2View;

  public CancellationActivity_ViewBinding(CancellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    View view;
    // A field binding only; tv_number has no click handler and therefore no stored view.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The view is looked up once and reused for both the field cast and the listener. The error
    // message names both, so a missing view is reported against the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_submit1, "field 'btnSubmit1' and method 'onClick'");
    target.btnSubmit1 = Utils.castView(view, R.id.btn_submit1, "field 'btnSubmit1'", TextView.class);
    btnSubmit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit2, "field 'btnSubmit2' and method 'onClick'");
    target.btnSubmit2 = Utils.castView(view, R.id.btn_submit2, "field 'btnSubmit2'", TextView.class);
    btnSubmit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancellationActivity target = this.target;
    // A repeated unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.btnSubmit1 = null;
    target.btnSubmit2 = null;

    // Removing the listeners here stops the buttons from calling onClick on an activity whose
    // fields are already null.
    btnSubmit1View.setOnClickListener(null);
    btnSubmit1View = null;
    btnSubmit2View.setOnClickListener(null);
    btnSubmit2View = null;
  }
}
