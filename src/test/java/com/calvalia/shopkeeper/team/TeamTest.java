/*
 * Checks the team and commission screens for different users against the test server's store.
 * Screens are reached either by clicking from the personal tab through open(), which idles the
 * looper and starts the recorded intent, or by starting an activity directly. Paged tabs come from
 * tab(), and filled() waits until a list holds an exact row count and its first row is bound
 * before the row texts are compared. Changes to member levels and commissions are also checked in
 * the store itself through userType() and server.store queries.
 */
package com.calvalia.shopkeeper.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.CommissionActivity;
import com.calvalia.shopkeeper.activity.CommissionDetailActivity;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.MyTeamActivity;
import com.calvalia.shopkeeper.activity.OrderDetailActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.server.PayRoutes;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My team, member levels, a member's details, commission. */
public class TeamTest extends AppTest {

    /** The personal tab of the main screen, signed in, once its profile has loaded. */
    private MainActivity personal(String userCode) {
        // The wait on the user-code text shows that the profile load has finished, so later clicks
        // act on filled-in views.
        login(userCode);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        waitUntil(() -> shows(main, "用户编码：" + userCode));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** Clicks a view, then starts the screen it asks for. */
    private <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, since the intent may be started from
        // a posted task.
        shadowOf(Looper.getMainLooper()).idle();
        return started(from, cls);
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the expected and actual class names if the click started the wrong screen,
        // before trying to start it.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    private static View tab(ViewPager pager, int i) {
        // Selecting the page makes its fragment create its view. The wait then covers the
        // fragment's lifecycle catching up.
        pager.setCurrentItem(i);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        waitUntil(() -> f.getView() != null);
        return f.getView();
    }

