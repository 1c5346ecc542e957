/*
 * Connects BuyActivity's annotated view fields to views found under a source view, and sends
 * clicks on btn_submit, lin_address and coupon_lin to BuyActivity.onClick through debouncing
 * listeners. The three clickable views are kept so that unbind can remove their listeners. unbind
 * then nulls every bound field and refuses a second call.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class BuyActivity_ViewBinding implements Unbinder {
  private BuyActivity target;

  private View view7f0800aa;

  private View view7f080184;

  private View view7f0800e1;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set; any
   * required id missing from it makes the lookup throw.
   */
  public BuyActivity_ViewBinding(BuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    target.nameAndPhone = Utils.findRequiredViewAsType(source, R.id.name_and_phone, "field 'nameAndPhone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.switchGold = Utils.findRequiredViewAsType(source, R.id.switch_gold, "field 'switchGold'", Switch.class);
    target.selectCoupon = Utils.findRequiredViewAsType(source, R.id.select_coupon, "field 'selectCoupon'", TextView.class);
    target.allCount = Utils.findRequiredViewAsType(source, R.id.all_count, "field 'allCount'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // btn_submit is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchSilver = Utils.findRequiredViewAsType(source, R.id.switch_silver, "field 'switchSilver'", Switch.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvSliver = Utils.findRequiredViewAsType(source, R.id.tv_sliver, "field 'tvSliver'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rgTakeWay = Utils.findRequiredViewAsType(source, R.id.rg_take_way, "field 'rgTakeWay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.lin_address, "field 'linAddress' and method 'onClick'");
    target.linAddress = Utils.castView(view, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    view7f080184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // coupon_lin has only a click handler and no field, so it is kept only to remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.coupon_lin, "method 'onClick'");
    view7f0800e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameAndPhone = null;
    target.address = null;
    target.recycler = null;
    target.switchGold = null;
    target.selectCoupon = null;
    target.allCount = null;
    target.total = null;
    target.btnSubmit = null;
    target.switchSilver = null;
    target.tvGold = null;
    target.tvSliver = null;
    target.tvIntegral = null;
    target.rgTakeWay = null;
    target.linAddress = null;

    // Removing the listeners drops their references to the target after unbind.
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f0800e1.setOnClickListener(null);
    view7f0800e1 = null;
  }
}
