/*
 * Binds ExchangeActivity's code field, submit image and WebView using ButterKnife, and sends
 * submit clicks through a debouncing listener to the activity's onClick. unbind clears all three
 * fields and the listener. Only the submit view is kept, since it is the only one with a listener.
 */
package com.valnorix.android.student.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  private View ivSubmitView;

  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    // The text field and the WebView are plain field bindings and need no stored view.
    target.etExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'etExchange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_submit, "field 'ivSubmit' and method 'onClick'");
    target.ivSubmit = Utils.castView(view, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    ivSubmitView = view;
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
    ExchangeActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etExchange = null;
    target.ivSubmit = null;
    target.webView = null;

    // Detaching the listener stops late taps from calling onClick after the fields are null.
    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;
  }
}
