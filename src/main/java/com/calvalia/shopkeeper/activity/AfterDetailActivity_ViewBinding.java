/*
 * Looks up AfterDetailActivity's six annotated view fields by id, and clears them in unbind.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class AfterDetailActivity_ViewBinding implements Unbinder {
  private AfterDetailActivity target;

  @UiThread
  public AfterDetailActivity_ViewBinding(AfterDetailActivity target) {
    // Uses the window decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterDetailActivity_ViewBinding(AfterDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so a layout without one of these ids stops binding at that field.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.refundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    target.refundPrice = Utils.findRequiredViewAsType(source, R.id.refund_price, "field 'refundPrice'", TextView.class);
    target.refundRemark = Utils.findRequiredViewAsType(source, R.id.refund_remark, "field 'refundRemark'", TextView.class);
    target.refundPhone = Utils.findRequiredViewAsType(source, R.id.refund_phone, "field 'refundPhone'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterDetailActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it no longer uses them.
    target.tvState = null;
    target.refundReason = null;
    target.refundPrice = null;
    target.refundRemark = null;
    target.refundPhone = null;
    target.recycler = null;
  }
}
