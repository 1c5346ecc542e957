/*
 * Exercises the balance, currency, bank card and deal screens reached from the personal tab of the
 * main screen, signed in as U1001, against the server seeded by AppTest. Screens are opened by
 * clicking a view and starting the intent that click queued; pick screens return their result by
 * receiveResult. List rows are scrolled into view and read as the texts of their visible text
 * views, in layout order. The store keeps money in hundredths of a yuan: 100000 there is shown as
 * 1000.00.
 */
package com.calvalia.shopkeeper.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AllBankListActivity;
import com.calvalia.shopkeeper.activity.BalanceActivity;
import com.calvalia.shopkeeper.activity.BalanceOperateActivity;
import com.calvalia.shopkeeper.activity.BankCardActivity;
import com.calvalia.shopkeeper.activity.CurrencyActivity;
import com.calvalia.shopkeeper.activity.DealDetailActivity;
import com.calvalia.shopkeeper.activity.EditBankCardActivity;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance and its log, recharge, withdrawal, gold/silver/points, bank cards, deals. */
public class BalanceTest extends AppTest {

    /** The personal tab of the main screen, signed in as U1001, once its profile has loaded. */
    private MainActivity personal() {
        login("U1001");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        waitUntil(() -> shows(main, "用户编码：U1001"));
        // Checks the seed balance; the loop after it then drains every intent the main screen has
        // queued so far, so a later open reads only the one its own click started.
        assertEquals("1000.00", ((TextView) main.findViewById(R.id.money)).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** Clicks a view and starts the screen it asks for. */
    private <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // Assumes the click queued an intent; when it did not, next is null and the call fails on
        // it.
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Clicks a view, then idles (ButterKnife ignores a second click until then). */
    private static void click(Activity a, int id) {
        // Idles after the click because ButterKnife ignores the next click until the looper has
        // run.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list holds count rows; answers its adapter. */
    private static BaseQuickAdapter<?, ?> filled(RecyclerView r, int count) {
        // Done only when the data size matches and row 0 is bound, so the rows can be read as soon
        // as this returns.
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) r.getAdapter();
        waitUntil(() -> a.getData().size() == count && rowTexts(r, 0) != null);
        return a;
    }

    /** The texts of a row (scrolled into view), or null while it is not bound. */
    private static List<String> rowTexts(RecyclerView r, int pos) {
        // Returns null while the row has not been bound.
        View row = scrolledRow(r, pos);
        return row == null ? null : texts(row);
    }

    private static void clickRow(RecyclerView r, int pos) {
        // Reading the row first scrolls it into view and lays the list out; without that,
        // findViewHolderForAdapterPosition may give null.
        rowTexts(r, pos);
        r.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private static View tab(ViewPager pager, int i) {
        // Shows the page, then waits until the fragment that getItem returns has built its view,
        // and answers that view.
        pager.setCurrentItem(i);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        waitUntil(() -> f.getView() != null);
        return f.getView();
    }

    private static int balance(String userCode) {
        // In hundredths, as stored: 100000 for the seed 1000.00.
        return server.store.find("users", "userCode", userCode).get("accountBalance").getAsInt();
    }

    @Test
    public void balanceTabsFilterTheLogAndSumIt() {
        BalanceActivity balance = open(personal(), R.id.money, BalanceActivity.class);
        assertEquals("1000.00", ((TextView) balance.findViewById(R.id.tv_amount)).getText().toString());
        ViewPager pager = balance.findViewById(R.id.viewpager);
        // tabs: all 0, income 2, expense 1, pending 3: sums of seed lines of U1001's balance log
        String[] sums = {"2393.70", "1748.40", "621.90", "23.40"};
        int[] counts = {12, 4, 6, 2};
        for (int i = 0; i < 4; i++) {
            View page = tab(pager, i);
            TextView sum = page.findViewById(R.id.tv_sum);
            waitUntil(() -> sum.getText().length() > 0);
            assertEquals("总额：￥" + sums[i], sum.getText().toString());
            RecyclerView list = page.findViewById(R.id.recycler);
            // The first page holds at most 10 rows: 10 of all's 12, or every row of a shorter tab.
            BaseQuickAdapter<?, ?> a = filled(list, Math.min(counts[i], 10));
            int n = counts[i];
            // a full first page loads the next one when its end is shown
            waitUntil(() -> rowTexts(list, a.getItemCount() - 1) != null && a.getData().size() == n);
            for (int row = 0; row < n; row++) {
                // Column 2 of a row is its amount: the income tab shows only positive amounts and
                // the expense tab only negative ones.
                String money = rowTexts(list, row).get(2);
                if (i == 1) assertTrue(money, money.startsWith("+"));
                if (i == 2) assertTrue(money, money.startsWith("-"));
            }
        }
        // back to 全部: its rebuilt page starts again from page 1
        filled(tab(pager, 0).findViewById(R.id.recycler), 10);
    }

    @Test
    public void rechargeSendsFenAndLeavesTheBalanceWhenUnpaid() {
        BalanceActivity balance = open(personal(), R.id.money, BalanceActivity.class);
        BalanceOperateActivity op = open(balance, R.id.btn_chongzhi, BalanceOperateActivity.class);
        assertTrue(shows(op, "立即充值"));
        ((EditText) op.findViewById(R.id.et_amount)).setText("100.5");
        // WeChat pay is the default choice and is not installed here, so the screen refuses it and
        // no prepay reaches the server.
        click(op, R.id.btn_sure);
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("prepays").isEmpty());

        // With Alipay chosen the server records a prepay of 100.5 yuan as 10050 hundredths, of
        // kind recharge.
        click(op, R.id.rb_alipay);
        click(op, R.id.btn_sure);
        waitUntil(() -> !server.store.table("prepays").isEmpty());
        JsonObject prepay = server.store.table("prepays").get(0);
        assertEquals(10050, prepay.get("amount").getAsInt());
        assertEquals("recharge", prepay.get("kind").getAsString());
        // The payment is never completed, so the screen stays open and the balance keeps its
        // 100000.
        waitUntil(() -> "充值未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(op.isFinishing());
        assertEquals(100000, balance("U1001"));
    }

    /** Withdraws to the picked card; the personal tab reloads and both balance screens close. */
    @Test
    public void withdrawToOwnCard() {
        MainActivity main = personal();
        BalanceActivity balance = open(main, R.id.money, BalanceActivity.class);
        BalanceOperateActivity op = open(balance, R.id.btn_tixian, BalanceOperateActivity.class);
        assertTrue(shows(op, "立即提现"));
        EditText amount = op.findViewById(R.id.et_amount);
        amount.setText("10");
        click(op, R.id.btn_sure);
        // An amount with no card picked is refused.
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        BankCardActivity cards = open(op, R.id.lin_bank, BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recycler);
        filled(list, 2);
        // Row 1 is card 2, the card the withdrawal below must name.
        clickRow(list, 1);
        assertTrue(cards.isFinishing());
        Intent picked = shadowOf(cards).getResultIntent();
        // The operate screen started the card list for a result; that result is handed back here
        // and the screen shows the picked card.
        shadowOf(op).receiveResult(shadowOf(op).getNextStartedActivityForResult().intent,
                shadowOf(cards).getResultCode(), picked);
        assertTrue(shows(op, "招商银行  6225880000000000002"));

        // 2000 is more than the balance of 1000.00, so the withdrawal is refused and the balance
        // is unchanged.
        amount.setText("2000");
        click(op, R.id.btn_sure);
        waitUntil(() -> "提现金额不能大于账户余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100000, balance("U1001"));

        // 50.5 yuan is 5050 hundredths: 100000 - 5050 = 94950, shown as 949.50 once the personal
        // tab reloads.
        amount.setText("50.5");
        click(op, R.id.btn_sure);
        waitUntil(op::isFinishing);
        // A finished withdrawal closes the balance screen as well as the operate screen.
        assertTrue(balance.isFinishing());
        assertEquals(94950, balance("U1001"));
        JsonObject w = server.store.table("withdrawals").get(server.store.table("withdrawals").size() - 1);
        assertEquals(2, w.get("bankCardId").getAsInt());
        assertEquals(5050, w.get("amount").getAsInt());
        TextView money = main.findViewById(R.id.money);
        waitUntil(() -> money.getText().toString().equals("949.50"));
        // the withdrawal is an expense line of the balance log
        BalanceActivity again = open(main, R.id.money, BalanceActivity.class);
        ViewPager pager = again.findViewById(R.id.viewpager);
        RecyclerView log = tab(pager, 2).findViewById(R.id.recycler);
        // Tab 2 is expenses: the six seed lines plus this withdrawal make 7.
        filled(log, 7);
        // Row 0 is the new line: its title, its time compared with itself, and its amount.
        assertEquals(List.of("提现到招商银行", rowTexts(log, 0).get(1), "-50.50"), rowTexts(log, 0));
    }

    @Test
    public void withdrawRefusesAnotherUsersCard() {
        login("U1001");
        BalanceOperateActivity op = start(BalanceOperateActivity.class,
                new Intent().putExtra("isRecharge", false));
        // Card 3 is not one of U1001's cards; it reaches the screen as if picked from the list.
        com.calvalia.shopkeeper.bean.BankBean other = new com.calvalia.shopkeeper.bean.BankBean();
        other.setId(3);
        other.setBankName("中国建设银行");
        other.setCardNumber("6217000000000000003");
        click(op, R.id.lin_bank);
        shadowOf(op).receiveResult(shadowOf(op).getNextStartedActivityForResult().intent, BankCardActivity.RESULT_CODE,
                new Intent().putExtra(BankCardActivity.RETURN_DATA, other));
        ((EditText) op.findViewById(R.id.et_amount)).setText("10");
        click(op, R.id.btn_sure);
        // The withdrawal is refused and neither user's balance changes.
        waitUntil(() -> "请选择本人的银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100000, balance("U1001"));
        assertEquals(50000, balance("U1002"));
    }

    @Test
    public void goldSilverAndPointsShowTheirOwnLog() {
        MainActivity main = personal();
        int[] ids = {R.id.gold, R.id.silver, R.id.integral};
        String[] titles = {"我的金币", "我的银币", "我的积分"};
        String[] amounts = {"500", "300", "2000"};
        String[] first = {"购物返金币", "银币抵扣", "积分兑换"};
        int[] counts = {4, 3, 3};
        // Each entry opens the same screen, titled and filled for its own currency.
        for (int i = 0; i < 3; i++) {
            CurrencyActivity c = open(main, ids[i], CurrencyActivity.class);
            assertEquals(titles[i], c.getTitle().toString());
            assertEquals(amounts[i], ((TextView) c.findViewById(R.id.tv_amount)).getText().toString());
            RecyclerView list = c.findViewById(R.id.recycler);
            BaseQuickAdapter<?, ?> a = filled(list, counts[i]);
            // These logs are shorter than a page, so no second page is asked for.
            assertEquals(counts[i] + 1, a.getItemCount()); // and the "no more" row
            assertEquals(first[i], rowTexts(list, 0).get(0));
        }
    }

    @Test
    public void bankCardsAddEditDelete() {
        BankCardActivity cards = open(personal(), R.id.bank_manage, BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recycler);
        filled(list, 2);
        // The first seed card of U1001; a row's texts are its bank and its number.
        assertEquals(List.of("中国工商银行", "6222020000000000001"), rowTexts(list, 0));

        // add: a bank from the bank list, then number and holder; empty fields are refused first
        EditBankCardActivity edit = open(cards, R.id.btn_add, EditBankCardActivity.class);
        // The empty form is refused first for the missing bank.
        click(edit, R.id.btn_sure);
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        AllBankListActivity banks = open(edit, R.id.et_name, AllBankListActivity.class);
        RecyclerView bankList = banks.findViewById(R.id.recycler);
        filled(bankList, 6);
        // The bank list picks by result; row 2 is handed back to the editor and shown there.
        clickRow(bankList, 2);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertTrue(shows(edit, "中国农业银行"));
        ((EditText) edit.findViewById(R.id.et_card)).setText("6228480000000000009");
        click(edit, R.id.btn_sure);
        // Without a holder the save is refused; the table still holds its three seed cards, one of
        // them not U1001's.
        assertEquals("请输入完整", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store.table("bankCards").size());
        ((EditText) edit.findViewById(R.id.et_card_holder)).setText("张三");
        click(edit, R.id.btn_sure);
        waitUntil(edit::isFinishing);
        List<JsonObject> mine = server.store.where("bankCards", "userCode", "U1001");
        assertEquals(3, mine.size());
        // The new card comes after U1001's two seed cards.
        JsonObject added = mine.get(2);
        assertEquals("中国农业银行", added.get("bankName").getAsString());
        assertEquals("6228480000000000009", added.get("cardNumber").getAsString());
        filled(list, 3);
        assertEquals(List.of("中国农业银行", "6228480000000000009"), rowTexts(list, 2));

        // edit: the same endpoint with the card's id updates it in place
        clickRow(list, 2);
        // A row tap starts the editor with a plain intent, not one for a result; an existing
        // card's editor offers delete.
        edit = start(EditBankCardActivity.class, shadowOf(cards).getNextStartedActivity());
        assertTrue(shows(edit, "删除"));
        ((EditText) edit.findViewById(R.id.et_card_holder)).setText("张三丰");
        // a card deleted meanwhile (on another device) is refused with the server's message
        server.store.table("bankCards").remove(added);
        click(edit, R.id.btn_sure);
        waitUntil(() -> "银行卡不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The same object goes back into the table, so the update below changes it in place and
        // the held reference sees the new holder.
        server.store.table("bankCards").add(added);
        click(edit, R.id.btn_sure);
        waitUntil(edit::isFinishing);
        assertEquals(3, server.store.where("bankCards", "userCode", "U1001").size());
        assertEquals("张三丰", added.get("cardholder").getAsString());

        // delete, after a confirm
        filled(list, 3);
        clickRow(list, 0);
        edit = start(EditBankCardActivity.class, shadowOf(cards).getNextStartedActivity());
        click(edit, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(edit::isFinishing);
        // Card 1 is gone, so card 2 moves up to row 0.
        assertTrue(server.store.find("bankCards", "id", "1") == null);
        filled(list, 2);
        assertEquals(List.of("招商银行", "6225880000000000002"), rowTexts(list, 0));
    }

    @Test
    public void dealsListThePurchasesAndPayments() {
        DealDetailActivity deals = open(personal(), R.id.deal_detail, DealDetailActivity.class);
        RecyclerView list = deals.findViewById(R.id.recycler);
        // Seven deals, and getItemCount counts one more, the row past the data.
        BaseQuickAdapter<?, ?> a = filled(list, 7);
        assertEquals(8, a.getItemCount());
        List<String> newest = rowTexts(list, 0);
        // Each row shows labels paired with values; row 0 is the newest deal, paid from the
        // balance.
        assertEquals(List.of("订单编号：", "X202305120001", "订单类型：", "线下商品支付", "下单时间：",
                "2023-05-12 15:00:00", "支付类型：", "余额", "-30.00"), newest);
        List<String> rows = new ArrayList<>();
        // Column 1 of each row is its order number; the checks show that one order is listed and
        // another is left out.
        for (int i = 0; i < 7; i++) rows.add(rowTexts(list, i).get(1));
        assertTrue(rows.contains("O202305050001"));
        assertFalse(rows.contains("O202305090001"));
    }
}
