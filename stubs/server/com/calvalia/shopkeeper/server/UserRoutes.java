// Part of the API server stand-in (test side): WeChat and phone login, the user's profile, SMS codes and passwords.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

public final class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("/api/wx/getUserInfo", r -> {
            String code = GoodsRoutes.trimToNull(r.param("code"));
            JsonObject user = code == null ? null : st.find("users", "wxCode", code);
            if (user == null) throw new ApiException("微信授权失败，请重新登录");
            return login(st, user);
        });

        s.route("/api/user/mobileLogin", r -> {
            String phone = GoodsRoutes.trimToNull(r.param("phone"));
            String password = r.param("password");
            if (phone == null) throw new ApiException("请输入手机号");
            if (password == null || password.isEmpty()) throw new ApiException("请输入密码");
            JsonObject user = st.find("users", "phone", phone);
            if (user == null) throw new ApiException("该手机号未注册");
            if (!password.equals(Store.str(user, "password"))) throw new ApiException("密码错误");
            return login(st, user);
        });

        s.route("/api/user/getUserInfo", r -> view(st, r.needUser(), true));

        s.route("/api/user/edit", r -> {
            JsonObject user = r.needUser();
            JsonObject body = r.body();
            String name = GoodsRoutes.trimToNull(Store.str(body, "name"));
            if (name != null) user.addProperty("name", name);
            if (body.has("sex") && !body.get("sex").isJsonNull()) {
                int sex = Store.num(body, "sex", 0);
                if (sex < 0 || sex > 2) throw new ApiException("性别有误");
                user.addProperty("sex", sex);
            }
            if (body.has("phone") && !body.get("phone").isJsonNull()) {
                String phone = Store.str(body, "phone").trim();
                if (phone.isEmpty()) throw new ApiException("请输入手机号码");
                JsonObject other = st.find("users", "phone", phone);
                if (other != null && other != user) throw new ApiException("该手机号已被其他账号使用");
                user.addProperty("phone", phone);
            }
            String head = GoodsRoutes.trimToNull(Store.str(body, "headImgUrl"));
            if (head != null) user.addProperty("headImgUrl", head);
            return view(st, user, true);
        });

        s.route("/api/system/sms/sendSms", r -> {
            String phone = GoodsRoutes.trimToNull(r.param("phone"));
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiException("请输入正确的手机号");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject row = st.find("sms", "phone", phone);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("phone", phone);
                st.table("sms").add(row);
            }
            row.addProperty("code", code);
            row.addProperty("createTime", st.now());
            return "验证码已发送";
        });

        s.route("/api/user/updateWithdrawPwd", r -> {
            JsonObject user = r.needUser();
            JsonObject body = r.body();
            String phone = GoodsRoutes.trimToNull(Store.str(body, "phone"));
            if (phone == null) throw new ApiException("请输入手机号");
            if (!phone.equals(Store.str(user, "phone"))) throw new ApiException("手机号与当前账号不符");
            checkSmsCode(st, phone, Store.str(body, "checkCode"));
            String one = Store.str(body, "passwordOne");
            String two = Store.str(body, "passwordTwo");
            if (one == null || one.isEmpty()) throw new ApiException("请输入支付密码");
            if (!one.equals(two)) throw new ApiException("两次输入的密码不一致");
            user.addProperty("payPassword", one);
            useSmsCode(st, phone);
            return "支付密码设置成功";
        });

        s.route("/api/user/updateMobileLoginPwd", r -> {
            JsonObject body = r.body();
            String phone = GoodsRoutes.trimToNull(Store.str(body, "mobile"));
            if (phone == null) throw new ApiException("请输入手机号");
            JsonObject user = st.find("users", "phone", phone);
            if (user == null) throw new ApiException("该手机号未注册");
            JsonObject caller = r.user();
            if (caller != null && caller != user) throw new ApiException("手机号与当前账号不符");
            checkSmsCode(st, phone, Store.str(body, "verificationCode"));
            String pwd = Store.str(body, "pwd");
            if (pwd == null || pwd.isEmpty()) throw new ApiException("请输入新密码");
            user.addProperty("password", pwd);
            useSmsCode(st, phone);
            return "密码修改成功";
        });
    }

    /** Issues a new token (the old one stops working) and answers the user with it. */
    private static JsonObject login(Store st, JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return view(st, user, true);
    }

    /** The UserInfoBean of a user row: no passwords or WeChat code; the token only for the user himself. */
    public static JsonObject view(Store st, JsonObject user, boolean withToken) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.remove("payPassword");
        v.remove("wxCode");
        if (!withToken) v.remove("token");
        String shopCode = GoodsRoutes.trimToNull(Store.str(user, "shopCode"));
        if (shopCode == null) {
            v.add("shop", JsonNull.INSTANCE);
        } else {
            JsonObject shop = new JsonObject();
            shop.addProperty("shopCode", shopCode);
            JsonObject row = st == null ? null : st.find("shops", "shopCode", shopCode);
            if (row != null) {
                JsonElement name = row.get("shopName");
                shop.add("shopName", name == null ? JsonNull.INSTANCE : name);
            }
            v.add("shop", shop);
        }
        return v;
    }

    private static void checkSmsCode(Store st, String phone, String code) {
        JsonObject row = st.find("sms", "phone", phone);
        if (code == null || code.trim().isEmpty()) throw new ApiException("请输入验证码");
        if (row == null || !code.trim().equals(Store.str(row, "code"))) throw new ApiException("验证码错误");
    }

    private static void useSmsCode(Store st, String phone) {
        st.table("sms").removeIf(row -> phone.equals(Store.str(row, "phone")));
    }
}
