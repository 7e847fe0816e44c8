package com.velriro.lxq.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;
import static com.velriro.lxq.backend.CashReceiveRoutes.num;
import static com.velriro.lxq.backend.CashReceiveRoutes.shopRows;

/**
 * Cash stored-value card: the shop's switch ("storeOpenStatus" in its shop row), its top-up discounts in "storeDiscounts"
 * (discountNo, storeMoney, giveMoney, validBeginDate, validEndDate; in use until validEndDate), holders = members of
 * the shop with storeMoney > 0, and the shop's stores ("sites").
 */
public class CashStoredValueRoutes {
    public static void register(Backend b) {
        String base = "/api/card/store/";
        b.on(base + "shop-store-card-info", r -> map("takeNum", holders(r).size(), "hasDiscount", !shopRows(r, "storeDiscounts").isEmpty(),
                "openStatus", Boolean.TRUE.equals(CashShopManageRoutes.shop(r).get("storeOpenStatus"))));
        b.on(base + "update-store-open-status", r -> CashShopManageRoutes.shop(r).put("storeOpenStatus", Boolean.parseBoolean(r.need("openStatus"))));
        b.on(base + "get-store-discount-info", r -> withStatus(discount(r)));
        b.on(base + "list-store-discount", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            boolean inUse = "1".equals(r.p("useStatus", "1"));
            for (Map<String, Object> d : shopRows(r, "storeDiscounts"))
                if ((Boolean) withStatus(d).get("useStatus") == inUse) l.add(d);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on(base + "save-store-discount", r -> {
            double store = Double.parseDouble(r.need("storeMoney")), give = Double.parseDouble(r.need("giveMoney"));
            String begin = r.need("validBeginDate"), end = r.need("validEndDate");
            if (store <= 0 || give < 0 || end.compareTo(begin) < 0) throw new ApiError(0, "参数错误");
            Map<String, Object> d = r.p("discountNo", "").isEmpty() ? r.b.insert("storeDiscounts", map("shopAlias",
                    CashShopManageRoutes.shop(r).get("shopAlias"), "discountNo", "SD" + r.b.nextId())) : discount(r);
            d.putAll(map("storeMoney", store, "giveMoney", give, "validBeginDate", begin, "validEndDate", end));
            return null;
        });
        b.on(base + "delete-store-discount", r -> r.b.remove("storeDiscounts", discount(r).get("id")));
        b.on(base + "store-member-list", r -> ManagerHomeRoutes.page(r, holders(r)));
        b.on("/api/goods/site/list-shop-site", r -> ManagerHomeRoutes.page(r, r.b.where("sites", "shopAlias", CashShopManageRoutes.shop(r).get("shopAlias"))));
    }

    static List<Map<String, Object>> holders(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : shopRows(r, "members")) if (num(m.get("storeMoney")) > 0) l.add(m);
        return l;
    }

    static Map<String, Object> discount(Req r) {
        for (Map<String, Object> d : shopRows(r, "storeDiscounts"))
            if (r.need("discountNo").equals(d.get("discountNo"))) return d;
        throw new ApiError(0, "优惠不存在");
    }

    static Map<String, Object> withStatus(Map<String, Object> d) {
        d.put("useStatus", String.valueOf(d.get("validEndDate")).compareTo(LocalDate.now().toString()) >= 0);
        return d;
    }
}
