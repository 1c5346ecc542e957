/*
 * Hosts a CartFragment in fragment_container as a standalone cart screen. On closing, it posts a
 * CartBean if the fragment reports that its data changed.
 */
package com.calvalia.shopkeeper.activity;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.fragment.CartFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 从商品详情打开的购物车
 */
public class CartActivity extends BaseActivity {

    private CartFragment cartFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    public void initData() {
        setTitle("购物车");
        cartFragment = CartFragment.newInstance(false);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, cartFragment)
                .commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // The flag is captured before super.onDestroy runs. It is false when no fragment was
        // created.
        boolean isDataChange = cartFragment != null && cartFragment.isDataChange;
        super.onDestroy();
        // 这里改过的购物车，通知首页的购物车刷新
        if (isDataChange) {
            EventBus.getDefault().post(new CartBean());
        }
    }
}
