// Part of the API server stand-in (test side): cart, checkout sums, order creation and payment (balance, WeChat, Alipay).
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.calvalia.shopkeeper.server.OrderRoutes.arr;
import static com.calvalia.shopkeeper.server.OrderRoutes.intOrNull;
import static com.calvalia.shopkeeper.server.OrderRoutes.intParam;
import static com.calvalia.shopkeeper.server.OrderRoutes.num;
import static com.calvalia.shopkeeper.server.OrderRoutes.obj;
import static com.calvalia.shopkeeper.server.OrderRoutes.param;
import static com.calvalia.shopkeeper.server.OrderRoutes.str;

/**
 * The checkout rules of this stand-in (money in fen):
 * - a line's unit price is its spec price (activity price when the line carries activityId2); points goods also
 *   consume their activity's integral per unit;
 * - a shop coupon (useType 2 of that shop) comes off the shop's sum, then a platform coupon (useType 1, or 3 for the
 *   goods its goodsLink names) off the order; a coupon needs its threshold (preset) met: actType 1 takes actValue off,
 *   actType 2 leaves actValue percent;
 * - gold: each goods allows deductGold coins per unit; 1 coin = 1 yuan; usable only when the caller holds all of it;
 * - silver: up to the same number of coins as the goods' gold allowance, as far as the caller holds silver;
 * - the total never goes below 0; gold, silver and points are taken when the order is created and given back when
 *   it is cancelled; coupons are marked used on the order that carries them.
 */
public final class PayRoutes {
    private static final String WX_APP_ID = "wx-stand-in-app";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String ALI_APP_ID = "2021000000000000";
    private static final DateTimeFormatter NO_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private PayRoutes() {
    }

