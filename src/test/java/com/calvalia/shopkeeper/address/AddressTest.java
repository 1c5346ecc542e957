/*
 * Drives the address screens through Robolectric against the server seeded by AppTest, then checks
 * both what the screens show and the rows left in the server's store. Each test signs in as U1001,
 * whose seed has two addresses, the default one first. It then starts a screen and moves on by
 * starting whatever intent the previous screen queued, waiting on the main looper until the
 * server's replies are shown. Pick results are handed back by hand with receiveResult, and the
 * store is read directly so the tests can compare what a screen sent with what was saved.
 */
package com.calvalia.shopkeeper.address;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AddressActivity;
import com.calvalia.shopkeeper.activity.BuyActivity;
import com.calvalia.shopkeeper.activity.EditAddressActivity;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.bean.AddressBean;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.server.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: the list, picking one for checkout, add, edit and delete. */
public class AddressTest extends AppTest {

    /**
     * addRefusesEmptyFieldsThenSavesTheOnlyDefault reads the new row at index 2, so it relies on
     * rows added during a test coming after the two seed rows in this result.
     */
    private List<JsonObject> addresses(String userCode) {
        return server.store.where("addresses", "userCode", userCode);
    }

    /**
     * Counts the adapter's data items, not getItemCount, so an extra row such as a load-more
     * footer is left out of the count.
     */
    private static int count(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Takes the intent the screen queued (Robolectric hands each one out once), checks that it
     * targets cls and starts cls with it, so its extras reach the new screen. Fails when nothing
     * was started.
     */
    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /**
     * A null intent opens the plain list; the request intent from checkout opens it in pick mode.
     * Returns only once both seed addresses of U1001 are shown.
     */
    private static AddressActivity list(Intent intent) {
        AddressActivity a = start(AddressActivity.class, intent);
        waitUntil(() -> shows(a, "体育西路1号") && shows(a, "建国路88号"));
        return a;
    }

    @Test
    public void listFromPersonalTabMarksDefaultAndOpensEditor() {
        login("U1001");
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.tab_my));
        // The address entry belongs to the personal tab, so it may be missing or hidden until that
        // tab is built; the null check comes before isShown.
        waitUntil(() -> main.findViewById(R.id.address) != null && main.findViewById(R.id.address).isShown());
        tap(main.findViewById(R.id.address));
        AddressActivity a = follow(main, AddressActivity.class);
        waitUntil(() -> shows(a, "建国路88号"));
        RecyclerView rv = a.findViewById(R.id.recycler);
        assertEquals(2, count(rv));
        // the default one first, marked
        String first = ((TextView) row(rv, 0).findViewById(R.id.name_and_phone)).getText().toString();
        assertTrue(first, first.contains("默认"));
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.address)).getText().toString().contains("体育西路1号"));
        assertFalse(((TextView) row(rv, 1).findViewById(R.id.name_and_phone)).getText().toString().contains("默认"));

        // Row 1 is the second seed address; its editor must come up filled from that row.
        tap(row(rv, 1).findViewById(R.id.btn_edit));
        EditAddressActivity edit = follow(a, EditAddressActivity.class);
        assertEquals("建国路88号", ((EditText) edit.findViewById(R.id.et_address)).getText().toString());
        // The area field shows the province, city and district names joined with no separator.
        assertEquals("北京市北京市朝阳区", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());

        // The same list's add button opens an editor without the delete button that the edit
        // editor shows.
        tap(a.findViewById(R.id.btn_new));
        EditAddressActivity add = follow(a, EditAddressActivity.class);
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());
    }

    /** A later page that fails shows the retry footer; tapping it loads the page. */
    @Test
    public void failedLaterPageCanBeRetried() {
        login("U1001");
        // Nine copies of the second address, each with a fresh id from nextId and its own detail,
        // make eleven rows, enough that the list must ask for page 2. deepCopy keeps each copy
        // apart from the seed row.
        for (int i = 0; i < 9; i++) {
            JsonObject a = addresses("U1001").get(1).deepCopy();
            a.addProperty("id", server.store.nextId());
            a.addProperty("detail", "幸福路" + i + "号");
            server.store.table("addresses").add(a);
        }
        // Page 2 fails on its first request only, and the flag records that it did.
        boolean[] failed = failPageOnce("/api/user/userAddress/getPage", 2);
        AddressActivity a = start(AddressActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler);
        retryFailedPage(rv, failed);
        // Two seed rows plus nine copies: all 11 are loaded once the retried page arrives.
        assertEquals(11, count(rv));
    }

    @Test
    public void pickAnotherAddressForCheckout() {
        login("U1001");
        GoodsRequestBodyBean body = new GoodsRequestBodyBean();
        body.setId(1);
        body.setGoodsCode("G1001");
        body.setPriceCode("101103");
        body.setShopCode("S1001");
        body.setSpecDetail("5斤装,山东");
        body.setNum(1);
        body.setUserCode("U1001");
        // Checkout starts from the goods request body passed as the DATA extra; its address line
        // first shows the default address.
        BuyActivity buy = start(BuyActivity.class, new Intent().putExtra(BuyActivity.DATA, body));
        waitUntil(() -> shows(buy, "体育西路1号"));

        tap(buy.findViewById(R.id.lin_address));
        // The address line starts the list for a result, with select set to true, which puts the
        // list in pick mode.
        Intent request = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertTrue(request.getBooleanExtra("select", false));
        AddressActivity pick = list(request);
        // In pick mode a tap on a row finishes the list with RESULT_CODE and that AddressBean
        // under RETURN_DATA, instead of opening the editor.
        tap(row(pick.findViewById(R.id.recycler), 1));
        assertTrue(pick.isFinishing());
        assertEquals(AddressActivity.RESULT_CODE, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        AddressBean picked = result.getParcelableExtra(AddressActivity.RETURN_DATA);
        assertEquals("建国路88号", picked.getDetail());

        // Robolectric does not deliver the result itself, so it is passed back to checkout, which
        // then shows the picked address in place of the default.
        shadowOf(buy).receiveResult(request, AddressActivity.RESULT_CODE, result);
        assertTrue(shows(buy, "北京市北京市朝阳区建国路88号"));
        assertFalse(shows(buy, "体育西路1号"));
    }

    @Test
    public void addRefusesEmptyFieldsThenSavesTheOnlyDefault() {
        login("U1001");
        AddressActivity a = list(null);
        tap(a.findViewById(R.id.btn_new));
        EditAddressActivity add = follow(a, EditAddressActivity.class);

        // With the form still empty, the recipient is the first field refused.
        tap(add.findViewById(R.id.btn_sure));
        assertEquals("收件人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_user_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) add.findViewById(R.id.et_address)).setText("文三路9号");
        // Name, phone and street are set but no area is picked, so this save is refused too and
        // the store still holds two rows.
        tap(add.findViewById(R.id.btn_sure));
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        assertEquals(2, addresses("U1001").size());

        // the area from the picker over the server's tree: its first province, city and district
        tap(add.findViewById(R.id.tv_city));
        // The area picker loads its tree from the server, so the dialog appears only once that
        // reply arrives.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), "确定");
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheels takes the first province, city and district of the
        // tree, which is where the text and the code 440106 come from.
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("广东省广州市天河区", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        // Switches the new address to default before saving.
        tap(add.findViewById(R.id.switch_def));
        tap(add.findViewById(R.id.btn_sure));
        waitUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        List<JsonObject> mine = addresses("U1001");
        assertEquals(3, mine.size());
        JsonObject added = mine.get(2);
        assertEquals("文三路9号", Store.str(added, "detail"));
        assertEquals("440106", Store.str(added, "districtCode"));
        // Summing isDefault over U1001's rows shows that saving a new default cleared the flag on
        // the old one: one default, and it is the new row.
        int defaults = 0;
        for (JsonObject row : mine) defaults += Store.num(row, "isDefault", 0);
        assertEquals(1, defaults);
        assertEquals(1, Store.num(added, "isDefault", 0));

        // the list reloads on the event: the new default first
        waitUntil(() -> count(a.findViewById(R.id.recycler)) == 3);
        assertTrue(((TextView) row(a.findViewById(R.id.recycler), 0).findViewById(R.id.address)).getText().toString()
                .contains("文三路9号"));
    }

    @Test
    public void editUpdatesInPlaceAndDeleteRemoves() {
        login("U1001");
        AddressActivity a = list(null);
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Row 1 is the address with id 2, which the store checks below read back.
        tap(row(rv, 1).findViewById(R.id.btn_edit));
        EditAddressActivity edit = follow(a, EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_address)).setText("建国路99号");
        tap(edit.findViewById(R.id.btn_sure));
        waitUntil(edit::isFinishing);
        assertEquals(2, addresses("U1001").size());
        // The store is searched by id given as a string.
        JsonObject row2 = server.store.find("addresses", "id", "2");
        assertEquals("建国路99号", Store.str(row2, "detail"));
        // Fields left untouched in the editor keep their values, and address 1 stays the default.
        assertEquals("北京市", Store.str(row2, "provinceName"));
        assertEquals(1, Store.num(server.store.find("addresses", "id", "1"), "isDefault", 0));
        waitUntil(() -> shows(a, "建国路99号"));

        // After the reload, row 1 of the same list is still the edited address; its editor offers
        // delete.
        tap(row(rv, 1).findViewById(R.id.btn_edit));
        EditAddressActivity del = follow(a, EditAddressActivity.class);
        tap(del.findViewById(R.id.btn_delete));
        // Delete asks first; only the dialog's confirm button removes the row.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_sure));
        waitUntil(del::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("addresses", "id", "2"));
        waitUntil(() -> !shows(a, "建国路99号") && shows(a, "体育西路1号"));
    }

    /**
     * Fails if no view under root shows exactly that text; tap idles the looper afterwards.
     */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        tap(v);
    }

    /**
     * Depth first, returns the first TextView whose whole text equals text. Unlike shows, it does
     * not match substrings and does not skip hidden views.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
