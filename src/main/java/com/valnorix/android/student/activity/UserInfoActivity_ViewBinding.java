/*
 * Wires UserInfoActivity's six view fields to a layout. Taps on the head, nickname and phone rows
 * go through ButterKnife's debouncing listener to the one onClick method, which tells them apart
 * by view id. The three clickable rows are also kept in their own fields so unbind can detach
 * their listeners. unbind works only once: it clears the target, nulls every bound field and
 * listener, and throws IllegalStateException if called again.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View headClickView;

  private View nicknameClickView;

  private View phoneClickView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the search root, so the ids are looked up across the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // One local view variable is reused for each clickable row. Each row is found, cast to
    // LinearLayout, saved in its click field and then given its listener.
    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    // findRequiredView throws if the id is missing, naming the quoted field and method, rather
    // than leaving the field null.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onClick'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    headClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onClick'");
    target.llNickname = Utils.castView(view, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    nicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later call hits the exception above.
    this.target = null;

    target.ivHead = null;
    target.llHead = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvPhone = null;
    target.llPhone = null;

    // Listeners are removed from the stored rows so they no longer reach the activity after
    // unbinding.
    headClickView.setOnClickListener(null);
    headClickView = null;
    nicknameClickView.setOnClickListener(null);
    nicknameClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
  }
}