    public static void register(ApiServer s) {
        Store st = s.store;

        // ---- cart ----
        s.route("/api/order/shoppingCar/getInfo", req -> cart(st, req.needUser()));

        s.route("/api/order/shoppingCar/addNum", req -> {
            JsonObject user = req.needUser();
            JsonObject line = ownCartLine(st, user, param(req, "carId"));
            int by = Math.max(1, intParam(req, "num", 1));
            JsonObject goods = st.find("goods", "goodsCode", str(line, "goodsCode"));
            if (num(goods, "astrictFlag") == 1) {
                int inCart = 0;
                for (JsonObject c : st.where("cart", "userCode", str(user, "userCode"))) {
                    if (str(line, "goodsCode").equals(str(c, "goodsCode"))) inCart += num(c, "num");
                }
                if (inCart + by > num(goods, "astrictNum")) {
                    throw new ApiException("此商品限购" + num(goods, "astrictNum") + "件");
                }
            }
            line.addProperty("num", num(line, "num") + by);
            return cart(st, user);
        });

        s.route("/api/order/shoppingCar/minus", req -> {
            JsonObject user = req.needUser();
            JsonObject line = ownCartLine(st, user, param(req, "carId"));
            int by = Math.max(1, intParam(req, "num", 1));
            if (num(line, "num") - by < 1) throw new ApiException("至少购买1件");
            line.addProperty("num", num(line, "num") - by);
            return cart(st, user);
        });

        s.route("/api/order/shoppingCar/delCarGoods", req -> {
            JsonObject user = req.needUser();
            Set<String> ids = idSet(req.body().get("carId"));
            if (ids.isEmpty()) throw new ApiException("请选择要删除的商品");
            st.table("cart").removeIf(c -> str(user, "userCode").equals(str(c, "userCode")) && ids.contains(str(c, "id")));
            return cart(st, user);
        });

        // ---- checkout ----
        s.route("/api/order/shoppingCar/settlement", req -> {
            JsonObject user = req.needUser();
            Set<String> ids = idSet(req.body().get("shoppingCarIds"));
            JsonArray lines = new JsonArray();
            for (JsonObject c : st.where("cart", "userCode", str(user, "userCode"))) {
                if (!ids.contains(str(c, "id"))) continue;
                JsonObject l = new JsonObject();
                l.add("goodsCode", c.get("goodsCode"));
                l.add("priceCode", c.get("priceCode"));
                l.addProperty("number", num(c, "num"));
                l.addProperty("carId", num(c, "id"));
                Integer act = intOrNull(c, "activityId");
                if (act != null) l.addProperty("activityId2", act);
                lines.add(l);
            }
            if (lines.size() == 0) throw new ApiException("请选择要结算的商品");
            return settle(st, user, skeleton(st, lines));
        });

        s.route("/api/order/shoppingCar/buyGoods", req -> {
            JsonObject user = req.needUser();
            JsonObject b = req.body();
            if (str(b, "priceCode") == null) throw new ApiException("请选择商品规格");
            JsonObject l = new JsonObject();
            l.add("goodsCode", b.get("goodsCode"));
            l.add("priceCode", b.get("priceCode"));
            l.addProperty("number", Math.max(1, num(b, "num")));
            Integer act = intOrNull(b, "activityId");
            if (act != null) l.addProperty("activityId2", act);
            JsonArray lines = new JsonArray();
            lines.add(l);
            return settle(st, user, skeleton(st, lines));
        });

        s.route("/api/order/order/useActivity", req -> settle(st, req.needUser(), req.body()));

        s.route("/api/activity/getUsableCoupons", req -> {
            JsonObject user = req.needUser();
            JsonObject b = req.body();
            int type = num(b, "type");
            Set<String> shops = new HashSet<>();
            Set<String> goodsCodes = new HashSet<>();
            int sum = 0;
            for (JsonElement e : arr(b, "goodsList")) {
                JsonObject g = e.getAsJsonObject();
                shops.add(str(g, "shopCode"));
                goodsCodes.add(str(g, "goodsCode"));
                sum += num(g, "price") * Math.max(1, num(g, "goodsSum"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject uc : st.where("userCoupons", "userCode", str(user, "userCode"))) {
                if (num(uc, "status") != 1) continue;
                JsonObject c = st.find("coupons", "actCode", str(uc, "actCode"));
                if (c == null) continue;
                int useType = num(c, "useType");
                if (type == 1 ? useType != 2 || !shops.contains(str(c, "shopCode")) : useType == 2) continue;
                boolean usable = inUseTime(st, c) && sum >= num(c, "preset")
                        && (useType != 3 || goodsCodes.contains(linkedGoods(c)));
                JsonObject r = new JsonObject();
                r.addProperty("receiveId", num(uc, "id"));
                r.add("actCode", c.get("actCode"));
                r.add("actName", c.get("actName"));
                r.addProperty("actType", num(c, "actType"));
                r.addProperty("actValue", num(c, "actValue"));
                r.addProperty("preset", num(c, "preset"));
                r.add("useStartTime", c.get("useStartTime"));
                r.add("useEndTime", c.get("useEndTime"));
                r.addProperty("useType", useType);
                r.add("shopCode", c.get("shopCode"));
                r.addProperty("couponStatus", 1);
                r.addProperty("isUsable", usable ? 1 : 0);
                out.add(r);
            }
            return out;
        });

        s.route("/api/order/order/createOrder", req -> createOrder(st, req.needUser(), req.body()));

        // ---- paying ----
        s.route("/api/user/verifyWithDrawPwd", req -> {
            JsonObject user = req.needUser();
            String pwd = str(user, "payPassword");
            if (pwd == null || pwd.isEmpty()) throw new ApiException("请先设置支付密码");
            if (!pwd.equals(param(req, "password"))) throw new ApiException("支付密码错误");
            return "验证成功";
        });

        s.route("/api/order/order/balancePay", req -> {
            JsonObject user = req.needUser();
            pay(st, user, param(req, "orderNo"), 1);
            return "支付成功";
        });

        s.route("/api/pay/wxPay/unifiedOrder", req -> {
            JsonObject user = req.needUser();
            String key = param(req, "orderNo");
            List<JsonObject> orders = payable(st, user, key);
            String appId = param(req, "appId");
            return wxPrepay(st, user, appId, "order", key, total(orders));
        });

        s.route("/api/aliPay/unifiedOrder", req -> {
            JsonObject user = req.needUser();
            String key = param(req, "orderCode");
            List<JsonObject> orders = payable(st, user, key);
            return aliOrderString(st, user, "order", key, total(orders), "订单支付-" + str(orders.get(0), "shopName"));
        });
    }

    // ---- cart ----

    /** The caller's cart, grouped by shop (CartBean). */
    static JsonObject cart(Store st, JsonObject user) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject c : st.where("cart", "userCode", str(user, "userCode"))) {
            String shopCode = str(c, "shopCode");
            JsonObject shop = shops.get(shopCode);
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("shopCode", shopCode);
                shop.addProperty("shopName", str(st.find("shops", "shopCode", shopCode), "shopName"));
                shop.add("shoppingCarGoodsList", new JsonArray());
                shops.put(shopCode, shop);
            }
            JsonObject goods = st.find("goods", "goodsCode", str(c, "goodsCode"));
            JsonObject l = new JsonObject();
            l.addProperty("id", num(c, "id"));
            l.add("goodsCode", c.get("goodsCode"));
            l.addProperty("goodsName", str(goods, "goodsName"));
            l.add("priceCode", c.get("priceCode"));
            l.addProperty("shopCode", shopCode);
            l.add("activityId", c.has("activityId") ? c.get("activityId") : JsonNull.INSTANCE);
            int price = 0;
            String spec = str(c, "specDetail");
            String image = str(goods, "image");
            try {
                Integer act = intOrNull(c, "activityId");
                JsonObject p = GoodsRoutes.priceOf(st, str(c, "priceCode"), act == null ? null : String.valueOf(act));
                price = num(p, "price");
                if (spec == null) spec = str(p, "groupName");
                if (str(p, "imgUrl") != null) image = str(p, "imgUrl");
            } catch (ApiException e) {
                // a spec or activity that has gone shows at 0 and cannot be changed
            }
            l.addProperty("goodsImage", image);
            l.addProperty("specName", spec);
            l.addProperty("price", price);
            l.addProperty("number", num(c, "num"));
            l.addProperty("astrictNum", num(goods, "astrictFlag") == 1 ? num(goods, "astrictNum") : 0);
            shop.getAsJsonArray("shoppingCarGoodsList").add(l);
        }
        JsonArray list = new JsonArray();
        for (JsonObject shop : shops.values()) list.add(shop);
        JsonObject out = new JsonObject();
        out.add("shoppingCarShopList", list);
        return out;
    }

    private static JsonObject ownCartLine(Store st, JsonObject user, String carId) {
        JsonObject line = carId == null ? null : st.find("cart", "id", carId);
        if (line == null || !str(user, "userCode").equals(str(line, "userCode"))) throw new ApiException("购物车商品不存在");
        return line;
    }

    /** Ids from a JSON number, string or array (the app sends a list under "carId" / "shoppingCarIds"). */
    private static Set<String> idSet(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.addAll(idSet(x));
        } else if (e.isJsonPrimitive()) {
            for (String part : e.getAsString().split(",")) {
                part = part.trim();
                if (part.isEmpty()) continue;
                try {
                    out.add(String.valueOf((long) Double.parseDouble(part)));
                } catch (NumberFormatException ex) {
                    out.add(part);
                }
            }
        }
        return out;
    }

    // ---- checkout sums ----

    /** A BuyGoodsBean holding only the goods lines, grouped by shop. */
    private static JsonObject skeleton(Store st, JsonArray lines) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject goods = st.find("goods", "goodsCode", str(l, "goodsCode"));
            if (goods == null) throw new ApiException("商品不存在或已下架");
            String shopCode = str(goods, "shopCode");
            JsonObject shop = shops.computeIfAbsent(shopCode, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("shopCode", k);
                o.add("settlementGoodsList", new JsonArray());
                return o;
            });
            shop.getAsJsonArray("settlementGoodsList").add(l);
        }
        JsonArray list = new JsonArray();
        for (JsonObject shop : shops.values()) list.add(shop);
        JsonObject b = new JsonObject();
        b.add("settlementShopGoodsList", list);
        return b;
    }

    /**
     * Recomputes a BuyGoodsBean from its goods lines and the caller's choices in it (address, coupons as activityId
     * on the order and on each shop, isDeduct, isPrivilege, remarks, pickUpType). Prices always come from the store.
     */
    static JsonObject settle(Store st, JsonObject user, JsonObject in) {
        JsonObject out = new JsonObject();
        out.add("address", address(st, user, obj(in, "address")));
        Set<Integer> couponsTaken = new HashSet<>();
        JsonArray shopsOut = new JsonArray();
        int goodsSum = 0, original = 0, afterShops = 0, shopDiscounts = 0, goldCap = 0, points = 0;
        int retGold = 0, retPoints = 0, retSilver = 0;
        Set<String> goodsCodes = new HashSet<>();
        for (JsonElement se : arr(in, "settlementShopGoodsList")) {
            JsonObject shopIn = se.getAsJsonObject();
            JsonArray linesOut = new JsonArray();
            int sGoods = 0, sOriginal = 0, sPrice = 0, sGold = 0, sPoints = 0, sRetGold = 0, sRetPoints = 0, sRetSilver = 0;
            String shopCode = null;
            for (JsonElement le : arr(shopIn, "settlementGoodsList")) {
                JsonObject l = line(st, le.getAsJsonObject());
                if (shopCode == null) shopCode = str(l, "shopCode");
                else if (!shopCode.equals(str(l, "shopCode"))) throw new ApiException("商品店铺不一致");
                int n = num(l, "number");
                sGoods += n;
                sOriginal += num(l, "originalPrice") * n;
                sPrice += num(l, "unitPrice") * n;
                sGold += num(l, "deductGoldTotal");
                sPoints += num(l, "consumeIntegral");
                sRetGold += num(l, "returnGold");
                sRetPoints += num(l, "returnIntegral");
                sRetSilver += num(l, "returnPrivilege");
                goodsCodes.add(str(l, "goodsCode"));
                linesOut.add(l);
            }
            if (linesOut.size() == 0) continue;
            JsonObject shopOut = new JsonObject();
            shopOut.addProperty("shopCode", shopCode);
            shopOut.addProperty("shopName", str(st.find("shops", "shopCode", shopCode), "shopName"));
            shopOut.add("remark", shopIn.has("remark") ? shopIn.get("remark") : JsonNull.INSTANCE);
            int discount = 0;
            Integer receiveId = intOrNull(shopIn, "activityId");
            if (receiveId != null) {
                JsonObject c = coupon(st, user, receiveId, couponsTaken);
                if (num(c, "useType") != 2 || !shopCode.equals(str(c, "shopCode"))) throw new ApiException("该优惠券不能用于本店铺");
                discount = discount(c, sPrice);
                shopOut.addProperty("activityId", receiveId);
                shopOut.addProperty("activityName", str(c, "actName"));
            } else {
                shopOut.add("activityId", JsonNull.INSTANCE);
                shopOut.add("activityName", JsonNull.INSTANCE);
            }
            shopOut.addProperty("goodsSum", sGoods);
            shopOut.addProperty("originalPrice", sOriginal);
            shopOut.addProperty("discountPrice", discount);
            shopOut.addProperty("price", sPrice - discount);
            shopOut.addProperty("gold", sGold);
            shopOut.addProperty("consumeIntegral", sPoints);
            shopOut.addProperty("returnGold", sRetGold);
            shopOut.addProperty("returnIntegral", sRetPoints);
            shopOut.addProperty("returnPrivilege", sRetSilver);
            shopOut.addProperty("deductPrivilegePrice", 0);
            shopOut.addProperty("privilegeCount", 0);
            shopOut.add("settlementGoodsList", linesOut);
            shopsOut.add(shopOut);
            goodsSum += sGoods;
            original += sOriginal;
            afterShops += sPrice - discount;
            shopDiscounts += discount;
            goldCap += sGold;
            points += sPoints;
            retGold += sRetGold;
            retPoints += sRetPoints;
            retSilver += sRetSilver;
        }
        if (shopsOut.size() == 0) throw new ApiException("请选择要购买的商品");
        out.add("settlementShopGoodsList", shopsOut);

        int platform = 0;
        Integer receiveId = intOrNull(in, "activityId");
        if (receiveId != null) {
            JsonObject c = coupon(st, user, receiveId, couponsTaken);
            int useType = num(c, "useType");
            if (useType == 2) throw new ApiException("店铺优惠券请在店铺中选择");
            if (useType == 3 && !goodsCodes.contains(linkedGoods(c))) throw new ApiException("该优惠券不能用于这些商品");
            platform = discount(c, afterShops);
            out.addProperty("activityId", receiveId);
            out.addProperty("activityName", str(c, "actName"));
        } else {
            out.add("activityId", JsonNull.INSTANCE);
            out.add("activityName", JsonNull.INSTANCE);
        }
        int payable = afterShops - platform;

        int goldBalance = num(user, "gold");
        boolean deduct = bool(in, "isDeduct") && goldCap > 0 && goldCap <= goldBalance;
        int goldUsed = deduct ? Math.min(goldCap, payable / 100) : 0;
        payable -= goldUsed * 100;
        int silverBalance = num(user, "goldPrivilege");
        int silverUse = Math.min(Math.min(silverBalance, goldCap), payable / 100);
        boolean privilege = bool(in, "isPrivilege") && silverUse > 0;
        if (privilege) payable -= silverUse * 100;

        out.addProperty("goodsSum", goodsSum);
        out.addProperty("originalPrice", original);
        out.addProperty("discountPrice", shopDiscounts + platform);
        out.addProperty("price", Math.max(0, payable));
        out.addProperty("gold", goldCap);
        out.addProperty("goldBalance", goldBalance);
        out.addProperty("isDeduct", deduct);
        out.addProperty("deductPrice", goldUsed * 100);
        out.addProperty("goldPrivilege", silverBalance);
        out.addProperty("usePrivilege", silverUse);
        out.addProperty("privilegeDeduct", silverUse * 100);
        out.addProperty("isPrivilege", privilege);
        out.addProperty("consumeIntegral", points);
        out.addProperty("integral", num(user, "integral"));
        out.addProperty("returnGold", retGold);
        out.addProperty("returnIntegral", retPoints);
        out.addProperty("returnPrivilege", retSilver);
        out.add("pickUpType", in.has("pickUpType") ? in.get("pickUpType") : JsonNull.INSTANCE);
        out.add("customPayment", in.has("customPayment") ? in.get("customPayment") : JsonNull.INSTANCE);
        return out;
    }

    /** One goods line rebuilt from the store: number, carId and activityId2 are taken from the caller. */
    private static JsonObject line(Store st, JsonObject in) {
        String priceCode = str(in, "priceCode");
        Integer act = intOrNull(in, "activityId2");
        JsonObject p = GoodsRoutes.priceOf(st, priceCode, act == null ? null : String.valueOf(act));
        JsonObject goods = st.find("goods", "goodsCode", str(p, "goodsCode"));
        if (goods == null) throw new ApiException("商品不存在或已下架");
        int n = num(in, "number");
        if (n < 1) throw new ApiException("购买数量至少为1");
        if (num(goods, "astrictFlag") == 1 && n > num(goods, "astrictNum")) {
            throw new ApiException("此商品限购" + num(goods, "astrictNum") + "件");
        }
        int unit = num(p, "price");
        JsonObject l = new JsonObject();
        l.addProperty("goodsCode", str(goods, "goodsCode"));
        l.addProperty("goodsName", str(goods, "goodsName"));
        l.addProperty("goodsImage", str(p, "imgUrl") != null ? str(p, "imgUrl") : str(goods, "image"));
        l.addProperty("specName", str(p, "groupName"));
        l.addProperty("priceCode", priceCode);
        l.addProperty("shopCode", str(goods, "shopCode"));
        l.addProperty("number", n);
        l.addProperty("unitPrice", unit);
        l.addProperty("price", unit);
        l.addProperty("originalPrice", num(p, "originalPrice") > 0 ? num(p, "originalPrice") : unit);
        l.addProperty("discountPrice", 0);
        l.addProperty("deductGold", num(p, "deductGold"));
        l.addProperty("deductGoldTotal", num(p, "deductGold") * n);
        l.addProperty("unitReturnGold", num(p, "returnGold"));
        l.addProperty("returnGold", num(p, "returnGold") * n);
        l.addProperty("unitReturnIntegral", num(p, "returnIntegral"));
        l.addProperty("returnIntegral", num(p, "returnIntegral") * n);
        l.addProperty("unitReturnPrivilege", num(p, "returnGoldPrivilege"));
        l.addProperty("returnPrivilege", num(p, "returnGoldPrivilege") * n);
        l.addProperty("consumeIntegral", num(p, "integral") * n);
        l.addProperty("deductPrivilegePrice", 0);
        l.addProperty("astrictFlag", num(goods, "astrictFlag"));
        l.addProperty("astrictNum", num(goods, "astrictNum"));
        l.addProperty("carId", num(in, "carId"));
        if (act != null) l.addProperty("activityId2", act);
        else l.add("activityId2", JsonNull.INSTANCE);
        return l;
    }

    /** The address the caller chose (one of theirs), else their default address, else null. */
    private static JsonElement address(Store st, JsonObject user, JsonObject chosen) {
        String me = str(user, "userCode");
        if (chosen != null && num(chosen, "id") != 0) {
            JsonObject a = st.find("addresses", "id", String.valueOf(num(chosen, "id")));
            if (a != null && me.equals(str(a, "userCode"))) return a.deepCopy();
        }
        for (JsonObject a : st.where("addresses", "userCode", me)) {
            if (num(a, "isDefault") == 1) return a.deepCopy();
        }
        return JsonNull.INSTANCE;
    }

    /** The caller's unused coupon by its receiveId (userCoupons id), joined with its coupon; else ApiException. */
    private static JsonObject coupon(Store st, JsonObject user, int receiveId, Set<Integer> taken) {
        JsonObject uc = st.find("userCoupons", "id", String.valueOf(receiveId));
        if (uc == null || !str(user, "userCode").equals(str(uc, "userCode")) || num(uc, "status") != 1) {
            throw new ApiException("优惠券不可用");
        }
        if (!taken.add(receiveId)) throw new ApiException("同一张优惠券只能使用一次");
        JsonObject c = st.find("coupons", "actCode", str(uc, "actCode"));
        if (c == null || !inUseTime(st, c)) throw new ApiException("优惠券不可用");
        return c;
    }

    /** The discount a coupon gives on an amount; refused below its threshold. */
    private static int discount(JsonObject c, int amount) {
        if (amount < num(c, "preset")) throw new ApiException("未满足优惠券使用条件");
        int d = num(c, "actType") == 2 ? amount - amount * num(c, "actValue") / 100 : num(c, "actValue");
        return Math.max(0, Math.min(d, amount));
    }

    private static boolean inUseTime(Store st, JsonObject c) {
        String now = st.now();
        String from = str(c, "useStartTime");
        String to = str(c, "useEndTime");
        return (from == null || from.compareTo(now) <= 0) && (to == null || to.compareTo(now) >= 0);
    }

    /** The goods a useType-3 coupon is for (goodsCode=... in its goodsLink), or null. */
    private static String linkedGoods(JsonObject c) {
        String link = str(c, "goodsLink");
        if (link == null) return null;
        int i = link.indexOf("goodsCode=");
        if (i < 0) return null;
        String code = link.substring(i + "goodsCode=".length());
        int amp = code.indexOf('&');
        return amp < 0 ? code : code.substring(0, amp);
    }

    private static boolean bool(JsonObject o, String f) {
        JsonElement e = o.get(f);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()) || "true".equals(e.getAsString());
    }

    // ---- orders ----

    /** One unpaid order per shop, all under one payNo; answers {orderNo (the order, or the payNo for several), payNo}. */
    private static JsonObject createOrder(Store st, JsonObject user, JsonObject in) {
        JsonObject b = settle(st, user, in);
        Integer pickUp = intOrNull(b, "pickUpType");
        boolean mail = pickUp == null || pickUp != 2;
        JsonObject address = obj(b, "address");
        if (mail && (address == null || str(address, "receiver") == null)) throw new ApiException("请选择收货地址");
        int points = num(b, "consumeIntegral");
        if (points > num(user, "integral")) throw new ApiException("积分不足");
        String me = str(user, "userCode");
        String stamp = LocalDateTime.now().format(NO_TIME);
        String payNo = "P" + stamp + st.nextId();

        int platformLeft = num(b, "discountPrice");
        int goldLeft = num(b, "deductPrice") / 100;
        int silverLeft = bool(b, "isPrivilege") ? num(b, "usePrivilege") : 0;
        Integer platformCoupon = intOrNull(b, "activityId");
        List<JsonObject> created = new ArrayList<>();
        Set<String> carIds = new HashSet<>();
        for (JsonElement se : arr(b, "settlementShopGoodsList")) {
            JsonObject shop = se.getAsJsonObject();
            platformLeft -= num(shop, "discountPrice");
        }
        for (JsonElement se : arr(b, "settlementShopGoodsList")) {
            JsonObject shop = se.getAsJsonObject();
            int price = num(shop, "price");
            int platform = Math.min(platformLeft, price);
            platformLeft -= platform;
            price -= platform;
            int gold = Math.min(goldLeft, price / 100);
            goldLeft -= gold;
            price -= gold * 100;
            int silver = Math.min(silverLeft, price / 100);
            silverLeft -= silver;
            price -= silver * 100;
            String shopCode = str(shop, "shopCode");
            JsonObject shopRow = st.find("shops", "shopCode", shopCode);
            JsonObject o = new JsonObject();
            int id = st.nextId();
            o.addProperty("id", id);
            o.addProperty("orderNo", "O" + stamp + id);
            o.addProperty("payNo", payNo);
            o.addProperty("userCode", me);
            o.addProperty("shopCode", shopCode);
            o.addProperty("shopName", str(shop, "shopName"));
            o.addProperty("chainCode", str(shopRow, "userCode"));
            o.addProperty("status", 0);
            o.addProperty("refundStatus", 0);
            o.addProperty("originalPrice", num(shop, "originalPrice"));
            o.addProperty("price", price);
            o.addProperty("payPrice", price);
            o.addProperty("discountPrice", num(shop, "discountPrice") + platform);
            o.addProperty("goldPrice", gold);
            o.addProperty("privilegePrice", silver * 100);
            o.addProperty("privilegeCount", silver);
            o.addProperty("consumeIntegral", num(shop, "consumeIntegral"));
            o.addProperty("returnGold", num(shop, "returnGold"));
            o.addProperty("returnPrivilege", num(shop, "returnPrivilege"));
            o.addProperty("returnIntegral", num(shop, "returnIntegral"));
            o.add("remark", shop.get("remark"));
            o.addProperty("pickUpType", mail ? 1 : 2);
            o.addProperty("payType", 0);
            o.add("payTime", JsonNull.INSTANCE);
            o.addProperty("createTime", st.now());
            o.add("sendTime", JsonNull.INSTANCE);
            o.add("receiptTime", JsonNull.INSTANCE);
            o.add("deliveryId", JsonNull.INSTANCE);
            o.add("deliveryName", JsonNull.INSTANCE);
            if (mail) {
                JsonObject a = new JsonObject();
                for (String f : new String[]{"receiver", "phone", "provinceName", "cityName", "districtName", "detail"}) {
                    a.add(f, address.has(f) ? address.get(f) : JsonNull.INSTANCE);
                }
                o.add("orderAddress", a);
            } else {
                o.add("orderAddress", JsonNull.INSTANCE);
            }
            JsonArray details = new JsonArray();
            for (JsonElement le : arr(shop, "settlementGoodsList")) {
                JsonObject l = le.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("id", st.nextId());
                d.add("goodsCode", l.get("goodsCode"));
                d.add("goodsName", l.get("goodsName"));
                d.add("goodsImg", l.get("goodsImage"));
                d.add("goodsSpec", l.get("specName"));
                d.add("priceCode", l.get("priceCode"));
                d.addProperty("price", num(l, "unitPrice"));
                d.addProperty("num", num(l, "number"));
                d.add("activityId2", l.get("activityId2"));
                details.add(d);
                if (num(l, "carId") != 0) carIds.add(String.valueOf(num(l, "carId")));
            }
            o.add("orderDetailList", details);
            o.add("orderRefund", JsonNull.INSTANCE);
            Integer shopCoupon = intOrNull(shop, "activityId");
            o.add("shopActivityId", shopCoupon == null ? JsonNull.INSTANCE : new JsonPrimitive(shopCoupon));
            useCoupon(st, shopCoupon, str(o, "orderNo"));
            if (created.isEmpty()) {
                o.add("platformActivityId", platformCoupon == null ? JsonNull.INSTANCE : new JsonPrimitive(platformCoupon));
                useCoupon(st, platformCoupon, str(o, "orderNo"));
            }
            st.table("orders").add(o);
            created.add(o);
            takeHeld(st, user, o);
        }
        st.table("cart").removeIf(c -> me.equals(str(c, "userCode")) && carIds.contains(str(c, "id")));
        JsonObject out = new JsonObject();
        out.addProperty("orderNo", created.size() == 1 ? str(created.get(0), "orderNo") : payNo);
        out.addProperty("payNo", payNo);
        return out;
    }

    private static void useCoupon(Store st, Integer receiveId, String orderNo) {
        if (receiveId == null) return;
        JsonObject uc = st.find("userCoupons", "id", String.valueOf(receiveId));
        if (uc == null) return;
        uc.addProperty("status", 2);
        uc.addProperty("orderNo", orderNo);
    }

    /** Takes the gold, silver and points an order holds from the buyer (given back if it is cancelled). */
    private static void takeHeld(Store st, JsonObject user, JsonObject o) {
        String me = str(user, "userCode");
        String no = str(o, "orderNo");
        int gold = num(o, "goldPrice");
        int silver = num(o, "privilegeCount");
        int points = num(o, "consumeIntegral");
        if (gold > 0) {
            user.addProperty("gold", num(user, "gold") - gold);
            AccountRoutes.log(st, me, 2, 1, gold, "金币抵扣", no);
        }
        if (silver > 0) {
            user.addProperty("goldPrivilege", num(user, "goldPrivilege") - silver);
            AccountRoutes.log(st, me, 4, 1, silver, "银币抵扣", no);
        }
        if (points > 0) {
            user.addProperty("integral", num(user, "integral") - points);
            AccountRoutes.log(st, me, 3, 1, points, "积分兑换", no);
        }
    }

    /** The caller's unpaid orders under an orderNo or a payNo; else ApiException. */
    static List<JsonObject> payable(Store st, JsonObject user, String key) {
        OrderRoutes.expireUnpaid(st);
        if (key == null || key.isEmpty()) throw new ApiException("订单号不能为空");
        String me = str(user, "userCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : OrderRoutes.orders(st)) {
            if (me.equals(str(o, "userCode")) && (key.equals(str(o, "orderNo")) || key.equals(str(o, "payNo")))) found.add(o);
        }
        if (found.isEmpty()) throw new ApiException("订单不存在");
        List<JsonObject> unpaid = new ArrayList<>();
        for (JsonObject o : found) {
            if (num(o, "status") == 0) unpaid.add(o);
        }
        if (unpaid.isEmpty()) throw new ApiException("订单已支付或已关闭");
        return unpaid;
    }

    static int total(List<JsonObject> orders) {
        int t = 0;
        for (JsonObject o : orders) t += num(o, "price");
        return t;
    }

    /**
     * Pays the caller's unpaid orders under an orderNo or payNo: payType 1 takes the total from the balance (refused
     * when it is short) with an account-log line; every order moves 0 → 1 with a deal line and its upline's
     * commission. Also what a WeChat (3) or Alipay (4) payment notice would do, for tests that play the payer.
     */
    public static void pay(Store st, JsonObject user, String key, int payType) {
        List<JsonObject> orders = payable(st, user, key);
        int total = total(orders);
        String me = str(user, "userCode");
        if (payType == 1) {
            int balance = num(user, "accountBalance");
            if (balance < total) throw new ApiException("余额不足");
            user.addProperty("accountBalance", balance - total);
            if (total > 0) AccountRoutes.log(st, me, 1, 1, total, "订单支付", key);
        }
        for (JsonObject o : orders) {
            o.addProperty("status", 1);
            o.addProperty("payType", payType);
            o.addProperty("payTime", st.now());
            AccountRoutes.deal(st, me, str(o, "orderNo"), 1, payType, num(o, "price"));
            TeamRoutes.addCommissions(st, o);
        }
    }

    /** The same for a test playing WeChat or Alipay: pays the order(s) under orderNo/payNo for its buyer. */
    public static void paidBy(Store st, String key, int payType) {
        JsonObject o = st.find("orders", "orderNo", key);
        if (o == null) o = st.find("orders", "payNo", key);
        if (o == null) throw new ApiException("订单不存在");
        pay(st, st.find("users", "userCode", str(o, "userCode")), key, payType);
    }

    // ---- prepay data (billing is not rebuilt: these answer from the server's own data) ----

    /** WeChat prepay data (WxPayBean) for an order or a recharge; the prepay is kept in table "prepays". */
    static JsonObject wxPrepay(Store st, JsonObject user, String appId, String kind, String ref, int amount) {
        int id = st.nextId();
        // WeChat Pay issues the prepay id in its unified-order response. Here it is made locally
        // from the time and a store id, so no WeChat side knows it.
        String prepayId = "wx" + LocalDateTime.now().format(NO_TIME) + id;
        String nonce = md5(prepayId + System.nanoTime()).substring(0, 32);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String app = appId == null || appId.isEmpty() ? WX_APP_ID : appId;
        JsonObject r = new JsonObject();
        r.addProperty("appid", app);
        r.addProperty("partnerid", WX_PARTNER_ID);
        r.addProperty("prepayid", prepayId);
        r.addProperty("package", "Sign=WXPay");
        r.addProperty("noncestr", nonce);
        r.addProperty("timestamp", timestamp);
        // The sign is an uppercased MD5 hex of these six fields, which are in ASCII order, with
        // nothing appended. WeChat Pay's MD5 signing for app payments appends "&key=" and the
        // merchant's API key before hashing, so this sign would not verify against WeChat.
        r.addProperty("sign", md5("appid=" + app + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase());
        keepPrepay(st, id, user, "wx", kind, ref, amount, prepayId);
        return r;
    }

    /** An Alipay order string for an order or a recharge; kept in table "prepays". */
    static String aliOrderString(Store st, JsonObject user, String kind, String ref, int amount, String subject) {
        int id = st.nextId();
        String tradeNo = "A" + LocalDateTime.now().format(NO_TIME) + id;
        String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + yuan(amount) + "\",\"subject\":\""
                + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"passback_params\":\"" + ref + "\"}";
        String ts = st.now();
        String unsigned = "app_id=" + ALI_APP_ID + "&biz_content=" + biz + "&charset=utf-8&format=json"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + ts + "&version=1.0";
        // The order string claims sign_type RSA2, but the sign is only an MD5 hex digest of the
        // unsigned string. Alipay expects an RSA2 signature here: SHA256withRSA over the sorted
        // parameters with the merchant's private key, Base64-encoded. A real Alipay client would
        // reject this string.
        String sign = md5(unsigned);
        String s = "app_id=" + enc(ALI_APP_ID) + "&biz_content=" + enc(biz) + "&charset=utf-8&format=json"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(ts) + "&version=1.0&sign=" + enc(sign);
        keepPrepay(st, id, user, "ali", kind, ref, amount, tradeNo);
        return s;
    }

    private static void keepPrepay(Store st, int id, JsonObject user, String channel, String kind, String ref, int amount, String tradeNo) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("userCode", str(user, "userCode"));
        p.addProperty("channel", channel);
        p.addProperty("kind", kind);
        p.addProperty("ref", ref);
        p.addProperty("amount", amount);
        p.addProperty("tradeNo", tradeNo);
        p.addProperty("status", 0);
        p.addProperty("createTime", st.now());
        st.table("prepays").add(p);
    }

    private static String yuan(int fen) {
        return (fen / 100) + "." + String.format("%02d", fen % 100);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
