package com.velriro.lxq.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash cards: the shop's discount cards in "discountCards" (discountCardNo, cardTitle, discountRate, validMonthNum,
 * limitLevel, backgroundPic, picCode, useCondition, takeCondition, changePoint, payMoney, useStatus) and counting cards
 * in "countCards" (countCardNo, useAllNum ...). Cards held by members are rows of "memberDiscountCards" and
 * "memberCountCards" (memCode, shopAlias, discountCardNo/countCardNo, discountRate, leftNum ...). A customer takes one through
 * /stand-in/customer/get-discount-card or /stand-in/customer/get-count-card (and, if new, becomes a "members" row).
 */
public class CashCardRoutes {
    static final Map<String, Object> MONTHS = map("0", "不限", "3", "3个月", "6", "6个月", "12", "12个月");

    public static void register(Backend b) {
        kind(b, "discount", "discountCards", "discountCardNo", "memberDiscountCards", "DC", "discountRate", "-discount-card");
        kind(b, "count", "countCards", "countCardNo", "memberCountCards", "CC", "useAllNum", "-count-card");
        b.on("/api/card/discount/list-discount-member", r -> CashMarketingRoutes.holders(r, "memberDiscountCards", "discountCardNo", r.need("discountCardNo")));
        b.on("/api/card/count/list-count-member", r -> CashMarketingRoutes.holders(r, "memberCountCards", "countCardNo", r.need("countCardNo")));
    }

    static void kind(Backend b, String k, String table, String no, String held, String prefix, String value, String suffix) {
        String base = "/api/card/" + k + "/";
        b.on(base + "list" + suffix, r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : CashReceiveRoutes.shopRows(r, table)) l.add(withTaken(r, c, no, held));
            Collections.reverse(l);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on(base + "get" + suffix, r -> withTaken(r, card(r, table, no), no, held));
        b.on(base + "update-use-status", r -> {
            card(r, table, no).put("useStatus", Boolean.parseBoolean(r.need("useStatus")));
            return CashReceiveRoutes.shopRows(r, table);
        });
        b.on(base + "delete" + suffix, r -> {
            r.b.remove(table, card(r, table, no).get("id"));
            return CashReceiveRoutes.shopRows(r, table);
        });
        b.on(base + "load" + suffix + "-data", r -> map("month", MONTHS, "limitLevel", CashMarketingRoutes.LEVELS));
        b.on(base + "list-" + k + "-background-pic", r -> List.of(map("backgroundPic", "card/bg1.png", "picCode", "bg1"),
                map("backgroundPic", "card/bg2.png", "picCode", "bg2"), map("backgroundPic", "card/bg3.png", "picCode", "bg3")));
        b.on(base + "save" + suffix, r -> r.b.insert(table, fill(r, map("shopAlias", CashReceiveRoutes.shop(r), no, prefix + r.b.nextId(),
                "useStatus", true), value)));
        b.on(base + "update" + suffix, r -> fill(r, card(r, table, no), value));
        b.on("/stand-in/customer/get" + suffix, r -> {
            Map<String, Object> c = r.b.find(table, no, r.need(no));
            if (c == null || !Boolean.TRUE.equals(c.get("useStatus"))) throw new ApiError(0, "卡已停用");
            Map<String, Object> m = CashMarketingRoutes.member(r.b, (String) c.get("shopAlias"), r.need("phone"));
            int months = Integer.parseInt((String) c.get("validMonthNum"));
            Map<String, Object> t = r.b.insert(held, map("shopAlias", c.get("shopAlias"), "memCode", m.get("memCode"), no, c.get(no),
                    "packRightCode", "PR" + r.b.nextId(), "cardTitle", c.get("cardTitle"),
                    "backgroundPic", c.get("backgroundPic"), "discountRate", c.get("discountRate"), "useNum", 0,
                    "leftNum", c.get("useAllNum"), "validBeginDate", LocalDate.now().toString()));
            if (months > 0) t.put("validEndDate", LocalDate.now().plusMonths(months).toString());
            return t;
        });
    }

    static Map<String, Object> fill(Req r, Map<String, Object> c, String value) {
        double v = Double.parseDouble(r.need(value));
        if (v <= 0) throw new ApiError(0, "参数错误");
        String cond = r.need("takeCondition");
        c.putAll(map("cardTitle", r.need("cardTitle"), value, "useAllNum".equals(value) ? r.need(value) : v, "validMonthNum", r.need("validMonthNum"),
                "limitLevel", r.need("limitLevel"), "limitLevelName", CashMarketingRoutes.LEVELS.getOrDefault(r.p("limitLevel"), ""),
                "backgroundPic", r.need("backgroundPic"), "picCode", r.p("picCode", ""), "useCondition", r.p("useCondition", ""),
                "takeCondition", cond, "changePoint", "pointChange".equals(cond) ? r.need("changePoint") : "0",
                "payMoney", "payBuy".equals(cond) ? r.need("payMoney") : "0"));
        return c;
    }

    static Map<String, Object> card(Req r, String table, String no) {
        for (Map<String, Object> c : CashReceiveRoutes.shopRows(r, table))
            if (r.need(no).equals(c.get(no))) return c;
        throw new ApiError(0, "卡不存在");
    }

    static Map<String, Object> withTaken(Req r, Map<String, Object> c, String no, String held) {
        c.put("takeNum", String.valueOf(r.b.where(held, no, c.get(no)).size()));
        return c;
    }
}
