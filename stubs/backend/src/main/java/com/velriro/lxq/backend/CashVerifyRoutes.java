package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash code verification: a code taken by a customer ("memberTickets" checkNum) looked up before it is verified.
 * Verified self-lift orders: "takeOutOrders" rows with a checkMode. Gift cards: the shop's gifts in "gifts" (giftNumber, giftName, startDate, endDate, publishNum, limitLevel ...).
 */
public class CashVerifyRoutes {
    public static void register(Backend b) {
        b.on("/v1/ticket/get-check-info", r -> {
            for (Map<String, Object> t : CashReceiveRoutes.shopRows(r, "memberTickets"))
                if (r.need("checkNum").equals(t.get("checkNum"))) return t;
            throw new ApiError(0, "券码不存在");
        });
        b.on("/v1/order/goods/scan-list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : CashReceiveRoutes.shopRows(r, "takeOutOrders"))
                if (o.get("checkMode") != null)
                    l.add(map("orderNumber", o.get("goodsOrderNo"), "addTime", o.get("checkTime"), "operator", o.get("checker"),
                            "checkMode", o.get("checkMode"), "goodsDesp", o.get("goodsDesp")));
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/ticket/gift/add-gift-info", r -> {
            long id = r.b.nextId();
            return r.b.insert("gifts", gift(r, map("shopAlias", CashReceiveRoutes.shop(r), "giftNumber", "GF" + id,
                    "takenCount", 0, "checkedCount", 0, "takenUserCount", 0, "useStatus", true)));
        });
        b.on("/v1/ticket/gift/edit-gift-info", r -> gift(r, gift(r)));
        b.on("/v1/ticket/gift/get-detail", CashVerifyRoutes::gift);
        b.on("/v1/ticket/gift/update-use-status", r -> gift(r).put("useStatus", Boolean.parseBoolean(r.need("useStatus"))));
        b.on("/v1/ticket/gift/delete-gift-info", r -> r.b.remove("gifts", gift(r).get("id")));
        b.on("/v1/ticket/gift/list-gift-member", r -> CashMarketingRoutes.holders(r, "memberGifts", "giftNumber", gift(r).get("giftNumber")));
        b.on("/v1/ticket/gift/list-data", r -> ManagerHomeRoutes.page(r, CashReceiveRoutes.shopRows(r, "gifts")));
    }

    static Map<String, Object> gift(Req r) {
        for (Map<String, Object> g : CashReceiveRoutes.shopRows(r, "gifts"))
            if (r.need("giftNumber").equals(g.get("giftNumber"))) return g;
        throw new ApiError(0, "礼品券不存在");
    }

    static Map<String, Object> gift(Req r, Map<String, Object> g) {
        int num = Integer.parseInt(r.need("publishNum"));
        if (num <= 0 || num > 9999) throw new ApiError(0, "发放数量为1-9999");
        String level = r.p("limitLevel", "0");
        g.putAll(map("giftName", r.need("giftName"), "giftPic", r.p("giftPic", ""), "startDate", r.need("startDate"),
                "endDate", r.need("endDate"), "remark", r.p("remark", ""), "publishNum", num, "limitLevel", Integer.parseInt(level),
                "limitLevelName", CashMarketingRoutes.LEVELS.getOrDefault(level, ""), "takeCondition", r.p("takeCondition", "freeGet"),
                "changePoint", Integer.parseInt(r.p("changePoint", "0"))));
        return g;
    }
}