    /** Waits until the list holds count rows. */
    private static void filled(RecyclerView r, int count) {
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) r.getAdapter();
        // Waiting for the exact size alone is not enough, because the data can be set before any
        // row view is laid out. The scrolledRow check makes sure texts are read from bound rows.
        waitUntil(() -> a.getData().size() == count && scrolledRow(r, 0) != null);
    }

    private static int userType(String userCode) {
        // Reads the stored user record directly, so it reflects the server's state and not what
        // the screen shows.
        return server.store.find("users", "userCode", userCode).get("userType").getAsInt();
    }

    @Test
    public void myTeamCountsAndBothLevels() {
        MyTeamActivity team = open(personal("U1003"), R.id.team, MyTeamActivity.class);
        SlidingTabLayout tabs = team.findViewById(R.id.tab);
        // The tab titles carry counts that arrive with a load, so the wait is on the second title
        // and the first is then checked directly.
        waitUntil(() -> tabs.getTitleView(1).getText().toString().equals("二级团队(1)"));
        assertEquals("一级团队(2)", tabs.getTitleView(0).getText().toString());
        ViewPager pager = team.findViewById(R.id.viewpager);
        RecyclerView first = tab(pager, 0).findViewById(R.id.recycler);
        filled(first, 2);
        // newest first; a chain-store user sees each member's type on its change button
        assertEquals(List.of("李四", "2023-01-11 10:00:00", "改为普通会员身份"), texts(scrolledRow(first, 0)));
        assertEquals(List.of("张三", "2023-01-10 10:00:00", "改为经销商身份"), texts(scrolledRow(first, 1)));
        RecyclerView second = tab(pager, 1).findViewById(R.id.recycler);
        filled(second, 1);
        assertEquals(List.of("赵六", "2023-01-12 10:00:00", "改为经销商身份"), texts(scrolledRow(second, 0)));
    }

    @Test
    public void chainStoreSwitchesAMembersLevel() {
        login("U1003");
        MyTeamActivity team = start(MyTeamActivity.class);
        RecyclerView first = tab(team.findViewById(R.id.viewpager), 0).findViewById(R.id.recycler);
        filled(first, 2);
        // Clicks the same member's button twice. The button label must flip each time, and the
        // stored type must go from 3 to 4 and back to 3.
        for (int i = 0; i < 2; i++) {
            scrolledRow(first, 1).findViewById(R.id.btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            String shown = i == 0 ? "改为普通会员身份" : "改为经销商身份";
            waitUntil(() -> shown.equals(texts(scrolledRow(first, 1)).get(2)));
            assertEquals(i == 0 ? 4 : 3, userType("U1001"));
        }
    }

    /** Only a stored type 5 shows the button; the server checks the caller's own type. */
    @Test
    public void onlyAChainStoreMayChangeLevels() {
        login("U1001");
        MyTeamActivity team = start(MyTeamActivity.class);
        RecyclerView first = tab(team.findViewById(R.id.viewpager), 0).findViewById(R.id.recycler);
        filled(first, 1);
        // For this user the row has no button text at all, only two texts.
        assertEquals(List.of("赵六", "2023-01-12 10:00:00"), texts(scrolledRow(first, 0)));

        // Only the locally stored type is changed; the server record is untouched, so the button
        // appears but the server refuses the change.
        SpUtils.putInt(BaseConstant.SP_KEY_USER_TYPE, 5); // a stale stored type
        team = start(MyTeamActivity.class);
        RecyclerView again = tab(team.findViewById(R.id.viewpager), 0).findViewById(R.id.recycler);
        filled(again, 1);
        scrolledRow(again, 0).findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> "只有连锁店可以修改会员身份".equals(ShadowToast.getTextOfLatestToast()));
        // Both the stored type and the row's label stay unchanged after the refusal.
        assertEquals(3, userType("U1004"));
        assertEquals("改为经销商身份", texts(scrolledRow(again, 0)).get(2));
    }

    @Test
    public void membersCommissionAndOrders() {
        login("U1003");
        MyTeamActivity team = start(MyTeamActivity.class);
        ViewPager pager = team.findViewById(R.id.viewpager);
        RecyclerView first = tab(pager, 0).findViewById(R.id.recycler);
        filled(first, 2);
        scrolledRow(first, 1).performClick();
        // Clicking a member row opens another MyTeamActivity, for that member, whose tabs hold
        // commission details and orders.
        MyTeamActivity member = started(team, MyTeamActivity.class);
        assertEquals("我的一级团队", member.getTitle().toString());
        SlidingTabLayout tabs = member.findViewById(R.id.tab);
        assertEquals("佣金明细", tabs.getTitleView(0).getText().toString());
        ViewPager detail = member.findViewById(R.id.viewpager);
        RecyclerView commission = tab(detail, 0).findViewById(R.id.recycler);
        // The commission tab is expected to hold exactly five rows, and the order tab six, before
        // the first rows are compared.
        filled(commission, 5);
        assertEquals(List.of("订单号：O202305080001", "下单时间：2023-05-08 10:05:00", "2.25元"),
                texts(scrolledRow(commission, 0)));
        RecyclerView orders = tab(detail, 1).findViewById(R.id.recycler);
        filled(orders, 6);
        assertEquals(List.of("订单号：O202305080001", "下单时间：2023-05-08 10:00:00", "45元"), texts(scrolledRow(orders, 0)));
        scrolledRow(orders, 0).performClick();
        OrderDetailActivity order = started(member, OrderDetailActivity.class);
        waitUntil(() -> shows(order, "订单编号：O202305080001"));

        // a second-level member's order is visible to the upline too
        RecyclerView second = tab(pager, 1).findViewById(R.id.recycler);
        // The second-level tab is on the first MyTeamActivity, which is still alive, so its pager
        // is reused here.
        filled(second, 1);
        scrolledRow(second, 0).performClick();
        member = started(team, MyTeamActivity.class);
        assertEquals("我的二级团队", member.getTitle().toString());
        RecyclerView theirOrders = tab(member.findViewById(R.id.viewpager), 1).findViewById(R.id.recycler);
        filled(theirOrders, 1);
        scrolledRow(theirOrders, 0).performClick();
        OrderDetailActivity theirs = started(member, OrderDetailActivity.class);
        waitUntil(() -> shows(theirs, "订单编号：O202305100001"));
    }

    @Test
    public void commissionSumsAndDetail() {
        MainActivity main = personal("U1003");
        CommissionActivity sums = open(main, R.id.yongjin, CommissionActivity.class);
        // The total shown is the sum of the three parts checked below: 8.00 + 5.00 + 13.38 =
        // 26.38.
        waitUntil(() -> shows(sums, "26.38"));
        assertEquals("8.00", ((TextView) sums.findViewById(R.id.tv_arrive)).getText().toString());
        assertEquals("5.00", ((TextView) sums.findViewById(R.id.tv_settled)).getText().toString());
        assertEquals("13.38", ((TextView) sums.findViewById(R.id.tv_wait)).getText().toString());

        CommissionDetailActivity detail = open(sums, R.id.btn_detail, CommissionDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler);
        // The detail list holds all eight entries, and the first and last rows are compared field
        // by field.
        filled(list, 8);
        assertEquals(List.of("订单类型：", "线上订单", "到账状态：", "已到账", "佣金来源：", "二级分销", "时间：",
                "2023-05-10 10:05:00", "+1.36"), texts(scrolledRow(list, 0)));
        assertEquals(List.of("订单类型：", "线下订单", "到账状态：", "已付钱", "佣金来源：", "一级分销", "时间：",
                "2023-04-20 15:00:00", "+5.00"), texts(scrolledRow(list, 7)));
    }

    /** A member's paid order adds 5% of its paid price to the upline's commission still to arrive. */
    @Test
    public void aPaidOrderAddsCommissionToArrive() {
        // Marks the order as paid directly in the store before any screen opens, so the commission
        // screen loads the updated sums.
        PayRoutes.paidBy(server.store, "O202305010001", 3);
        login("U1003");
        CommissionActivity sums = start(CommissionActivity.class);
        // Both the total and the still-to-arrive sum rise by 1.99 (28.37 − 26.38 and 15.37 −
        // 13.38), while the arrived sum stays 8.00.
        waitUntil(() -> shows(sums, "28.37"));
        assertEquals("15.37", ((TextView) sums.findViewById(R.id.tv_wait)).getText().toString());
        assertEquals("8.00", ((TextView) sums.findViewById(R.id.tv_arrive)).getText().toString());
        assertFalse(shows(sums, "26.38"));
        // Exactly one commission record is expected for the paid order.
        assertEquals(1, server.store.where("commissions", "orderNo", "O202305010001").size());
    }
}
