/*
 * Wires the open-shop activity to its layout. Each view field is looked up in the source view and
 * cast to its declared type. The region field, logo and submit button get click listeners that
 * forward to the activity's onClick. The one-argument constructor uses the window's decor view as
 * the source, and unbind undoes all of this and may run only once.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class RequestOpenShopActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private RequestOpenShopActivity target;

  /**
   * view2131231404, view2131231075 and view2131231312 keep the three clickable views so unbind can
   * detach their listeners after the activity's fields are nulled.
   */
  private View view2131231404;

  private View view2131231075;

  private View view2131231312;

  public RequestOpenShopActivity_ViewBinding(RequestOpenShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequestOpenShopActivity_ViewBinding(final RequestOpenShopActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has another type, so a layout mismatch
    // fails here rather than at first use.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city_select, "field 'tvCitySelect' and method 'onClick'");
    target.tvCitySelect = Utils.castView(view, R.id.tv_city_select, "field 'tvCitySelect'", TextView.class);
    view2131231404 = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'onClick'");
    target.imgLogo = Utils.castView(view, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestOpenShopActivity target = this.target;
    // A second call finds target null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShopName = null;
    target.etPhone = null;
    target.tvCitySelect = null;
    target.etAddress = null;
    target.imgLogo = null;
    target.submit = null;
    target.tvState = null;

    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
  }
}
