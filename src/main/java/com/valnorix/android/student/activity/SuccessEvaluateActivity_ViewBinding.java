/*
 * Wires SuccessEvaluateActivity's views in the ButterKnife way. The constructor finds the image
 * and the done button in a source view and stores them in the target's fields. It also attaches a
 * debounced click listener that forwards to target.onClick. unbind undoes each of these steps and
 * may run only once, because the binding keeps the target and the button view until then.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

/**
 * Binds SuccessEvaluateActivity's picture and its done button, which goes to target.onClick.
 */
public class SuccessEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks this binding as already released.
   */
  private SuccessEvaluateActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View btnSubmitView;

  public SuccessEvaluateActivity_ViewBinding(SuccessEvaluateActivity target) {
    // Uses the window's decor view as the search root, so both ids must be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessEvaluateActivity_ViewBinding(final SuccessEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    // findRequiredView throws with this description if the id is missing, so a layout without
    // btn_submit fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // The debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuccessEvaluateActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnSubmit = null;

    // Removing the listener drops the anonymous class's hold on the target, which the listener
    // captured.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
