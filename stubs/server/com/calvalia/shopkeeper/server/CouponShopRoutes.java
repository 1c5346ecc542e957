// Part of the API server stand-in (test side): coupons (all, mine, partner, take, detail) and the application to open a shop.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CouponShopRoutes {
    private CouponShopRoutes() {
    }

    /** A coupon's or a taken coupon's status: 1 taken (usable) / can be taken, 2 used / taken already, 3 expired or gone. */
    static final int STATUS_OPEN = 1;
    static final int STATUS_DONE = 2;
    static final int STATUS_OVER = 3;

    /** RequestOpenShopInfoBean fields the applicant sends. */
    private static final String[] SHOP_FIELDS = {"shopName", "phone", "provinceCode", "provinceName", "cityCode", "cityName",
            "areaCode", "areaName", "addressDetail", "shopLogo"};

    static void register(ApiServer s) {
        Store st = s.store;

        // All coupons (a shop's when shopCode is given), with the caller's status: 1 can take, 2 taken, 3 over.
        s.route("/api/activity/getCouponList", r -> {
            JsonObject user = r.user();
            String shopCode = GoodsRoutes.trimToNull(r.param("shopCode"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.table("coupons")) {
                if (Store.num(c, "useType", 1) == 3) continue;
                if (shopCode != null && !shopCode.equals(Store.str(c, "shopCode"))) continue;
                JsonObject rec = c.deepCopy();
                JsonObject taken = user == null ? null : taken(st, Store.str(user, "userCode"), Store.str(c, "actCode"));
                int status;
                if (taken != null) {
                    status = STATUS_DONE;
                    rec.addProperty("receiveId", Store.num(taken, "id", 0));
                } else {
                    status = over(st, c) ? STATUS_OVER : STATUS_OPEN;
                }
                rec.addProperty("couponStatus", status);
                rows.add(rec);
            }
            return ApiServer.page(rows, r);
        });

        // The caller's coupons, newest first: 1 usable, 2 used, 3 expired.
        s.route("/api/activity/getUserCouponList", r -> {
            JsonObject user = r.needUser();
            String userCode = Store.str(user, "userCode");
            List<JsonObject> mine = new ArrayList<>(st.where("userCoupons", "userCode", userCode));
            mine.sort(Comparator.comparingInt((JsonObject u) -> -Store.num(u, "id", 0)));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : mine) {
                JsonObject c = st.find("coupons", "actCode", Store.str(u, "actCode"));
                if (c == null) continue;
                JsonObject rec = c.deepCopy();
                int status = Store.num(u, "status", STATUS_OPEN);
                String until = Store.str(u, "expirationTime");
                if (status == STATUS_OPEN && until != null && until.compareTo(st.now()) < 0) status = STATUS_OVER;
                rec.addProperty("couponStatus", status);
                rec.addProperty("receiveId", Store.num(u, "id", 0));
                rec.add("receiveTime", u.get("receiveTime"));
                if (until != null) rec.addProperty("useEndTime", until);
                String partner = Store.str(u, "partnerCode");
                rec.addProperty("partnerCode", partner == null ? userCode : partner);
                rows.add(rec);
            }
            return ApiServer.page(rows, r);
        });

        // The coupons a partner shares (useType 3): 1 while they last, 3 when over. Not a partner: none.
        s.route("/api/activity/getPartnerCoupon", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            if (Store.num(user, "partner", 0) == 1) {
                for (JsonObject c : st.table("coupons")) {
                    if (Store.num(c, "useType", 1) != 3) continue;
                    JsonObject rec = c.deepCopy();
                    rec.addProperty("couponStatus", over(st, c) ? STATUS_OVER : STATUS_OPEN);
                    rec.addProperty("partnerCode", Store.str(user, "userCode"));
                    rows.add(rec);
                }
            }
            return ApiServer.page(rows, r);
        });

        // Takes a coupon: once per user, within its stock and time.
        s.route("/api/activity/receiveCoupon", r -> {
            JsonObject user = r.needUser();
            String userCode = Store.str(user, "userCode");
            JsonObject c = st.find("coupons", "actCode", r.param("actCode"));
            if (c == null) throw new ApiException("优惠券不存在");
            if (taken(st, userCode, Store.str(c, "actCode")) != null) throw new ApiException("您已领取过该优惠券");
            if (expired(st, c)) throw new ApiException("优惠券已过期");
            if (Store.num(c, "receive", 0) >= Store.num(c, "count", 0)) throw new ApiException("优惠券已领完");
            c.addProperty("receive", Store.num(c, "receive", 0) + 1);
            JsonObject u = new JsonObject();
            u.addProperty("id", st.nextId());
            u.addProperty("userCode", userCode);
            u.addProperty("actCode", Store.str(c, "actCode"));
            u.addProperty("status", STATUS_OPEN);
            u.addProperty("receiveTime", st.now());
            u.add("expirationTime", c.get("useEndTime"));
            u.add("orderNo", JsonNull.INSTANCE);
            st.table("userCoupons").add(u);
            return "领取成功";
        });

        s.route("/api/activity/getInfo", r -> {
            JsonObject c = st.find("coupons", "actCode", r.param("actCode"));
            if (c == null) throw new ApiException("优惠券不存在");
            return c.deepCopy();
        });

        // The caller's latest application to open a shop, or null.
        s.route("/api/shop/shopCheck/shopCheckService", r -> {
            JsonObject app = latestApplication(st, Store.str(r.needUser(), "userCode"));
            return app == null ? null : application(app);
        });

        s.route("/api/shop/shopCheck/add", r -> {
            JsonObject user = r.needUser();
            String userCode = Store.str(user, "userCode");
            if (GoodsRoutes.trimToNull(Store.str(user, "shopCode")) != null) throw new ApiException("您已开通店铺");
            JsonObject last = latestApplication(st, userCode);
            if (last != null && Store.num(last, "checkStatus", -1) == 0) throw new ApiException("您的申请正在审核中");
            if (last != null && Store.num(last, "checkStatus", -1) == 1) throw new ApiException("您的申请已通过审核");
            JsonObject body = r.body();
            require(body, "shopName", "请填写商家名称");
            require(body, "phone", "请填写电话号码");
            require(body, "provinceName", "请选择省市区");
            require(body, "addressDetail", "请填写详细地址");
            require(body, "shopLogo", "请上传商家logo图片");
            JsonObject app = new JsonObject();
            app.addProperty("id", st.nextId());
            app.addProperty("userCode", userCode);
            for (String f : SHOP_FIELDS) {
                String v = Store.str(body, f);
                app.addProperty(f, v == null ? null : v.trim());
            }
            app.addProperty("checkStatus", 0);
            app.add("checkReson", JsonNull.INSTANCE);
            app.add("checkTime", JsonNull.INSTANCE);
            app.addProperty("createTime", st.now());
            st.table("shopChecks").add(app);
            return "提交成功";
        });
    }

    private static JsonObject taken(Store st, String userCode, String actCode) {
        for (JsonObject u : st.where("userCoupons", "userCode", userCode)) {
            if (String.valueOf(actCode).equals(Store.str(u, "actCode"))) return u;
        }
        return null;
    }

    private static boolean expired(Store st, JsonObject c) {
        String end = Store.str(c, "endTime");
        return end != null && end.compareTo(st.now()) < 0;
    }

    private static boolean over(Store st, JsonObject c) {
        return expired(st, c) || Store.num(c, "receive", 0) >= Store.num(c, "count", 0);
    }

    private static JsonObject latestApplication(Store st, String userCode) {
        JsonObject last = null;
        for (JsonObject a : st.where("shopChecks", "userCode", userCode)) {
            if (last == null || Store.num(a, "id", 0) > Store.num(last, "id", 0)) last = a;
        }
        return last;
    }

    private static JsonObject application(JsonObject app) {
        JsonObject v = app.deepCopy();
        v.addProperty("selectCityName", orEmpty(Store.str(app, "provinceName")) + orEmpty(Store.str(app, "cityName")) + orEmpty(Store.str(app, "areaName")));
        v.add("createTimeStr", app.get("createTime"));
        return v;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static void require(JsonObject body, String field, String message) {
        String v = Store.str(body, field);
        if (v == null || v.trim().isEmpty()) throw new ApiException(message);
    }
}
