/*
 * Binds CancellationCodeActivity's tip label, code layout and two buttons using ButterKnife.
 * Clicks on the code layout, submit and cancel views are routed through debouncing listeners to
 * the activity's onClick, and unbind clears both the fields and the listeners. The stored views
 * are exactly the three that carry listeners.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;
import com.valnorix.android.student.view.CodeLayout;

public class CancellationCodeActivity_ViewBinding implements Unbinder {
  private CancellationCodeActivity target;

  /**
   * Stored so unbind can remove the listener that opens the keyboard dialog.
   */
  private View codeLayoutView;

  private View btnSubmitView;

  private View btnCancelView;

  public CancellationCodeActivity_ViewBinding(CancellationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationCodeActivity_ViewBinding(final CancellationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The code layout also acts as a click target; tapping it is how the activity shows its number
    // keyboard.
    view = Utils.findRequiredView(source, R.id.code_layout, "field 'codeLayout' and method 'onClick'");
    // The view is cast to CodeLayout so the activity can call its input methods. castView fails if
    // the view under code_layout is not a CodeLayout, so the layout and the field type must match.
    target.codeLayout = Utils.castView(view, R.id.code_layout, "field 'codeLayout'", CodeLayout.class);
    codeLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancellationCodeActivity target = this.target;
    // Throws on a second unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.codeLayout = null;
    target.btnSubmit = null;
    target.btnCancel = null;

    // Once these listeners are gone, a late tap cannot reach onClick after the fields have been
    // set to null.
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
