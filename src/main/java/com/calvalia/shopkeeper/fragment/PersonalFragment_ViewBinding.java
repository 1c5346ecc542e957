/*
 * Connects PersonalFragment to its inflated layout. The constructor looks up each required view in
 * source, stores the typed ones in the target's fields, and gives the clickable ones a debouncing
 * listener that forwards the click to target.onViewClicked. Each of the 33 clickable views is also
 * kept in a private field of this binder, because 16 of them have no field on the target; unbind
 * uses these fields to detach the listeners. The binder is single-use: unbind clears the target
 * fields and the listeners once, and throws on any later call.
 */
package com.calvalia.shopkeeper.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind sets it to null and treats a null value
   * as proof that the bindings were already cleared.
   */
  private PersonalFragment target;

  /**
   * Like every view field below, holds the view that got a click listener in the constructor (here
   * the one found for user_icon), so unbind can remove that listener without looking the view up
   * again.
   */
  private View view7f0802e8;

  private View view7f0802ea;

  private View view7f0802ee;

  private View view7f0802ed;

  private View view7f0801a9;

  private View view7f080136;

  private View view7f080165;

  private View view7f080096;

  private View view7f080230;

  private View view7f0802fe;

  private View view7f0801be;

  private View view7f0801c1;

  private View view7f0801c0;

  private View view7f0801bd;

  private View view7f0802e7;

  private View view7f0801bf;

  private View view7f0800fc;

  private View view7f0801ac;

  private View view7f0801aa;

  private View view7f080139;

  private View view7f080166;

  private View view7f08005f;

  private View view7f080309;

  private View view7f080182;

  private View view7f08006d;

  private View view7f080058;

  private View view7f080233;

  private View view7f08026d;

  private View view7f080308;

  private View view7f0801f9;

  private View view7f0800eb;

  private View view7f0801af;

  private View view7f0802ec;

  /**
   * Each lookup requires its id to exist in source. findRequiredView throws IllegalStateException
   * quoting the description string if the view is missing, and castView throws if the view is not
   * of the requested class. Removing or retyping any of these ids in the layout therefore breaks
   * the fragment at bind time, not later.
   */
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onViewClicked'");
    target.userIcon = Utils.castView(view, R.id.user_icon, "field 'userIcon'", ImageView.class);
    // The same View object goes into the target field and into this binder field; unbind clears
    // the two separately.
    view7f0802e8 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables it
    // after the previous click, so a fast double tap reaches onViewClicked once. Its enabled flag
    // is shared by all such listeners, so for taps on two different views in that window only the
    // first is delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // Every listener here calls the same onViewClicked with the clicked view, so the fragment
        // must tell the sources apart by the view or its id. Any view added to this constructor
        // also needs handling in that method.
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    // The single local view variable is reused for each lookup, so it must be copied into its own
    // field before the next lookup overwrites it; otherwise unbind would lose track of this view.
    view7f0802ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_vip, "field 'userVip' and method 'onViewClicked'");
    target.userVip = Utils.castView(view, R.id.user_vip, "field 'userVip'", TextView.class);
    view7f0802ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_type, "field 'userType' and method 'onViewClicked'");
    target.userType = Utils.castView(view, R.id.user_type, "field 'userType'", TextView.class);
    view7f0802ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // userPhone is only bound, not made clickable, so it has no binder field and unbind clears it
    // through the target field alone.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.money, "field 'money' and method 'onViewClicked'");
    target.money = Utils.castView(view, R.id.money, "field 'money'", TextView.class);
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold, "field 'gold' and method 'onViewClicked'");
    target.gold = Utils.castView(view, R.id.gold, "field 'gold'", TextView.class);
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral, "field 'integral' and method 'onViewClicked'");
    target.integral = Utils.castView(view, R.id.integral, "field 'integral'", TextView.class);
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // btnLogout is cast to Button, not TextView; if the layout element with this id stops being a
    // Button, castView throws.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.silver, "field 'silver' and method 'onViewClicked'");
    target.silver = Utils.castView(view, R.id.silver, "field 'silver'", TextView.class);
    view7f080230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_pay, "field 'waitPay' and method 'onViewClicked'");
    target.waitPay = Utils.castView(view, R.id.wait_pay, "field 'waitPay'", TextView.class);
    view7f0802fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_payed, "field 'orderPayed' and method 'onViewClicked'");
    target.orderPayed = Utils.castView(view, R.id.order_payed, "field 'orderPayed'", TextView.class);
    view7f0801be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_way_take, "field 'orderWayTake' and method 'onViewClicked'");
    target.orderWayTake = Utils.castView(view, R.id.order_way_take, "field 'orderWayTake'", TextView.class);
    view7f0801c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_wait_say, "field 'orderWaitSay' and method 'onViewClicked'");
    target.orderWaitSay = Utils.castView(view, R.id.order_wait_say, "field 'orderWaitSay'", TextView.class);
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_finish, "field 'orderFinish' and method 'onViewClicked'");
    target.orderFinish = Utils.castView(view, R.id.order_finish, "field 'orderFinish'", TextView.class);
    view7f0801bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_code, "field 'userCode' and method 'onViewClicked'");
    target.userCode = Utils.castView(view, R.id.user_code, "field 'userCode'", TextView.class);
    view7f0802e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // refreshLayout must be a SmartRefreshLayout in the layout, and like userPhone it gets no
    // click listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.order_shop, "field 'orderShop' and method 'onViewClicked'");
    target.orderShop = Utils.castView(view, R.id.order_shop, "field 'orderShop'", TextView.class);
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_shoukuan, "field 'diyShoukuan' and method 'onViewClicked'");
    target.diyShoukuan = Utils.castView(view, R.id.diy_shoukuan, "field 'diyShoukuan'", TextView.class);
    view7f0800fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // From here on the views are click-only. The description names only the method, no target
    // field is assigned, and the binder field is the only reference kept, which is how unbind can
    // still detach their listeners.
    view = Utils.findRequiredView(source, R.id.msg, "method 'onViewClicked'");
    view7f0801ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_text, "method 'onViewClicked'");
    view7f0801aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_text, "method 'onViewClicked'");
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_text, "method 'onViewClicked'");
    view7f080166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_order, "method 'onViewClicked'");
    view7f08005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.youhuiquan, "method 'onViewClicked'");
    view7f080309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "method 'onViewClicked'");
    view7f080182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_manage, "method 'onViewClicked'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'onViewClicked'");
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.silver_text, "method 'onViewClicked'");
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.team, "method 'onViewClicked'");
    view7f08026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yongjin, "method 'onViewClicked'");
    view7f080308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_open_shop, "method 'onViewClicked'");
    view7f0801f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_detail, "method 'onViewClicked'");
    view7f0800eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_code, "method 'onViewClicked'");
    view7f0801af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // user_tip is the last of the 33 clickable views. Each one registered here must also be
    // cleared in unbind, or its listener keeps a reference to the fragment after unbinding.
    view = Utils.findRequiredView(source, R.id.user_tip, "method 'onViewClicked'");
    view7f0802ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  /**
   * Call at most once per binder: the first call releases everything, and a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    // The local copy lets the method keep clearing the fragment's fields after this.target has
    // been set to null.
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the field work, so even if a later step throws, a repeated
    // call still fails fast instead of running part of the cleanup again.
    this.target = null;

    // After these 19 assignments the fragment's own code must not use these fields until a new
    // binding is made, or it hits a NullPointerException. Nulling them stops the fragment from
    // holding the old view hierarchy.
    target.userIcon = null;
    target.userName = null;
    target.userVip = null;
    target.userType = null;
    target.userPhone = null;
    target.money = null;
    target.gold = null;
    target.integral = null;
    target.btnLogout = null;
    target.silver = null;
    target.waitPay = null;
    target.orderPayed = null;
    target.orderWayTake = null;
    target.orderWaitSay = null;
    target.orderFinish = null;
    target.userCode = null;
    target.refreshLayout = null;
    target.orderShop = null;
    target.diyShoukuan = null;

    // Each listener is an anonymous class that captures the target fragment, so removing it breaks
    // the view-to-fragment reference. The binder field is then nulled so the binder no longer
    // holds the view either.
    view7f0802e8.setOnClickListener(null);
    view7f0802e8 = null;
    view7f0802ea.setOnClickListener(null);
    view7f0802ea = null;
    view7f0802ee.setOnClickListener(null);
    view7f0802ee = null;
    view7f0802ed.setOnClickListener(null);
    view7f0802ed = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f0801bd.setOnClickListener(null);
    view7f0801bd = null;
    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0800fc.setOnClickListener(null);
    view7f0800fc = null;
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
    view7f0801aa.setOnClickListener(null);
    view7f0801aa = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f080166.setOnClickListener(null);
    view7f080166 = null;
    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
    view7f080309.setOnClickListener(null);
    view7f080309 = null;
    view7f080182.setOnClickListener(null);
    view7f080182 = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
    view7f08026d.setOnClickListener(null);
    view7f08026d = null;
    view7f080308.setOnClickListener(null);
    view7f080308 = null;
    view7f0801f9.setOnClickListener(null);
    view7f0801f9 = null;
    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
    view7f0801af.setOnClickListener(null);
    view7f0801af = null;
    // These calls use the binder fields without null checks, which is sound because a binder whose
    // constructor threw is never returned, so it cannot be unbound.
    view7f0802ec.setOnClickListener(null);
    view7f0802ec = null;
  }
}
