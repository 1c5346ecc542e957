/*
 * Shows one shop in a window that fills the full screen height and is pinned to the bottom. It has
 * a header with name, logo and goods count, a paged two-column grid of the shop's goods, a bottom
 * sheet of its coupons, and a map search for its address. initData reads the user and shop codes
 * and sends the shop request and the first goods request. The presenter answers through the onGet
 * callbacks, which fill the views and advance page or pageCoupon. The coupon sheet and its adapter
 * are built on first open and then kept, so later opens reuse the coupons already loaded.
 */
package com.calvalia.shopkeeper.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.CouponAdapter;
import com.calvalia.shopkeeper.adapter.RecommendAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.bean.ShopBean;
import com.calvalia.shopkeeper.presenter.ShopP;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.calvalia.shopkeeper.view.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseActivity<ShopP> {
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.shop_name)
    TextView tvShopName;
    @BindView(R.id.shop_good_count)
    TextView shopGoodCount;
    @BindView(R.id.shop_recycler_recommend)
    RecyclerView recycler;

    private RecommendAdapter adapter;
    /**
     * Next goods page to request, starting at 1. It grows only after a full page arrives, so a
     * retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Next coupon page, kept apart from page so the two lists page independently.
     */
    private int pageCoupon = 1;

    private CouponAdapter adapterCoupon;
    private BottomDialog couponDialog;

    String shopCode;
    String userCode;
    String shopName;
    String shopCity;


    /**
     * Real metrics include the system bars, so the window height equals the whole physical screen.
     * Gravity BOTTOM anchors the window to the lower edge.
     */
    @Override
    protected void initSetting() {
        super.initSetting();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = dm.heightPixels;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    @Override
    public void initData() {
        userCode = SpUtils.getUserCode();
        shopCode = getIntent().getStringExtra("shopCode");

        // 设置RecyclerView
        adapter = new RecommendAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        // Two columns for goods. The lookup below makes header and empty views span both columns.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(ShopActivity.this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 头部和空布局占满一行
                return adapter.getItemViewType(position) == BaseQuickAdapter.HEADER_VIEW || adapter.getItemViewType(position) == BaseQuickAdapter.EMPTY_VIEW ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recycler.setLayoutManager(gridLayoutManager);

        // Shop info and the first goods page are requested together. The loading view stays in the
        // grid until the goods reply replaces it.
        getShopData();
        showLoadView(adapter);
        getShopGoods();
    }


    private void getShopData() {
        getP().getShop(userCode, shopCode);
    }

    private void getShopGoods() {
        getP().getGoods(page, shopCode, userCode);
    }

    @Override
    public void initListener() {
        // Load-more reuses getShopGoods, which reads the current page, so page must already point
        // to the next page when the footer triggers it.
        adapter.setOnLoadMoreListener(ShopActivity.this::getShopGoods, recycler);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda's own adapter parameter shadows the field.
            String code = this.adapter.getData().get(position).getGoodsCode();
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            goActivity(GoodDetailActivity.class, bundle);
        });
    }

    /**
     * A null bean switches the goods grid to its empty view. Otherwise shopName and shopCity are
     * stored for the map button.
     */
    public void onGetShopSuccess(ShopBean shopBean) {
        if (shopBean == null) {
            showEmptyView(adapter);
            return;
        }
        shopName = shopBean.getShopName();
        tvShopName.setText(shopName);
        GlideUtils.loadImage(this, shopBean.getLogoUrl(), shopImg);
        shopGoodCount.setText(String.valueOf(shopBean.getGoodsNum()));
        shopCity = shopBean.getShopDetail().getCityName();
    }

    public void onGetShopFail(String msg) {
        tvShopName.setText(msg);
    }

    public void onGetPageSuccess(BaseModel<GoodsBean> data) {
        if (data.isSuccess()) {
            List<GoodsBean.RecordsBean> list = data.getData().getRecords();
            // Page 1 replaces the data, so reloading the first page after an error doesn't
            // duplicate rows. Later pages append.
            if (page == 1)
                adapter.setNewData(list);
            else
                adapter.addData(list);

            if (list.size() == 0)
                showEmptyView(adapter);
            // A page shorter than pageSize means no more data. For example, if pageSize is 10, 7
            // records end loading and page stays put, while 10 records bump page for the next
            // request.
            if (list.size() < BaseConstant.pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                page++;
            }
        } else {
            onGetPageError(data.getMessage());
        }
    }

    /**
     * Handles a failed goods request. page has not advanced, so the retry asks for the failed page
     * again.
     */
    public void onGetPageError(String msg) {
        // Only a failed first page swaps the list for an error view whose retry asks for the same
        // page. Later failures toast, keep the loaded rows and let the footer retry.
        if (page == 1)
            showErrorView(adapter, msg, view -> {
                showLoadView(adapter);
                getP().getGoods(page, shopCode, userCode);
            });
        else {
            showToast(msg);
            adapter.loadMoreFail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @OnClick(R.id.shop_coupon)
    public void onClick(View view) {
        // The dialog, adapter and listeners are built once. The first coupon request happens only
        // here, so coupons load only when the sheet is first opened.
        if (couponDialog == null) {
            couponDialog = new BottomDialog(this, R.layout.dialog_coupon);
            couponDialog.setOnClickListener(R.id.btn_right, v -> couponDialog.dismiss());//设置点击事件
            RecyclerView couponRecycler = couponDialog.getView(R.id.recycler);

            adapterCoupon = new CouponAdapter(new ArrayList<>());
            couponRecycler.setAdapter(adapterCoupon);
            couponRecycler.setLayoutManager(new LinearLayoutManager(this));
            adapterCoupon.setOnLoadMoreListener(this::requestCouponData, couponRecycler);
            adapterCoupon.setOnItemChildClickListener((adapter, view1, position) -> {
                // With no user code the user is sent to log in instead of claiming. The row
                // position goes to the presenter so onTakeCouponSuccess can update that row.
                if (userCode == null)
                    goActivity(LoginActivity.class);
                else {
                    CouponListBean.RecordsBean data = ShopActivity.this.adapterCoupon.getData().get(position);
                    getP().takeCoupon(data.getActCode(), userCode, position);
                }
            });

            showLoadView(adapterCoupon);
            requestCouponData();
        }
        couponDialog.show();
    }

    private void requestCouponData() {
        getP().getCoupon(pageCoupon, shopCode, userCode);
    }

    /**
     * The slide-out animation is applied to every close that goes through finish, such as the
     * bg_top click.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.translate_dialog_in, R.anim.translate_dialog_out);
    }

    @OnClick(R.id.bg_top)
    public void back() {
        finish();
    }

    /**
     * A null reply shows the empty view only when nothing has loaded yet. Otherwise records are
     * appended, and pageCoupon advances only after a full page.
     */
    public void onGetCouponSuccess(CouponListBean data) {
        if (data == null) {
            if (adapterCoupon.getItemCount() == 0)
                showEmptyView(adapterCoupon);
            return;
        }

        adapterCoupon.addData(data.getRecords());
        if (data.getRecords().size() < BaseConstant.pageSize)
            adapterCoupon.loadMoreEnd();
        else {
            pageCoupon++;
            adapterCoupon.loadMoreComplete();
        }
        if (adapterCoupon.getItemCount() == 0)
            showEmptyView(adapterCoupon);
    }

    /**
     * A failure on the first coupon page shows an error view whose retry requests the unchanged
     * pageCoupon. Later failures toast and let the footer retry.
     */
    public void onGetCouponFail(String msg) {
        if (pageCoupon == 1)
            showErrorView(adapterCoupon, msg, view -> requestCouponData());
        else {
            showToast(msg);
            adapterCoupon.loadMoreFail();
        }
    }

    /**
     * Marks the claimed coupon with status 2 and redraws only that row, using the position
     * captured when the claim was sent.
     */
    public void onTakeCouponSuccess(int position) {
        adapterCoupon.getData().get(position).setCouponStatus(2);
        adapterCoupon.notifyItemChanged(position);
    }

    @OnClick(R.id.btn_map)
    public void onClick() {
        // Both values are set only in onGetShopSuccess, so the map button does nothing until the
        // shop has loaded.
        if (shopCity == null || shopName == null)
            return;
        goActivity(WebActivity.class, new BundleBuilder("url", getMapUrl(shopCity, shopName)).add("title", "商家地址").build());
    }

    /**
     * Both values are URI-encoded, so spaces, ampersands or non-ASCII names don't break the query
     * string.
     */
    private String getMapUrl(String city, String shopName) {
        return String.format("https://apis.map.qq.com/uri/v1/search?keyword=%s&region=%s&referer=YOUR_MAP_KEY", Uri.encode(shopName), Uri.encode(city));
    }
}
