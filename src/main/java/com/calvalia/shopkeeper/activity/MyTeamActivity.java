/*
 * Shows two tabbed fragments chosen by the activityType extra. ACT_TYPE_TEAM shows the two team
 * levels and loads member counts through the presenter. The level-one and level-two types show
 * commission and order details for the userCode extra. initData builds the pages and titles, and
 * onSuccess later appends the counts to the tab titles.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.MyPagerAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.fragment.TeamDetailFragment;
import com.calvalia.shopkeeper.fragment.TeamFragment;
import com.calvalia.shopkeeper.presenter.MyTeamP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTeamActivity extends BaseActivity<MyTeamP> {
    /**
     * Intent key for the activity type, read as an int. When it is absent, the team view is used.
     */
    public static final String DATA = "activityType";
    public static final int ACT_TYPE_TEAM = 0;
    public static final int ACT_TYPE_TEAM_ONE = 1;
    public static final int ACT_TYPE_TEAM_TWO = 2;

    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tip)
    TextView tip;

    private int activityType;
    /**
     * Titles for the team view. initData replaces them for the detail types, and onSuccess edits
     * entries 0 and 1 in place.
     */
    private String[] titles = {"一级团队", "二级团队"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // A value other than the three constants matches neither branch and leaves the pager with
        // no pages.
        activityType = getIntent().getIntExtra(DATA, ACT_TYPE_TEAM);
        if (activityType == ACT_TYPE_TEAM) {
            setTitle("我的团队");
            tip.setVisibility(View.VISIBLE);
            fragments.add(TeamFragment.newInstance(true));
            fragments.add(TeamFragment.newInstance(false));
        } else if (activityType == ACT_TYPE_TEAM_ONE || activityType == ACT_TYPE_TEAM_TWO) {
            if (activityType == ACT_TYPE_TEAM_ONE) {
                setTitle("我的一级团队");
            } else {
                setTitle("我的二级团队");
            }
            titles = new String[]{"佣金明细", "订单明细"};
            String userCode = getIntent().getStringExtra("userCode");
            // The false page comes first and the true page second, matching the title order of
            // commission, then orders.
            fragments.add(TeamDetailFragment.newInstance(false, userCode));
            fragments.add(TeamDetailFragment.newInstance(true, userCode));
        }

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        tab.setViewPager(viewpager, titles);
        // Only the team view requests counts, since only its titles show them.
        if (activityType == ACT_TYPE_TEAM) {
            getP().getPeopleCount();
        }
    }

    /**
     * Appends each count found in the map to its tab title. For example, firstLevelNum 5 turns
     * "一级团队" into "一级团队(5)". A missing key leaves that title unchanged.
     */
    public void onSuccess(Map<String, Integer> dataList) {
        Integer firstLevelNum = dataList.get("firstLevelNum");
        if (firstLevelNum != null) {
            titles[0] = titles[0] + "(" + firstLevelNum + ")";
            tab.getTitleView(0).setText(titles[0]);
        }
        Integer secondLevelNum = dataList.get("secondLevelNum");
        if (secondLevelNum != null) {
            titles[1] = titles[1] + "(" + secondLevelNum + ")";
            tab.getTitleView(1).setText(titles[1]);
        }
    }

    @Override
    public void initListener() {
    }
}
