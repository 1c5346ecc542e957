// Part of the API server stand-in (test side): orders and after-sale (list, detail, status moves, refunds, reviews).
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Order rows (table "orders") are kept in the shape of the app's OrderListBean.RecordsBean, plus the fields the
 * server needs: userCode (buyer), shopCode, chainCode (the shop owner's userCode), payType (0 unpaid, 1 balance,
 * 3 WeChat, 4 Alipay), payTime, privilegeCount (silver coins used), consumeIntegral, shopActivityId /
 * platformActivityId (userCoupons ids), and orderRefund.beforeStatus (the status a withdrawn refund returns to).
 * Status: 0 unpaid, 1 to ship, 2 shipped, 3 to review, 4 finished, 5 refund/after-sale, 6 cancelled, 7 deleted.
 * An unpaid order lapses to 6 once 48 hours have passed since createTime.
 */
public final class OrderRoutes {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAY_HOURS = 48;

    private OrderRoutes() {
    }

    public static void register(ApiServer s) {
        Store st = s.store;
        seedTimes(st);

        s.route("/api/order/order/getPage", req -> {
            JsonObject user = req.needUser();
            expireUnpaid(st);
            String chainCode = req.param("chainCode");
            List<JsonObject> rows = new ArrayList<>();
            if (chainCode != null) {
                if (!chainCode.equals(str(user, "userCode")) || num(user, "userType") != 5) {
                    throw new ApiException("无权查看该店铺订单");
                }
                for (JsonObject o : orders(st)) {
                    if (chainCode.equals(str(o, "chainCode"))) rows.add(o);
                }
            } else {
                for (JsonObject o : orders(st)) {
                    if (str(user, "userCode").equals(str(o, "userCode"))) rows.add(o);
                }
            }
            String status = req.param("status");
            String keyword = req.param("searchKeyWord");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) {
                int orderStatus = num(o, "status");
                if (orderStatus == 7) continue;
                if (status != null && !status.isEmpty() && orderStatus != req.intParam("status", -100)) continue;
                if (keyword != null && !keyword.trim().isEmpty() && !matchesKeyword(o, keyword.trim())) continue;
                out.add(o);
            }
            newestFirst(out);
            return ApiServer.page(out, req.intParam("page", 1), req.intParam("pageSize", 10));
        });

        s.route("/api/order/order/getInfo", req -> {
            JsonObject user = req.needUser();
            expireUnpaid(st);
            JsonObject o = order(st, req.param("orderNo"));
            String me = str(user, "userCode");
            String buyer = str(o, "userCode");
            if (!me.equals(buyer) && !me.equals(str(o, "chainCode")) && !TeamRoutes.isUpline(st, me, buyer)) {
                throw new ApiException("无权查看该订单");
            }
            return o;
        });

        s.route("/api/order/order/orderCancel", req -> {
            JsonObject user = req.needUser();
            expireUnpaid(st);
            JsonObject o = ownOrder(st, user, param(req, "orderNo"));
            if (num(o, "status") != 0) throw new ApiException("只有待付款的订单可以取消");
            cancel(st, o, "取消订单退回");
            return "订单已取消";
        });

        s.route("/api/order/order/updateOrder", req -> {
            JsonObject user = req.needUser();
            JsonObject o = ownOrder(st, user, param(req, "orderNo"));
            String to = param(req, "orderStatus");
            if (!"7".equals(to)) throw new ApiException("不支持的订单状态");
            if (num(o, "status") != 6) throw new ApiException("只能删除已取消的订单");
            o.addProperty("status", 7);
            o.addProperty("deleteTime", st.now());
            return "订单已删除";
        });

        s.route("/api/order/order/remindSend", req -> {
            JsonObject user = req.needUser();
            JsonObject o = ownOrder(st, user, param(req, "orderNo"));
            if (num(o, "status") != 1) throw new ApiException("该订单不是待发货状态");
            o.addProperty("remindCount", num(o, "remindCount") + 1);
            o.addProperty("remindTime", st.now());
            return "已提醒卖家发货";
        });

        s.route("/api/order/order/finishOrder", req -> {
            JsonObject user = req.needUser();
            JsonObject o = ownOrder(st, user, param(req, "orderNo"));
            if (num(o, "status") != 2) throw new ApiException("该订单不是待收货状态");
            o.addProperty("status", 3);
            o.addProperty("receiptTime", st.now());
            // The goods' returns are credited on receipt, and the upline's commission arrives.
            String no = str(o, "orderNo");
            int gold = num(o, "returnGold");
            int silver = num(o, "returnPrivilege");
            int points = num(o, "returnIntegral");
            if (gold > 0) {
                user.addProperty("gold", num(user, "gold") + gold);
                AccountRoutes.log(st, str(user, "userCode"), 2, 2, gold, "购物返金币", no);
            }
            if (silver > 0) {
                user.addProperty("goldPrivilege", num(user, "goldPrivilege") + silver);
                AccountRoutes.log(st, str(user, "userCode"), 4, 2, silver, "购物返银币", no);
            }
            if (points > 0) {
                user.addProperty("integral", num(user, "integral") + points);
                AccountRoutes.log(st, str(user, "userCode"), 3, 2, points, "购物返积分", no);
            }
            TeamRoutes.settleCommissions(st, no, 2);
            return "确认收货成功";
        });

