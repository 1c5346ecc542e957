/*
 * Robolectric tests that drive the goods screens against the test server's in-memory store. Each
 * test starts an activity, taps views, and waits for asynchronous results. It then checks two
 * things: the intent the tap started, read through next(), and the rows in server.store or
 * SpUtils. Tests that need a user call login before the screen is started, and a logged-out tap is
 * expected to start LoginActivity instead. Each next() takes the next queued started intent, so
 * every tap that opens a screen must be matched by exactly one next() in the same order. Some
 * tests edit server.store before starting a screen so that the screen reads the changed rows.
 */
package com.calvalia.shopkeeper.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AreaActivity;
import com.calvalia.shopkeeper.activity.AreaClassActivity;
import com.calvalia.shopkeeper.activity.BuyActivity;
import com.calvalia.shopkeeper.activity.CommentListActivity;
import com.calvalia.shopkeeper.activity.GoodDetailActivity;
import com.calvalia.shopkeeper.activity.GoodLikeActivity;
import com.calvalia.shopkeeper.activity.LoginActivity;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.SearchActivity;
import com.calvalia.shopkeeper.activity.ShopActivity;
import com.calvalia.shopkeeper.activity.WebActivity;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.server.Store;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods: home, categories, search, goods lists, detail and spec, cart add, favourites, shop page, comments. */
public class GoodsTest extends AppTest {

    // ---------------------------------------------------------------- jobs

    @Test
    public void homeTabPagesRecommendedGoodsAndOpensScreens() {
        MainActivity main = start(MainActivity.class);
        RecyclerView goods = main.findViewById(R.id.recycler_recommend);
        // The first page holds ten recommended goods, so this waits for the whole first response.
        waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        assertEquals("G1001", codes(goods).get(0));
        // Both cached JSON strings must exist after the first load, because the second start of
        // MainActivity below shows ten rows from this cache.
        assertNotNull(SpUtils.getString("goodDataJson", null));
        assertNotNull(SpUtils.getString("bannerDataJson", null));

        // load-more brings the last two recommended goods, then there is no more
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // true means the layout began a load; the second page adds the last two goods, giving 12.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> goods.getAdapter().getItemCount() == 12);
        waitUntil(() -> !refresh.isLoading());
        // After the short last page the layout refuses another load, so autoLoadMore now returns
        // false.
        assertFalse(refresh.autoLoadMore());
        // The UI rows are checked against the seeded store rows, not against text on screen.
        for (String code : codes(goods)) assertEquals("1", seed(code, "recommendFlag"));
        // Row 11 is the twelfth item, the last one from the second page, so it must open G1012.
        tap(row(goods, 11));
        assertEquals("G1012", next(main, GoodDetailActivity.class).getStringExtra("code"));
        // pull-to-refresh starts over from the first page
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        // A refresh replaces the twelve rows with the first page of ten.
        waitUntil(() -> goods.getAdapter().getItemCount() == 10);

        // the first banner links to G1001
        Banner banner = main.findViewById(R.id.home_banner);
        // getRealCount counts banner items without the loop copies.
        assertEquals(2, banner.getRealCount());
        // The ViewPager2's first child is its internal RecyclerView. getCurrentItem indexes the
        // page that is showing, which is the first banner.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        tap(row(pages, banner.getCurrentItem()));
        assertEquals("G1001", next(main, GoodDetailActivity.class).getStringExtra("code"));

        tap(main.findViewById(R.id.tv_search));
        next(main, SearchActivity.class);
        // the next start shows the cached first page before the server answers
        MainActivity again = start(MainActivity.class);
        assertEquals(10, ((RecyclerView) again.findViewById(R.id.recycler_recommend)).getAdapter().getItemCount());
        // The taps use the first MainActivity while no user is logged in, so the deals entry
        // routes to login.
        tap(main.findViewById(R.id.tehui));
        next(main, LoginActivity.class);

        login("U1001");
        tap(main.findViewById(R.id.tehui));
        // When logged in, the deals entry opens the goods list in mode 2 with the activity-goods
        // flag.
        Intent area = next(main, AreaActivity.class);
        assertEquals(2, area.getIntExtra("intent", -1));
        assertTrue(area.getBooleanExtra("isActivityGoods", false));
        tap(main.findViewById(R.id.sanci));
        // The second entry opens the class grid in mode 4 instead of a goods list.
        assertEquals(4, next(main, AreaClassActivity.class).getIntExtra("intent", -1));
    }

