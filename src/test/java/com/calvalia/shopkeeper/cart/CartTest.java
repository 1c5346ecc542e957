/*
 * Drives the cart, checkout, address, coupon and payment screens under Robolectric, then asserts
 * on both their views and the server's store. Each test logs in and seeds or edits store rows
 * directly. Examples are cartLine, a goodsPrices price or a user's balance. It then starts
 * activities, captures the intents they launch and starts the next screen with them, waiting on
 * asynchronous loads with waitUntil. The store keeps money in cents while screens show yuan: 3990
 * in the store is ￥39.90 on screen, and 17400 is ￥174.00. The helpers build a buy-now intent, find
 * list rows by their shown text, and replay a WeChat pay response through the SDK's channel.
 */
package com.calvalia.shopkeeper.cart;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AddressActivity;
import com.calvalia.shopkeeper.activity.BalancePayActivity;
import com.calvalia.shopkeeper.activity.BuyActivity;
import com.calvalia.shopkeeper.activity.CartActivity;
import com.calvalia.shopkeeper.activity.OrderActivity;
import com.calvalia.shopkeeper.activity.PayResultActivity;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.server.Store;
import com.calvalia.shopkeeper.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, checkout and payment, from their screens against the API server stand-in. */
public class CartTest extends AppTest {

