/*
 * Connects OrderRechargeActivity to its layout. The constructor looks up every bound view by id
 * and stores it in the activity's fields, and unbind reverses that. Only tv_copy gets a click
 * listener, which forwards to the activity's onClick through a DebouncingOnClickListener. The
 * binding keeps the target so unbind can null its fields, and a second unbind call throws.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

public class OrderRechargeActivity_ViewBinding implements Unbinder {
  private OrderRechargeActivity target;

  private View tvCopyView;

  /**
   * Uses the activity's window decor view as the root, so the activity's layout must already be
   * set before this runs.
   */
  public OrderRechargeActivity_ViewBinding(OrderRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderRechargeActivity_ViewBinding(final OrderRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent under source; the quoted text only
    // names the field in that error.
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNumberDecimal = Utils.findRequiredViewAsType(source, R.id.tv_number_decimal, "field 'tvNumberDecimal'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    // Kept separately so unbind can remove the listener after the activity's tvCopy field has been
    // cleared.
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimeCreate = Utils.findRequiredViewAsType(source, R.id.tv_time_create, "field 'tvTimeCreate'", TextView.class);
    target.tvTimePay = Utils.findRequiredViewAsType(source, R.id.tv_time_pay, "field 'tvTimePay'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRechargeActivity target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuy = null;
    target.tvGive = null;
    target.tvPrice = null;
    target.tvMoney = null;
    target.tvNumberDecimal = null;
    target.tvOrderNumber = null;
    target.tvCopy = null;
    target.tvTimeCreate = null;
    target.tvTimePay = null;
    target.tvPayWay = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
