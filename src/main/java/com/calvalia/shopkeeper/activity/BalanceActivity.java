/*
 * Shows the balance passed in the launch extras and four tabbed lists of balance records, one
 * BalanceFragment each. Both action buttons open BalanceOperateActivity, told whether it is a
 * top-up. The screen listens on the event bus and closes itself when an UpdatePersonalEvent
 * arrives.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.MyPagerAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.event.UpdatePersonalEvent;
import com.calvalia.shopkeeper.fragment.BalanceFragment;
import com.calvalia.shopkeeper.presenter.BalanceP;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的余额
 */
public class BalanceActivity extends BaseActivity<BalanceP> {


    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    /**
     * Tab labels are matched to the fragments in initData by position.
     */
    String[] title = new String[]{"全部", "收入", "支出", "待收益"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    public void initData() {
        setTitle("我的余额");
        // The amount extra defaults to 0 and is formatted for display by MyUtils.getPrice.
        tvAmount.setText(MyUtils.getPrice(getIntent().getIntExtra("amount", 0)));
        List<Fragment> mList = new ArrayList<>();
        // The type numbers go in the order 0, 2, 1, 3, so the second tab gets type 2 and the third
        // gets type 1.
        mList.add(BalanceFragment.newInstance(0));
        mList.add(BalanceFragment.newInstance(2));
        mList.add(BalanceFragment.newInstance(1));
        mList.add(BalanceFragment.newInstance(3));
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mList);
        viewpager.setAdapter(myPagerAdapter);
        tab.setViewPager(viewpager, title);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.btn_chongzhi, R.id.btn_tixian})
    public void onClick(View view) {
        // Any click that is not the top-up button is treated as a withdrawal.
        boolean isRecharge = view.getId() == R.id.btn_chongzhi;
        goActivity(BalanceOperateActivity.class, new BundleBuilder("isRecharge", isRecharge).build());
    }

    /**
     * Delivered on the main thread; it arrives only because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(UpdatePersonalEvent event) {
        finish();
    }
}
