package com.velriro.lxq.backend;

import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash push: binds a push client id (pushChannel, phoneFactory, appPushType) to a shop of the account in
 * "pushBindings", one row per shop and client id; unbinds it.
 */
public class CashPushRoutes {
    public static void register(Backend b) {
        b.on("/v1/shoppush/save-basic-shop-push", r -> {
            Map<String, Object> a = r.account();
            String shopId = r.need("shopId"), clientId = r.need("clientId");
            if (r.b.find("shops", "id", shopId) == null) throw new ApiError(0, "店铺不存在");
            unbind(r, shopId, clientId);
            return r.b.insert("pushBindings", map("accountId", a.get("id"), "shopId", shopId, "clientId", clientId,
                    "pushChannel", r.need("pushChannel"), "phoneFactory", r.p("phoneFactory"), "appPushType", r.p("appPushType")));
        });
        b.on("/v1/shoppush/unbind-shop-push", r -> {
            r.account();
            if (!unbind(r, r.need("shopId"), r.need("clientId"))) throw new ApiError(0, "推送未绑定");
            return null;
        });
    }

    private static boolean unbind(Req r, String shopId, String clientId) {
        return r.b.table("pushBindings").removeIf(x -> clientId.equals(x.get("clientId")) && shopId.equals(String.valueOf(x.get("shopId"))));
    }
}
