// Part of the API server stand-in (test side): team links, member levels and commission.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.calvalia.shopkeeper.server.OrderRoutes.intParam;
import static com.calvalia.shopkeeper.server.OrderRoutes.num;
import static com.calvalia.shopkeeper.server.OrderRoutes.param;
import static com.calvalia.shopkeeper.server.OrderRoutes.str;

/**
 * Tables: "teamLinks" {id, userCode, parentCode, createTime (join time)}: a user's direct upline. A user's first-level
 * team is the users whose parent they are; the second level is their members' members. TeamFragment asks
 * getParentCode for the first-level tab and getLowerLevel for the second, and so they answer here.
 * "commissions" {id, userCode (who earns), fromUserCode (the buyer), orderNo, orderType (1 online, 2 offline),
 * status (1 not arrived, 2 arrived, 3 order cancelled, 4 platform, 5 paid out), commissionType (6 first level,
 * 7 second level), amount, createTime}. A paid order gives its buyer's parent 5% and grandparent 2% of the paid
 * price (status 1); receipt makes them arrive (2), cancelling makes them 3.
 */
public final class TeamRoutes {
    static final int FIRST_RATE = 5;
    static final int SECOND_RATE = 2;

    private TeamRoutes() {
    }

    public static void register(ApiServer s) {
        Store st = s.store;

        s.route("/api/share/shareUserAssociation/getPersonNum", req -> {
            String code = who(req);
            JsonObject o = new JsonObject();
            o.addProperty("firstLevelNum", firstLevel(st, code).size());
            o.addProperty("secondLevelNum", secondLevel(st, code).size());
            return o;
        });

        s.route("/api/share/shareUserAssociation/getParentCode", req ->
                ApiServer.page(members(st, firstLevel(st, who(req))), req.intParam("page", 1), req.intParam("pageSize", 10)));

        s.route("/api/share/shareUserAssociation/getLowerLevel", req ->
                ApiServer.page(members(st, secondLevel(st, who(req))), req.intParam("page", 1), req.intParam("pageSize", 10)));

        s.route("/api/share/shareUserAssociation/getCommissionDetails", req -> {
            String me = str(req.needUser(), "userCode");
            String member = memberOf(st, me, req.param("userCode"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.where("commissions", "userCode", me)) {
                if (member.equals(str(c, "fromUserCode"))) rows.add(c);
            }
            OrderRoutes.newestFirst(rows);
            return ApiServer.page(rows, req.intParam("page", 1), req.intParam("pageSize", 10));
        });

        s.route("/api/share/shareUserAssociation/getOrderDetails", req -> {
            String me = str(req.needUser(), "userCode");
            String member = memberOf(st, me, req.param("userCode"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : OrderRoutes.orders(st)) {
                int status = num(o, "status");
                if (member.equals(str(o, "userCode")) && status >= 1 && status <= 5) rows.add(o);
            }
            OrderRoutes.newestFirst(rows);
            return ApiServer.page(rows, req.intParam("page", 1), req.intParam("pageSize", 10));
        });

        s.route("/api/user/updateLevel", req -> {
            JsonObject user = req.needUser();
            if (num(user, "userType") != 5) throw new ApiException("只有连锁店可以修改会员身份");
            String target = param(req, "userCode");
            int to = intParam(req, "userType", 0);
            if (to != 3 && to != 4) throw new ApiException("只能改为普通会员或经销商");
            JsonObject member = target == null ? null : st.find("users", "userCode", target);
            if (member == null || !isUpline(st, str(user, "userCode"), target)) throw new ApiException("该用户不是您的团队成员");
            int from = num(member, "userType");
            if (from != 3 && from != 4) throw new ApiException("该用户的身份不能修改");
            member.addProperty("userType", to);
            return "修改成功";
        });

        s.route("/api/commission/getSum", req -> {
            String me = str(req.needUser(), "userCode");
            int his = 0, arrive = 0, settled = 0, wait = 0;
            for (JsonObject c : st.where("commissions", "userCode", me)) {
                int amount = num(c, "amount");
                switch (num(c, "status")) {
                    case 1:
                        wait += amount;
                        his += amount;
                        break;
                    case 2:
                        arrive += amount;
                        his += amount;
                        break;
                    case 5:
                        settled += amount;
                        his += amount;
                        break;
                    default:
                        break;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("hisSum", his);
            o.addProperty("arrive", arrive);
            o.addProperty("settled", settled);
            o.addProperty("wait", wait);
            return o;
        });

        s.route("/api/commission/getPage", req -> {
            String me = str(req.needUser(), "userCode");
            List<JsonObject> rows = new ArrayList<>(st.where("commissions", "userCode", me));
            OrderRoutes.newestFirst(rows);
            return ApiServer.page(rows, req.intParam("page", 1), req.intParam("pageSize", 10));
        });
    }

    /** The user a team endpoint is about: the caller (the app sends its own userCode too). */
    private static String who(Req req) {
        return str(req.needUser(), "userCode");
    }

    /** A member of the caller's team (either level), else ApiException. */
    private static String memberOf(Store st, String me, String member) {
        if (member == null || !isUpline(st, me, member)) throw new ApiException("该用户不是您的团队成员");
        return member;
    }

    static String parentOf(Store st, String userCode) {
        JsonObject link = userCode == null ? null : st.find("teamLinks", "userCode", userCode);
        return link == null ? null : str(link, "parentCode");
    }

    /** Whether upline is the user's parent or grandparent. */
    static boolean isUpline(Store st, String upline, String userCode) {
        if (upline == null || userCode == null) return false;
        String p = parentOf(st, userCode);
        if (p == null) return false;
        return upline.equals(p) || upline.equals(parentOf(st, p));
    }

    static List<JsonObject> firstLevel(Store st, String code) {
        return new ArrayList<>(st.where("teamLinks", "parentCode", code));
    }

    static List<JsonObject> secondLevel(Store st, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : firstLevel(st, code)) out.addAll(firstLevel(st, str(l, "userCode")));
        return out;
    }

    /** TeamBean records: the member's code, name, join time and type, newest first. */
    private static List<JsonObject> members(Store st, List<JsonObject> links) {
        OrderRoutes.newestFirst(links);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : links) {
            JsonObject u = st.find("users", "userCode", str(l, "userCode"));
            JsonObject r = new JsonObject();
            r.addProperty("userCode", str(l, "userCode"));
            r.addProperty("userName", u != null ? str(u, "name") : str(l, "userName"));
            r.addProperty("createTime", str(l, "createTime"));
            r.addProperty("userType", u != null ? num(u, "userType") : 3);
            out.add(r);
        }
        return out;
    }

    /** Commission for a just-paid order: the buyer's parent and grandparent. */
    static void addCommissions(Store st, JsonObject order) {
        int paid = num(order, "payPrice");
        String buyer = str(order, "userCode");
        String parent = parentOf(st, buyer);
        String grand = parentOf(st, parent);
        addCommission(st, order, parent, 6, paid * FIRST_RATE / 100);
        addCommission(st, order, grand, 7, paid * SECOND_RATE / 100);
    }

    private static void addCommission(Store st, JsonObject order, String to, int type, int amount) {
        if (to == null || amount <= 0) return;
        JsonObject c = new JsonObject();
        c.addProperty("id", st.nextId());
        c.addProperty("userCode", to);
        c.addProperty("fromUserCode", str(order, "userCode"));
        c.addProperty("orderNo", str(order, "orderNo"));
        c.addProperty("orderType", 1);
        c.addProperty("status", 1);
        c.addProperty("commissionType", type);
        c.addProperty("amount", amount);
        c.addProperty("createTime", st.now());
        st.table("commissions").add(c);
    }

    /** Moves an order's not-yet-arrived commission lines to a status (2 arrived, 3 order cancelled). */
    static void settleCommissions(Store st, String orderNo, int status) {
        for (JsonObject c : st.where("commissions", "orderNo", orderNo)) {
            if (num(c, "status") == 1) c.addProperty("status", status);
        }
    }
}
