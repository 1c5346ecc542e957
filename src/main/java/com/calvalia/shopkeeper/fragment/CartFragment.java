/*
 * Shows the cart grouped by shop and lets the user tick goods, change counts, and delete or settle
 * the ticked ones. The ticked cart ids live in selectIds, a list shared with CartAdapter, and each
 * change to it ends in updateTotal, which recomputes the sum and the select-all box from the
 * adapter's current data. Loads go through loadData to CartP, whose answers come back in onSuccess
 * or onFail; a CartBean posted on the event bus reloads the cart.
 */
package com.calvalia.shopkeeper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.BuyActivity;
import com.calvalia.shopkeeper.activity.GoodDetailActivity;
import com.calvalia.shopkeeper.activity.LoginActivity;
import com.calvalia.shopkeeper.adapter.CartAdapter;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.presenter.CartP;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车：首页的购物车标签（isMainTab 为 true，自带标题栏）与 CartActivity 共用
 */
public class CartFragment extends BaseFragment<CartP> implements CartAdapter.OnCartAdapterListener {

    /**
     * 本页改动过购物车（数量、删除）后为 true，CartActivity 关闭时据此通知其他购物车刷新
     */
    public boolean isDataChange;

    private RecyclerView recycler;
    private CheckBox checkAll;
    private TextView tvTotal;
    private CartAdapter adapter;
    /**
     * 选中的购物车 id，与各店铺的子列表共用
     */
    private final List<Integer> selectIds = new ArrayList<>();