    @Test
    public void categoriesTabShowsChildrenAndOpensTheirGoods() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.tab_classification));
        RecyclerView left = main.findViewById(R.id.recycler_left);
        RecyclerView right = main.findViewById(R.id.recycler_right);
        // Three top-level classes load; the right list already shows the children of the first
        // one.
        waitUntil(() -> left.getAdapter().getItemCount() == 3);
        assertEquals(List.of("食品生鲜", "个护家清", "数码家电"), rowTexts(left));
        assertEquals(List.of("新鲜水果", "休闲零食", "粮油调味"), rowTexts(right));

        tap(row(left, 1));
        // Picking the second top class swaps the right list to its two children.
        assertEquals(List.of("洗护清洁", "纸品家清"), rowTexts(right));
        tap(row(right, 0));
        Intent intent = next(main, AreaActivity.class);
        // The child row passes its own class id, here 21, to the goods list.
        assertEquals(21, intent.getIntExtra("classId", -1));
        AreaActivity area = start(AreaActivity.class, intent);
        RecyclerView list = area.findViewById(R.id.recycler);
        waitUntil(() -> codes(list).size() == 3);
        // Sorted, because the server's order for this class is not part of the check.
        assertEquals(List.of("G1007", "G1008", "G1014"), sortedCodes(list));
    }

    @Test
    public void searchUsesHotWordsAndHistory() {
        SearchActivity search = start(SearchActivity.class);
        LabelsView hot = search.findViewById(R.id.label_hot_word);
        // Six hot words arrive from the server; with no history yet, the history labels stay
        // hidden.
        waitUntil(() -> hot.getChildCount() == 6);
        assertEquals(View.GONE, search.findViewById(R.id.label_history).getVisibility());

        EditText ed = search.findViewById(R.id.ed_search);
        ed.setText("坚果");
        // The IME search action starts the goods list with the typed word.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = next(search, AreaActivity.class);
        assertEquals("坚果", result.getStringExtra("searchWord"));
        tap(hot.getChildAt(0));
        assertEquals("苹果", next(search, AreaActivity.class).getStringExtra("searchWord"));
        // History is stored as a JSON array with the newest word first. The hot word tapped second
        // is therefore ahead of the typed one.
        assertEquals("[\"苹果\",\"坚果\"]", SpUtils.getString("search_history", null));
        assertEquals(List.of("苹果", "坚果"), texts(search.findViewById(R.id.label_history)));

        // The intent for the typed word is replayed, and only G1003 matches it.
        AreaActivity area = start(AreaActivity.class, result);
        RecyclerView list = area.findViewById(R.id.recycler);
        waitUntil(() -> codes(list).size() == 1);
        assertEquals("G1003", codes(list).get(0));

        tap(search.findViewById(R.id.btn_clear_history));
        // Clearing waits for the confirm dialog, so nothing changes until its positive button is
        // pressed.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[]", SpUtils.getString("search_history", null));
        assertEquals(View.GONE, search.findViewById(R.id.label_history).getVisibility());
    }

    @Test
    public void goodsListSortsFiltersByPriceAndResets() {
        AreaActivity area = start(AreaActivity.class, new Intent().putExtra("title", "全部商品").putExtra("intent", 0));
        RecyclerView list = area.findViewById(R.id.recycler);
        // Mode 0 lists all goods, and the first page holds ten.
        waitUntil(() -> codes(list).size() == 10);

        tap(area.findViewById(R.id.tv_orderBy_price));
        // Each price tap re-sorts from the server. The first tap puts G2001 on top.
        waitUntil(() -> "G2001".equals(first(list)));
        tap(area.findViewById(R.id.tv_orderBy_price));
        waitUntil(() -> "G1013".equals(first(list)));
        // After the second tap the prices must be non-decreasing, with G1013 first.
        assertSorted(prices(list));

        // 30 to 60 yuan, sent as fen
        tap(area.findViewById(R.id.tv_orderBy_select));
        ((EditText) area.findViewById(R.id.ed_low_price)).setText("30");
        ((EditText) area.findViewById(R.id.ed_high_price)).setText("60");
        // The bounds entered in yuan appear in the results as fen. So 30 to 60 yuan keeps prices
        // from 3000 to 6000, which leaves six goods.
        tap(area.findViewById(R.id.btn_sure));
        waitUntil(() -> codes(list).size() == 6);
        for (int p : prices(list)) assertTrue(p + " in range", p >= 3000 && p <= 6000);
        // a cleared field drops its bound (and a range needs both)
        tap(area.findViewById(R.id.tv_orderBy_select));
        ((EditText) area.findViewById(R.id.ed_low_price)).setText("");
        tap(area.findViewById(R.id.btn_sure));
        // With the low field empty, no range is applied and the full page of ten returns.
        waitUntil(() -> codes(list).size() == 10);

        // reset clears the range and the class; the drawer's class then filters alone
        tap(area.findViewById(R.id.btn_init));
        tap(area.findViewById(R.id.btn_sure));
        // At least ten, because after reset the list only shows the unfiltered first page.
        waitUntil(() -> codes(list).size() >= 10);
        RecyclerView classes = area.findViewById(R.id.recycler_select);
        // The class list in the drawer loads on its own, so its adapter may still be null here.
        waitUntil(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 3);
        tap(row(classes, 1));
        tap(area.findViewById(R.id.btn_sure));
        // Class row 1 on its own narrows the list to four goods.
        waitUntil(() -> codes(list).size() == 4);
        assertEquals(List.of("G1007", "G1008", "G1009", "G1014"), sortedCodes(list));
        // another goods list's drawer shows no class picked
        AreaActivity deals = start(AreaActivity.class, new Intent().putExtra("intent", 2).putExtra("isActivityGoods", true));
        RecyclerView dealClasses = deals.findViewById(R.id.recycler_select);
        waitUntil(() -> dealClasses.getAdapter() != null && dealClasses.getAdapter().getItemCount() == 3);
        // The pick made in the first list does not carry over to a newly started list.
        assertFalse(row(dealClasses, 1).findViewById(R.id.name).isSelected());
    }

    @Test
    public void activityGoodsAndAreaClassesOpenTheirGoods() {
        login("U1001");
        AreaActivity deals = start(AreaActivity.class, new Intent().putExtra("intent", 2).putExtra("isActivityGoods", true));
        RecyclerView list = deals.findViewById(R.id.recycler);
        // Mode 2 with the flag lists only the two activity goods.
        waitUntil(() -> codes(list).size() == 2);
        assertEquals(List.of("G1006", "G1009"), sortedCodes(list));
        int i = codes(list).indexOf("G1006");
        // The row shows the activity price of G1006.
        assertTrue(texts(row(list, i)).contains("￥79.00"));
        tap(row(list, i));
        Intent detail = next(deals, GoodDetailActivity.class);
        assertEquals("G1006", detail.getStringExtra("code"));
        // The detail intent carries the activity id as a string, which prices the detail page.
        assertEquals("2", detail.getStringExtra("activityId"));
        // the activity detail is priced at the activity price, down to each spec
        GoodDetailActivity d = start(GoodDetailActivity.class, detail);
        // Both the activity price and a second price appear on the page.
        waitUntil(() -> shows(d, "￥79.00") && shows(d, "￥89.00"));
        Dialog spec = openSpec(d, R.id.add_cart);
        // The spec dialog opened from this detail keeps the activity price.
        waitUntil(() -> priceText(spec).equals("￥79.00"));

        AreaClassActivity classes = start(AreaClassActivity.class, new Intent().putExtra("intent", 2).putExtra("title", "代理专区"));
        RecyclerView grid = classes.findViewById(R.id.recycler);
        // Mode 2 in the class grid shows two classes.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(List.of("酒水饮料", "茶叶冲饮"), rowTexts(grid));
        tap(row(grid, 0));
        Intent intent = next(classes, AreaActivity.class);
        // A grid row passes its class as selectClassId, here 4, to the goods list.
        assertEquals(4, intent.getIntExtra("selectClassId", -1));
        AreaActivity area = start(AreaActivity.class, intent);
        RecyclerView goods = area.findViewById(R.id.recycler);
        waitUntil(() -> codes(goods).size() == 2);
        assertEquals(List.of("G2001", "G2002"), sortedCodes(goods));
    }

    @Test
    public void detailShowsGoodsAndPricesEachSpecThenBuysNow() {
        login("U1001");
        GoodDetailActivity d = detail("G1001");
        // Each string must appear somewhere on the detail page. They cover prices, sales, coin
        // use, rewards and the gift.
        for (String s : new String[]{"￥39.90", "￥49.90", "已售320件", "可抵扣5个金币", "返金币3,返银币2,积分40分",
                "购买本商品赠送 水果削皮刀"}) {
            assertTrue(s, shows(d, s));
        }
        tap(d.findViewById(R.id.tab_buy_show));
        // The comment tab header carries the comment count.
        assertTrue(shows(d, "宝贝评价(2)"));
        tap(d.findViewById(R.id.tab_parameter_detail));
        assertEquals(View.VISIBLE, d.findViewById(R.id.html_lin).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.comment_lin).getVisibility());
        RecyclerView comments = d.findViewById(R.id.comment_recycler);
        // The comment list keeps its two rows even while its section is hidden.
        assertEquals(2, comments.getAdapter().getItemCount());
        tap(d.findViewById(R.id.all_comment));
        assertEquals("G1001", next(d, CommentListActivity.class).getStringExtra("goodsCode"));
        tap(d.findViewById(R.id.tv_gift));
        Intent gift = next(d, GoodDetailActivity.class);
        assertEquals("G1013", gift.getStringExtra("code"));
        // The gift link opens another detail marked as a gift.
        assertTrue(gift.getBooleanExtra("isGift", false));
        tap(d.findViewById(R.id.shop));
        assertEquals("S1001", next(d, ShopActivity.class).getStringExtra("shopCode"));
        tap(d.findViewById(R.id.customer));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // Dialing is an implicit intent with no component, so it is read straight from the shadow
        // rather than through next().
        assertEquals(Intent.ACTION_DIAL, shadowOf(d).getNextStartedActivity().getAction());

        // the dialog prices each spec combination: group ids joined
        Dialog dialog = openSpec(d, R.id.quick_buy);
        RecyclerView specs = dialog.findViewById(R.id.recycler);
        // The first label of each spec group starts out selected.
        assertTrue(label(specs, 0, 0).isSelected());
        assertTrue(label(specs, 1, 0).isSelected());
        waitUntil(() -> priceText(dialog).equals("￥39.90"));
        tap(label(specs, 0, 1));
        // Each new combination re-prices the dialog: 59.85, and then 79.80 below.
        waitUntil(() -> priceText(dialog).equals("￥59.85"));
        tap(label(specs, 1, 1));
        waitUntil(() -> priceText(dialog).equals("￥79.80"));
        tap(dialog.findViewById(R.id.btn_add));
        // The total is asserted without waiting. Two units at 79.80 gives 159.60.
        assertEquals("￥159.60", priceText(dialog));

        tap(dialog.findViewById(R.id.btn_sure));
        GoodsRequestBodyBean body = next(d, BuyActivity.class).getParcelableExtra(BuyActivity.DATA);
        // 102104 is the price code of the chosen combination. The spec-dialog rule test later
        // removes this same row from goodsPrices.
        assertEquals("102104", body.getPriceCode());
        assertEquals(2, body.getNum());
        // The names of the chosen labels are joined with a comma.
        assertEquals("10斤装,陕西", body.getSpecDetail());
    }

    /**
     * An EventBus subscriber that collects every CartBean posted. The test uses it as the signal
     * that adding to the cart finished. The handler must be public for EventBus to find it.
     */
    public static class CartWatch {
        public final List<CartBean> got = new ArrayList<>();

        @Subscribe
        public void onCart(CartBean bean) {
            got.add(bean);
        }
    }

    @Test
    public void addToCartNeedsLoginAndPostsTheCart() {
        GoodDetailActivity out = detail("G1010");
        Dialog dialog = openSpec(out, R.id.add_cart);
        waitUntil(() -> priceText(dialog).equals("￥19.90"));
        tap(dialog.findViewById(R.id.btn_sure));
        // Logged out, confirming in the spec dialog goes to login instead of posting.
        next(out, LoginActivity.class);

        login("U1001");
        CartWatch watch = new CartWatch();
        // The watcher is registered before the add, so the event that follows is not missed.
        EventBus.getDefault().register(watch);
        GoodDetailActivity d = detail("G1010");
        Dialog spec = openSpec(d, R.id.add_cart);
        tap(label(spec.findViewById(R.id.recycler), 1, 1));
        // The second label of group 1 prices this combination at 29.85.
        waitUntil(() -> priceText(spec).equals("￥29.85"));
        tap(spec.findViewById(R.id.btn_sure));
        // The cart row is only read after the event, so the server has already stored it.
        waitUntil(() -> !watch.got.isEmpty());
        List<JsonObject> cart = server.store.where("cart", "userCode", "U1001");
        assertEquals(1, cart.size());
        assertEquals("121124", Store.str(cart.get(0), "priceCode"));
        // The count was never raised, so the default of one unit is stored.
        assertEquals(1, Store.num(cart.get(0), "num", 0));
    }

    @Test
    public void favouriteNeedsLoginThenTogglesOnTheServer() {
        GoodDetailActivity out = detail("G1001");
        tap(out.findViewById(R.id.like));
        next(out, LoginActivity.class);

        login("U1001");
        GoodDetailActivity d = detail("G1001");
        // Taking a snapshot of the toast count lets the wait end on the first toast, whatever it
        // says.
        int shown = ShadowToast.shownToastCount();
        tap(d.findViewById(R.id.like));
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertTrue(collected("U1001", "G1001"));
        tap(d.findViewById(R.id.like));
        // A second tap toggles the favourite off on the server.
        waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected("U1001", "G1001"));

        // sharing goes through the real WeChat SDK: with no WeChat app it says so
        tap(d.findViewById(R.id.btn_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_wechat));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopPageShowsShopGoodsAndTakesACoupon() {
        ShopActivity out = start(ShopActivity.class, new Intent().putExtra("shopCode", "S1001"));
        RecyclerView coupons = openCoupons(out);
        // Logged out, taking a coupon goes to login.
        tap(row(coupons, 0).findViewById(R.id.btn_coupon_take));
        next(out, LoginActivity.class);

        login("U1002");
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("shopCode", "S1001"));
        RecyclerView goods = shop.findViewById(R.id.shop_recycler_recommend);
        // The shop name and seven goods rows must both appear; the count field separately shows
        // "11".
        waitUntil(() -> shows(shop, "星辰旗舰店") && codes(goods).size() == 7);
        assertEquals("11", ((TextView) shop.findViewById(R.id.shop_good_count)).getText().toString());
        // Every listed good is seeded with this shop's code.
        for (String code : codes(goods)) assertEquals("S1001", seed(code, "shopCode"));
        tap(row(goods, 0));
        assertEquals(codes(goods).get(0), next(shop, GoodDetailActivity.class).getStringExtra("code"));

        RecyclerView list = openCoupons(shop);
        View take = row(list, 0).findViewById(R.id.btn_coupon_take);
        assertEquals("立即领取", ((TextView) take).getText().toString());
        tap(take);
        // After a successful take, the button on that row is hidden.
        waitUntil(() -> row(list, 0).findViewById(R.id.btn_coupon_take).getVisibility() == View.GONE);
        // U1002 has two coupon rows in the store after this take.
        assertEquals(2, server.store.where("userCoupons", "userCode", "U1002").size());

        tap(shop.findViewById(R.id.btn_map));
        String url = next(shop, WebActivity.class).getStringExtra("url");
        // Both values are URL-encoded. The trailing "&" checks that the region value ends there.
        assertTrue(url, url.contains("keyword=" + Uri.encode("星辰旗舰店") + "&region=" + Uri.encode("广州市") + "&"));
    }

    /** On the shop page a later page of goods or of coupons that fails shows the retry footer; a tap loads it. */
    @Test
    public void shopPageRetriesAFailedLaterPage() {
        JsonObject goods = server.store.find("goods", "goodsCode", "G1001");
        JsonObject coupon = server.store.find("coupons", "actCode", "C003");
        // Ten copies of a goods row and of a coupon row get new ids and codes. This gives each
        // list a second page to fail.
        for (int i = 0; i < 10; i++) {
            JsonObject g = goods.deepCopy();
            g.addProperty("id", server.store.nextId());
            g.addProperty("goodsCode", "G9" + i);
            server.store.table("goods").add(g);
            JsonObject c = coupon.deepCopy();
            c.addProperty("id", server.store.nextId());
            c.addProperty("actCode", "C9" + i);
            server.store.table("coupons").add(c);
        }
        // Each returned flag array is handed to retryFailedPage for the matching list.
        boolean[] goodsFailed = failPageOnce("/api/goods/getAppletGoodsPage", 2);
        boolean[] couponsFailed = failPageOnce("/api/activity/getCouponList", 2);
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("shopCode", "S1001"));
        RecyclerView goodsList = shop.findViewById(R.id.shop_recycler_recommend);
        retryFailedPage(goodsList, goodsFailed);
        // 17 is the seven goods shown on the first page plus the ten copies.
        assertEquals(17, codes(goodsList).size());
        RecyclerView coupons = openCoupons(shop);
        retryFailedPage(coupons, couponsFailed);
        // The coupon list counts adapter data, because coupons are not goods rows.
        assertEquals(11, data(coupons).size());
    }

    /** Sharing waits for the goods thumbnail; when it fails to load, the share goes out with the logo. */
    @Test
    public void shareEndsLoadingWhenTheThumbnailFails() {
        login("U1001");
        JsonObject media = server.store.find("goods", "goodsCode", "G1001").getAsJsonArray("goodsMediaList").get(0).getAsJsonObject();
        // The first media thumbnail now points at a file the server does not have.
        media.addProperty("thumbnailUrl", server.url() + "/file/missing.png");
        GoodDetailActivity d = detail("G1001");
        // what GoodDetailP hands on once the server answered the share (WeChat itself is not here)
        d.share(new HashMap<>(Map.of("url", "http://h5.app-host.example/goodsDetail?goodsCode=G1001")), false);
        waitUntil(() -> {
            Fragment loading = d.getSupportFragmentManager().findFragmentByTag("loading");
            // The test passes once the fragment tagged "loading" is gone or detached, even though
            // the thumbnail failed.
            return loading == null || !loading.isAdded();
        });
    }

    @Test
    public void favouritesListOpensAndUnfavouritesRows() {
        login("U1001");
        GoodLikeActivity likes = start(GoodLikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.recycler);
        waitUntil(() -> shows(likes, "每日坚果礼盒"));
        // The favourites row shows the price of G1003.
        assertTrue(shows(likes, "99.00"));
        tap(row(list, 0));
        assertEquals("G1003", next(likes, GoodDetailActivity.class).getStringExtra("code"));

        tap(row(list, 0).findViewById(R.id.btn_unLike));
        // Removing the only favourite shows the empty-list text.
        waitUntil(() -> shows(likes, "还没有收藏商品"));
        assertFalse(collected("U1001", "G1003"));
    }

    @Test
    public void allCommentsShowTheirPictures() {
        CommentListActivity c = start(CommentListActivity.class, new Intent().putExtra("goodsCode", "G1001"));
        RecyclerView list = c.findViewById(R.id.recycler);
        waitUntil(() -> shows(c, "苹果很脆很甜"));
        // newest first; only the older one has pictures
        assertTrue(texts(row(list, 0)).contains("王五"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.recycler_pic).getVisibility());
        RecyclerView pics = row(list, 1).findViewById(R.id.recycler_pic);
        assertEquals(View.VISIBLE, pics.getVisibility());
        // The older comment shows its two pictures in a nested list.
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void searchHistoryKeepsTenNewestFirst() {
        SearchActivity search = start(SearchActivity.class);
        EditText ed = search.findViewById(R.id.ed_search);
        // Twelve searches w0 to w11. The cap of ten keeps w11 down to w2 and drops w1 and w0.
        for (int i = 0; i < 12; i++) {
            ed.setText("w" + i);
            ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // Searching w5 again moves it to the front and removes its old place. The list stays at
        // ten, as expected below.
        ed.setText("w5");
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> expected = List.of("w5", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2");
        assertEquals(expected, texts(search.findViewById(R.id.label_history)));
        SearchActivity again = start(SearchActivity.class);
        // A fresh screen reads the same list back from storage.
        assertEquals(expected, texts(again.findViewById(R.id.label_history)));
    }

    @Test
    public void specDialogKeepsThePurchaseLimitAndNeverAddsAStalePrice() {
        login("U1001");
        GoodDetailActivity nuts = detail("G1003");
        Dialog dialog = openSpec(nuts, R.id.add_cart);
        waitUntil(() -> priceText(dialog).equals("￥99.00"));
        // The count starts at 1. The second add reaches 3, and the third is refused with the limit
        // toast.
        tap(dialog.findViewById(R.id.btn_add));
        tap(dialog.findViewById(R.id.btn_add));
        tap(dialog.findViewById(R.id.btn_add));
        assertEquals("3", ((TextView) dialog.findViewById(R.id.dialog_buy_count)).getText().toString());
        assertEquals("此商品限购3件", ShadowToast.getTextOfLatestToast());

        // a combination the server has no price for: confirm adds nothing
        server.store.table("goodsPrices").removeIf(p -> "102104".equals(Store.str(p, "code")));
        GoodDetailActivity d = detail("G1001");
        Dialog spec = openSpec(d, R.id.add_cart);
        RecyclerView specs = spec.findViewById(R.id.recycler);
        tap(label(specs, 0, 1));
        waitUntil(() -> priceText(spec).equals("￥59.85"));
        // Picking the unpriced combination starts a price request.
        tap(label(specs, 1, 1));
        // confirm while that price is on its way: the previous one is not used
        tap(spec.findViewById(R.id.btn_sure));
        assertEquals("请选择商品规格！", ShadowToast.getTextOfLatestToast());
        // Once the reply arrives, the dialog shows the no-quote text instead of an amount.
        waitUntil(() -> priceText(spec).equals("该规格暂无报价"));
        tap(spec.findViewById(R.id.btn_sure));
        assertEquals("请选择商品规格！", ShadowToast.getTextOfLatestToast());
        // Neither confirm posted anything to the cart.
        assertTrue(server.store.where("cart", "userCode", "U1001").isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static GoodDetailActivity detail(String code) {
        // Waits until both the title and the comment count are filled in, so both requests have
        // answered before the test goes on.
        GoodDetailActivity d = start(GoodDetailActivity.class, new Intent().putExtra("code", code));
        waitUntil(() -> ((TextView) d.findViewById(R.id.title)).length() > 0
                && ((TextView) d.findViewById(R.id.comment_count)).length() > 0);
        return d;
    }

    /**
     * Taps the given button and returns the latest dialog. It checks that the dialog is showing
     * and is the spec dialog, since it has a buy_price view.
     */
    private static Dialog openSpec(GoodDetailActivity d, int button) {
        tap(d.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.buy_price));
        return dialog;
    }

    /**
     * Reads the price shown in the spec dialog, which may also be a no-quote text.
     */
    private static String priceText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.buy_price)).getText().toString();
    }

    /**
     * group is the row in the spec list; index is the label inside that row's LabelsView.
     */
    private static View label(RecyclerView specs, int group, int index) {
        return ((LabelsView) row(specs, group).findViewById(R.id.label)).getChildAt(index);
    }

    /**
     * Opens the coupon dialog and waits until its adapter holds at least one coupon.
     */
    private static RecyclerView openCoupons(ShopActivity shop) {
        tap(shop.findViewById(R.id.shop_coupon));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        waitUntil(() -> !data(list).isEmpty());
        return list;
    }

    /**
     * Reads a field of a goods row straight from the server store.
     */
    private static String seed(String goodsCode, String field) {
        return Store.str(server.store.find("goods", "goodsCode", goodsCode), field);
    }

    /**
     * Scans the user's collect rows for the goods code.
     */
    private static boolean collected(String userCode, String goodsCode) {
        for (JsonObject c : server.store.where("collects", "userCode", userCode)) {
            if (goodsCode.equals(Store.str(c, "goodsCode"))) return true;
        }
        return false;
    }

    /**
     * Assumes the adapter is a BaseQuickAdapter. The caller picks T, and a wrong T fails only when
     * an element is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /**
     * Lists goods codes in adapter order.
     */
    private static List<String> codes(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (GoodsBean.RecordsBean g : GoodsTest.<GoodsBean.RecordsBean>data(rv)) out.add(g.getGoodsCode());
        return out;
    }

    private static List<String> sortedCodes(RecyclerView rv) {
        List<String> out = codes(rv);
        // A null comparator sorts by natural string order.
        out.sort(null);
        return out;
    }

    private static String first(RecyclerView rv) {
        List<String> c = codes(rv);
        // Returns null for an empty list, so that "code".equals(first(...)) can be polled safely
        // before data arrives.
        return c.isEmpty() ? null : c.get(0);
    }

    private static List<Integer> prices(RecyclerView rv) {
        List<Integer> out = new ArrayList<>();
        // Prices are ints in fen, as the range filter test shows.
        for (GoodsBean.RecordsBean g : GoodsTest.<GoodsBean.RecordsBean>data(rv)) out.add(g.getPrice());
        return out;
    }

    private static void assertSorted(List<Integer> values) {
        // Checks non-decreasing order, so equal neighbours pass. The failure message lists all the
        // values.
        for (int i = 1; i < values.size(); i++) assertTrue(values.toString(), values.get(i - 1) <= values.get(i));
    }

    /** The first text of each row. */
    private static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Loops over the adapter data size, not over the views on screen.
        for (int i = 0; i < data(rv).size(); i++) out.add(texts(row(rv, i)).get(0));
        return out;
    }

    private static Intent next(Activity from, Class<? extends Activity> cls) {
        // Takes the next started intent off the queue and fails with the screen name if there is
        // none.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        // Compares the component class name. Implicit intents with no component cannot be checked
        // through this method.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}
