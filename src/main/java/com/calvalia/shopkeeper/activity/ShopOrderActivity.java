/*
 * Shows the current user's shop orders by hosting one OrderFragment in shop mode inside
 * fragment_container, with a back button and a fixed title.
 */
package com.calvalia.shopkeeper.activity;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.fragment.OrderFragment;

/**
 * 店铺订单：当前用户店铺的订单
 */
public class ShopOrderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    public void initData() {
        setTitle("店铺订单");
        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // The container is empty here, so add is enough. ORDER_TYPE_SHOP picks the shop's
            // orders.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, OrderFragment.newInstance(OrderFragment.ORDER_TYPE_SHOP))
                    .commit();
        }
    }

    @Override
    public void initListener() {
    }
}