    public static CartFragment newInstance(boolean isMainTab) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMainTab", isMainTab);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        View root = getView();
        // Missing arguments count as not a main tab, so the title bar is hidden.
        boolean isMainTab = getArguments() != null && getArguments().getBoolean("isMainTab");
        root.findViewById(R.id.cart_title).setVisibility(isMainTab ? View.VISIBLE : View.GONE);
        recycler = root.findViewById(R.id.recycler);
        checkAll = root.findViewById(R.id.check_all);
        tvTotal = root.findViewById(R.id.tv_total);
        adapter = new CartAdapter(new ArrayList<>(), this, selectIds);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // initPriceZero touches checkAll, tvTotal and adapter, so it must run after they are
        // assigned above.
        initPriceZero();
        loadData();
    }

    @Override
    public void initListener() {
        View root = getView();
        checkAll.setOnClickListener(v -> {
            // Select-all rebuilds the selection from scratch: unchecking leaves it empty, checking
            // adds every goods id that is not null.
            selectIds.clear();
            if (checkAll.isChecked()) {
                for (CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goods : getAllGoods()) {
                    if (goods.getId() != null) {
                        selectIds.add(goods.getId());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateTotal();
        });
        root.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (selectIds.isEmpty()) {
                showToast("请选择要删除的商品");
                return;
            }
            checkDoDialog("确定删除选中的" + selectIds.size() + "件商品吗？", view -> {
                showLoading();
                // A copy is passed, so later changes to selectIds, such as the trimming after a
                // reload, do not alter the ids being deleted.
                getP().removeGoods(new ArrayList<>(selectIds));
            });
        });
        root.findViewById(R.id.btn_settle).setOnClickListener(v -> {
            if (!isLogin()) {
                goActivity(LoginActivity.class);
                return;
            }
            if (selectIds.isEmpty()) {
                showToast("请选择要结算的商品");
                return;
            }
            // Settling needs sign-in first and then at least one ticked item; BuyActivity gets a
            // copy of the ids and the cart flag.
            goActivity(BuyActivity.class, new BundleBuilder(BuyActivity.DATA, new ArrayList<>(selectIds))
                    .add(BuyActivity.IS_CART, true).build());
        });
    }

    private void loadData() {
        if (isLogin()) {
            showLoadView(adapter);
            getP().getCartData();
        } else {
            // When signed out, the selection is dropped, the total is reset and the list shows a
            // sign-in prompt instead of loading.
            selectIds.clear();
            showEmptyView(adapter, "请先登录", R.mipmap.empty);
            initPriceZero();
        }
    }

    /**
     * 加入购物车、登录、退出登录、下单后发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChange(CartBean event) {
        loadData();
    }

    /**
     * isRefresh：整体刷新或删除为 true，数量增减为 false
     */
    public void onSuccess(BaseModel<CartBean> model, boolean isRefresh) {
        hideLoading();
        // A failed answer to a reload replaces the list with an error view whose retry calls
        // loadData; a failed count change only shows a toast and keeps the rows.
        if (!model.isSuccess()) {
            if (isRefresh) {
                showErrorView(adapter, model.getMessage(), v -> loadData());
            } else {
                showToast(model.getMessage());
            }
            return;
        }
        CartBean data = model.getData();
        if (data == null || data.getShoppingCarShopList() == null) {
            if (isRefresh) {
                selectIds.clear();
                showEmptyView(adapter, "购物车是空的", R.mipmap.empty);
                updateTotal();
            } else {
                // 数量变化的应答未带购物车时重新加载
                getP().getCartData();
            }
            return;
        }
        List<CartBean.ShoppingCarShopListBean> list = data.getShoppingCarShopList();
        adapter.setNewData(list);
        // 去掉已不在购物车中的选中项
        List<Integer> ids = new ArrayList<>();
        for (CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goods : getAllGoods()) {
            ids.add(goods.getId());
        }
        // ids are collected after setNewData, so retainAll keeps only ticks whose goods are still
        // in the new cart; for example, selected [3, 7] with 7 deleted becomes [3].
        selectIds.retainAll(ids);
        if (list.isEmpty()) {
            showEmptyView(adapter, "购物车是空的", R.mipmap.empty);
        }
        updateTotal();
    }

    public void onFail(String msg) {
        hideLoading();
        // An empty list gets a retryable error view; a list that already has rows keeps them and
        // shows a toast.
        if (adapter.getData().isEmpty()) {
            showErrorView(adapter, msg, v -> loadData());
        } else {
            showToast(msg);
        }
    }

    /**
     * 清空选择，合计归零
     */
    public void initPriceZero() {
        selectIds.clear();
        checkAll.setChecked(false);
        // Zero cents formats as 0.00, so the label reads ￥0.00.
        tvTotal.setText("￥" + MyUtils.getPrice(0));
        adapter.notifyDataSetChanged();
    }

    private List<CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean> getAllGoods() {
        List<CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean> all = new ArrayList<>();
        for (CartBean.ShoppingCarShopListBean shop : adapter.getData()) {
            if (shop.getShoppingCarGoodsList() != null) {
                all.addAll(shop.getShoppingCarGoodsList());
            }
        }
        return all;
    }

    /**
     * 合计选中商品的 单价×数量（分）
     */
    private void updateTotal() {
        int total = 0;
        int selectable = 0;
        for (CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goods : getAllGoods()) {
            // Goods without an id are left out of both the total and the selectable count.
            if (goods.getId() == null) {
                continue;
            }
            selectable++;
            if (selectIds.contains(goods.getId())) {
                // Price and number multiply in cents: 1250 × 2 adds 2500, shown as ￥25.00.
                total += goods.getPrice() * goods.getNumber();
            }
        }
        tvTotal.setText("￥" + MyUtils.getPrice(total));
        // Select-all shows checked only when the number of ticked ids equals the number of goods
        // with an id, so 3 selectable goods with 3 ticked ids gives checked and an empty cart
        // leaves it unchecked.
        checkAll.setChecked(selectable > 0 && selectIds.size() == selectable);
    }

    @Override
    public void onCheckBoxChangeListener(boolean isCheck, CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goodsBean) {
        if (isCheck) {
            // The contains check keeps an id from being added twice, which would inflate the size
            // compared in updateTotal.
            if (!selectIds.contains(goodsBean.getId())) {
                selectIds.add(goodsBean.getId());
            }
        } else {
            // getId() is an Integer, so this calls remove(Object) and drops the id by value, not
            // by index.
            selectIds.remove(goodsBean.getId());
        }
        updateTotal();
    }

    @Override
    public void onBtnCountClickListener(boolean isAdd, Integer goodsID) {
        // The loading dialog is closed by hideLoading at the top of onSuccess and onFail.
        showLoading();
        getP().onCountChange(isAdd, goodsID);
    }

    @Override
    public void onGoodsItemClickListener(CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goodsBean) {
        goActivity(GoodDetailActivity.class, new BundleBuilder(GoodDetailActivity.INTENT_KEY_CODE, goodsBean.getGoodsCode()).build());
    }
}
