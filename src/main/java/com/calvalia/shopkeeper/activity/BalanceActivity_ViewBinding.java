/*
 * Connects BalanceActivity to its layout. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up the tab strip, the pager and the amount text, and
 * sends both buttons' clicks to the activity's onClick. unbind undoes all of it. Utils fails fast
 * when a required view is missing, and unbind may run only once.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvalia.shopkeeper.R;

/**
 * Binds the tab strip, the pager and the amount, and routes the recharge and withdraw buttons to
 * onClick(View).
 */
public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private BalanceActivity target;

  /**
   * Holds the recharge button only so unbind can detach its click listener.
   */
  private View viewBtnChongzhi;

  /**
   * Holds the btn_tixian view only so unbind can detach its click listener.
   */
  private View view7f0800ac;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chongzhi, "method 'onClick'");
    viewBtnChongzhi = view;
    // DebouncingOnClickListener ignores further taps until the pending one is handled, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tixian, "method 'onClick'");
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
    target.tvAmount = null;

    // Listeners are removed before the references drop, so the buttons no longer call into the
    // released activity.
    viewBtnChongzhi.setOnClickListener(null);
    viewBtnChongzhi = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
  }
}
