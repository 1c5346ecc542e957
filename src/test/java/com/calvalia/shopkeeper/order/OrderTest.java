/*
 * Drives the order screens end to end against the test server and checks both what each screen
 * shows and what the server's store holds afterwards. Each test signs in as a user code, starts an
 * activity, waits for the asynchronous loads with waitUntil, acts on rows, buttons and dialogs,
 * and then reads the same order back from server.store to check the status the action left there.
 * Tests that need a particular tab go through list() to reach the fragment view that carries that
 * orderType, and through row() to reach one list row by the goods text it shows. The helpers
 * detailIntent and rowButtonIntent open a tab and click a row or a row button, returning the
 * started intent so the next activity can be started by hand.
 */
package com.calvalia.shopkeeper.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AfterDetailActivity;
import com.calvalia.shopkeeper.activity.BalancePayActivity;
import com.calvalia.shopkeeper.activity.CommentActivity;
import com.calvalia.shopkeeper.activity.CommentListActivity;
import com.calvalia.shopkeeper.activity.GoodDetailActivity;
import com.calvalia.shopkeeper.activity.MailDetailActivity;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.OrderActivity;
import com.calvalia.shopkeeper.activity.OrderDetailActivity;
import com.calvalia.shopkeeper.activity.RequestRefundActivity;
import com.calvalia.shopkeeper.activity.ShopOrderActivity;
import com.calvalia.shopkeeper.server.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and after-sale, from their screens against the API server stand-in. A tall screen shows every row. */
@Config(qualifiers = "w360dp-h4000dp")
public class OrderTest extends AppTest {
    /**
     * Every action button a row can carry. visibleButtons walks this array in order, so the
     * expected ids passed to assertButtons must be listed in this same order or the list
     * comparison fails.
     */
    private static final int[] BUTTONS = {R.id.btn_order_cancel, R.id.btn_order_go_pay, R.id.btn_order_remind_send,
            R.id.btn_order_request_back, R.id.btn_order_look_mail, R.id.btn_order_sure_take, R.id.btn_order_go_comment,
            R.id.btn_order_request_after, R.id.btn_order_after_detail, R.id.btn_order_cancel_request,
            R.id.btn_order_cancel_after, R.id.btn_order_delete, R.id.btn_order_send};

    /** The seven tabs, each row's buttons by its status, and the keyword search on the "all" tab. */
    @Test
    public void listTabsRowButtonsAndSearch() {
        login("U1001");
        // Starting with orderType 2 opens the pager on that tab; the tab count is checked first
        // because it does not depend on any network load.
        OrderActivity shipped = start(OrderActivity.class, new Intent().putExtra("orderType", 2));
        assertEquals(7, ((androidx.viewpager.widget.ViewPager) shipped.findViewById(R.id.viewpager)).getAdapter().getCount());
        // Only the shipped tab is waited on here; a goods row from another status must not appear
        // in it.
        View tab2 = list(shipped, 2);
        waitUntil(() -> shows(tab2, "快充数据线"));
        assertFalse(shows(tab2, "每日坚果礼盒"));

        OrderActivity orders = start(OrderActivity.class);
        // The "all" tab is the fragment whose orderType argument is -1.
        View all = list(orders, -1);
        // This row is the last one expected in the list, so waiting for it means the whole first
        // page has been bound before the per-row button checks run.
        waitUntil(() -> shows(all, "氨基酸洗发水"));
        assertButtons(all, "有机红富士苹果", R.id.btn_order_cancel, R.id.btn_order_go_pay);
        assertButtons(all, "每日坚果礼盒", R.id.btn_order_remind_send, R.id.btn_order_request_back);
        assertButtons(all, "快充数据线", R.id.btn_order_request_back, R.id.btn_order_look_mail, R.id.btn_order_sure_take);
        assertButtons(all, "海南金钻凤梨", R.id.btn_order_go_comment);
        assertButtons(all, "植物洗衣液", R.id.btn_order_request_after);
        assertButtons(all, "无线蓝牙耳机", R.id.btn_order_after_detail, R.id.btn_order_cancel_request);
        assertButtons(all, "手工牛肉干", R.id.btn_order_after_detail);
        assertButtons(all, "氨基酸洗发水", R.id.btn_order_delete);

        ((TextView) all.findViewById(R.id.ed_search)).setText("凤梨");
        all.findViewById(R.id.tv_btn_search).performClick();
        // Waiting for a row that must disappear proves the new result has replaced the old list;
        // the count check then shows exactly one order matches.
        waitUntil(() -> !shows(all, "氨基酸洗发水"));
        assertEquals(1, rows(all));
        assertTrue(shows(all, "海南金钻凤梨"));
    }

