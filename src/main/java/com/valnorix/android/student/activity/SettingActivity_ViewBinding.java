/*
 * Wires SettingActivity's seven view fields to the layout. Five of them (account, about us,
 * agreement, version row and submit) get a DebouncingOnClickListener that forwards to the
 * activity's single onClick, which tells them apart by id. Each clickable view is also held in a
 * field here so unbind can detach its listener after the activity's fields are cleared. unbind may
 * run only once; a second call throws.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View tvAccountView;

  private View tvAboutUsView;

  private View tvAgreementView;

  private View llVersionView;

  private View btnSubmitView;

  /**
   * Roots the lookups at the activity's decor view, so the activity's layout must already be set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup is done once and then cast, so the field and the listener
    // share the same View.
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewAccount is a plain View, so no cast is needed; findRequiredView still throws when the id
    // is missing.
    target.viewAccount = Utils.findRequiredView(source, R.id.view_account, "field 'viewAccount'");
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onClick'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvVersion only displays text and gets no listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onClick'");
    target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // This debouncing applies on top of the interceptorTime check in the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.viewAccount = null;
    target.tvAboutUs = null;
    target.tvAgreement = null;
    target.tvVersion = null;
    target.llVersion = null;
    target.btnSubmit = null;

    // Each stored clickable view drops its listener so a later click cannot reach the activity.
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