    /** The cart: + and − change a line by one, + stops at the limit, ticking totals, delete removes the ticked. */
    @Test
    public void cartCountLimitTotalAndDelete() {
        login("U1001");
        // cartLine returns the very object it adds to the cart table, so reading num from it later
        // shows what the server wrote after each click.
        JsonObject apples = cartLine("G1001", "101103", 1);
        JsonObject nuts = cartLine("G1003", "107", 3);
        CartActivity cart = start(CartActivity.class);
        waitUntil(() -> shows(cart, "每日坚果礼盒") && shows(cart, "有机红富士苹果"));

        row(cart, "有机红富士苹果").findViewById(R.id.btn_add).performClick();
        // Waits for both the stored num and the row text, because the row is redrawn only after
        // the request answers.
        waitUntil(() -> Store.num(apples, "num", 0) == 2 && shows(row(cart, "有机红富士苹果"), "2"));
        row(cart, "有机红富士苹果").findViewById(R.id.btn_cut).performClick();
        waitUntil(() -> Store.num(apples, "num", 0) == 1);

        row(cart, "每日坚果礼盒").findViewById(R.id.btn_add).performClick();
        // The nuts line already holds 3, its limit. So + only shows the limit toast, which idle
        // lets appear, and the stored num stays 3.
        idle();
        assertEquals("此商品限购3件", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Store.num(nuts, "num", 0));

        tap(row(cart, "有机红富士苹果").findViewById(R.id.checkBox));
        tap(row(cart, "每日坚果礼盒").findViewById(R.id.checkBox));
        // With both lines ticked the total is ￥336.90: one apple line at ￥39.90 plus the nuts line
        // at ￥297.00. Unticking the nuts leaves ￥39.90.
        assertEquals("￥336.90", text(cart, R.id.tv_total));
        tap(row(cart, "每日坚果礼盒").findViewById(R.id.checkBox));
        assertEquals("￥39.90", text(cart, R.id.tv_total));

        // Delete acts on the ticked apple line only and needs the confirm button in the dialog.
        // Afterwards nothing ticked remains, so the total reads ￥0.00.
        cart.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> server.store.table("cart").size() == 1 && !shows(cart, "有机红富士苹果"));
        assertTrue(shows(cart, "每日坚果礼盒"));
        assertEquals("￥0.00", text(cart, R.id.tv_total));
    }

    /** Settling ticked lines of two shops; another address; one order per shop under one payNo; the cart reloads. */
    @Test
    public void cartCheckoutCreatesOrdersAndEmptiesCart() {
        login("U1001");
        // Two lines from two shops: 2 apples at ￥39.90 come to ￥79.80, and the beef line is
        // ￥45.00, so check-all gives ￥124.80.
        cartLine("G1001", "101103", 2);
        cartLine("G1004", "109", 1);
        CartActivity cart = start(CartActivity.class);
        waitUntil(() -> shows(cart, "手工牛肉干"));
        tap(cart.findViewById(R.id.check_all));
        assertEquals("￥124.80", text(cart, R.id.tv_total));
        cart.findViewById(R.id.btn_settle).performClick();
        // getNextStartedActivity takes the intent off the queue. Settle marks it as coming from
        // the cart and passes one integer per ticked line.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertTrue(next.getBooleanExtra(BuyActivity.IS_CART, false));
        assertEquals(2, next.getIntegerArrayListExtra(BuyActivity.DATA).size());

        BuyActivity buy = start(BuyActivity.class, next);
        waitUntil(() -> text(buy, R.id.total).equals("￥124.80"));
        assertTrue(shows(buy, "星辰旗舰店") && shows(buy, "体育西路1号"));
        assertEquals(2, ((RecyclerView) buy.findViewById(R.id.recycler)).getAdapter().getItemCount());

        buy.findViewById(R.id.lin_address).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivity();
        AddressActivity addresses = start(AddressActivity.class, pick);
        waitUntil(() -> shows(addresses, "建国路88号"));
        row(addresses, "建国路88号").performClick();
        // receiveResult hands AddressActivity's result back to BuyActivity, as returning from the
        // picker would, and the shown address changes to the chosen one.
        shadowOf(buy).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(shows(buy, "建国路88号"));

        // a coupon for the first shop stays when the other shop's empty list is closed with 不使用优惠券
        row(buy, "星辰旗舰店").findViewById(R.id.shop_coupon_lin).performClick();
        View coupons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> shows(coupons, "星辰旗舰店满50减5元"));
        row(coupons, "星辰旗舰店满50减5元").findViewById(R.id.btn_coupon_take).performClick();
        // The ￥5 coupon of the first shop takes ￥124.80 to ￥119.80.
        waitUntil(() -> text(buy, R.id.total).equals("￥119.80"));
        row(buy, "优选生活馆").findViewById(R.id.shop_coupon_lin).performClick();
        waitUntil(() -> shows(coupons, "空空如也！"));
        // Closing the second shop's empty list has to leave the first shop's coupon in place; the
        // order sums below check that it reached the server.
        coupons.findViewById(R.id.btn_right).performClick();

        buy.findViewById(R.id.btn_submit).performClick();
        // payBy(0) picks balance payment, as the started BalancePayActivity shows.
        payBy(0);
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(BalancePayActivity.class.getName(), pay.getComponent().getClassName());
        // The orderNo extra holds the payNo shared by the one order per shop, so orders are looked
        // up by payNo and two come back.
        List<JsonObject> orders = server.store.where("orders", "payNo", pay.getStringExtra("orderNo"));
        assertEquals(2, orders.size());
        // Only the sum is checked, since the one ￥5 coupon (500 cents) belongs to one of the two
        // orders in an order not fixed here.
        assertEquals(500, Store.num(orders.get(0), "discountPrice", 0) + Store.num(orders.get(1), "discountPrice", 0));
        for (JsonObject o : orders) {
            assertEquals(0, Store.num(o, "status", -1));
            assertEquals("建国路88号", Store.str(o.getAsJsonObject("orderAddress"), "detail"));
        }
        // The server empties the cart table on order creation, and the still-open cart screen
        // reloads until the beef line is gone.
        assertTrue(server.store.table("cart").isEmpty());
        waitUntil(() -> !shows(cart, "手工牛肉干"));
    }

    /** Buy now with self-pickup, gold and a shop coupon: the sums come back from useActivity and go into the order. */
    @Test
    public void buyNowWithGoldCouponAndSelfPickup() {
        login("U1001");
        // This price code costs ￥199.00 and lets 20 gold be deducted.
        BuyActivity buy = start(BuyActivity.class, buyNow("G1011", "125", "S1001"));
        waitUntil(() -> text(buy, R.id.total).equals("￥199.00"));
        assertEquals("可抵扣20金币", text(buy, R.id.tv_gold));

        // Self-pickup hides the address row; the order later records it as pickUpType 2.
        buy.findViewById(R.id.rb_take_way_self).performClick();
        assertEquals(View.GONE, buy.findViewById(R.id.lin_address).getVisibility());
        tap(buy.findViewById(R.id.switch_gold));
        // Turning gold on takes ￥20 off: ￥199.00 becomes ￥179.00.
        waitUntil(() -> text(buy, R.id.total).equals("￥179.00"));

        row(buy, "星辰旗舰店").findViewById(R.id.shop_coupon_lin).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        waitUntil(() -> shows(coupons.getWindow().getDecorView(), "星辰旗舰店满50减5元"));
        row(coupons.getWindow().getDecorView(), "星辰旗舰店满50减5元").findViewById(R.id.btn_coupon_take).performClick();
        // The shop coupon takes another ￥5: ￥179.00 becomes ￥174.00.
        waitUntil(() -> text(buy, R.id.total).equals("￥174.00"));

        buy.findViewById(R.id.btn_submit).performClick();
        payBy(0);
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        // The started activity's orderNo extra names the single order created by this submit.
        JsonObject order = server.store.find("orders", "orderNo", shadowOf(buy).getNextStartedActivity().getStringExtra("orderNo"));
        // The order stores ￥174.00 as 17400 cents, 20 gold, and the 500-cent coupon discount.
        // Coupon row 1 moves to status 2, and the user's gold drops by 20 to 480.
        assertEquals(17400, Store.num(order, "price", 0));
        assertEquals(20, Store.num(order, "goldPrice", 0));
        assertEquals(500, Store.num(order, "discountPrice", 0));
        assertEquals(2, Store.num(order, "pickUpType", 0));
        assertEquals(2, Store.num(server.store.find("userCoupons", "id", "1"), "status", 0));
        assertEquals(480, Store.num(server.store.find("users", "userCode", "U1001"), "gold", 0));
    }

    /** A checkout of goods gone off the shelf shows the server's message; its gold switch and coupon row then ask for nothing. */
    @Test
    public void checkoutThatFailedToLoadOffersNoCoupons() {
        login("U1001");
        // Removing the goods row makes the checkout load fail, and the screen toasts the server's
        // message.
        server.store.table("goods").removeIf(g -> "G1001".equals(Store.str(g, "goodsCode")));
        BuyActivity buy = start(BuyActivity.class, buyNow("G1001", "101103", "S1001"));
        waitUntil(() -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
        // Neither tap sends a request: with no loaded checkout the screen only toasts 数据获取失败.
        tap(buy.findViewById(R.id.switch_gold));
        tap(buy.findViewById(R.id.coupon_lin));
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
    }

    /** A total of zero skips the pay wheel and pays from the balance without taking any of it. */
    @Test
    public void zeroTotalPaysFromBalanceDirectly() {
        login("U1001");
        // Setting the price to 1000 cents (￥10.00) and the deductible gold to 10 lets gold cover
        // it all, so the total falls from ￥10.00 to ￥0.00.
        JsonObject knife = server.store.find("goodsPrices", "code", "128");
        knife.addProperty("price", 1000);
        knife.addProperty("deductGold", 10);
        BuyActivity buy = start(BuyActivity.class, buyNow("G1013", "128", "S1001"));
        waitUntil(() -> text(buy, R.id.total).equals("￥10.00"));
        tap(buy.findViewById(R.id.switch_gold));
        waitUntil(() -> text(buy, R.id.total).equals("￥0.00"));
        // Submitting without payBy starts BalancePayActivity straight away, since there is nothing
        // left to pay.
        buy.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(BalancePayActivity.class.getName(), pay.getComponent().getClassName());

        BalancePayActivity balance = start(BalancePayActivity.class, pay);
        // Even at zero, a password is entered. The order becomes paid (status 1) while the balance
        // stays at 100000 cents.
        enterPassword(balance, "654321");
        waitUntil(() -> shadowOf(balance).peekNextStartedActivity() != null);
        assertEquals(1, Store.num(server.store.find("orders", "orderNo", pay.getStringExtra("orderNo")), "status", -1));
        assertEquals(100000, Store.num(server.store.find("users", "userCode", "U1001"), "accountBalance", 0));
    }

    /** Balance pay: a wrong password pays nothing; the right one pays, logs, and shows the result with "orders". */
    @Test
    public void balancePayWrongThenRightPassword() {
        login("U1001");
        JsonObject order = server.store.find("orders", "orderNo", "O202305010001");
        int logs = server.store.table("accountLogs").size();
        // The extra here is a payNo, P202305010001; paying it sets order O202305010001, read above
        // as the live store object, to status 1.
        BalancePayActivity pay = start(BalancePayActivity.class, new Intent().putExtra("orderNo", "P202305010001"));
        enterPassword(pay, "111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Store.num(order, "status", -1));

        enterPassword(pay, "654321");
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Store.num(order, "status", -1));
        // The balance falls by the order's 3990 cents (￥39.90), and one account log row is added.
        assertEquals(100000 - 3990, Store.num(server.store.find("users", "userCode", "U1001"), "accountBalance", 0));
        assertEquals(logs + 1, server.store.table("accountLogs").size());

        // PayResultActivity is started on its own; its order button opens OrderActivity on tab 1.
        PayResultActivity result = start(PayResultActivity.class);
        result.findViewById(R.id.btn_go_order).performClick();
        Intent orders = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("orderType", -1));
    }

    /** Too small a balance is refused with the server's message. */
    @Test
    public void balanceTooSmallIsRefused() {
        // login returns the user's store object, so setting accountBalance to 1000 cents (￥10.00)
        // leaves too little for the ￥39.90 order. This request passes an order number, not a
        // payNo.
        login("U1001").addProperty("accountBalance", 1000);
        BalancePayActivity pay = start(BalancePayActivity.class, new Intent().putExtra("orderNo", "O202305010001"));
        enterPassword(pay, "654321");
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Store.num(server.store.find("orders", "orderNo", "O202305010001"), "status", -1));
        assertEquals(1000, Store.num(server.store.find("users", "userCode", "U1001"), "accountBalance", 0));
    }

    /** WeChat: without the WeChat app nothing is paid; WeChat's cancel response opens the unpaid orders, success the result. */
    @Test
    public void weChatAnswersUnpaid() {
        login("U1001");
        int orders = server.store.table("orders").size();
        BuyActivity buy = start(BuyActivity.class, buyNow("G1001", "101103", "S1001"));
        waitUntil(() -> text(buy, R.id.total).equals("￥39.90"));
        buy.findViewById(R.id.btn_submit).performClick();
        // payBy(1) picks WeChat. With no WeChat app the screen toasts at once and creates no
        // order, so the order count is unchanged.
        payBy(1);
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.store.table("orders").size());

        // errCode -2 is WeChat's user-cancel code. The buy screen finishes and opens OrderActivity
        // on tab 0, where unpaid orders show.
        weChatAnswers(-2);
        assertTrue(buy.isFinishing());
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("orderType", -1));

        BuyActivity again = start(BuyActivity.class, buyNow("G1001", "101103", "S1001"));
        waitUntil(() -> text(again, R.id.total).equals("￥39.90"));
        // This second screen never submits. The success response (errCode 0) alone makes it start
        // PayResultActivity.
        weChatAnswers(0);
        assertEquals(PayResultActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Alipay: the order is created, the server answers an order string, and with no Alipay app the order stays unpaid. */
    @Test
    public void alipayAnswersUnpaid() {
        login("U1001");
        BuyActivity buy = start(BuyActivity.class, buyNow("G1001", "101103", "S1001"));
        waitUntil(() -> text(buy, R.id.total).equals("￥39.90"));
        buy.findViewById(R.id.btn_submit).performClick();
        // payBy(2) picks Alipay. The server records a prepay row with channel "ali" whose ref is
        // the order number; with no Alipay app the screen goes to the unpaid orders tab.
        payBy(2);
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("orderType", -1));
        JsonObject prepay = server.store.find("prepays", "channel", "ali");
        assertNotNull(prepay);
        assertEquals(0, Store.num(server.store.find("orders", "orderNo", Store.str(prepay, "ref")), "status", -1));
    }

    // ---- helpers ----

    private static JsonObject cartLine(String goodsCode, String priceCode, int num) {
        // Copies shopCode and goodsId from the goods row, so the cart line groups under the right
        // shop when the cart loads.
        JsonObject goods = server.store.find("goods", "goodsCode", goodsCode);
        JsonObject c = new JsonObject();
        // A fresh id from the store keeps cart lines apart; the settle intent carries these ids.
        c.addProperty("id", server.store.nextId());
        c.addProperty("userCode", "U1001");
        c.add("shopCode", goods.get("shopCode"));
        c.addProperty("goodsCode", goodsCode);
        c.add("goodsId", goods.get("id"));
        c.addProperty("priceCode", priceCode);
        c.addProperty("num", num);
        c.addProperty("createTime", server.store.now());
        server.store.table("cart").add(c);
        return c;
    }

    /** The intent the goods detail's "buy now" builds. */
    private static Intent buyNow(String goodsCode, String priceCode, String shopCode) {
        // Always for one unit and user U1001, matching the user every test here logs in as before
        // using it.
        GoodsRequestBodyBean bean = new GoodsRequestBodyBean();
        bean.setGoodsCode(goodsCode);
        bean.setPriceCode(priceCode);
        bean.setShopCode(shopCode);
        bean.setNum(1);
        bean.setUserCode("U1001");
        return new Intent().putExtra(BuyActivity.DATA, bean);
    }

    /**
     * It does not idle, so callers wait for the toast or the started activity themselves.
     */
    private static void enterPassword(BalancePayActivity pay, String pwd) {
        ((TextView) pay.findViewById(R.id.et_pwd)).setText(pwd);
        pay.findViewById(R.id.btn_pay).performClick();
    }

    /** Plays the WeChat app: delivers a pay response to WXPayEntryActivity through the SDK's channel. */
    private static void weChatAnswers(int errCode) {
        // Serialises a PayResp with the given code into a bundle and addresses it to
        // WXPayEntryActivity in this app's package.
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        bundle.putString("wx_token_key", args.token);
        args.bundle = bundle;
        // send starts an activity on the application. The test takes that intent and starts
        // WXPayEntryActivity with it, and the activity handles the response and finishes at once.
        MMessageActV2.send(app, args);
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(entry.isFinishing());
        // idle lets the open buy screen act on the response before the caller checks what it
        // started.
        idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails with the wanted text in the message when no row shows it, instead of a later null
     * pointer.
     */
    private static View row(android.app.Activity a, String text) {
        View r = row(a.getWindow().getDecorView(), text);
        assertNotNull("row showing " + text, r);
        return r;
    }

    /** The innermost list row (a RecyclerView child) showing the text. */
    private static View row(View v, String text) {
        // Children are searched before the view itself, so the deepest matching view whose parent
        // is a RecyclerView wins. For a nested list, that is a row of the inner list rather than
        // the outer row holding it.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = row(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        // Null when neither this view nor any descendant is a RecyclerView child showing the text.
        return v.getParent() instanceof RecyclerView && shows(v, text) ? v : null;
    }
}
