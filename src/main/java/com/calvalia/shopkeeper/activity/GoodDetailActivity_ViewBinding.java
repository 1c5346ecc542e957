/*
 * Looks up GoodDetailActivity's views under a root view, stores them in the activity's fields, and
 * attaches debounced click listeners. Every click goes to the activity's onViewClicked, except the
 * back view, which goes to back. Each view that gets a listener is also kept in a private field
 * here, so unbind can detach the listener later. Binding must run after the activity's layout is
 * in place, because every lookup is required. unbind clears fields and listeners once, and a
 * second call throws.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;
import com.youth.banner.Banner;

/**
 * Binds GoodDetailActivity's views and routes back to back and the other bound clicks to
 * onViewClicked.
 */
public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind relies on the null to reject a second
   * call.
   */
  private GoodDetailActivity target;

  /**
   * The views below are kept only to remove their click listeners in unbind. Several of them
   * (back, customer, shop, cart and others) have no field on the activity, so this is the only
   * reference to them.
   */
  private View viewTabProductDetail;

  private View viewTabParameterDetail;

  private View viewTabBuyShow;

  private View viewTvGift;

  private View viewLike;

  private View viewBtnShare;

  private View viewBack;

  private View viewCustomer;

  private View viewShop;

  private View viewCart;

  private View viewAddCart;

  private View viewAllComment;

  private View viewQuickBuy;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   * Otherwise the first required lookup fails.
   */
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails with an exception if the id is absent under source. The quoted
   * description only feeds that error message.
   */
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener, or only a
    // listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.priceSale = Utils.findRequiredViewAsType(source, R.id.price_sale, "field 'priceSale'", TextView.class);
    target.priceMark = Utils.findRequiredViewAsType(source, R.id.price_mark, "field 'priceMark'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.priceActivity = Utils.findRequiredViewAsType(source, R.id.price_activity, "field 'priceActivity'", TextView.class);
    // Found as a plain View first, so the same instance can be cast into the activity's field and
    // also given the click listener. The cast fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tab_product_detail, "field 'tabProductDetail' and method 'onViewClicked'");
    target.tabProductDetail = Utils.castView(view, R.id.tab_product_detail, "field 'tabProductDetail'", TextView.class);
    viewTabProductDetail = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // rapid double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves many views, so onViewClicked must tell them apart from the view p0 it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_parameter_detail, "field 'tabParameterDetail' and method 'onViewClicked'");
    target.tabParameterDetail = Utils.castView(view, R.id.tab_parameter_detail, "field 'tabParameterDetail'", TextView.class);
    viewTabParameterDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_buy_show, "field 'tabBuyShow' and method 'onViewClicked'");
    target.tabBuyShow = Utils.castView(view, R.id.tab_buy_show, "field 'tabBuyShow'", TextView.class);
    viewTabBuyShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvGold and tvReturn are display-only; they get a field but no listener.
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onViewClicked'");
    target.tvGift = Utils.castView(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
    viewTvGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", RecyclerView.class);
    // like is an ImageView rather than a TextView, so its cast uses a different class. A layout
    // change of type would fail here.
    view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onViewClicked'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", ImageView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentLin = Utils.findRequiredViewAsType(source, R.id.comment_lin, "field 'commentLin'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.htmlLin = Utils.findRequiredViewAsType(source, R.id.html_lin, "field 'htmlLin'", LinearLayout.class);
    // The back view has no activity field. It is found only to attach the listener that calls back
    // instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // customer, shop, cart, add_cart, all_comment and quick_buy are likewise listener-only. Each
    // routes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.customer, "method 'onViewClicked'");
    viewCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop, "method 'onViewClicked'");
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart, "method 'onViewClicked'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cart, "method 'onViewClicked'");
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_comment, "method 'onViewClicked'");
    viewAllComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_buy, "method 'onViewClicked'");
    viewQuickBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so a repeated unbind throws instead of
    // clearing again.
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference on the activity, so it holds no views after unbinding.
    target.title = null;
    target.priceSale = null;
    target.priceMark = null;
    target.count = null;
    target.banner = null;
    target.priceActivity = null;
    target.tabProductDetail = null;
    target.tabParameterDetail = null;
    target.tabBuyShow = null;
    target.tvGold = null;
    target.tvReturn = null;
    target.tvGift = null;
    target.commentCount = null;
    target.commentRecycler = null;
    target.like = null;
    target.commentLin = null;
    target.bottomLin = null;
    target.btnShare = null;
    target.htmlLin = null;

    // Each listener captures target. Removing it from the view breaks that link, and then the
    // stored view reference is dropped.
    viewTabProductDetail.setOnClickListener(null);
    viewTabProductDetail = null;
    viewTabParameterDetail.setOnClickListener(null);
    viewTabParameterDetail = null;
    viewTabBuyShow.setOnClickListener(null);
    viewTabBuyShow = null;
    viewTvGift.setOnClickListener(null);
    viewTvGift = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCustomer.setOnClickListener(null);
    viewCustomer = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewAllComment.setOnClickListener(null);
    viewAllComment = null;
    viewQuickBuy.setOnClickListener(null);
    viewQuickBuy = null;
  }
}
