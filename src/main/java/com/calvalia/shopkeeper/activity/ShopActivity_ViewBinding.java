/*
 * Connects ShopActivity's four annotated fields to layout views. Clicks on the coupon entry, the
 * top background and the map button go to onClick(View), back and onClick(). The constructor finds
 * each view by id and fails if a required one is missing. It keeps the three clicked views so
 * unbind can remove their listeners and drop all references. Calling unbind a second time throws.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  private View view2131231268;

  private View view2131230838;

  private View view2131230871;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'tvShopName'", TextView.class);
    target.shopGoodCount = Utils.findRequiredViewAsType(source, R.id.shop_good_count, "field 'shopGoodCount'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.shop_recycler_recommend, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shop_coupon, "method 'onClick'");
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The coupon entry goes to the one-argument onClick, while the map button below goes to
        // the no-argument one. The two share a name and differ only by argument count.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_top, "method 'back'");
    view2131230838 = view;
    // Debouncing drops a click that follows another too closely, so a double tap on bg_top calls
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_map, "method 'onClick'");
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopImg = null;
    target.tvShopName = null;
    target.shopGoodCount = null;
    target.recycler = null;

    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
  }
}
