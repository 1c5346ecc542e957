/*
 * Stores WebActivity's web_lin container in its webLin field, searching a source view that
 * defaults to the window's decor view, and clears that field in unbind.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.webLin = Utils.findRequiredViewAsType(source, R.id.web_lin, "field 'webLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLin = null;
  }
}
