/*
 * Shows three coupon lists in a ViewPager under a sliding tab strip. Each page is a CouponFragment
 * built for one coupon type, and titles are paired with pages by index.
 */
package com.calvalia.shopkeeper.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.MyPagerAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券中心：我的卡券、领券中心、合伙人卡券
 */
public class CouponActivity extends BaseActivity {

    private SlidingTabLayout tab;
    private ViewPager viewpager;
    /**
     * One title per fragment below, in the same order.
     */
    private String[] titles = {"我的卡券", "领券中心", "合伙人卡券"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    public void initData() {
        setTitle("卡券中心");
        tab = findViewById(R.id.tab);
        viewpager = findViewById(R.id.viewpager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CouponFragment.newInstance(CouponFragment.COUPON_TYPE_USER));
        fragments.add(CouponFragment.newInstance(CouponFragment.COUPON_TYPE_ALL));
        fragments.add(CouponFragment.newInstance(CouponFragment.COUPON_TYPE_PARTNER));
        // Fragments are added in the order user, all, partner to match titles. Adding a page means
        // adding a title at the same index.
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        tab.setViewPager(viewpager, titles);
    }

    @Override
    public void initListener() {
    }
}
