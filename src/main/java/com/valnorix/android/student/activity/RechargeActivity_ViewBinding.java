/*
 * Binds RechargeActivity's six view fields from the layout by id and routes btn_submit clicks to
 * the activity's onClick through a DebouncingOnClickListener. The submit view is also kept here so
 * unbind can detach its listener. unbind nulls every field and refuses to run twice.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View btnSubmitView;

  /**
   * Takes the decor view as root, so the activity's layout has to be in place first.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvAgreement1 = Utils.findRequiredViewAsType(source, R.id.tv_agreement1, "field 'tvAgreement1'", TextView.class);
    // A single lookup serves both the field and the click hookup; castView fails if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.recyclerView = null;
    target.cb = null;
    target.tvAgreement1 = null;
    target.btnSubmit = null;
    target.webView = null;

    // Detaching the listener stops later clicks from calling onClick on an unbound activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
