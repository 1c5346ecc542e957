// Part of the API server stand-in (test side): account logs, recharge, withdrawal, bank cards and deals.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.calvalia.shopkeeper.server.OrderRoutes.intParam;
import static com.calvalia.shopkeeper.server.OrderRoutes.num;
import static com.calvalia.shopkeeper.server.OrderRoutes.param;
import static com.calvalia.shopkeeper.server.OrderRoutes.str;

/**
 * Tables: "accountLogs" {id, userCode, accountType (1 balance fen, 2 gold, 3 points, 4 silver), type (1 expense,
 * 2 income, 3 pending), amount, remark, orderNo, createTime}; "bankCards" {id, userCode, bankName, cardNumber,
 * cardholder, createTime}; "banks" {id, bankName, bankCode}; "withdrawals" {id, userCode, bankCardId, bankName,
 * cardNumber, amount, status (0 pending, 1 paid out), createTime}; "payments" (deals) {id, userCode, orderNo, type
 * (1 goods purchase, 2 offline payment), payType (1 balance, 2 COD, 3 WeChat, 4 Alipay), account, createTime}.
 */
public final class AccountRoutes {
    private AccountRoutes() {
    }

    public static void register(ApiServer s) {
        Store st = s.store;

        s.route("/api/user/accountLog/getPage", req -> {
            List<JsonObject> rows = logs(st, req);
            OrderRoutes.newestFirst(rows);
            return ApiServer.page(rows, req.intParam("page", 1), req.intParam("pageSize", 10));
        });

        s.route("/api/user/accountLog/getSum", req -> {
            int sum = 0;
            for (JsonObject r : logs(st, req)) sum += num(r, "amount");
            JsonObject o = new JsonObject();
            o.addProperty("sum", sum);
            return o;
        });

        s.route("/api/pay/wxPay/rechargeUnifiedOrder", req -> {
            JsonObject user = req.needUser();
            int amount = intParam(req, "amount", 0);
            if (amount <= 0) throw new ApiException("请输入充值金额");
            return PayRoutes.wxPrepay(st, user, param(req, "appId"), "recharge", str(user, "userCode"), amount);
        });

        s.route("/api/aliPay/unifiedRecharge", req -> {
            JsonObject user = req.needUser();
            int amount = intParam(req, "amount", 0);
            if (amount <= 0) throw new ApiException("请输入充值金额");
            return PayRoutes.aliOrderString(st, user, "recharge", str(user, "userCode"), amount, "余额充值");
        });

        s.route("/api/user/withdraw/initiateWithdraw", req -> {
            JsonObject user = req.needUser();
            String me = str(user, "userCode");
            int amount = intParam(req, "amount", 0);
            String cardId = param(req, "bankCardId");
            JsonObject card = cardId == null ? null : st.find("bankCards", "id", cardId);
            if (card == null || !me.equals(str(card, "userCode"))) throw new ApiException("请选择本人的银行卡");
            if (amount <= 0) throw new ApiException("请输入提现金额");
            int balance = num(user, "accountBalance");
            if (amount > balance) throw new ApiException("提现金额不能大于账户余额");
            user.addProperty("accountBalance", balance - amount);
            JsonObject w = new JsonObject();
            w.addProperty("id", st.nextId());
            w.addProperty("userCode", me);
            w.addProperty("bankCardId", num(card, "id"));
            w.add("bankName", card.get("bankName"));
            w.add("cardNumber", card.get("cardNumber"));
            w.addProperty("amount", amount);
            w.addProperty("status", 0);
            w.addProperty("createTime", st.now());
            st.table("withdrawals").add(w);
            log(st, me, 1, 1, amount, "提现到" + str(card, "bankName"), null);
            return "提现申请已提交";
        });

        s.route("/api/user/bankCard/getList", req -> {
            JsonObject user = req.needUser();
            JsonArray a = new JsonArray();
            for (JsonObject c : st.where("bankCards", "userCode", str(user, "userCode"))) a.add(c);
            return a;
        });

        s.route("/api/user/bankCard/addCard", req -> {
            JsonObject user = req.needUser();
            String me = str(user, "userCode");
            JsonObject b = req.body();
            String bankName = trim(str(b, "bankName"));
            String cardNumber = trim(str(b, "cardNumber"));
            String holder = trim(str(b, "cardholder"));
            if (bankName == null) throw new ApiException("请选择银行");
            if (cardNumber == null || holder == null) throw new ApiException("请输入完整");
            int id = num(b, "id");
            JsonObject card;
            if (id != 0) {
                card = st.find("bankCards", "id", String.valueOf(id));
                if (card == null || !me.equals(str(card, "userCode"))) throw new ApiException("银行卡不存在");
            } else {
                card = new JsonObject();
                card.addProperty("id", st.nextId());
                card.addProperty("userCode", me);
                card.addProperty("createTime", st.now());
                st.table("bankCards").add(card);
            }
            card.addProperty("bankName", bankName);
            card.addProperty("cardNumber", cardNumber);
            card.addProperty("cardholder", holder);
            return id != 0 ? "修改成功" : "添加成功";
        });

        s.route("/api/user/bankCard/delete", req -> {
            JsonObject user = req.needUser();
            JsonObject card = st.find("bankCards", "id", param(req, "id"));
            if (card == null || !str(user, "userCode").equals(str(card, "userCode"))) throw new ApiException("银行卡不存在");
            st.table("bankCards").remove(card);
            return "删除成功";
        });

        s.route("/api/bank/getAll", req -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : st.table("banks")) a.add(b);
            return a;
        });

        s.route("/api/order/order/orderDealDetail", req -> {
            JsonObject user = req.needUser();
            List<JsonObject> rows = new ArrayList<>(st.where("payments", "userCode", str(user, "userCode")));
            OrderRoutes.newestFirst(rows);
            return ApiServer.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        });
    }

    /** The caller's log lines of one accountType (default 1), of one type when given. */
    private static List<JsonObject> logs(Store st, Req req) {
        JsonObject user = req.needUser();
        int accountType = req.intParam("accountType", 1);
        int type = req.intParam("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.where("accountLogs", "userCode", str(user, "userCode"))) {
            if (num(r, "accountType") != accountType) continue;
            if (type != 0 && num(r, "type") != type) continue;
            rows.add(r);
        }
        return rows;
    }

    /** Writes an account-log line. */
    static void log(Store st, String userCode, int accountType, int type, int amount, String remark, String orderNo) {
        JsonObject r = new JsonObject();
        r.addProperty("id", st.nextId());
        r.addProperty("userCode", userCode);
        r.addProperty("accountType", accountType);
        r.addProperty("type", type);
        r.addProperty("amount", amount);
        r.addProperty("remark", remark);
        r.addProperty("orderNo", orderNo);
        r.addProperty("createTime", st.now());
        st.table("accountLogs").add(r);
    }

    /** Writes a deal line (a purchase or payment the caller made). */
    static void deal(Store st, String userCode, String orderNo, int type, int payType, int account) {
        JsonObject r = new JsonObject();
        r.addProperty("id", st.nextId());
        r.addProperty("userCode", userCode);
        r.addProperty("orderNo", orderNo);
        r.addProperty("type", type);
        r.addProperty("payType", payType);
        r.addProperty("account", account);
        r.addProperty("createTime", st.now());
        st.table("payments").add(r);
    }

    private static String trim(String s) {
        if (s == null) return null;
        s = s.trim();
        return s.isEmpty() ? null : s;
    }
}
