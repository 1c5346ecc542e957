/*
 * Tests the coupon centre, the coupon detail, the QR code screens and the application to open a
 * shop, against the server's store. The coupon centre is a ViewPager of CouponFragment tabs, and a
 * tab is taken only once its first page has loaded. Rows are measured and laid out in a fixed
 * 720×4000 box so that view holders exist for the button checks. Native graphics mode draws real
 * pixels, which the QR reader decodes from the shown bitmap and which the album save writes as
 * PNG. The open-shop tests wait for the loading dialog to go, then check the form's state,
 * validation, region picker, logo pick and submit.
 */
package com.calvalia.shopkeeper.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.CouponActivity;
import com.calvalia.shopkeeper.activity.GoodDetailActivity;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.MyCodeActivity;
import com.calvalia.shopkeeper.activity.RequestOpenShopActivity;
import com.calvalia.shopkeeper.activity.TuoKeDetailActivity;
import com.calvalia.shopkeeper.adapter.CouponAdapter;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.fragment.CouponFragment;
import com.calvalia.shopkeeper.fragment.PersonalFragment;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon centre and detail, the QR codes, and the application to open a shop. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest extends AppTest {

    /** The coupon centre's tab (0 mine, 1 all, 2 partner) once its first page has arrived. */
    private static CouponFragment tab(CouponActivity a, int type) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(type);
        // idle lets the page change attach the fragment before the search below runs.
        idle();
        CouponFragment[] found = new CouponFragment[1];
        waitUntil(() -> {
            // Every fragment in the manager is cast to CouponFragment. The last one with the
            // wanted couponType, a view and a non-empty list is kept, so waiting also covers the
            // first page's arrival.
            for (Object f : a.getSupportFragmentManager().getFragments()) {
                CouponFragment c = (CouponFragment) f;
                if (c.getArguments().getInt("couponType") == type && c.getView() != null
                        && !adapter(c).getData().isEmpty()) found[0] = c;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static CouponAdapter adapter(CouponFragment f) {
        return (CouponAdapter) ((RecyclerView) f.getView().findViewById(R.id.recycler)).getAdapter();
    }

    private static List<String> names(CouponFragment f) {
        List<String> out = new ArrayList<>();
        // The codes come in adapter order, so indexOf on this list gives a row's adapter position.
        for (CouponListBean.RecordsBean r : adapter(f).getData()) out.add(r.getActCode());
        return out;
    }

    /** The row's button, laid out afresh; null when the row shows none. */
    private static TextView button(CouponFragment f, String actCode) {
        RecyclerView r = f.getView().findViewById(R.id.recycler);
        // Laying out in a 720×4000 box binds enough rows for the holder to exist. When the last
        // row comes into view, the next page loads too. A code that is missing or outside the box
        // finds no holder, and this line throws.
        r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 720, 4000);
        TextView b = r.findViewHolderForAdapterPosition(names(f).indexOf(actCode)).itemView.findViewById(R.id.btn_coupon_take);
        // Null stands for a hidden button, which is how taken or finished coupons show.
        return b.getVisibility() == View.VISIBLE ? b : null;
    }

    private static String nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Consumes the started intent, so two calls in a row see different activities.
        return i == null ? null : i.getComponent().getClassName();
    }

    private int taken(String userCode, String actCode) {
        int n = 0;
        // Counts the user's userCoupons rows for one actCode; more than 1 would mean a coupon was
        // taken twice.
        for (JsonObject u : server.store.where("userCoupons", "userCode", userCode)) {
            if (actCode.equals(u.get("actCode").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void takingACouponShowsItInMine() {
        login("U1001");
        // Eight copies of C001 as X1…X8 raise "all" from 5 to 13 coupons, so it takes a second
        // page.
        for (int i = 1; i <= 8; i++) {   // 13 coupons in "all": two pages of 10
            JsonObject extra = server.store.find("coupons", "actCode", "C001").deepCopy();
            extra.addProperty("actCode", "X" + i);
            server.store.table("coupons").add(extra);
        }
        CouponActivity a = start(CouponActivity.class);
        // Before any taking, U1001's own tab holds only C003.
        assertEquals(Collections.singletonList("C003"), names(tab(a, CouponFragment.COUPON_TYPE_USER)));
        CouponFragment all = tab(a, CouponFragment.COUPON_TYPE_ALL);
        assertEquals(10, names(all).size());
        button(all, "C001");   // laying the rows out reaches the end: the next page loads
        waitUntil(() -> names(all).size() == 13);
        assertNull(button(all, "C003"));   // taken already
        assertNull(button(all, "C006"));   // over
        TextView take = button(all, "C001");
        assertEquals("立即领取", take.getText().toString());
        take.performClick();
        waitUntil(() -> button(all, "C001") == null);
        assertEquals(1, taken("U1001", "C001"));
        // The coupon's receive counter goes up with the take and reads 2 afterwards.
        assertEquals(2, server.store.find("coupons", "actCode", "C001").get("receive").getAsInt());

        // A new activity loads afresh: C001 now leads the mine tab with a "立即使用" button, and the
        // all tab shows it without a button.
        CouponActivity again = start(CouponActivity.class);
        CouponFragment mine = tab(again, CouponFragment.COUPON_TYPE_USER);
        assertEquals(Arrays.asList("C001", "C003"), names(mine));
        assertEquals("立即使用", button(mine, "C001").getText().toString());
        assertNull(button(tab(again, CouponFragment.COUPON_TYPE_ALL), "C001"));
    }

    @Test
    public void aCouponIsTakenOnceWithinItsStock() {
        login("U1001");
        CouponFragment first = tab(start(CouponActivity.class), CouponFragment.COUPON_TYPE_ALL);
        // Both screens load before the take, so the second one still offers C001. The server
        // refuses the repeat with a toast and the count stays 1.
        CouponFragment stale = tab(start(CouponActivity.class), CouponFragment.COUPON_TYPE_ALL);
        button(first, "C001").performClick();
        waitUntil(() -> taken("U1001", "C001") == 1);
        button(stale, "C001").performClick();
        waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, taken("U1001", "C001"));

        // C002 has a stock of one: once U1001 has it, U1004 sees it over.
        button(first, "C002").performClick();
        waitUntil(() -> taken("U1001", "C002") == 1);
        // Switching to U1004 and loading anew shows C002 with couponStatus 3 and no button, since
        // its single unit is gone.
        login("U1004");
        CouponFragment other = tab(start(CouponActivity.class), CouponFragment.COUPON_TYPE_ALL);
        assertEquals(3, adapter(other).getData().get(names(other).indexOf("C002")).getCouponStatus());
        assertNull(button(other, "C002"));
    }

    @Test
    public void rowButtonsUseViewAndShare() {
        login("U1002");
        // Adds a held, unexpired C005 for U1002, so C005 appears in the mine tab with a view
        // button.
        JsonObject partnerCoupon = new JsonObject();
        partnerCoupon.addProperty("id", 3);
        partnerCoupon.addProperty("userCode", "U1002");
        partnerCoupon.addProperty("actCode", "C005");
        partnerCoupon.addProperty("status", 1);
        partnerCoupon.addProperty("expirationTime", "2030-12-31 23:59:59");
        server.store.table("userCoupons").add(partnerCoupon);
        CouponActivity a = start(CouponActivity.class);
        CouponFragment mine = tab(a, CouponFragment.COUPON_TYPE_USER);

        // The use button of a plain coupon goes to MainActivity.
        button(mine, "C001").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        TextView view = button(mine, "C005");
        assertEquals("立即查看", view.getText().toString());
        view.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TuoKeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The view button passes the actCode as "id" and the logged-in user as partnerCode.
        assertEquals("C005", detail.getStringExtra("id"));
        assertEquals("U1002", detail.getStringExtra("partnerCode"));

        // In the partner tab the same coupon offers sharing; the share dialog's WeChat choice
        // toasts because WeChat is absent.
        TextView share = button(tab(a, CouponFragment.COUPON_TYPE_PARTNER), "C005");
        assertEquals("立即分享", share.getText().toString());
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_wechat).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    private static TuoKeDetailActivity detail(String actCode) {
        TuoKeDetailActivity d = start(TuoKeDetailActivity.class, new Intent().putExtra("id", actCode).putExtra("partnerCode", "U1002"));
        // The use button becomes visible only once the detail has loaded, which makes it the wait
        // condition.
        waitUntil(() -> d.findViewById(R.id.btn_use).getVisibility() == View.VISIBLE);
        return d;
    }

    @Test
    public void couponDetailShowsDescriptionUsesGoodsAndShares() {
        login("U1002");
        TuoKeDetailActivity d = detail("C005");
        // The description is loaded into a WebView placed as the first child of html_lin, with
        // loadDataWithBaseURL.
        WebView web = (WebView) ((ViewGroup) d.findViewById(R.id.html_lin)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>拓客体验券</h3>"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_share).getVisibility());
        d.findViewById(R.id.btn_use).performClick();
        idle();
        Intent goods = shadowOf(d).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        // Use opens the detail of goods G1002, passed as "code".
        assertEquals("G1002", goods.getStringExtra("code"));
        d.findViewById(R.id.btn_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_friend).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // With count set to 0 the coupon cannot be shared, and a detail loaded afresh hides the
        // share button.
        server.store.find("coupons", "actCode", "C005").addProperty("count", 0);
        assertEquals(View.GONE, detail("C005").findViewById(R.id.btn_share).getVisibility());
    }

    /** The text of the QR code an activity shows. */
    private static String qr(Activity a) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img)).getDrawable()).getBitmap();
        // Copies the shown bitmap's ARGB pixels so ZXing can build a luminance image. decode
        // throws when no QR code is found, which fails the test.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void myCodeCarriesUserCodeAndSavesToAlbum() throws Exception {
        login("U1001");
        MyCodeActivity code = start(MyCodeActivity.class);
        assertEquals("我的推广二维码", code.getTitle().toString());
        // The QR code carries the same user-code link that BaseLayerTest formats, with U1001 in
        // its state field.
        assertTrue(qr(code).contains("state=,U1001,"));
        // The album: Robolectric's media provider answers the first insert with id 1; what is written there is kept here
        // (its own file stream cannot be closed on Java 17 without --add-opens java.base/java.io).
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(code.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        code.findViewById(R.id.img).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("保存成功，路径：/external/images/media/1", ShadowToast.getTextOfLatestToast());
        // A PNG file starts with one signature byte followed by the ASCII letters "PNG", so bytes
        // 1 to 3 show that a PNG was written.
        assertEquals("PNG", new String(saved.toByteArray(), 1, 3, "US-ASCII"));
        // the shown bitmap stays usable: a second save works
        shadowOf(code.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), saved);
        code.findViewById(R.id.img).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("保存成功，路径：/external/images/media/2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopPaymentCodeFromPersonalTab() throws Exception {
        login("U1003");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        idle();
        // Waiting for U1003's name shows that the personal tab has loaded.
        waitUntil(() -> shows(main, "王五"));
        PersonalFragment personal = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) personal = (PersonalFragment) f;
        }
        // The custom-payment entry opens MyCodeActivity, whose QR code carries the shop's payment
        // link with shopCode S1001.
        personal.getView().findViewById(R.id.diy_shoukuan).performClick();
        idle();
        MyCodeActivity code = start(MyCodeActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("自定义收款", code.getTitle().toString());
        assertEquals("http://h5.app-host.example/customPayment?shopCode=S1001", qr(code));
    }

    private static RequestOpenShopActivity openShop() {
        RequestOpenShopActivity a = start(RequestOpenShopActivity.class);
        idle();   // the loading dialog is shown; it goes when the application state arrives
        // Done when the tagged dialog fragment has gone or was never shown.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("loading") == null
                || !a.getSupportFragmentManager().findFragmentByTag("loading").isAdded());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets toasts and dialogs appear before the caller checks them.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void applyToOpenShop() throws Exception {
        login("U1001");
        RequestOpenShopActivity a = openShop();
        assertEquals(View.GONE, a.findViewById(R.id.tv_state).getVisibility());
        assertEquals("提交审核", text(a, R.id.submit));
        assertTrue(a.findViewById(R.id.et_shop_name).isEnabled());
        // Validation runs name, then phone, then region, and each submit stops at the first empty
        // one with its own toast.
        click(a, R.id.submit);
        assertEquals("请填写商家名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_shop_name)).setText("张三小铺");
        click(a, R.id.submit);
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_address)).setText("天河路1号");
        click(a, R.id.submit);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        // The city from the area tree: the picker's first entries, confirmed.
        click(a, R.id.tv_city_select);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择省市区"));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Clicks every TextView reading 确定 in the picker, which accepts its first entries:
        // 广东省广州市天河区, later stored as areaCode 440106.
        for (View v : views(picker.getWindow().getDecorView())) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        assertEquals("广东省广州市天河区", text(a, R.id.tv_city_select));

        // The logo: PictureSelector opens its gallery; the test picks a file as the gallery would.
        click(a, R.id.img_logo);
        File png = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCompressPath(png.getPath());
        assertNotNull("gallery opened", PictureSelectionConfig.listener);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // Submit uploads the logo first, whose stored URL contains /file/upload/, then stores a
        // shopChecks row with checkStatus 0. The screen shows 审核中, hides submit and locks the
        // form.
        click(a, R.id.submit);
        waitUntil(() -> text(a, R.id.tv_state).startsWith("审核中"));
        JsonObject app = server.store.find("shopChecks", "userCode", "U1001");
        assertEquals(0, app.get("checkStatus").getAsInt());
        assertEquals("张三小铺", app.get("shopName").getAsString());
        assertEquals("440106", app.get("areaCode").getAsString());
        assertTrue(app.get("shopLogo").getAsString().contains("/file/upload/"));
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
        assertFalse(a.findViewById(R.id.et_shop_name).isEnabled());
    }

    private static List<View> views(View root) {
        // Lists the root first and then each subtree in child order, so every view in the dialog
        // is visited.
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void applicationStatesShowWhatEachMeans() {
        login("U1004");
        RequestOpenShopActivity refused = openShop();
        // U1004's refused application shows its reason under the state. The re-apply button
        // unlocks the form and turns back into 提交审核 with the state hidden.
        assertEquals("审核不通过\n资料不全，请上传清晰的店铺标志", text(refused, R.id.tv_state));
        assertEquals("重新申请", text(refused, R.id.submit));
        assertFalse(refused.findViewById(R.id.et_shop_name).isEnabled());
        click(refused, R.id.submit);
        assertTrue(refused.findViewById(R.id.et_shop_name).isEnabled());
        assertEquals("提交审核", text(refused, R.id.submit));
        assertEquals(View.GONE, refused.findViewById(R.id.tv_state).getVisibility());

        // checkStatus 1 shows as approved with its time, and there is nothing to submit.
        server.store.find("shopChecks", "userCode", "U1004").addProperty("checkStatus", 1);
        RequestOpenShopActivity approved = openShop();
        assertEquals("审核通过\n2023-05-20 10:00:00", text(approved, R.id.tv_state));
        assertEquals(View.GONE, approved.findViewById(R.id.submit).getVisibility());

        // a state that fails to load leaves nothing to submit
        failPageOnce("/api/shop/shopCheck/shopCheckService", 1);
        RequestOpenShopActivity failed = openShop();
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        click(failed, R.id.submit);
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
    }
}
