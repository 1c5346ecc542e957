/*
 * Binds a PayResultActivity. It finds the order button, stores it in the activity's btnGoOrder
 * field, and wires both it and the home button to the activity's onClick(View). Both button views
 * are kept so unbind can detach their listeners; unbind also clears the field and may be called
 * only once.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View view7f080091;

  private View view7f080090;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before this
   * runs.
   */
  public PayResultActivity_ViewBinding(PayResultActivity target) {

    this(target, target.getWindow().getDecorView());

  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {

    this.target = target;

    View view;
    // The order button is looked up once and serves both as the typed field and as the click
    // source; castView throws if it is not a Button.
    target.btnGoOrder = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_go_order, "field 'btnGoOrder' and method 'onClick'"), R.id.btn_go_order, "field 'btnGoOrder'", Button.class);
    view7f080091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_home, "method 'onClick'");
    view7f080090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  public void unbind() {

    PayResultActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoOrder = null;

    view7f080091.setOnClickListener(null);
    view7f080091 = null;
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
  }
}
