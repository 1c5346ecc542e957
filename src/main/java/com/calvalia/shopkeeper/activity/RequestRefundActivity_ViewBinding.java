/*
 * Wires the refund activity to its layout. View fields are looked up and cast, and the reason row
 * and submit button forward clicks to onClick through debouncing listeners. The submit button is
 * bound for its click only, so no activity field receives it. unbind clears the fields and
 * listeners once and throws on a second call.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class RequestRefundActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and checked there to reject a repeat call.
   */
  private RequestRefundActivity target;

  /**
   * view2131231114 and view2131231312 keep the reason row and submit button so unbind can remove
   * their listeners.
   */
  private View view2131231114;

  private View view2131231312;

  public RequestRefundActivity_ViewBinding(RequestRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequestRefundActivity_ViewBinding(final RequestRefundActivity target, View source) {
    this.target = target;

    View view;
    target.refundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_reason, "field 'linReason' and method 'onClick'");
    target.linReason = Utils.castView(view, R.id.lin_reason, "field 'linReason'", LinearLayout.class);
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refundPrice = Utils.findRequiredViewAsType(source, R.id.refund_price, "field 'refundPrice'", TextView.class);
    target.edRefundRemark = Utils.findRequiredViewAsType(source, R.id.ed_refund_remark, "field 'edRefundRemark'", EditText.class);
    target.edRefundPhone = Utils.findRequiredViewAsType(source, R.id.ed_refund_phone, "field 'edRefundPhone'", EditText.class);
    target.recyclerPic = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerPic'", RecyclerView.class);
    // Looked up only to attach the listener; the description names the method and appears in the
    // error if the view is missing.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestRefundActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundReason = null;
    target.linReason = null;
    target.refundPrice = null;
    target.edRefundRemark = null;
    target.edRefundPhone = null;
    target.recyclerPic = null;

    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
  }
}