    /** The detail from a row: address, sums, countdown, copy, a goods line; by orderNo for the shop owner: no buttons. */
    @Test
    public void detailFromRowAndByOrderNo() {
        login("U1001");
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailIntent(0, "有机红富士苹果"));
        assertTrue(shows(detail, "订单编号：O202305010001") && shows(detail, "广东省广州市天河区") && shows(detail, "￥39.90"));
        // Advancing the main looper by one second lets the countdown tick at least once, so
        // tv_state holds the remaining-time text rather than its initial value.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(text(detail, R.id.tv_state).contains("剩下47小时"));
        detail.findViewById(R.id.btn_copy).performClick();
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());
        // Reads the copied text back from the real clipboard service, which proves the copy put
        // the bare order number there without the label prefix.
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("O202305010001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        row(detail, "有机红富士苹果").performClick();
        // Clicking a goods line starts the goods screen; the intent is read from the shadow rather
        // than started, since only its target and the "code" extra are checked.
        Intent goods = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("G1001", goods.getStringExtra("code"));

        // Opening by orderNo alone, as the shop-owner user, takes a separate load path; the test
        // waits for the goods line before reading the state text.
        login("U1003");
        OrderDetailActivity byNo = start(OrderDetailActivity.class, new Intent().putExtra("orderNo", "O202305020001"));
        waitUntil(() -> shows(byNo, "每日坚果礼盒"));
        assertEquals("等待卖家发货", text(byNo, R.id.tv_state));
        // The shop owner viewing someone else's order must see none of the BUTTONS ids anywhere in
        // the window.
        assertEquals(Collections.emptyList(), visibleButtons(byNo.getWindow().getDecorView()));
    }

    /** An unpaid order's countdown ends 48 hours after creation; the reload shows it cancelled. */
    @Test
    public void countdownEndReloadsLapsedOrder() throws Exception {
        login("U1001");
        JsonObject order = server.store.find("orders", "orderNo", "O202305010001");
        // createTime becomes 48 hours minus 2 seconds ago, formatted to whole seconds, which drops
        // up to one second. The list opened by detailIntent therefore still shows the order as
        // unpaid.
        order.addProperty("createTime", LocalDateTime.now().minusHours(48).plusSeconds(2)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Intent intent = detailIntent(0, "有机红富士苹果");
        // Sleeping 2.5 seconds moves the wall clock past the 48-hour mark by at least 0.5 seconds,
        // even after the truncation above. The detail's countdown therefore reaches zero as soon
        // as it starts and triggers the reload.
        Thread.sleep(2500);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_state).equals("订单已取消"));
        // The reload must have changed the stored order itself, not only the text shown, so the
        // status is read from the same JsonObject the server holds.
        assertEquals(6, Store.num(order, "status", -1));
        assertEquals(Collections.singletonList(R.id.btn_order_delete), visibleButtons(detail.getWindow().getDecorView()));
    }

    /** Cancel, delete, remind and confirm receipt from the list; the other tabs and the personal tab's badges reload. */
    @Test
    public void statusMovesFromList() {
        login("U1001");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        // The personal tab is opened first so its badges exist. The later waits on this same
        // activity prove that actions on the separate OrderActivity make it reload.
        waitUntil(() -> badge(main, R.id.wait_pay) == 1 && badge(main, R.id.order_way_take) == 1);
        OrderActivity orders = start(OrderActivity.class);
        View all = list(orders, -1);
        View unpaid = list(orders, 0);
        // Both the "all" tab and the unpaid tab must have loaded; otherwise the later check that
        // the row has left the unpaid tab could pass before that tab was ever filled.
        waitUntil(() -> shows(all, "氨基酸洗发水") && shows(unpaid, "有机红富士苹果"));

        // Every destructive action goes through confirm, which clicks the button and then the
        // dialog's sure button.
        confirm(row(all, "有机红富士苹果").findViewById(R.id.btn_order_cancel));
        JsonObject apples = server.store.find("orders", "orderNo", "O202305010001");
        // After cancel, the row stays on the "all" tab with changed text but leaves the unpaid
        // tab. This shows that the other tab reloaded, not just the row that was clicked.
        waitUntil(() -> shows(row(all, "有机红富士苹果"), "已取消") && !shows(unpaid, "有机红富士苹果"));
        assertEquals(6, Store.num(apples, "status", -1));
        waitUntil(() -> badge(main, R.id.wait_pay) == 0);
        // Only a cancelled order offers delete. The row then vanishes from every tab while the
        // stored order stays, with status 7.
        confirm(row(all, "有机红富士苹果").findViewById(R.id.btn_order_delete));
        waitUntil(() -> !shows(all, "有机红富士苹果"));
        assertEquals(7, Store.num(apples, "status", -1));

        row(all, "每日坚果礼盒").findViewById(R.id.btn_order_remind_send).performClick();
        // Reminding shows only a toast and bumps remindCount on the server; the row's buttons are
        // not re-checked.
        waitUntil(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Store.num(server.store.find("orders", "orderNo", "O202305020001"), "remindCount", 0));

        confirm(row(all, "快充数据线").findViewById(R.id.btn_order_sure_take));
        waitUntil(() -> shows(row(all, "快充数据线"), "待评价"));
        assertEquals(3, Store.num(server.store.find("orders", "orderNo", "O202305030001"), "status", -1));
        // Confirming receipt moves one order from the to-receive badge to the to-review badge,
        // which the test expects to read 2.
        waitUntil(() -> badge(main, R.id.order_way_take) == 0 && badge(main, R.id.order_wait_say) == 2);
    }

    /** Paying an unpaid order: Alipay from the detail answers unpaid; the balance from the list pays it by payNo. */
    @Test
    public void payUnpaidOrderFromDetailAndList() {
        login("U1001");
        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("orderType", 0));
        View unpaid = list(orders, 0);
        waitUntil(() -> shows(unpaid, "有机红富士苹果"));
        row(unpaid, "有机红富士苹果").performClick();
        // Clicking the row does not start the detail by itself under the test runner, so the
        // recorded intent is started explicitly.
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        detail.findViewById(R.id.btn_order_go_pay).performClick();
        // payBy is given the option index; with 2 the server records a prepay whose ref is the
        // payNo, while the order itself stays unpaid at status 0.
        payBy(2);
        waitUntil(() -> server.store.find("prepays", "ref", "P202305010001") != null);
        JsonObject order = server.store.find("orders", "orderNo", "O202305010001");
        assertEquals(0, Store.num(order, "status", -1));
        // the reused dialog still shows 支付宝支付: confirming asks for Alipay again
        detail.findViewById(R.id.btn_order_go_pay).performClick();
        // The dialog is confirmed without choosing an option again, so a second prepay record with
        // the same ref is expected.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitUntil(() -> server.store.where("prepays", "ref", "P202305010001").size() == 2);

        row(unpaid, "有机红富士苹果").findViewById(R.id.btn_order_go_pay).performClick();
        // Option 0 does not call the server directly; it starts the balance screen with the payNo
        // in the "orderNo" extra.
        payBy(0);
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(BalancePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P202305010001", pay.getStringExtra("orderNo"));
        BalancePayActivity balance = start(BalancePayActivity.class, pay);
        ((TextView) balance.findViewById(R.id.et_pwd)).setText("654321");
        balance.findViewById(R.id.btn_pay).performClick();
        // Paying from the balance screen must also make the unpaid tab of the still-open
        // OrderActivity drop the row, as well as set the stored status to 1.
        waitUntil(() -> !shows(unpaid, "有机红富士苹果"));
        assertEquals(1, Store.num(order, "status", -1));
    }

    /** A review with a picture: uploaded, then addAssess; the order is finished and the goods carry the comment. */
    @Test
    public void reviewWithPicture() throws Exception {
        login("U1001");
        // The review screen is reached through the go-comment button on a row of the tab with
        // orderType 3.
        CommentActivity comment = start(CommentActivity.class, rowButtonIntent(3, "海南金钻凤梨", R.id.btn_order_go_comment));
        ((TextView) comment.findViewById(R.id.ed_content)).setText("很甜，包装完好");
        // Feeds the picture picker's result straight into onActivityResult with the request code
        // the screen expects, as if one image had been chosen.
        shadowOf(comment).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(1)));
        comment.findViewById(R.id.btn_submit).performClick();
        // Submitting uploads the picture before sending the review, and both steps run
        // asynchronously, so the test waits for the activity to finish rather than checking at
        // once.
        waitUntil(comment::isFinishing);
        assertEquals(4, Store.num(server.store.find("orders", "orderNo", "O202305040001"), "status", -1));
        JsonObject assess = server.store.find("assess", "orderNo", "O202305040001");
        assertEquals("G1002", Store.str(assess, "goodsCode"));
        assertEquals("很甜，包装完好", Store.str(assess, "content"));
        // The stored review must reference the uploaded file's server path, not the local temp
        // path.
        assertTrue(Store.str(assess, "images").contains("/file/upload/"));
        CommentListActivity comments = start(CommentListActivity.class, new Intent().putExtra("goodsCode", "G1002"));
        waitUntil(() -> shows(comments, "很甜，包装完好"));
    }

    /** A refund request (reason, phone required, picture), its after-sale detail, and withdrawing it from the list. */
    @Test
    public void refundRequestDetailAndCancel() throws Exception {
        login("U1001");
        RequestRefundActivity refund = start(RequestRefundActivity.class, rowButtonIntent(1, "每日坚果礼盒", R.id.btn_order_request_back));
        assertTrue(shows(refund, "￥188.00"));
        // Lets pending main-thread work run before the reason picker is opened.
        idle();
        refund.findViewById(R.id.lin_reason).performClick();
        // The reason dialog appears asynchronously and fills its list from a load, so the test
        // waits first for the dialog and then for the reason row.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        waitUntil(() -> shows(reasons.getWindow().getDecorView(), "商品质量问题"));
        row(reasons.getWindow().getDecorView(), "商品质量问题").performClick();
        assertEquals("商品质量问题", text(refund, R.id.refund_reason));
        idle();
        refund.findViewById(R.id.submit).performClick();
        // The missing-phone check runs before any request is sent, so the toast is asserted right
        // away without waiting.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        ((TextView) refund.findViewById(R.id.ed_refund_phone)).setText("13800000001");
        ((TextView) refund.findViewById(R.id.ed_refund_remark)).setText("盒子压坏了");
        // Two pictures are attached; the stored imgUrl must be a comma-joined list of exactly two
        // uploads.
        shadowOf(refund).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(2)));
        idle();
        refund.findViewById(R.id.submit).performClick();
        waitUntil(refund::isFinishing);
        JsonObject order = server.store.find("orders", "orderNo", "O202305020001");
        assertEquals(5, Store.num(order, "status", -1));
        JsonObject r = order.getAsJsonObject("orderRefund");
        // A new refund carries cancelStatus 0 inside the orderRefund object nested in the order.
        assertEquals(0, Store.num(r, "cancelStatus", -1));
        assertEquals(2, Store.str(r, "imgUrl").split(",").length);

        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("orderType", 5));
        View after = list(orders, 5);
        waitUntil(() -> shows(after, "每日坚果礼盒"));
        row(after, "每日坚果礼盒").findViewById(R.id.btn_order_after_detail).performClick();
        AfterDetailActivity detail = start(AfterDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertTrue(shows(detail, "待审核中") && shows(detail, "商品质量问题") && shows(detail, "13800000001")
                && shows(detail, "盒子压坏了") && shows(detail, "￥188.00"));
        // The after-sale detail shows one grid item per stored image URL, two here.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // Withdrawing the request removes the row from the after-sale tab and restores the order's
        // status to 1, its value before the request.
        confirm(row(after, "每日坚果礼盒").findViewById(R.id.btn_order_cancel_request));
        waitUntil(() -> !shows(after, "每日坚果礼盒"));
        assertEquals(1, Store.num(order, "status", -1));
    }

    /** Tracking: the carrier and number of a shipped order. */
    @Test
    public void trackingOfShippedOrder() {
        login("U1001");
        // The tracking screen is opened from the look-mail button on a row of the shipped tab.
        MailDetailActivity mail = start(MailDetailActivity.class, rowButtonIntent(2, "快充数据线", R.id.btn_order_look_mail));
        assertTrue(shows(mail, "快递公司：顺丰速运") && shows(mail, "快递单号：SF1300000001"));
    }

    /** A chain-store owner's shop orders: "ship" moves a to-ship order to shipped. */
    @Test
    public void shopOrdersShip() {
        login("U1003");
        ShopOrderActivity shop = start(ShopOrderActivity.class);
        // The second text is the spec line of the goods; waiting on both ensures the row has been
        // fully bound.
        waitUntil(() -> shows(shop, "每日坚果礼盒") && shows(shop, "10斤装,山东"));
        assertButtons(shop.getWindow().getDecorView(), "每日坚果礼盒", R.id.btn_order_send);
        confirm(row(shop, "每日坚果礼盒").findViewById(R.id.btn_order_send));
        waitUntil(() -> shows(row(shop, "每日坚果礼盒"), "已发货"));
        JsonObject order = server.store.find("orders", "orderNo", "O202305020001");
        assertEquals(2, Store.num(order, "status", -1));
        assertEquals("顺丰速运", Store.str(order, "deliveryName"));
        // With no expected ids, the shipped row must show none of the BUTTONS.
        assertButtons(shop.getWindow().getDecorView(), "每日坚果礼盒");
    }

    /** The after-sale tab drops refunded orders, yet pages on past a page that held one. */
    @Test
    public void afterSaleTabPagesPastRefundedOrders() {
        login("U1001");
        JsonObject pending = server.store.find("orders", "orderNo", "O202305060001");
        // Nine copies of the pending after-sale order get fresh ids, order numbers and creation
        // times, so they sort ahead of the existing after-sale orders. That pushes the older ones
        // onto a later page.
        for (int i = 0; i < 9; i++) {
            JsonObject o = pending.deepCopy();
            o.addProperty("id", server.store.nextId());
            o.addProperty("orderNo", "O9" + i);
            o.addProperty("createTime", server.store.now());
            o.getAsJsonArray("orderDetailList").get(0).getAsJsonObject().addProperty("goodsName", "售后商品" + i);
            server.store.table("orders").add(o);
        }
        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("orderType", 5));
        View after = list(orders, 5);
        // The earphone order can only appear if the list keeps requesting pages after a page from
        // which a refunded order was dropped. That refunded row must stay hidden.
        waitUntil(() -> shows(after, "无线蓝牙耳机"));
        assertFalse(shows(after, "手工牛肉干"));
    }

    /** A later page that fails shows the retry footer; tapping it loads the page. */
    @Test
    public void failedLaterPageCanBeRetried() {
        login("U1001");
        JsonObject unpaid = server.store.find("orders", "orderNo", "O202305010001");
        // Three extra unpaid copies make the "all" list longer than one page: it shows 10 rows
        // after the first page and 11 once the rest arrives.
        for (int i = 0; i < 3; i++) {
            JsonObject o = unpaid.deepCopy();
            o.addProperty("orderNo", "O9" + i);
            o.addProperty("createTime", server.store.now());
            server.store.table("orders").add(o);
        }
        // The second page request to this path fails once. The returned flag is set once that
        // failure has happened, which the wait below relies on.
        boolean[] failed = failPageOnce("/api/order/order/getPage", 2);
        OrderActivity orders = start(OrderActivity.class);
        View all = list(orders, -1);
        waitUntil(() -> failed[0] && rows(all) == 10);
        // Taps the retry footer; the single failure is used up, so this request succeeds and
        // brings in the last row.
        retryFailedPage(all.findViewById(R.id.recycler), failed);
        waitUntil(() -> shows(all, "每日坚果礼盒"));
        assertEquals(11, rows(all));
    }

    // ---- helpers ----

    /** The list view of the OrderFragment of that type in an OrderActivity. */
    private static View list(OrderActivity a, int orderType) {
        // Goes through the fragment manager rather than the pager adapter, matching on the
        // orderType argument. The default -9 keeps fragments without that argument from matching
        // any type, including -1.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("orderType", -9) == orderType) return f.getView();
        }
        throw new AssertionError("no tab " + orderType);
    }

    /** Opens the tab of that status and clicks the row of the goods; answers the detail intent. */
    private Intent detailIntent(int status, String goods) {
        // Starting with orderType selects that tab, so its fragment is the one that loads and can
        // be found by list().
        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("orderType", status));
        View tab = list(orders, status);
        waitUntil(() -> shows(tab, goods));
        row(tab, goods).performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    /** Opens the tab of that status and clicks a button on the row of the goods; answers the started intent. */
    private Intent rowButtonIntent(int status, String goods, int button) {
        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("orderType", status));
        View tab = list(orders, status);
        waitUntil(() -> shows(tab, goods));
        row(tab, goods).findViewById(button).performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    /** The number on the badge the personal tab binds to a view. */
    private static int badge(Activity a, int id) {
        // The badge view is expected as the last child of the parent of the given view. A -1
        // result means no badge is attached there, which differs from a badge that shows 0.
        ViewGroup box = (ViewGroup) a.findViewById(id).getParent();
        View badge = box.getChildAt(box.getChildCount() - 1);
        return badge instanceof QBadgeView ? ((QBadgeView) badge).getBadgeNumber() : -1;
    }

    /**
     * Assumes the latest dialog is the confirmation that the click just opened, and that it has a
     * btn_sure.
     */
    private static void confirm(View button) {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
    }

    /**
     * The goods text doubles as the assertion message, so a failure names the row whose buttons
     * differed.
     */
    private static void assertButtons(View list, String goods, Integer... expected) {
        assertEquals(goods, Arrays.asList(expected), visibleButtons(row(list, goods)));
    }

    private static List<Integer> visibleButtons(View root) {
        List<Integer> out = new ArrayList<>();
        for (int id : BUTTONS) {
            // A row that lacks an id gives null, and isShown is false when any ancestor is hidden.
            // Either way that button is left out of the result.
            View b = root.findViewById(id);
            if (b != null && b.isShown()) out.add(id);
        }
        return out;
    }

    /** The orders a list holds (without its load-more footer). */
    private static int rows(View list) {
        // Counts the adapter's data list rather than getItemCount, which would also count the
        // load-more footer.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter()).getData().size();
    }

    /** Picture files as PictureSelector hands them back. */
    private static List<LocalMedia> pictures(int n) throws Exception {
        List<LocalMedia> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each picture is a distinct temp file in the app cache. The few bytes written keep
            // the file from being empty when it is uploaded.
            File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream os = new FileOutputStream(f)) {
                os.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setMimeType("image/png");
            out.add(m);
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, String text) {
        // Searches the whole window, so rows inside dialogs shown by the activity are not reached
        // through this overload.
        return row(a.getWindow().getDecorView(), text);
    }

    /** The row (a child of the outermost list) showing the text. */
    private static View row(View v, String text) {
        // Depth-first. The first view whose parent is a RecyclerView and that shows the text is
        // returned, and its children are not searched further. The result is null when nothing
        // matches, so callers fail on their next call.
        if (v.getParent() instanceof RecyclerView && shows(v, text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = row(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
