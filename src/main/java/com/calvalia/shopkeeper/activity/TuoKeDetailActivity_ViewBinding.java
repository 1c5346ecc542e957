/*
 * Connects a TuoKeDetailActivity to its views. The constructor looks up the html_lin container and
 * the two buttons in a source view and stores them in the activity's fields. Clicks on both
 * buttons go to the activity's single onClick. unbind clears the fields and the click listeners,
 * and it may run only once for each binding.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class TuoKeDetailActivity_ViewBinding implements Unbinder {
  private TuoKeDetailActivity target;

  private View view7f0800a7;

  private View view7f0800ae;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public TuoKeDetailActivity_ViewBinding(TuoKeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuoKeDetailActivity_ViewBinding(final TuoKeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.htmlLin = Utils.findRequiredViewAsType(source, R.id.html_lin, "field 'htmlLin'", LinearLayout.class);
    // findRequiredView throws if the id is missing from source, so a layout without btn_share
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    // The raw view is kept so that unbind can detach its listener after the activity field has
    // been nulled.
    view7f0800a7 = view;
    // Both buttons call the activity's one onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onClick'");
    target.btnUse = Utils.castView(view, R.id.btn_use, "field 'btnUse'", Button.class);
    view7f0800ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TuoKeDetailActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htmlLin = null;
    target.btnShare = null;
    target.btnUse = null;

    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
    view7f0800ae.setOnClickListener(null);
    view7f0800ae = null;
  }
}
