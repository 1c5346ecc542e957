/*
 * Connects the home fragment's layout to its fields and click handling. The constructor looks up
 * each required view in the given root, stores it in the matching target field, and sends clicks
 * from nine text views to the target's single onViewClicked method. unbind reverses this: it
 * clears every field and detaches every listener, and it may run only once per binding.
 */
package com.calvalia.shopkeeper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the target and every view that got a listener, so unbind can remove exactly those
 * listeners later.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to detect a second call.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the listener. The target's own field is cleared separately.
   */
  private View tvSearchClickView;

  private View tehuiClickView;

  private View baokuanClickView;

  private View jifenClickView;

  private View buzhuClickView;

  private View lianshuoClickView;

  private View cheyouClickView;

  private View sanciClickView;

  private View dailiClickView;

  /**
   * source must be the inflated root that contains every id listed here. findRequiredView throws
   * if any of them is absent, so a layout change that drops one fails at bind time instead of
   * later.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so each stored click view must be captured before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    // The debouncing listener ignores taps that repeat before the previous one has been handled,
    // and it passes the clicked view on so one target method serves all nine entries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The banner gets a field but no click listener, so it has no entry among the stored click
    // views.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tehui, "field 'tehui' and method 'onViewClicked'");
    target.tehui = Utils.castView(view, R.id.tehui, "field 'tehui'", TextView.class);
    tehuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baokuan, "field 'baokuan' and method 'onViewClicked'");
    target.baokuan = Utils.castView(view, R.id.baokuan, "field 'baokuan'", TextView.class);
    baokuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifen, "field 'jifen' and method 'onViewClicked'");
    target.jifen = Utils.castView(view, R.id.jifen, "field 'jifen'", TextView.class);
    jifenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buzhu, "field 'buzhu' and method 'onViewClicked'");
    target.buzhu = Utils.castView(view, R.id.buzhu, "field 'buzhu'", TextView.class);
    buzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id and the target field are spelled differently here; the id picks the view and the
    // field receives it.
    view = Utils.findRequiredView(source, R.id.lianshuo, "field 'lianshu' and method 'onViewClicked'");
    target.lianshu = Utils.castView(view, R.id.lianshuo, "field 'lianshu'", TextView.class);
    lianshuoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cheyou, "field 'cheyou' and method 'onViewClicked'");
    target.cheyou = Utils.castView(view, R.id.cheyou, "field 'cheyou'", TextView.class);
    cheyouClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sanci, "field 'sanci' and method 'onViewClicked'");
    target.sanci = Utils.castView(view, R.id.sanci, "field 'sanci'", TextView.class);
    sanciClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daili, "field 'daili' and method 'onViewClicked'");
    target.daili = Utils.castView(view, R.id.daili, "field 'daili'", TextView.class);
    dailiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views are bound by type only, without listeners, and are cleared in unbind
    // like the rest.
    target.layoutSpike = Utils.findRequiredViewAsType(source, R.id.layout_spike, "field 'layoutSpike'", LinearLayout.class);
    target.recyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerRecommend'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * The target is detached first, so a second call throws instead of hitting null views.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views after its view hierarchy is destroyed.
    target.tvSearch = null;
    target.homeBanner = null;
    target.tehui = null;
    target.baokuan = null;
    target.jifen = null;
    target.buzhu = null;
    target.lianshu = null;
    target.cheyou = null;
    target.sanci = null;
    target.daili = null;
    target.layoutSpike = null;
    target.recyclerRecommend = null;
    target.refreshLayout = null;

    // Listeners are removed because each anonymous listener still refers to the target.
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    tehuiClickView.setOnClickListener(null);
    tehuiClickView = null;
    baokuanClickView.setOnClickListener(null);
    baokuanClickView = null;
    jifenClickView.setOnClickListener(null);
    jifenClickView = null;
    buzhuClickView.setOnClickListener(null);
    buzhuClickView = null;
    lianshuoClickView.setOnClickListener(null);
    lianshuoClickView = null;
    cheyouClickView.setOnClickListener(null);
    cheyouClickView = null;
    sanciClickView.setOnClickListener(null);
    sanciClickView = null;
    dailiClickView.setOnClickListener(null);
    dailiClickView = null;
  }
}
