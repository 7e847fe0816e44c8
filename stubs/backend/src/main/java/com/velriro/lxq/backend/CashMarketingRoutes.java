package com.velriro.lxq.backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash marketing: the shop's coupons in "coupons" (shopAlias, ticketNumber, ticketName, parValue, useLimit, publishNum,
 * personGetNum, validBeginDate, validEndDate, publishStatus publish/invalid, gotNum, usedNum ...). A customer takes one
 * through /stand-in/customer/get-coupon, which adds a "memberTickets" row (the one payment and code verification use:
 * checkNum, ticketOrderNo, parValue, useLimit, orderState unUse/used) and, if new, a "members" row. Verifying a code
 * (gift-ticket-check-cancel) uses a coupon's or gift's code or closes a self-lift order (see CashVerifyRoutes).
 */
public class CashMarketingRoutes {
    static final Map<String, Object> LEVELS = map("0", "全部会员", "1", "普通会员", "2", "银卡会员", "3", "金卡会员");

    public static void register(Backend b) {
        b.on("/v1/ticket/voucher/list-data", r -> {
            boolean end = "end".equals(r.p("status"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : CashReceiveRoutes.shopRows(r, "coupons"))
                if (end == "invalid".equals(c.get("publishStatus"))) l.add(0, c);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/ticket/voucher/add-voucher-info", r -> {
            Map<String, Object> c = voucher(r, new LinkedHashMap<>());
            long id = r.b.nextId();
            c.putAll(map("shopAlias", CashReceiveRoutes.shop(r), "ticketNumber", "TK" + id, "ticketName",
                    "满" + c.get("useLimit") + "减" + c.get("parValue") + "元", "publishStatus", "publish",
                    "syncWechatStatus", Boolean.TRUE.equals(c.get("canSyncWechat")) ? "syncing" : "unsync", "gotNum", 0, "usedNum", 0,
                    "gotPersonNum", 0, "qcodeUrl", r.b.url() + "/stand-in/customer/get-coupon?ticketNumber=TK" + id));
            return r.b.insert("coupons", c);
        });
        b.on("/v1/ticket/voucher/edit-voucher-info", r -> voucher(r, coupon(r)));
        b.on("/v1/ticket/voucher/get-detail", CashMarketingRoutes::coupon);
        b.on("/v1/ticket/voucher/invalid-voucher-info", r -> coupon(r).put("publishStatus", "invalid"));
        b.on("/v1/ticket/voucher/delete-voucher-info", r -> r.b.remove("coupons", coupon(r).get("id")));
        b.on("/api/card/discount/load-discount-card-data", r -> map("limitLevel", LEVELS));
        b.on("/v1/ticket/list-ticket-member", r -> holders(r, "memberTickets", "ticketNumber", coupon(r).get("ticketNumber")));
        b.on("/stand-in/customer/get-coupon", CashMarketingRoutes::getCoupon);
        b.on("/v1/ticket/gift-ticket-check-cancel", r -> {
            Map<String, Object> t = CashVerifyRoutes.code(r), a = r.account();
            if (t.containsKey("goodsOrderNo")) { // a self-lift order: picked up, listed by scan-list
                if (t.get("checkMode") != null) throw new ApiError(0, "该券码已核销");
                if (!"success".equals(t.get("orderState")) && !"accepted".equals(t.get("orderState"))) throw new ApiError(0, "订单已关闭");
                List<String> names = new ArrayList<>();
                for (Map<String, Object> g : (List<Map<String, Object>>) t.get("incomeGoodsVOList")) names.add((String) g.get("goodsName"));
                t.putAll(map("orderState", "closed", "checkMode", "scanCheck", "checkTime", Backend.now(),
                        "checker", a.get("realName"), "goodsDesp", String.join("、", names)));
                return null;
            }
            if (!"unUse".equals(t.get("orderState"))) throw new ApiError(0, "该券码已核销");
            t.put("orderState", "used");
            Map<String, Object> c = t.containsKey("giftNumber") ? r.b.find("gifts", "giftNumber", t.get("giftNumber"))
                    : r.b.find("coupons", "ticketNumber", t.get("ticketNumber"));
            String used = t.containsKey("giftNumber") ? "checkedCount" : "usedNum";
            if (c != null) c.put(used, ((Number) c.get(used)).intValue() + 1);
            return null;
        });
    }

    static Map<String, Object> coupon(Req r) {
        for (Map<String, Object> c : CashReceiveRoutes.shopRows(r, "coupons"))
            if (r.need("ticketNumber").equals(c.get("ticketNumber"))) return c;
        throw new ApiError(0, "优惠券不存在");
    }

    static Map<String, Object> voucher(Req r, Map<String, Object> c) {
        Map<String, Object> v = Backend.GSON.fromJson(r.need("voucherJsonStr"), new TypeToken<Map<String, Object>>() {}.getType());
        if (!c.isEmpty()) {
            c.put("publishNum", (int) Double.parseDouble(String.valueOf(v.get("publishNum"))));
            c.put("personGetNum", (int) Double.parseDouble(String.valueOf(v.get("personGetNum"))));
            return c;
        }
        double par = Double.parseDouble(String.valueOf(v.get("parValue"))), limit = Double.parseDouble(String.valueOf(v.get("useLimit")));
        if (par <= 0 || par >= limit) throw new ApiError(0, "使用条件必须大于面值");
        c.putAll(map("parValue", par, "useLimit", limit, "publishNum", (int) Double.parseDouble(String.valueOf(v.get("publishNum"))),
                "personGetNum", (int) Double.parseDouble(String.valueOf(v.get("personGetNum"))), "validBeginDate",
                v.get("validBeginDate"), "validEndDate", v.get("validEndDate"), "getConditionType", v.get("getConditionType"),
                "levelName", LEVELS.getOrDefault(String.valueOf(v.get("getLevel")), ""), "getPoint", 0,
                "warnUser", Double.valueOf(1).equals(v.get("warnUser")), "canSyncWechat", Double.valueOf(1).equals(v.get("canSyncWechat"))));
        return c;
    }

    static Map<String, Object> member(Backend b, String shop, String phone) {
        for (Map<String, Object> m : b.where("members", "shopAlias", shop))
            if (phone.equals(m.get("phone"))) return m;
        return b.insert("members", map("shopAlias", shop, "memCode", String.valueOf(b.nextId()), "phone", phone,
                "realName", "", "nickname", "顾客" + phone.substring(Math.max(0, phone.length() - 4)), "memHeadPic", ""));
    }

    static Object getCoupon(Req r) {
        Map<String, Object> c = r.b.find("coupons", "ticketNumber", r.need("ticketNumber"));
        if (c == null || !"publish".equals(c.get("publishStatus"))) throw new ApiError(0, "优惠券已失效");
        int got = ((Number) c.get("gotNum")).intValue(), per = ((Number) c.get("personGetNum")).intValue();
        if (got >= ((Number) c.get("publishNum")).intValue()) throw new ApiError(0, "优惠券已领完");
        Map<String, Object> m = member(r.b, (String) c.get("shopAlias"), r.need("phone"));
        long own = r.b.where("memberTickets", "memCode", m.get("memCode")).stream().filter(t -> c.get("ticketNumber").equals(t.get("ticketNumber"))).count();
        if (per != -1 && own >= per) throw new ApiError(0, "已达领取上限");
        if (own == 0) c.put("gotPersonNum", ((Number) c.get("gotPersonNum")).intValue() + 1);
        c.put("gotNum", got + 1);
        String code = String.valueOf(100000000000L + r.b.nextId());
        return r.b.insert("memberTickets", map("shopAlias", c.get("shopAlias"), "memCode", m.get("memCode"), "ticketNumber",
                c.get("ticketNumber"), "ticketName", c.get("ticketName"), "checkNum", code, "ticketOrderNo", "TO" + code,
                "parValue", c.get("parValue"), "useLimit", c.get("useLimit"), "validEndDate", c.get("validEndDate"), "orderState", "unUse"));
    }

    static List<Map<String, Object>> holders(Req r, String table, String key, Object value) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : r.b.where(table, key, value)) {
            Map<String, Object> m = r.b.find("members", "memCode", t.get("memCode"));
            if (m != null && l.stream().noneMatch(x -> x.get("memCode").equals(m.get("memCode")))) {
                Map<String, Object> o = new LinkedHashMap<>(m);
                o.put("ticketNum", r.b.where("memberTickets", "memCode", m.get("memCode")).size());
                l.add(o);
            }
        }
        return l;
    }
}
