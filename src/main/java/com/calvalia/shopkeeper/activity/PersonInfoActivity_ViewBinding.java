/*
 * Binds a PersonInfoActivity. Four display views are looked up in source and stored into the
 * activity's fields. Five row views get debouncing click listeners that all call the activity's
 * onClick(View), which branches on the view id. Each row view is kept in a field of this class so
 * unbind can remove its listener; unbind then clears the activity's fields and may run only once.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View view7f080187;

  private View view7f080188;

  private View view7f080189;

  private View view7f08018c;

  private View view7f080185;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class, and the message
    // names the quoted field.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // All five listeners pass the clicked view, so the activity learns which row was tapped
    // through getId().
    view = Utils.findRequiredView(source, R.id.lin_header_img, "method 'onClick'");
    view7f080187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_nickname, "method 'onClick'");
    view7f080188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_phone, "method 'onClick'");
    view7f080189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sex, "method 'onClick'");
    view7f08018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_edit_pass, "method 'onClick'");
    view7f080185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A repeat call finds target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvSex = null;

    // Detaching the listeners releases their references to the activity before the views
    // themselves are dropped.
    view7f080187.setOnClickListener(null);
    view7f080187 = null;
    view7f080188.setOnClickListener(null);
    view7f080188 = null;
    view7f080189.setOnClickListener(null);
    view7f080189 = null;
    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
    view7f080185.setOnClickListener(null);
    view7f080185 = null;
  }
}
