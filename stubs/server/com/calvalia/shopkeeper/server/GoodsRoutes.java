// Part of the API server stand-in (test side): start-up, home, categories, goods, prices, comments, favourites, cart add, share, shop.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class GoodsRoutes {
    private GoodsRoutes() {
    }

    /** Fields of a goods row that a list record carries (the detail adds media, HTML and specs). */
    private static final String[] RECORD_FIELDS = {"id", "goodsCode", "goodsName", "image", "price", "originalPrice", "sales",
            "integral", "shopCode", "type", "categoryFirstCode", "categorySecondCode", "recommendFlag", "createTime"};

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("/api/user/getAndroidVersion", r -> {
            List<JsonObject> rows = st.table("appVersion");
            return rows.isEmpty() ? "1.0.0" : Store.str(rows.get(0), "version");
        });

        s.route("/api/system/Carousel/getList", r -> {
            List<JsonObject> rows = new ArrayList<>(st.table("banners"));
            rows.sort(Comparator.comparingInt(b -> Store.num(b, "sort", 0)));
            return array(rows);
        });

        Handler goodsPage = r -> ApiServer.page(goodsList(st, r), r);
        s.route("/api/goods/getAppletGoodsPage", goodsPage);
        s.route("/api/goods/getPage", goodsPage);

        s.route("/api/activityGoods/getAppletActivityGoodsPage", r -> ApiServer.page(activityGoodsList(st, r), r));

        s.route("/api/goods/goodsCategory/getList", r -> categories(st, r));

        s.route("/api/goods/getHotWord", r -> {
            List<JsonObject> rows = new ArrayList<>(st.table("hotWords"));
            rows.sort(Comparator.comparingInt(w -> Store.num(w, "sort", 0)));
            JsonArray words = new JsonArray();
            for (JsonObject w : rows) words.add(Store.str(w, "word"));
            return words;
        });

        s.route("/api/goods/getInfo", r -> {
            JsonObject goods = st.find("goods", "goodsCode", r.param("goodsCode"));
            if (goods == null) throw new ApiException("商品不存在或已下架");
            return detail(st, goods, null, caller(st, r));
        });

        s.route("/api/activityGoods/getInfo", r -> {
            JsonObject act = st.find("activityGoods", "id", r.param("activityId"));
            JsonObject goods = act == null ? null : st.find("goods", "goodsCode", Store.str(act, "goodsCode"));
            if (goods == null) throw new ApiException("活动商品不存在或已结束");
            return detail(st, goods, act, caller(st, r));
        });

        s.route("/api/goods/getPrice", r -> priceOf(st, r.param("code"), r.param("activityId")));

        s.route("/api/goods/assess/getPage", r -> {
            List<JsonObject> rows = new ArrayList<>(st.where("assess", "goodsCode", r.param("goodsCode")));
            rows.sort(Comparator.comparing((JsonObject a) -> String.valueOf(Store.str(a, "createTime"))).reversed()
                    .thenComparing(a -> -Store.num(a, "id", 0)));
            return ApiServer.page(rows, r);
        });

        s.route("/api/goods/collect/addCollect", r -> {
            JsonObject user = r.needUser();
            String goodsCode = r.param("goodsCode");
            if (st.find("goods", "goodsCode", goodsCode) == null) throw new ApiException("商品不存在或已下架");
            String userCode = Store.str(user, "userCode");
            if (findCollect(st, userCode, goodsCode) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", st.nextId());
                row.addProperty("userCode", userCode);
                row.addProperty("goodsCode", goodsCode);
                row.addProperty("createTime", st.now());
                st.table("collects").add(row);
            }
            return "收藏成功";
        });

        s.route("/api/goods/collect/cancelCollect", r -> {
            JsonObject user = r.needUser();
            String userCode = Store.str(user, "userCode");
            String goodsCode = r.param("goodsCode");
            st.table("collects").removeIf(c -> userCode.equals(Store.str(c, "userCode")) && String.valueOf(goodsCode).equals(Store.str(c, "goodsCode")));
            return null;
        });

        s.route("/api/goods/collect/getPage", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> mine = new ArrayList<>(st.where("collects", "userCode", Store.str(user, "userCode")));
            mine.sort(Comparator.comparing((JsonObject c) -> String.valueOf(Store.str(c, "createTime"))).reversed()
                    .thenComparing(c -> -Store.num(c, "id", 0)));
            for (JsonObject c : mine) {
                JsonObject goods = st.find("goods", "goodsCode", Store.str(c, "goodsCode"));
                if (goods == null) continue;
                JsonObject rec = record(goods);
                rec.add("id", c.get("id"));
                rec.add("createTime", c.get("createTime"));
                rows.add(rec);
            }
            return ApiServer.page(rows, r);
        });

        s.route("/api/order/shoppingCar/addGoods", r -> {
            JsonObject user = r.needUser();
            addToCart(st, user, r.body());
            Handler cart = s.handler("/api/order/shoppingCar/getInfo");
            return cart == null ? new JsonObject() : cart.handle(r);
        });

        s.route("/api/wx/share", r -> {
            JsonObject user = r.needUser();
            JsonObject goods = st.find("goods", "goodsCode", r.param("goodsCode"));
            if (goods == null) throw new ApiException("商品不存在或已下架");
            JsonObject row = new JsonObject();
            row.addProperty("id", st.nextId());
            row.addProperty("userCode", Store.str(user, "userCode"));
            row.addProperty("shareType", r.intParam("shareType", 1));
            row.addProperty("goodsCode", Store.str(goods, "goodsCode"));
            row.addProperty("shopCode", r.param("shopCode"));
            row.addProperty("url", r.param("url"));
            row.addProperty("createTime", st.now());
            st.table("shares").add(row);
            JsonObject out = new JsonObject();
            out.addProperty("title", Store.str(goods, "goodsName"));
            out.addProperty("description", Store.str(goods, "goodsName"));
            out.addProperty("url", r.param("url"));
            out.addProperty("imgUrl", Store.str(goods, "image"));
            return out;
        });

        s.route("/api/shop/getShopInfo", r -> {
            JsonObject shop = st.find("shops", "shopCode", r.param("shopCode"));
            if (shop == null) throw new ApiException("店铺不存在");
            JsonObject out = shop.deepCopy();
            out.addProperty("goodsNum", st.where("goods", "shopCode", Store.str(shop, "shopCode")).size());
            if (!out.has("shopDetail") || out.get("shopDetail").isJsonNull()) out.add("shopDetail", new JsonObject());
            return out;
        });
    }

    /** The caller by token, else by the userCode parameter (for the favourite mark), or null. */
    private static JsonObject caller(Store st, Req r) {
        JsonObject user = r.user();
        if (user == null && r.param("userCode") != null) user = st.find("users", "userCode", r.param("userCode"));
        return user;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    /** A goods list record. */
    static JsonObject record(JsonObject goods) {
        JsonObject rec = new JsonObject();
        for (String f : RECORD_FIELDS) {
            JsonElement e = goods.get(f);
            rec.add(f, e == null ? JsonNull.INSTANCE : e.deepCopy());
        }
        return rec;
    }

    private static List<JsonObject> goodsList(Store st, Req r) {
        String recommend = r.param("recommendFlag");
        String keyWords = trimToNull(r.param("keyWords"));
        String first = r.param("categoryFirstCode");
        String second = r.param("categorySecondCode");
        int type = r.intParam("type", 0);
        int minPrice = r.intParam("minPrice", -1);
        int maxPrice = r.intParam("maxPrice", -1);
        String shopCode = trimToNull(r.param("shopCode"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : st.table("goods")) {
            if (recommend != null && !recommend.equals(Store.str(g, "recommendFlag"))) continue;
            if (keyWords != null && !contains(Store.str(g, "goodsName"), keyWords)) continue;
            if (first != null && !first.equals(Store.str(g, "categoryFirstCode"))) continue;
            if (second != null && !second.equals(Store.str(g, "categorySecondCode"))) continue;
            if (type > 0 && type != Store.num(g, "type", 1)) continue;
            int price = Store.num(g, "price", 0);
            if (minPrice >= 0 && price < minPrice) continue;
            if (maxPrice >= 0 && price > maxPrice) continue;
            if (shopCode != null && !shopCode.equals(Store.str(g, "shopCode"))) continue;
            rows.add(record(g));
        }
        sort(rows, r.param("sort"), r.param("orderBy"));
        return rows;
    }

    private static List<JsonObject> activityGoodsList(Store st, Req r) {
        int activityType = r.intParam("activityType", 0);
        String goodsName = trimToNull(r.param("goodsName"));
        if (goodsName == null) goodsName = trimToNull(r.param("keyWords"));
        String first = r.param("categoryFirstCode");
        int minPrice = r.intParam("minPrice", -1);
        int maxPrice = r.intParam("maxPrice", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject act : st.table("activityGoods")) {
            if (activityType > 0 && activityType != Store.num(act, "activityType", 0)) continue;
            JsonObject g = st.find("goods", "goodsCode", Store.str(act, "goodsCode"));
            if (g == null) continue;
            if (goodsName != null && !contains(Store.str(g, "goodsName"), goodsName)) continue;
            if (first != null && !first.equals(Store.str(g, "categoryFirstCode"))) continue;
            int price = Store.num(act, "activityPrice", 0);
            if (minPrice >= 0 && price < minPrice) continue;
            if (maxPrice >= 0 && price > maxPrice) continue;
            JsonObject rec = record(g);
            rec.add("id", act.get("id"));
            rec.addProperty("activityId", Store.num(act, "id", 0));
            rec.addProperty("activityType", Store.num(act, "activityType", 0));
            rec.add("activityName", act.get("activityName"));
            rec.addProperty("price", price);
            rec.addProperty("activityPrice", price);
            rec.addProperty("originalPrice", Store.num(g, "price", 0));
            rec.addProperty("integral", Store.num(act, "integral", 0));
            rec.addProperty("sales", Store.num(act, "sales", 0));
            rows.add(rec);
        }
        sort(rows, r.param("sort"), r.param("orderBy"));
        return rows;
    }

    /** Sorts by create_time, sales or price; asc or desc (desc when not asc). No sort keeps the seed order. */
    private static void sort(List<JsonObject> rows, String sort, String orderBy) {
        if (sort == null || sort.isEmpty()) return;
        Comparator<JsonObject> c;
        if ("sales".equals(sort)) {
            c = Comparator.comparingInt(g -> Store.num(g, "sales", 0));
        } else if ("price".equals(sort)) {
            c = Comparator.comparingInt(g -> Store.num(g, "price", 0));
        } else {
            c = Comparator.comparing(g -> String.valueOf(Store.str(g, "createTime")));
        }
        if (!"asc".equalsIgnoreCase(orderBy)) c = c.reversed();
        rows.sort(c.thenComparingInt(g -> Store.num(g, "id", 0)));
    }

    /** First-level categories (by type and source when given), each with its children; or the children of parentId. */
    private static JsonArray categories(Store st, Req r) {
        String type = trimToNull(r.param("type"));
        String source = trimToNull(r.param("source"));
        String parent = trimToNull(r.param("parentId"));
        List<JsonObject> all = new ArrayList<>(st.table("categories"));
        all.sort(Comparator.comparingInt(c -> Store.num(c, "sort", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            if (type != null && !type.equals(Store.str(c, "type"))) continue;
            if (source != null && !source.equals(Store.str(c, "source"))) continue;
            String pid = Store.str(c, "parentId");
            if (parent != null) {
                if (parent.equals(pid)) out.add(category(c));
                continue;
            }
            if (pid != null && !"0".equals(pid)) continue;
            JsonObject item = category(c);
            JsonArray children = new JsonArray();
            for (JsonObject child : all) {
                if (Store.str(c, "id").equals(Store.str(child, "parentId"))) children.add(category(child));
            }
            item.add("children", children);
            out.add(item);
        }
        return out;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("categoryName", c.get("categoryName"));
        o.add("imgUrl", c.get("imgUrl"));
        o.add("parentId", c.get("parentId"));
        o.add("type", c.get("type"));
        return o;
    }

    /** The goods detail; with an activity row, its price, points and id. */
    private static JsonObject detail(Store st, JsonObject goods, JsonObject act, JsonObject user) {
        JsonObject d = goods.deepCopy();
        String goodsCode = Store.str(goods, "goodsCode");
        d.addProperty("isCollect", user != null && findCollect(st, Store.str(user, "userCode"), goodsCode) != null);
        if (act == null) {
            d.add("activityId", JsonNull.INSTANCE);
            d.addProperty("activityPrice", Store.num(goods, "price", 0));
        } else {
            int price = Store.num(act, "activityPrice", 0);
            d.addProperty("activityId", Store.num(act, "id", 0));
            d.addProperty("activityType", Store.num(act, "activityType", 0));
            d.add("activityName", act.get("activityName"));
            d.addProperty("activityPrice", price);
            d.addProperty("price", price);
            d.addProperty("originalPrice", Store.num(goods, "price", 0));
            d.addProperty("integral", Store.num(act, "integral", 0));
            d.addProperty("sales", Store.num(act, "sales", 0));
        }
        if (!d.has("goodsDetail") || d.get("goodsDetail").isJsonNull()) {
            JsonObject detail = new JsonObject();
            detail.addProperty("content", "");
            detail.addProperty("goodsParams", "");
            d.add("goodsDetail", detail);
        }
        if (!d.has("goodsSpecVOS") || d.get("goodsSpecVOS").isJsonNull()) d.add("goodsSpecVOS", new JsonArray());
        JsonArray prices = new JsonArray();
        for (JsonObject p : st.where("goodsPrices", "goodsCode", goodsCode)) {
            prices.add(priceOf(st, Store.str(p, "code"), act == null ? null : Store.str(act, "id")));
        }
        d.add("specPriceList", prices);
        return d;
    }

    /**
     * The price of one spec combination (its priceCode: the chosen property ids joined without separator). With an
     * activityId of the same goods, the activity takes the goods' price down to its activity price.
     */
    public static JsonObject priceOf(Store st, String code, String activityId) {
        JsonObject p = code == null ? null : st.find("goodsPrices", "code", code);
        if (p == null) throw new ApiException("该规格暂无报价");
        JsonObject out = p.deepCopy();
        out.add("activityId", JsonNull.INSTANCE);
        activityId = trimToNull(activityId);
        if (activityId != null) {
            JsonObject act = st.find("activityGoods", "id", activityId);
            if (act == null || !String.valueOf(Store.str(act, "goodsCode")).equals(Store.str(p, "goodsCode"))) {
                throw new ApiException("活动商品不存在或已结束");
            }
            JsonObject goods = st.find("goods", "goodsCode", Store.str(p, "goodsCode"));
            int off = Store.num(goods, "price", 0) - Store.num(act, "activityPrice", 0);
            out.addProperty("price", Math.max(0, Store.num(p, "price", 0) - off));
            out.addProperty("integral", Store.num(act, "integral", 0));
            out.addProperty("activityId", Store.num(act, "id", 0));
        }
        return out;
    }

    /** Adds a GoodsRequestBodyBean to the caller's cart: the same spec (and activity) adds up on one line. */
    private static void addToCart(Store st, JsonObject user, JsonObject body) {
        String goodsCode = Store.str(body, "goodsCode");
        JsonObject goods = goodsCode == null ? null : st.find("goods", "goodsCode", goodsCode);
        if (goods == null) throw new ApiException("商品不存在或已下架");
        String priceCode = Store.str(body, "priceCode");
        JsonObject price = priceCode == null ? null : st.find("goodsPrices", "code", priceCode);
        if (price == null || !goodsCode.equals(Store.str(price, "goodsCode"))) throw new ApiException("请选择商品规格");
        int num = Store.num(body, "num", 0);
        if (num < 1) throw new ApiException("购买数量至少为1");
        String activityId = trimToNull(Store.str(body, "activityId"));
        if (activityId != null) priceOf(st, priceCode, activityId);
        String userCode = Store.str(user, "userCode");
        JsonObject line = null;
        int inCart = 0;
        for (JsonObject c : st.where("cart", "userCode", userCode)) {
            if (!goodsCode.equals(Store.str(c, "goodsCode"))) continue;
            inCart += Store.num(c, "num", 0);
            if (priceCode.equals(Store.str(c, "priceCode")) && String.valueOf(activityId).equals(String.valueOf(trimToNull(Store.str(c, "activityId"))))) {
                line = c;
            }
        }
        if (Store.num(goods, "astrictFlag", 0) == 1 && inCart + num > Store.num(goods, "astrictNum", 0)) {
            throw new ApiException("此商品限购" + Store.num(goods, "astrictNum", 0) + "件");
        }
        if (line != null) {
            line.addProperty("num", Store.num(line, "num", 0) + num);
            return;
        }
        line = new JsonObject();
        line.addProperty("id", st.nextId());
        line.addProperty("userCode", userCode);
        line.addProperty("shopCode", Store.str(goods, "shopCode"));
        line.addProperty("goodsCode", goodsCode);
        line.addProperty("goodsId", Store.num(goods, "id", 0));
        line.addProperty("priceCode", priceCode);
        line.addProperty("specDetail", Store.str(price, "groupName"));
        line.addProperty("num", num);
        if (activityId == null) {
            line.add("activityId", JsonNull.INSTANCE);
        } else {
            line.addProperty("activityId", Integer.parseInt(activityId));
        }
        line.addProperty("createTime", st.now());
        st.table("cart").add(line);
    }

    private static JsonObject findCollect(Store st, String userCode, String goodsCode) {
        for (JsonObject c : st.where("collects", "userCode", userCode)) {
            if (String.valueOf(goodsCode).equals(Store.str(c, "goodsCode"))) return c;
        }
        return null;
    }

    private static boolean contains(String text, String word) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    static String trimToNull(String s) {
        if (s == null) return null;
        s = s.trim();
        return s.isEmpty() || "null".equals(s) ? null : s;
    }
}
