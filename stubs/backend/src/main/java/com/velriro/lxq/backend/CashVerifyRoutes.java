package com.velriro.lxq.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash code verification: a code (checkNum) looked up before it is verified: a coupon's ("memberTickets", "1..."), a gift's
 * ("memberGifts", "2...") or a self-lift order's ("takeOutOrders", "3..."). Verified self-lift orders: "takeOutOrders" rows with a
 * checkMode. Gift cards: the shop's gifts in "gifts" (giftNumber, giftName, startDate, endDate, publishNum, limitLevel ...); a
 * customer takes one through /stand-in/customer/get-gift, which adds a "memberGifts" row (and, if new, a "members" row).
 */
public class CashVerifyRoutes {
    public static void register(Backend b) {
        b.on("/v1/ticket/get-check-info", r -> {
            Map<String, Object> t = new LinkedHashMap<>(code(r));
            if (t.containsKey("ticketNumber")) // a coupon's end date is read as epoch millis, to the end of that day
                t.put("validEndDate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse((String) t.get("validEndDate")).getTime() + 86399999));
            return t;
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
        b.on("/v1/ticket/gift/update-use-status", r -> {
            gift(r).put("useStatus", Boolean.parseBoolean(r.need("useStatus")));
            return CashReceiveRoutes.shopRows(r, "gifts");
        });
        b.on("/v1/ticket/gift/delete-gift-info", r -> {
            r.b.remove("gifts", gift(r).get("id"));
            return CashReceiveRoutes.shopRows(r, "gifts");
        });
        b.on("/v1/ticket/gift/list-gift-member", r -> CashMarketingRoutes.holders(r, "memberGifts", "giftNumber", gift(r).get("giftNumber")));
        b.on("/v1/ticket/gift/list-data", r -> ManagerHomeRoutes.page(r, CashReceiveRoutes.shopRows(r, "gifts")));
        b.on("/stand-in/customer/get-gift", r -> {
            Map<String, Object> g = r.b.find("gifts", "giftNumber", r.need("giftNumber"));
            if (g == null || !Boolean.TRUE.equals(g.get("useStatus"))) throw new ApiError(0, "礼品券已失效");
            if ((Integer) g.get("takenCount") >= (Integer) g.get("publishNum")) throw new ApiError(0, "礼品券已领完");
            Map<String, Object> m = CashMarketingRoutes.member(r.b, (String) g.get("shopAlias"), r.need("phone"));
            if (r.b.where("memberGifts", "memCode", m.get("memCode")).stream().noneMatch(t -> g.get("giftNumber").equals(t.get("giftNumber"))))
                g.put("takenUserCount", (Integer) g.get("takenUserCount") + 1);
            g.put("takenCount", (Integer) g.get("takenCount") + 1);
            return r.b.insert("memberGifts", map("shopAlias", g.get("shopAlias"), "memCode", m.get("memCode"), "giftNumber", g.get("giftNumber"),
                    "giftName", g.get("giftName"), "giftPic", g.get("giftPic"), "checkNum", String.valueOf(200000000000L + r.b.nextId()),
                    "validBeginDate", g.get("startDate"), "validEndDate", g.get("endDate"), "orderState", "unUse"));
        });
    }

    /** The row of the shop whose code (checkNum) the request names: a customer's coupon or gift, or a self-lift order. */
    static Map<String, Object> code(Req r) {
        for (String table : new String[]{"memberTickets", "memberGifts", "takeOutOrders"})
            for (Map<String, Object> t : CashReceiveRoutes.shopRows(r, table))
                if (r.need("checkNum").equals(t.get("checkNum"))) return t;
        throw new ApiError(0, "券码不存在");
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
