/*
 * Wires MineActivity's annotated fields and its onClick handler to views in the inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each view by id and casts it to the
 * field's type. For clickable ids it attaches a debouncing listener that forwards to
 * target.onClick. Each clickable view is also kept in a field of its own so unbind can detach the
 * listener later. unbind then nulls every activity field, which MineActivity.eventMessage checks
 * through refreshLayout.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.view.indicator.TrackIndicatorView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which marks the binding as cleared.
   */
  private MineActivity target;

  private View rechargeClickView;

  private View followClickView;

  private View shareClickView;

  private View recordClickView;

  private View customClickView;

  private View settingClickView;

  /**
   * The login row has no field on the activity, so this reference is the only handle unbind has to
   * remove its listener.
   */
  private View llLoginClickView;

  public MineActivity_ViewBinding(MineActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when an
    // id is missing, and castView fails the same way on a wrong view type, so a layout change
    // shows up at bind time rather than as a later null.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    rechargeClickView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks across all bound views before
    // doClick runs; the handler adds its own interceptorTime check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.trackIndicator = Utils.findRequiredViewAsType(source, R.id.track_indicator, "field 'trackIndicator'", TrackIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'onClick'");
    target.tvCustom = Utils.castView(view, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    customClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Only the listener is bound here, with no cast, because onClick reads just the view id.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onClick'");
    llLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind fails fast because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvPrice = null;
    target.tvRecharge = null;
    target.trackIndicator = null;
    target.tvFollow = null;
    target.tvShare = null;
    target.tvRecord = null;
    target.tvCustom = null;
    target.tvSetting = null;
    // Nulling refreshLayout lets a late user info event see the activity as unbound and skip its
    // view updates.
    target.refreshLayout = null;

    // Listeners are removed as well as fields because each anonymous listener keeps a reference to
    // the activity through target.
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    customClickView.setOnClickListener(null);
    customClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    llLoginClickView.setOnClickListener(null);
    llLoginClickView = null;
  }
}