        s.route("/api/order/order/sendDelivery", req -> {
            JsonObject user = req.needUser();
            JsonObject o = order(st, param(req, "orderNo"));
            if (num(user, "userType") != 5 || !str(user, "userCode").equals(str(o, "chainCode"))) {
                throw new ApiException("无权操作该订单");
            }
            if (num(o, "status") != 1) throw new ApiException("该订单不是待发货状态");
            o.addProperty("status", 2);
            o.addProperty("sendTime", st.now());
            o.addProperty("deliveryName", "顺丰速运");
            o.addProperty("deliveryId", "SF" + (1300000000L + st.nextId()));
            return "已发货";
        });

        s.route("/api/order/order/getReasonList", req -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : st.table("refundReasons")) a.add(r);
            return a;
        });

        s.route("/api/order/order/orderRefund", req -> {
            JsonObject user = req.needUser();
            JsonObject o = ownOrder(st, user, param(req, "orderNo"));
            int status = num(o, "status");
            if (status < 1 || status > 4) throw new ApiException("该订单不能申请退款");
            String reason = param(req, "reason");
            String phone = param(req, "phone");
            if (reason == null || reason.trim().isEmpty()) throw new ApiException("请选择退款原因");
            if (phone == null || phone.trim().isEmpty()) throw new ApiException("请填写联系电话");
            JsonObject refund = new JsonObject();
            refund.addProperty("id", st.nextId());
            refund.addProperty("cancelStatus", 0);
            refund.addProperty("reason", reason);
            refund.addProperty("cancelReason", param(req, "cancelReason"));
            refund.addProperty("phone", phone);
            String img = param(req, "imgUrl");
            refund.addProperty("imgUrl", img == null || img.isEmpty() ? null : img);
            refund.addProperty("beforeStatus", status);
            refund.addProperty("createTime", st.now());
            o.add("orderRefund", refund);
            o.addProperty("refundStatus", 0);
            o.addProperty("status", 5);
            return "已申请退款";
        });

        s.route("/api/order/order/cancelOrderRefund", req -> {
            JsonObject user = req.needUser();
            JsonObject o = ownOrder(st, user, param(req, "orderNo"));
            JsonElement r = o.get("orderRefund");
            if (num(o, "status") != 5 || r == null || !r.isJsonObject()) throw new ApiException("该订单没有售后申请");
            JsonObject refund = r.getAsJsonObject();
            if (num(refund, "cancelStatus") == 13) throw new ApiException("退款已完成，不能撤销");
            o.addProperty("status", num(refund, "beforeStatus") <= 0 ? 1 : num(refund, "beforeStatus"));
            o.add("orderRefund", JsonNull.INSTANCE);
            o.addProperty("refundStatus", 0);
            return "取消成功";
        });

        s.route("/api/order/order/getOrderClassify", req -> {
            JsonObject user = req.needUser();
            expireUnpaid(st);
            int[] n = new int[8];
            for (JsonObject o : orders(st)) {
                if (!str(user, "userCode").equals(str(o, "userCode"))) continue;
                int k = num(o, "status");
                if (k >= 0 && k < n.length) n[k]++;
            }
            JsonObject c = new JsonObject();
            c.addProperty("preBuyOrderCount", n[0]);
            c.addProperty("preDeliverOrderCount", n[1]);
            c.addProperty("preReceivingOrderCount", n[2]);
            c.addProperty("preEvaluateOrderCount", n[3]);
            c.addProperty("finishOrderCount", n[4]);
            return c;
        });

        s.route("/api/goods/assess/addAssess", req -> {
            JsonObject user = req.needUser();
            JsonObject o = ownOrder(st, user, param(req, "orderNo"));
            if (num(o, "status") != 3) throw new ApiException("该订单不是待评价状态");
            String content = param(req, "content");
            String images = param(req, "images");
            if ((content == null || content.trim().isEmpty()) && (images == null || images.isEmpty())) {
                throw new ApiException("请输入评价内容");
            }
            Set<String> goods = new LinkedHashSet<>();
            for (JsonElement d : arr(o, "orderDetailList")) goods.add(str(d.getAsJsonObject(), "goodsCode"));
            for (String goodsCode : goods) {
                JsonObject a = new JsonObject();
                a.addProperty("id", st.nextId());
                a.addProperty("goodsCode", goodsCode);
                a.addProperty("userCode", str(user, "userCode"));
                a.addProperty("userName", str(user, "name"));
                a.addProperty("userLogo", str(user, "headImgUrl"));
                a.addProperty("content", content == null ? "" : content);
                a.addProperty("images", images == null || images.isEmpty() ? null : images);
                a.addProperty("score", 5);
                a.addProperty("orderNo", str(o, "orderNo"));
                a.addProperty("createTime", st.now());
                st.table("assess").add(a);
            }
            o.addProperty("status", 4);
            o.addProperty("assessTime", st.now());
            return "评价成功";
        });
    }

    // ---- shared with PayRoutes, AccountRoutes and TeamRoutes ----

    static List<JsonObject> orders(Store st) {
        return st.table("orders");
    }

    /** The order with this orderNo (deleted ones count as gone), else ApiException. */
    static JsonObject order(Store st, String orderNo) {
        JsonObject o = orderNo == null ? null : st.find("orders", "orderNo", orderNo);
        if (o == null || num(o, "status") == 7) throw new ApiException("订单不存在");
        return o;
    }

    /** The caller's own order, else ApiException. */
    static JsonObject ownOrder(Store st, JsonObject user, String orderNo) {
        JsonObject o = order(st, orderNo);
        if (!str(user, "userCode").equals(str(o, "userCode"))) throw new ApiException("订单不存在");
        return o;
    }

    /** Unpaid orders older than 48 hours lapse to cancelled, giving back what they held. */
    static void expireUnpaid(Store st) {
        LocalDateTime limit = LocalDateTime.now().minusHours(PAY_HOURS);
        for (JsonObject o : orders(st)) {
            if (num(o, "status") != 0) continue;
            LocalDateTime created = time(str(o, "createTime"));
            if (created != null && !created.isAfter(limit)) {
                cancel(st, o, "订单超时关闭退回");
            }
        }
    }

    /** Moves an unpaid order to 6 and returns the gold, silver, points and coupons it held. */
    static void cancel(Store st, JsonObject o, String remark) {
        o.addProperty("status", 6);
        o.addProperty("cancelTime", st.now());
        JsonObject buyer = st.find("users", "userCode", str(o, "userCode"));
        String no = str(o, "orderNo");
        if (buyer != null) {
            String code = str(buyer, "userCode");
            int gold = num(o, "goldPrice");
            int silver = num(o, "privilegeCount");
            int points = num(o, "consumeIntegral");
            if (gold > 0) {
                buyer.addProperty("gold", num(buyer, "gold") + gold);
                AccountRoutes.log(st, code, 2, 2, gold, remark, no);
            }
            if (silver > 0) {
                buyer.addProperty("goldPrivilege", num(buyer, "goldPrivilege") + silver);
                AccountRoutes.log(st, code, 4, 2, silver, remark, no);
            }
            if (points > 0) {
                buyer.addProperty("integral", num(buyer, "integral") + points);
                AccountRoutes.log(st, code, 3, 2, points, remark, no);
            }
        }
        for (JsonObject c : st.table("userCoupons")) {
            if (no.equals(str(c, "orderNo"))) {
                c.addProperty("status", 1);
                c.add("orderNo", JsonNull.INSTANCE);
            }
        }
        TeamRoutes.settleCommissions(st, no, 3);
    }

    static void newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createTime")))
                .thenComparingInt(o -> num(o, "id")).reversed());
    }

    private static boolean matchesKeyword(JsonObject o, String kw) {
        if (contains(str(o, "orderNo"), kw) || contains(str(o, "shopName"), kw)) return true;
        for (JsonElement d : arr(o, "orderDetailList")) {
            if (contains(str(d.getAsJsonObject(), "goodsName"), kw)) return true;
        }
        return false;
    }

    private static boolean contains(String s, String kw) {
        return s != null && s.contains(kw);
    }

    /** Seed orders may give "ageMinutes" instead of a fixed createTime (an unpaid order must be recent). */
    static void seedTimes(Store st) {
        for (JsonObject o : orders(st)) {
            JsonElement age = o.remove("ageMinutes");
            if (age != null && age.isJsonPrimitive()) {
                o.addProperty("createTime", LocalDateTime.now().minusMinutes(age.getAsLong()).format(TIME));
            }
        }
    }

    static LocalDateTime time(String s) {
        if (s == null) return null;
        try {
            return LocalDateTime.parse(s.replace('T', ' '), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- small JSON helpers ----

    /** A parameter from the JSON body, else from the query or form. */
    static String param(Req req, String name) {
        JsonElement e = req.body().get(name);
        if (e != null && !e.isJsonNull()) {
            if (e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                if (p.isNumber()) {
                    double d = p.getAsDouble();
                    if (d == Math.rint(d)) return String.valueOf((long) d);
                }
                return p.getAsString();
            }
            return e.toString();
        }
        return req.param(name);
    }

    static int intParam(Req req, String name, int def) {
        String v = param(req, name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String str(JsonObject o, String f) {
        return Store.str(o, f);
    }

    static int num(JsonObject o, String f) {
        return Store.num(o, f, 0);
    }

    static JsonArray arr(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static Integer intOrNull(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        if (e == null || e.isJsonNull()) return null;
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
