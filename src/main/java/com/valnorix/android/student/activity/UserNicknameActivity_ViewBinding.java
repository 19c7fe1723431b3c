/*
 * Binds UserNicknameActivity's name field and delete icon to the layout. Delete taps go through
 * ButterKnife's debouncing listener to the activity's onClick. unbind clears both fields and the
 * listener, and throws IllegalStateException on a second call.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

public class UserNicknameActivity_ViewBinding implements Unbinder {
  private UserNicknameActivity target;

  private View deleteClickView;

  public UserNicknameActivity_ViewBinding(UserNicknameActivity target) {
    // Looks views up across the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserNicknameActivity_ViewBinding(final UserNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // The delete icon is kept so that unbind can remove its listener later.
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivDelete = null;

    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
