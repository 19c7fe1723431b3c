/*
 * Finds the tab indicator and the pager inside the activity's root view and stores them in its
 * fields; unbind clears both and throws if called a second time, because it nulls the target it
 * checks.
 */
package com.valnorix.android.student.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;
import com.valnorix.android.student.view.indicator.TrackIndicatorView;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.trackIndicator = Utils.findRequiredViewAsType(source, R.id.track_indicator, "field 'trackIndicator'", TrackIndicatorView.class);
    // A missing or wrongly typed view throws IllegalStateException here, naming the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackIndicator = null;
    target.viewPager = null;
  }
}
