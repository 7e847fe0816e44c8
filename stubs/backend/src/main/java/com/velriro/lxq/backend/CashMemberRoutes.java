package com.velriro.lxq.backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.velriro.lxq.backend.Backend.map;
import static com.velriro.lxq.backend.CashReceiveRoutes.member;
import static com.velriro.lxq.backend.CashReceiveRoutes.money;
import static com.velriro.lxq.backend.CashReceiveRoutes.num;
import static com.velriro.lxq.backend.CashReceiveRoutes.shop;
import static com.velriro.lxq.backend.CashReceiveRoutes.shopRows;
import static com.velriro.lxq.backend.ManagerHomeRoutes.page;

/**
 * Cash members of the current shop ("members": memCode, realName, nickname, phone, sex, birthday, storeMoney ...):
 * list, detail, edit and removal; their consumption is the "bills"/"refunds" rows with their memCode (1 point per
 * yuan), their stored value the "memberStoreLogs" rows plus the storePay bills, their cards the rows of
 * "memberTickets", "memberDiscountCards", "memberCountCards" and "memberGifts". The member system of a shop is a row of
 * "memberSystems". SMS: the shop's balance in "smsAccounts" (leftNum), sending spends one per 70 characters per
 * recipient; packages are bought as "smsPackOrders", which stay unpaid until /stand-in/sms-pack/pay marks them paid.
 */
public class CashMemberRoutes {
    static final List<Map<String, Object>> SYSTEMS = List.of(map("sysCode", "noLevel", "sysName", "无等级体系"),
            map("sysCode", "growUp", "sysName", "成长值等级体系"), map("sysCode", "consume", "sysName", "消费金额等级体系"));
    static final List<Map<String, Object>> LEVEL_TYPES = List.of(levelType("vip", "VIP等级", "VIP1", "VIP2", "VIP3"),
            levelType("metal", "金属等级", "银卡会员", "金卡会员", "钻石会员"));
    static final List<Map<String, Object>> TEMPLATES = List.of(
            map("cateName", "节日祝福", "templateList", List.of(map("templateName", "节日祝福",
                    "templateContent", "节日快乐！感谢您一直以来的支持，本店全场会员享专属优惠，欢迎光临。"))),
            map("cateName", "新品上架", "templateList", List.of(map("templateName", "新品上架",
                    "templateContent", "本店新品已上架，会员到店即可优先选购，期待您的光临。"))));
    static final List<Map<String, Object>> PACKS = List.of(
            map("productCode", "SMS100", "serviceName", "100条短信", "serviceContent", "群发短信100条", "discountPrice", 10.0,
                    "originalPrice", 12.0, "smsNum", 100),
            map("productCode", "SMS1000", "serviceName", "1000条短信", "serviceContent", "群发短信1000条", "discountPrice", 90.0,
                    "originalPrice", 120.0, "smsNum", 1000));

