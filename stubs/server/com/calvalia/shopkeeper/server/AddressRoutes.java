// Part of the API server stand-in (test side): delivery addresses and the province/city/district tree.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AddressRoutes {
    private AddressRoutes() {
    }

    /** Fields an AddressBean carries that the caller may set. */
    private static final String[] FIELDS = {"receiver", "phone", "provinceCode", "provinceName", "cityCode", "cityName",
            "districtCode", "districtName", "detail"};

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("/api/user/userAddress/getPage", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.where("addresses", "userCode", Store.str(user, "userCode"))) rows.add(a.deepCopy());
            rows.sort(Comparator.comparingInt((JsonObject a) -> -Store.num(a, "isDefault", 0))
                    .thenComparingInt(a -> Store.num(a, "id", 0)));
            return ApiServer.page(rows, r);
        });

        s.route("/api/user/userAddress/addOrUpdate", r -> {
            JsonObject user = r.needUser();
            String userCode = Store.str(user, "userCode");
            JsonObject body = r.body();
            require(body, "receiver", "请填写收货人");
            require(body, "phone", "请填写手机号码");
            require(body, "provinceName", "请选择省市区");
            require(body, "cityName", "请选择省市区");
            require(body, "districtName", "请选择省市区");
            require(body, "detail", "请填写详细地址");
            int id = Store.num(body, "id", 0);
            JsonObject row;
            if (id > 0) {
                row = st.find("addresses", "id", String.valueOf(id));
                if (row == null || !userCode.equals(Store.str(row, "userCode"))) throw new ApiException("地址不存在");
            } else {
                row = new JsonObject();
                row.addProperty("id", st.nextId());
                row.addProperty("userCode", userCode);
                row.addProperty("createTime", st.now());
                st.table("addresses").add(row);
            }
            for (String f : FIELDS) {
                String v = Store.str(body, f);
                row.addProperty(f, v == null ? "" : v.trim());
            }
            boolean isDefault = Store.num(body, "isDefault", 0) == 1;
            if (isDefault) {
                for (JsonObject a : st.where("addresses", "userCode", userCode)) a.addProperty("isDefault", 0);
            }
            row.addProperty("isDefault", isDefault ? 1 : 0);
            return id > 0 ? "修改成功" : "添加成功";
        });

        s.route("/api/user/userAddress/del", r -> {
            JsonObject user = r.needUser();
            JsonObject row = st.find("addresses", "id", r.param("id"));
            if (row == null || !String.valueOf(Store.str(user, "userCode")).equals(Store.str(row, "userCode"))) {
                throw new ApiException("地址不存在");
            }
            st.table("addresses").remove(row);
            return "删除成功";
        });

        s.route("/api/system/Area/getAllArea", r -> GoodsRoutes.array(st.table("areas")));
    }

    private static void require(JsonObject body, String field, String message) {
        String v = Store.str(body, field);
        if (v == null || v.trim().isEmpty()) throw new ApiException(message);
    }

    /** The caller's default address, or null (for checkout). */
    public static JsonObject defaultAddress(Store st, String userCode) {
        for (JsonObject a : st.where("addresses", "userCode", userCode)) {
            if (Store.num(a, "isDefault", 0) == 1) return a;
        }
        return null;
    }
}
