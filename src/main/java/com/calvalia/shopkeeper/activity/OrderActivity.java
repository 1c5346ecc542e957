/*
 * Shows the user's orders in seven tabs, one OrderFragment for each status. It opens the tab that
 * matches the status in the orderType extra.
 */
package com.calvalia.shopkeeper.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.MyPagerAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    /**
     * Intent key for the order status to open, read as an int.
     */
    public static final String INTENT_DATA = "orderType";
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Tab titles, which must stay in the same order as the fragments added in initData.
     */
    private String[] title_order = {"全部订单", "待付款", "待发货", "待收货", "待评价", "已完成", "退款/售后"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    public void initData() {
        setTitle("我的订单");
        List<Fragment> data = new ArrayList<>();
        // The page at index i gets status i - 1.
        data.add(OrderFragment.newInstance(OrderFragment.ORDER_TYPE_ALL));
        data.add(OrderFragment.newInstance(OrderFragment.ORDER_TYPE_WAY_PAY));
        data.add(OrderFragment.newInstance(OrderFragment.ORDER_TYPE_WAY_SEND));
        data.add(OrderFragment.newInstance(OrderFragment.ORDER_TYPE_WAY_GET));
        data.add(OrderFragment.newInstance(OrderFragment.ORDER_TYPE_WAY_COMMENT));
        data.add(OrderFragment.newInstance(OrderFragment.ORDER_TYPE_FINISH));
        data.add(OrderFragment.newInstance(OrderFragment.ORDER_TYPE_AFTER_SALE));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), data);
        viewpager.setAdapter(adapter);
        tab.setViewPager(viewpager, title_order);
        // The extra is an order status and page = status + 1. Status 2 opens page 3; a missing
        // extra (ORDER_TYPE_ALL) opens page 0.
        int orderType = getIntent().getIntExtra(INTENT_DATA, OrderFragment.ORDER_TYPE_ALL);
        tab.setCurrentTab(orderType + 1);
    }

    @Override
    public void initListener() {
    }
}