    public static void register(Backend b) {
        b.on("/v1/member/shop-member-list", CashMemberRoutes::list);
        b.on("/v1/member/shop-member-info", r -> info(r, member(r, r.need("memCode"))));
        b.on("/v1/member/shop-member-detail", r -> {
            Map<String, Object> m = member(r, r.need("memCode")), d = new LinkedHashMap<>(m);
            d.put("memberLevelName", info(r, m).get("memberLevelName"));
            return d;
        });
        b.on("/v1/member/update-shop-member", r -> {
            Map<String, Object> m = member(r, r.need("memCode"));
            String birthday = r.p("birthday", ""), sex = r.p("sex", "");
            if (!birthday.matches("(\\d{4}-\\d{2}-\\d{2})?")) throw new ApiError(0, "生日格式有误");
            if (!sex.matches("[mf]?")) throw new ApiError(0, "性别有误");
            m.putAll(map("realName", r.p("realName", ""), "sex", sex, "birthday", birthday));
            return null;
        });
        b.on("/v1/member/delete-shop-member", r -> r.b.remove("members", member(r, r.need("memCode")).get("id")));
        b.on("/v1/member/get-member-point-log", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : consumption(r, member(r, r.need("memCode"))))
                l.add(map("memCode", x.get("memCode"), "logType", x.get("incomeState"), "pointAmount", points(x),
                        "pointDisp", (Boolean) x.get("incomeState") ? "消费获得积分" : "退款扣除积分", "addTime", x.get("payTime")));
            return page(r, l);
        });
        b.on("/v1/member/member-income-detail-list", r -> {
            List<Map<String, Object>> l = consumption(r, member(r, r.need("memCode")));
            List<Map<String, Object>> paid = l.stream().filter(x -> (Boolean) x.get("incomeState")).toList();
            return map("payNum", paid.size(), "consumeSum", paid.stream().mapToDouble(x -> num(x.get("tradeFee"))).sum(),
                    "incomeDetailList", page(r, l));
        });
        b.on("/v1/member/member-store-money-detail", r -> {
            Map<String, Object> m = member(r, r.need("memCode"));
            List<Map<String, Object>> l = new ArrayList<>();
            double store = 0, consume = 0;
            for (Map<String, Object> s : r.b.where("memberStoreLogs", "memCode", m.get("memCode"))) {
                store += num(s.get("happenMoney"));
                l.add(map("happenMoney", num(s.get("happenMoney")), "tradeTypeStr", "储值", "addTimeStr", s.get("addTime")));
            }
            for (Map<String, Object> x : consumption(r, m))
                if ("storePay".equals(x.get("payType")) && (Boolean) x.get("incomeState")) {
                    consume += num(x.get("tradeFee"));
                    l.add(map("happenMoney", -num(x.get("tradeFee")), "tradeTypeStr", "消费", "addTimeStr", x.get("payTime")));
                }
            l.sort(Comparator.comparing((Map<String, Object> x) -> String.valueOf(x.get("addTimeStr"))).reversed());
            return map("balance", money(m.get("storeMoney")), "storeAmount", money(store), "consumeAmount", money(consume),
                    "tradeDetail", l);
        });
        b.on("/v1/member/member-ticket-list", r -> cards(r, "memberTickets", t -> "unUse".equals(t.get("orderState"))));
        b.on("/v1/member/member-gift-list", r -> cards(r, "memberGifts", t -> "unUse".equals(t.get("orderState"))));
        b.on("/v1/member/member-discount-card-list", r -> cards(r, "memberDiscountCards", t -> true));
        b.on("/v1/member/member-count-card-list", r -> cards(r, "memberCountCards", t -> num(t.get("leftNum")) > 0));
        b.on("/v1/member/list-shop-member-discount", r -> {
            Map<String, Object> m = member(r, r.need("memCode"));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : held(r, m, "memberDiscountCards", t -> true)) {
                Map<String, Object> o = new LinkedHashMap<>(c);
                o.put("validBeginDateStr", c.get("validBeginDate"));
                o.put("validEndDateStr", c.get("validEndDate"));
                cards.add(o);
            }
            return map("discountCardList", cards, "memTicketList", held(r, m, "memberTickets", t -> "unUse".equals(t.get("orderState"))));
        });
        b.on("/api/member/system/get-member-level-type", r -> {
            shop(r);
            return LEVEL_TYPES;
        });
        b.on("/api/member/system/get-member-system", r -> {
            Map<String, Object> saved = r.b.find("memberSystems", "shopAlias", shop(r));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> s : SYSTEMS)
                l.add(saved != null && s.get("sysCode").equals(saved.get("sysCode")) ? saved : s);
            return l;
        });
        b.on("/api/member/system/save-shop-member-system", r -> {
            String shop = shop(r), code = r.need("sysCode"), level = r.p("levelTypeCode", "");
            Map<String, Object> s = SYSTEMS.stream().filter(x -> code.equals(x.get("sysCode"))).findFirst()
                    .orElseThrow(() -> new ApiError(0, "请选择体系"));
            if (!"noLevel".equals(code) && levelType(level) == null) throw new ApiError(0, "请选择等级名称");
            r.b.table("memberSystems").removeIf(x -> shop.equals(x.get("shopAlias")));
            return r.b.insert("memberSystems", map("shopAlias", shop, "sysCode", code, "sysName", s.get("sysName"),
                    "levelTypeCode", "noLevel".equals(code) ? "" : level,
                    "levelTypeName", "noLevel".equals(code) ? "" : levelType(level).get("levelTypeName")));
        });
        b.on("/api/product/sms/get-sms-account", r -> map("leftNum", sms(r).get("leftNum")));
        b.on("/api/product/sms/sms-template-list", r -> {
            shop(r);
            return TEMPLATES;
        });
        b.on("/api/product/sms/send-member-sms", CashMemberRoutes::sendSms);
        b.on("/api/product/sms/sms-pack-list", r -> {
            shop(r);
            return PACKS;
        });
        b.on("/api/product/sms/get-sms-pack-order", r -> {
            shop(r);
            return pack(r.need("productCode"));
        });
        b.on("/api/product/sms/submit-sms-pack-order", r -> {
            Map<String, Object> p = pack(r.need("productCode"));
            String type = r.need("payType");
            if (!"wechat".equals(type) && !"alipay".equals(type)) throw new ApiError(0, "不支持的支付方式");
            if (!money(p.get("discountPrice")).equals(money(r.need("payAmount")))) throw new ApiError(0, "支付金额有误");
            String no = "SP" + r.b.nextId();
            r.b.insert("smsPackOrders", map("shopAlias", shop(r), "orderNo", no, "productCode", p.get("productCode"),
                    "smsNum", p.get("smsNum"), "payAmount", p.get("discountPrice"), "payType", type, "state", "wait",
                    "addTime", Backend.now()));
            // The payment data returned here is unsigned: the Alipay order string holds only the
            // order number, amount and subject, and the WeChat fields leave partnerid and sign
            // empty. The Alipay and WeChat Pay app SDKs expect a merchant-signed order string or
            // signed prepay parameters, so no real payment can start from these values, and the
            // order stays in state wait until a call marks it paid.
            return "alipay".equals(type) ? map("orderInfo", "out_trade_no=" + no + "&total_amount=" + money(p.get("discountPrice"))
                    + "&subject=" + p.get("serviceName")) : map("partnerid", "", "prepayid", no, "noncestr", no, "timestamp",
                    String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
        });
        b.on("/stand-in/sms-pack/pay", r -> {
            Map<String, Object> o = r.b.find("smsPackOrders", "orderNo", r.need("orderNo"));
            if (o == null) throw new ApiError(0, "订单不存在");
            if (!"wait".equals(o.get("state"))) throw new ApiError(0, "该订单已支付");
            o.put("state", "paid");
            Map<String, Object> a = account(r.b, (String) o.get("shopAlias"));
            a.put("leftNum", (int) num(a.get("leftNum")) + (int) num(o.get("smsNum")));
            return o;
        });
    }

    static Map<String, Object> levelType(String code, String name, String... levels) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String level : levels) l.add(map("levelName", level));
        return map("levelTypeCode", code, "levelTypeName", name, "levelNames", l);
    }

    static Map<String, Object> levelType(String code) {
        return LEVEL_TYPES.stream().filter(x -> x.get("levelTypeCode").equals(code)).findFirst().orElse(null);
    }

    /** The member's bills (incomeState true) and refunds (false) at this shop, newest first. */
    static List<Map<String, Object>> consumption(Req r, Map<String, Object> m) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : shopRows(r, "bills"))
            if (m.get("memCode").equals(x.get("memCode"))) {
                l.add(map("memCode", m.get("memCode"), "orderNumber", x.get("orderNumber"), "qcodeName", x.get("payTypeStr"),
                        "payType", x.get("payType"), "tradeFee", money(x.get("tradeFee")), "payTime", x.get("payTime"),
                        "refundState", "", "incomeState", true));
                for (Map<String, Object> f : r.b.where("refunds", "orderNumber", x.get("orderNumber")))
                    l.add(map("memCode", m.get("memCode"), "orderNumber", x.get("orderNumber"), "qcodeName", x.get("payTypeStr"),
                            "payType", x.get("payType"), "tradeFee", money(f.get("refundAmount")), "payTime", f.get("addTime"),
                            "refundState", f.get("refundState"), "incomeState", false));
            }
        l.sort(Comparator.comparing((Map<String, Object> x) -> String.valueOf(x.get("payTime"))).reversed());
        return l;
    }

    static int points(Map<String, Object> x) {
        int p = (int) num(x.get("tradeFee"));
        return (Boolean) x.get("incomeState") ? p : -p;
    }

    static List<Map<String, Object>> held(Req r, Map<String, Object> m, String table, Predicate<Map<String, Object>> usable) {
        String today = Backend.now().substring(0, 10);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : r.b.where(table, "memCode", m.get("memCode")))
            if (usable.test(t) && String.valueOf(t.getOrDefault("validEndDate", today)).compareTo(today) >= 0) l.add(t);
        return l;
    }

    /** useStatus 1: the cards the member can still use; 0: the used or expired ones. */
    static List<Map<String, Object>> cards(Req r, String table, Predicate<Map<String, Object>> usable) {
        Map<String, Object> m = member(r, r.need("memCode"));
        List<Map<String, Object>> valid = held(r, m, table, usable), l = new ArrayList<>();
        for (Map<String, Object> t : r.b.where(table, "memCode", m.get("memCode")))
            if (valid.contains(t) == "1".equals(r.p("useStatus", "1"))) l.add(t);
        return page(r, l);
    }

    static Map<String, Object> info(Req r, Map<String, Object> m) {
        List<Map<String, Object>> c = consumption(r, m);
        int point = c.stream().mapToInt(CashMemberRoutes::points).sum(), payNum = 0;
        double sum = 0;
        for (Map<String, Object> x : c)
            if ((Boolean) x.get("incomeState")) {
                payNum++;
                sum += num(x.get("tradeFee"));
            }
        Map<String, Object> s = r.b.find("memberSystems", "shopAlias", shop(r)), type = s == null ? null : levelType((String) s.get("levelTypeCode"));
        int level = 0;
        String levelName = "";
        if (type != null) {
            List<Map<String, Object>> names = (List<Map<String, Object>>) type.get("levelNames");
            level = Math.min(names.size(), 1 + (int) (("consume".equals(s.get("sysCode")) ? sum : point) / 1000));
            levelName = (String) names.get(level - 1).get("levelName");
        }
        Map<String, Object> i = new LinkedHashMap<>(m);
        i.putAll(map("memId", m.get("id"), "payNum", payNum, "consumeSum", sum, "growUp", Math.max(point, 0), "usablePoint", point,
                "memberLevel", level, "memberLevelName", levelName, "storeMoney", num(m.get("storeMoney")), "shopAlias", shop(r),
                "discountCardNum", held(r, m, "memberDiscountCards", t -> true).size(),
                "countCardNum", held(r, m, "memberCountCards", t -> num(t.get("leftNum")) > 0).size(),
                "ticketNum", held(r, m, "memberTickets", t -> "unUse".equals(t.get("orderState"))).size(),
                "giftNum", held(r, m, "memberGifts", t -> "unUse".equals(t.get("orderState"))).size()));
        return i;
    }

    static Object list(Req r) {
        String key = r.p("keyWord", "");
        String[] filters = r.p("filterType", "").split(",");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : shopRows(r, "members")) {
            Map<String, Object> i = info(r, m);
            boolean match = key.isEmpty() || String.valueOf(m.get("realName")).contains(key)
                    || String.valueOf(m.get("nickname")).contains(key) || String.valueOf(m.get("phone")).contains(key);
            for (String f : filters)
                if (!f.isEmpty() && num(i.get("storeMoney".equals(f) ? f : f + "Num")) <= 0) match = false;
            if (match) l.add(i);
        }
        return page(r, l);
    }

    static Map<String, Object> account(Backend b, String shop) {
        Map<String, Object> a = b.find("smsAccounts", "shopAlias", shop);
        return a != null ? a : b.insert("smsAccounts", map("shopAlias", shop, "leftNum", 0));
    }

    static Map<String, Object> sms(Req r) {
        return account(r.b, shop(r));
    }

    static Map<String, Object> pack(String code) {
        return PACKS.stream().filter(p -> code.equals(p.get("productCode"))).findFirst()
                .orElseThrow(() -> new ApiError(0, "套餐不存在"));
    }

    static Object sendSms(Req r) {
        String content = r.need("content");
        List<Map<String, Object>> to = new ArrayList<>();
        if ("all".equals(r.need("sendType"))) to.addAll(shopRows(r, "members"));
        else for (Map<String, Object> s : (List<Map<String, Object>>) Backend.GSON.fromJson(r.p("memberList", "[]"),
                new TypeToken<List<Map<String, Object>>>() {}.getType())) to.add(member(r, String.valueOf(s.get("memCode"))));
        to.removeIf(m -> String.valueOf(m.getOrDefault("phone", "")).isEmpty());
        if (to.isEmpty()) throw new ApiError(0, "没有可接收短信的会员");
        int cost = to.size() * ((content.length() + 69) / 70);
        Map<String, Object> a = sms(r);
        if (num(a.get("leftNum")) < cost) throw new ApiError(0, "短信余额不足，请先购买短信套餐");
        a.put("leftNum", (int) num(a.get("leftNum")) - cost);
        for (Map<String, Object> m : to) {
            r.b.insert("smsSends", map("shopAlias", shop(r), "phone", m.get("phone"), "content", content, "addTime", Backend.now()));
            // The message is only recorded in smsSends and printed to standard output; no text
            // message is sent to the phone, though the balance is still charged above.
            System.out.println("[backend " + r.b.program + "] SMS to " + m.get("phone") + ": " + content);
        }
        return map("sendNum", to.size(), "leftNum", a.get("leftNum"));
    }
}
