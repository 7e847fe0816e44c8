package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;
import static com.velriro.lxq.backend.ManagerBillRoutes.num;
import static com.velriro.lxq.backend.ManagerBillRoutes.s;

/**
 * Manager members of the account's current shop: "members" (shopId, phone, nickName, realName, sex, birthday, region,
 * headPic, memnCode, allPoint, addTime), their consumption (the "bills" rows with their memId), the cards they hold
 * ("memberCards", see ManagerReceiptRoutes) and the coupons they took ("memberTickets"). A customer joins a shop when
 * he first takes something there (/stand-in/customer/...).
 */
public class ManagerMemberRoutes {
    public static void register(Backend b) {
        b.on("/v1/member/shop-mem-relation-list", ManagerMemberRoutes::members);
        b.on("/v1/member/shop-mem-reation-info", r -> info(r, member(r, r.need("memId"))));
        b.on("/v1/member/save-shop-mem-relation", ManagerMemberRoutes::save);
        b.on("/v1/member/mem-income-detail-history", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : bills(r, member(r, r.need("memId")))) l.add(ManagerBillRoutes.row(x, x, true));
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/member/mem-insider-card-list", r -> {
            Map<String, Object> m = member(r, r.need("memId"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : r.b.where("memberCards", "memId", m.get("id"))) l.add(held(r, c));
            return l;
        });
        b.on("/v1/membard/open-memcard-order", r -> {
            String type = r.need("optType");
            Map<String, Object> c = r.b.find("memberCards", "memCardNo", r.need("memCardNo"));
            if (c == null || !String.valueOf(ManagerReceiptRoutes.shopId(r)).equals(s(c, "shopId"))) throw new ApiError(0, "会员卡不存在");
            if (!"normal".equals(type) && !"disable".equals(type)) throw new ApiError(0, "操作类型有误");
            c.put("openStatus", type);
            r.msg = "normal".equals(type) ? "会员卡已启用" : "会员卡已禁用";
            return null;
        });
        b.on("/v1/membard/membard-list", r -> ManagerHomeRoutes.page(r, shopRows(r, "shopCards")));
        b.on("/v1/membard/memcard-detail", r -> shopCard(r, "id", r.need("id")));
        b.on("/v1/membard/memcard-use", r -> cardStatus(r, "normal"));
        b.on("/v1/membard/memcard-disable", r -> cardStatus(r, "disable"));
        b.on("/v1/membard/memcard-delete", r -> {
            Map<String, Object> c = shopCard(r, "shopCardNo", r.need("shopCardNo"));
            r.b.remove("shopCards", c.get("id"));
            r.b.table("memberCards").removeIf(h -> c.get("shopCardNo").equals(h.get("shopCardNo")));
            r.msg = "删除成功";
            return null;
        });
        b.on("/v1/membard/add-membard", r -> saveCard(r, r.b.insert("shopCards", map("shopId", ManagerReceiptRoutes.shopId(r),
                "shopCardNo", "MC" + r.b.nextId(), "openStatus", "normal", "gotPersonNum", 0, "isDel", false))));
        b.on("/v1/membard/edit-membard", r -> saveCard(r, shopCard(r, "id", r.need("id"))));
        b.on("/v1/membard/gift-list-data", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : shopRows(r, "gifts"))
                l.add(map("giftNumber", g.get("giftNumber"), "giftName", g.get("giftName"), "startDate", g.get("startDate"), "endDate", g.get("endDate")));
            return l;
        });
        b.on("/v1/membard/voucher-list-data", r -> shopRows(r, "coupons"));
        b.on("/v1/membard/mem-list", r -> {
            Map<String, Object> c = shopCard(r, "shopCardNo", r.need("shopCardNo"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> h : r.b.where("memberCards", "shopCardNo", c.get("shopCardNo")))
                l.add(row(r, r.b.find("members", "id", h.get("memId"))));
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/stand-in/customer/take-card", r -> {
            Map<String, Object> c = r.b.find("shopCards", "shopCardNo", r.need("shopCardNo"));
            if (c == null) throw new ApiError(0, "会员卡不存在");
            if (!"normal".equals(c.get("openStatus"))) throw new ApiError(0, "该会员卡已下架");
            Map<String, Object> m = join(r.b, c.get("shopId"), r.need("phone"), r.p("nickName", ""));
            if (r.b.where("memberCards", "memId", m.get("id")).stream().anyMatch(h -> c.get("shopCardNo").equals(h.get("shopCardNo"))))
                throw new ApiError(0, "您已领取过该会员卡");
            Map<String, Object> first = ((List<Map<String, Object>>) c.get("insiderCardRightsList")).get(0);
            c.put("gotPersonNum", (int) num(c.get("gotPersonNum")) + 1);
            return r.b.insert("memberCards", map("shopId", c.get("shopId"), "shopCardNo", c.get("shopCardNo"), "memCardNo",
                    "VIP" + r.b.nextId(), "memId", m.get("id"), "cardName", c.get("cardName"), "discountRate", s(first, "discountRate"),
                    "cardLevel", first.get("cardLevel"), "openStatus", "normal"));
        });
        b.on("/v1/ticket/voucher/list-data", r -> {
            boolean end = "end".equals(r.p("status"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : shopRows(r, "coupons")) if (ended(c) == end) l.add(c);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/ticket/voucher/get-detail", r -> coupon(r, r.need("ticketNumber")));
        b.on("/v1/ticket/voucher/invalid-voucher-info", r -> {
            coupon(r, r.need("ticketNumber")).put("publishStatus", "invalid");
            r.msg = "优惠券已失效";
            return null;
        });
        b.on("/v1/ticket/voucher/delete-voucher-info", r -> {
            Map<String, Object> c = coupon(r, r.need("ticketNumber"));
            if (!"invalid".equals(c.get("publishStatus"))) throw new ApiError(0, "请先使优惠券失效");
            r.b.remove("coupons", c.get("id"));
            r.msg = "删除成功";
            return null;
        });
        b.on("/v1/ticket/voucher/add-voucher-info", r -> {
            Map<String, Object> c = map("shopId", ManagerReceiptRoutes.shopId(r), "ticketNumber", "Q" + r.b.nextId(),
                    "publishStatus", "using", "syncWechatStatus", "unsync", "ticketType", "voucher", "gotNum", 0, "usedNum", 0,
                    "gotPersonNum", 0, "shopAlias", "shop" + ManagerReceiptRoutes.shopId(r), "isDel", false);
            Map<String, Object> v = Backend.GSON.fromJson(r.need("voucherJsonStr"), Map.class);
            double value = num(v.get("parValue")), limit = num(v.get("useLimit"));
            if (value <= 0 || limit <= value) throw new ApiError(0, "使用条件必须大于面值");
            if (s(v, "validBeginDate").isEmpty() || s(v, "validEndDate").compareTo(s(v, "validBeginDate")) < 0) throw new ApiError(0, "有效期有误");
            c.putAll(map("parValue", value, "useLimit", limit, "validBeginDate", v.get("validBeginDate"), "validEndDate", v.get("validEndDate"),
                    "ticketName", "满" + fmt(limit) + "减" + fmt(value), "warnUser", num(v.get("warnUser")) == 1,
                    "canSyncWechat", num(v.get("canSyncWechat")) == 1));
            limits(c, v);
            r.b.insert("coupons", c).put("ticketNumber", "Q" + c.get("id"));
            r.msg = "添加成功";
            return null;
        });
        b.on("/v1/ticket/voucher/edit-voucher-info", r -> {
            Map<String, Object> c = coupon(r, r.need("ticketNumber"));
            Map<String, Object> v = Backend.GSON.fromJson(r.need("voucherJsonStr"), Map.class);
            if (num(v.get("publishNum")) < num(c.get("gotNum"))) throw new ApiError(0, "发放总量不能少于已领取数量");
            limits(c, v);
            r.msg = "修改成功";
            return null;
        });
        b.on("/stand-in/customer/take-ticket", r -> {
            Map<String, Object> c = r.b.find("coupons", "ticketNumber", r.need("ticketNumber"));
            if (c == null || ended(c)) throw new ApiError(0, "优惠券已失效");
            if (num(c.get("gotNum")) >= num(c.get("publishNum"))) throw new ApiError(0, "优惠券已领完");
            Map<String, Object> m = join(r.b, c.get("shopId"), r.need("phone"), r.p("nickName", ""));
            long mine = r.b.where("memberTickets", "memId", m.get("id")).stream().filter(t -> c.get("ticketNumber").equals(t.get("couponNumber"))).count();
            if (num(c.get("personGetNum")) > 0 && mine >= num(c.get("personGetNum"))) throw new ApiError(0, "已达到领取上限");
            c.put("gotNum", (int) num(c.get("gotNum")) + 1);
            if (mine == 0) c.put("gotPersonNum", (int) num(c.get("gotPersonNum")) + 1);
            return r.b.insert("memberTickets", map("shopId", c.get("shopId"), "ticketNumber", "TK" + r.b.nextId(), "couponNumber",
                    c.get("ticketNumber"), "checkNum", code(r.b, 1), "ticketName", c.get("ticketName"), "memId", m.get("id"),
                    "useLimit", c.get("useLimit"), "parPrice", c.get("parValue"), "orderState", "unUse", "shopAlias", c.get("shopAlias"),
                    "validBeginDate", c.get("validBeginDate"), "validEndDate", c.get("validEndDate"), "addTime", Backend.now()));
        });
        b.on("/v1/ticket/gift/list-data", r -> {
            String status = r.p("status", "all"), today = Backend.now().substring(0, 10);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : shopRows(r, "gifts")) {
                String st = s(g, "startDate").compareTo(today) > 0 ? "nostart" : s(g, "endDate").compareTo(today) < 0 ? "end" : "using";
                if ("all".equals(status) || status.equals(st)) l.add(g);
            }
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/ticket/gift/get-detail", r -> gift(r, r.need("giftNumber")));
        b.on("/v1/ticket/gift/add-gift-info", r -> {
            Map<String, Object> g = map("shopId", ManagerReceiptRoutes.shopId(r));
            saveGift(r, g);
            r.b.insert("gifts", g).put("giftNumber", "G" + g.get("id"));
            r.msg = "添加成功";
            return null;
        });
        b.on("/v1/ticket/gift/edit-gift-info", r -> {
            saveGift(r, gift(r, r.need("giftNumber")));
            r.msg = "修改成功";
            return null;
        });
        b.on("/v1/ticket/gift/delete-gift-info", r -> {
            r.b.remove("gifts", gift(r, r.need("giftNumber")).get("id"));
            r.msg = "删除成功";
            return null;
        });
        b.on("/stand-in/customer/take-gift", r -> {
            Map<String, Object> g = r.b.find("gifts", "giftNumber", r.need("giftNumber"));
            if (g == null || s(g, "endDate").compareTo(Backend.now().substring(0, 10)) < 0) throw new ApiError(0, "礼品已失效");
            Map<String, Object> m = join(r.b, g.get("shopId"), r.need("phone"), r.p("nickName", ""));
            return r.b.insert("memberGifts", map("shopId", g.get("shopId"), "giftNumber", g.get("giftNumber"), "giftName", g.get("giftName"),
                    "giftPic", g.get("giftPic"), "checkNum", code(r.b, 2), "memId", m.get("id"), "orderState", "unUse",
                    "validBeginDate", g.get("startDate"), "validEndDate", g.get("endDate"), "addTime", Backend.now()));
        });
        b.on("/stand-in/customer/pickup-code", r -> {
            Map<String, Object> o = r.b.find("takeOutOrders", "goodsOrderNo", r.need("goodsOrderNo"));
            if (o == null || !"selfGet".equals(o.get("sendMode"))) throw new ApiError(0, "不是自提订单");
            o.putIfAbsent("checkNum", code(r.b, 3));
            return map("checkNum", o.get("checkNum"));
        });
        b.on("/v1/ticket/get-check-info", r -> checkInfo(r, codeRow(r)));
        b.on("/v1/ticket/gift-ticket-check-cancel", r -> {
            Map<String, Object> x = codeRow(r), a = r.account();
            if (x.containsKey("goodsOrderNo") && !x.containsKey("giftNumber")) {
                x.putAll(map("orderState", "closed", "checkMode", "scanCheck"));
            } else if (!"used".equals(x.get("orderState"))) {
                if (s(x, "validEndDate").compareTo(Backend.now().substring(0, 10)) < 0) throw new ApiError(0, "已过期，不能核销");
                x.putAll(map("orderState", "used", "checkType", "scanCode"));
            }
            x.putAll(map("checkTime", Backend.now(), "checker", a.getOrDefault("realName", a.get("name")), "checkShopId", x.get("shopId")));
            r.msg = "核销成功";
            return null;
        });
        b.on("/v1/ticket/voucher-check-cancel-history-list", r -> checked(r, "memberTickets"));
        b.on("/v1/ticket/gift-check-cancel-history-list", r -> checked(r, "memberGifts"));
        b.on("/v1/order/goods/scan-list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : checkedRows(r, "takeOutOrders")) {
                List<Map<String, Object>> goods = (List<Map<String, Object>>) o.get("incomeGoodsVOList");
                l.add(map("orderNumber", o.get("goodsOrderNo"), "addTime", o.get("checkTime"), "operator", o.get("checker"),
                        "checkMode", o.get("checkMode"), "goodsDesp", goods.get(0).get("goodsName") + (goods.size() > 1 ? "等" + goods.size() + "件" : "")));
            }
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/order/goods/goods-order-info", r -> {
            Map<String, Object> o = r.b.find("takeOutOrders", "goodsOrderNo", r.need("goodsOrderNo"));
            if (o == null || !String.valueOf(ManagerReceiptRoutes.shopId(r)).equals(s(o, "shopId"))) throw new ApiError(0, "订单不存在");
            return o;
        });
        b.on("/v1/ticket/list-data-by-memid", r -> {
            Map<String, Object> m = member(r, r.need("memId"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> t : r.b.where("memberTickets", "memId", m.get("id")))
                l.add(map("ticketNumber", t.get("ticketNumber"), "ticketName", t.get("ticketName"), "parValue", num(t.get("parPrice")),
                        "useLimit", num(t.get("useLimit")), "validBeginDate", t.get("validBeginDate"), "validEndDate", t.get("validEndDate")));
            return ManagerHomeRoutes.page(r, l);
        });
    }

    static Map<String, Object> member(Req r, String id) {
        Map<String, Object> m = r.b.find("members", "id", id);
        if (m == null || !String.valueOf(ManagerReceiptRoutes.shopId(r)).equals(s(m, "shopId"))) throw new ApiError(0, "会员不存在");
        return m;
    }

    /** The member of the shop with this phone; a new one (member code from its id) when he comes first. */
    static Map<String, Object> join(Backend b, Object shopId, String phone, String nickName) {
        for (Map<String, Object> m : b.where("members", "shopId", shopId))
            if (phone.equals(m.get("phone"))) return m;
        Map<String, Object> m = b.insert("members", map("shopId", shopId, "phone", phone, "nickName", nickName, "realName", "",
                "sex", "", "birthday", "", "headPic", "", "allPoint", "0", "addTime", Backend.now()));
        m.put("memnCode", String.format("%08d", (Long) m.get("id")));
        return m;
    }

    static List<Map<String, Object>> bills(Req r, Map<String, Object> m) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : r.b.where("bills", "memId", m.get("id")))
            if (s(x, "shopId").equals(s(m, "shopId"))) l.add(x);
        l.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "addTime")).reversed());
        return l;
    }

    static Map<String, Object> row(Req r, Map<String, Object> m) {
        List<Map<String, Object>> bills = bills(r, m);
        return map("memId", String.valueOf(m.get("id")), "headPic", m.get("headPic"), "nickName", m.get("nickName"),
                "realName", m.get("realName"), "memnCode", m.get("memnCode"), "payNum", String.valueOf(bills.size()),
                "consumeSum", String.format("%.2f", bills.stream().mapToDouble(x -> num(x.get("tradeFee"))).sum()),
                "addTime", m.get("addTime"));
    }

    static Object members(Req r) {
        Object shopId = ManagerReceiptRoutes.shopId(r);
        String search = r.p("searchName", ""), order = r.p("orderType", ""), today = Backend.now().substring(0, 10);
        List<Map<String, Object>> all = r.b.where("members", "shopId", shopId), l = new ArrayList<>();
        for (Map<String, Object> m : all)
            if ((s(m, "nickName") + " " + s(m, "realName") + " " + s(m, "phone") + " " + s(m, "memnCode")).contains(search)) l.add(row(r, m));
        Comparator<Map<String, Object>> c = "pay_num".equals(order) ? Comparator.comparing(x -> num(x.get("payNum")))
                : "consume_sum".equals(order) ? Comparator.comparing(x -> num(x.get("consumeSum")))
                : Comparator.comparing(x -> s(x, "addTime") + String.format("%012d", Long.parseLong(s(x, "memId"))));
        l.sort("1".equals(r.p("sortType")) ? c : c.reversed());
        return map("todayCount", String.valueOf(all.stream().filter(m -> s(m, "addTime").startsWith(today)).count()),
                "totalCount", String.valueOf(all.size()), "pageList", ManagerHomeRoutes.page(r, l));
    }

    static Object info(Req r, Map<String, Object> m) {
        Map<String, Object> i = new java.util.LinkedHashMap<>(m);
        i.putAll(row(r, m));
        i.put("insiderCount", String.valueOf(r.b.where("memberCards", "memId", m.get("id")).size()));
        i.put("ticketCount", String.valueOf(r.b.where("memberTickets", "memId", m.get("id")).stream()
                .filter(t -> "unUse".equals(t.get("orderState"))).count()));
        return i;
    }

    static Object save(Req r) {
        Map<String, Object> m = member(r, r.need("memId"));
        String phone = r.p("phone", "");
        if (r.p("realName", "").length() > 8) throw new ApiError(0, "姓名不能超过8位");
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) throw new ApiError(0, "手机号码格式有误");
        for (String k : new String[]{"realName", "phone", "sex", "provinceCode", "provinceName", "cityCode", "cityName",
                "areaCode", "areaName"})
            if (r.params.containsKey(k)) m.put(k, r.p(k));
        if (r.params.containsKey("birth")) m.put("birthday", r.p("birth"));
        r.msg = "保存成功";
        return null;
    }

    /** A member's card as the card screens read it: the card of the shop with the holder's status and number. */
    static Map<String, Object> held(Req r, Map<String, Object> c) {
        Map<String, Object> card = r.b.find("shopCards", "shopCardNo", c.get("shopCardNo"));
        Map<String, Object> h = card == null ? map() : new java.util.LinkedHashMap<>(card);
        h.putAll(map("memCardNo", c.get("memCardNo"), "cardName", c.get("cardName"), "openStatus", c.get("openStatus"),
                "discountRate", s(c, "discountRate"), "cardLevel", c.getOrDefault("cardLevel", 1)));
        return h;
    }

    static List<Map<String, Object>> shopRows(Req r, String table) {
        List<Map<String, Object>> l = new ArrayList<>(r.b.where(table, "shopId", ManagerReceiptRoutes.shopId(r)));
        l.sort(Comparator.comparing((Map<String, Object> x) -> num(x.get("id"))).reversed());
        return l;
    }

    static Map<String, Object> shopCard(Req r, String key, String value) {
        for (Map<String, Object> c : shopRows(r, "shopCards"))
            if (value.equals(s(c, key))) return c;
        throw new ApiError(0, "会员卡不存在");
    }

    static Object cardStatus(Req r, String status) {
        shopCard(r, "shopCardNo", r.need("shopCardNo")).put("openStatus", status);
        r.msg = "normal".equals(status) ? "会员卡已上架" : "会员卡已下架";
        return null;
    }

    /** Name, notes and levels (1 to 5, one each; rate 0 to 1) of a card; the rate range follows from the levels. */
    static Object saveCard(Req r, Map<String, Object> c) {
        String name = r.need("cardName").trim();
        List<Map<String, Object>> rights = Backend.GSON.fromJson(r.need("cardRightJson"),
                new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {}.getType());
        if (name.isEmpty() || rights.isEmpty()) {
            if (c.get("cardName") == null) r.b.remove("shopCards", c.get("id"));
            throw new ApiError(0, name.isEmpty() ? "请输入会员卡名称" : "请添加等级");
        }
        List<Map<String, Object>> levels = new ArrayList<>();
        double min = 1, max = 0;
        for (Map<String, Object> x : rights) {
            double rate = x.get("disCountRate") == null ? 1 : num(x.get("disCountRate"));
            Map<String, Object> l = new java.util.LinkedHashMap<>(x);
            l.remove("disCountRate");
            l.put("discountRate", rate);
            l.put("cardLevel", (int) num(x.get("cardLevel")));
            l.put("pointAmount", (int) num(x.get("pointAmount")));
            l.put("insiderCardInfoId", c.get("id"));
            levels.add(l);
            min = Math.min(min, rate);
            max = Math.max(max, rate);
        }
        levels.sort(Comparator.comparing(l -> (Integer) l.get("cardLevel")));
        c.putAll(map("cardName", name, "useDesp", r.p("useDesp", ""), "shopName", r.p("shopName", ""), "insiderCardRightsList", levels,
                "disrateRange", min == max ? String.valueOf(min) : min + "-" + max,
                "levelRange", levels.get(0).get("cardLevel") + "-" + levels.get(levels.size() - 1).get("cardLevel")));
        r.msg = "保存成功";
        return null;
    }

    static boolean ended(Map<String, Object> c) {
        return "invalid".equals(c.get("publishStatus")) || s(c, "validEndDate").compareTo(Backend.now().substring(0, 10)) < 0;
    }

    static Map<String, Object> coupon(Req r, String no) {
        for (Map<String, Object> c : shopRows(r, "coupons"))
            if (no.equals(c.get("ticketNumber"))) return c;
        throw new ApiError(0, "优惠券不存在");
    }

    static void limits(Map<String, Object> c, Map<String, Object> v) {
        if (num(v.get("publishNum")) <= 0) throw new ApiError(0, "请输入发放总量");
        c.putAll(map("publishNum", (int) num(v.get("publishNum")), "personGetNum", (int) num(v.get("personGetNum")),
                "getConditionType", s(v, "getConditionType").isEmpty() ? "freeGet" : v.get("getConditionType"),
                "getPoint", (int) num(v.get("getPoint"))));
    }

    static String fmt(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A customer's 12-digit code for the counter, unique in the stand-in; its first digit tells coupon (1), gift (2), order (3). */
    static String code(Backend b, int kind) {
        return kind + String.format("%011d", b.nextId());
    }

    static Map<String, Object> gift(Req r, String no) {
        for (Map<String, Object> g : shopRows(r, "gifts"))
            if (no.equals(g.get("giftNumber"))) return g;
        throw new ApiError(0, "礼品不存在");
    }

    static void saveGift(Req r, Map<String, Object> g) {
        String name = r.p("giftName", "").trim(), start = r.p("startDate", ""), end = r.p("endDate", "");
        if (name.isEmpty()) throw new ApiError(0, "请输入礼品名称");
        if (start.isEmpty() || end.compareTo(start) < 0) throw new ApiError(0, "结束时间不能早于开始时间");
        g.putAll(map("giftName", name, "giftPic", r.p("giftPic", ""), "startDate", start, "endDate", end, "remark", r.p("remark", "")));
    }

    /** The row of the code: a coupon (1) or gift (2) taken in the current shop, or a self-pickup order (3); each is verified once. */
    static Map<String, Object> codeRow(Req r) {
        String no = r.need("checkNum");
        String table = no.startsWith("1") ? "memberTickets" : no.startsWith("2") ? "memberGifts" : no.startsWith("3") ? "takeOutOrders" : "";
        Map<String, Object> x = table.isEmpty() ? null : r.b.find(table, "checkNum", no);
        if (x == null || !String.valueOf(ManagerReceiptRoutes.shopId(r)).equals(s(x, "shopId"))) throw new ApiError(0, "核销码不存在");
        if (x.containsKey("checkTime") || "used".equals(x.get("orderState"))) throw new ApiError(0, "该码已核销，不能重复核销");
        if ("takeOutOrders".equals(table) && !"success".equals(x.get("orderState")) && !"accepted".equals(x.get("orderState")))
            throw new ApiError(0, "订单状态不能核销");
        return x;
    }

    static Map<String, Object> checkInfo(Req r, Map<String, Object> x) {
        if (x.containsKey("goodsOrderNo") && !x.containsKey("giftNumber")) return x;
        Map<String, Object> m = r.b.find("members", "id", x.get("memId")), i = new java.util.LinkedHashMap<>(x);
        i.putAll(map("memName", m == null ? "" : m.get("nickName"), "memPhone", m == null ? "" : m.get("phone")));
        if (x.containsKey("parPrice")) {
            i.put("parValue", fmt(num(x.get("parPrice"))));
            i.put("useLimit", fmt(num(x.get("useLimit"))));
            try {
                i.put("validEndDate", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(x.get("validEndDate") + " 23:59:59").getTime()));
            } catch (java.text.ParseException e) {
                throw new ApiError(0, "有效期有误");
            }
        }
        return i;
    }

    static List<Map<String, Object>> checkedRows(Req r, String table) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : r.b.where(table, "shopId", ManagerReceiptRoutes.shopId(r))) if (x.containsKey("checkTime")) l.add(x);
        l.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "checkTime")).reversed());
        return l;
    }

    static Object checked(Req r, String table) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : checkedRows(r, table)) l.add(checkInfo(r, x));
        return ManagerHomeRoutes.page(r, l);
    }
}
