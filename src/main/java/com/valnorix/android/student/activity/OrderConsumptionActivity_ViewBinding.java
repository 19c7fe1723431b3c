/*
 * Looks up every view field of OrderConsumptionActivity inside a root view, and connects the copy
 * and submit views to its onClick. The constructor fills the fields and listeners. unbind clears
 * them all and can run only once, because it nulls the target it checks.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.view.StarView;

public class OrderConsumptionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private OrderConsumptionActivity target;

  /**
   * Kept so unbind can detach this view's listener after the activity field has been cleared.
   */
  private View tvCopyView;

  /**
   * Same role as tvCopyView, for the submit view.
   */
  private View btnSubmitView;

  /**
   * Uses the activity's decor view as the root, so any view in the window can be found.
   */
  public OrderConsumptionActivity_ViewBinding(OrderConsumptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConsumptionActivity_ViewBinding(final OrderConsumptionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the field, when the id is absent or
    // the view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    // The view is looked up once and then used for both the field and the listener, with the
    // method named in the failure text.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // The debouncing listener drops repeat clicks that come before the first one is handled, then
    // calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // Same wiring as the copy view, so both views reach one handler, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEvaState = Utils.findRequiredViewAsType(source, R.id.tv_eva_state, "field 'tvEvaState'", TextView.class);
    target.viewEvaNormal = Utils.findRequiredViewAsType(source, R.id.view_eva_normal, "field 'viewEvaNormal'", LinearLayout.class);
    target.tvEva = Utils.findRequiredViewAsType(source, R.id.tv_eva, "field 'tvEva'", TextView.class);
    target.viewEva = Utils.findRequiredViewAsType(source, R.id.view_eva, "field 'viewEva'", LinearLayout.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
    target.cbState = Utils.findRequiredViewAsType(source, R.id.cb_state, "field 'cbState'", CheckBox.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderConsumptionActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvState = null;
    target.tvDuration = null;
    target.tvPrice = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvTopic = null;
    target.tvOrderNumber = null;
    target.tvCopy = null;
    target.tvMoney = null;
    target.btnSubmit = null;
    target.tvEvaState = null;
    target.viewEvaNormal = null;
    target.tvEva = null;
    target.viewEva = null;
    target.starView = null;
    target.cbState = null;
    target.etContent = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // handlers.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
