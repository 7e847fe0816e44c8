package com.velriro.lxq.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash home, messages and my tab: shop detail (also the account's current shop), today's takings and payment
 * messages from the current shop's "bills" (read marks in "msgReads"), stored lists "homeAds" (advertCode,
 * advertPic, articleUrl), "articles" (title, articleUrl, notice, addTime, coverFoto), "appVersions" (clientType,
 * versionCode, versionName, content, url, forceUpdate); new and going take-out orders of "takeOutOrders" (shopAlias,
 * orderState success = new, accepted = going); feedback into "boards"; log out.
 */
public class CashHomeRoutes {
    public static void register(Backend b) {
        b.on("/v1/shop/shop-detail", CashHomeRoutes::shopDetail);
        b.on("/v1/bill/cash-today-summary", CashHomeRoutes::todaySummary);
        b.on("/v1/msgpush/unread-msg-num", r -> {
            Object lastId = readMark(r).get("lastId");
            long read = lastId == null ? 0 : ((Number) lastId).longValue();
            return map("unreadMsgNum", bills(r).stream().filter(x -> ((Number) x.get("id")).longValue() > read).count());
        });
        b.on("/v1/msgpush/msg-list", CashHomeRoutes::messages);
        b.on("/v1/order/goods/order-state-number", r -> {
            r.account();
            List<Map<String, Object>> l = r.b.where("takeOutOrders", "shopAlias", r.p("loginShopAlias", ""));
            return map("newOrderNum", l.stream().filter(o -> "success".equals(o.get("orderState"))).count(),
                    "goingOrderNum", l.stream().filter(o -> "accepted".equals(o.get("orderState"))).count());
        });
        b.on("/v1/school/app-home-advert-list", r -> r.b.where("homeAds", "advertCode", r.need("advertCode")));
        b.on("/v1/school/get-app-homepage-notice", r -> last(r.b.where("homeAds", "advertCode", r.need("advertCode"))));
        b.on("/v1/school/find-home-article-new", r -> ManagerHomeRoutes.page(r, r.b.where("articles", "notice", "1".equals(r.p("isNotice")))));
        b.on("/v1/version/get-latest-version", r -> last(r.b.where("appVersions", "clientType", r.p("clientType", "android"))));
        b.on("/v1/board/save-board", r -> {
            Map<String, Object> a = r.account();
            r.b.insert("boards", map("merId", a.get("id"), "contact", r.need("contact"), "content", r.need("content"),
                    "clientType", r.p("clientType"), "questionType", r.p("questionType"), "addTime", Backend.now()));
            r.msg = "提交成功";
            return null;
        });
        b.on("/v1/login-out", r -> {
            r.account();
            r.b.tokens.remove(r.token);
            return null;
        });
    }

    static Object last(List<Map<String, Object>> l) {
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    static Object shopDetail(Req r) {
        Map<String, Object> d = (Map<String, Object>) ManagerHomeRoutes.shopDetail(r);
        Map<String, Object> s = r.b.find("shops", "id", r.need("shopId")), a = r.account();
        Map<String, Object> shop = (Map<String, Object>) d.get("shop");
        shop.put("latitude", s.get("latitude"));
        shop.put("longitude", s.get("longitude"));
        d.put("enableStockLimit", s.getOrDefault("enableStockLimit", false));
        d.put("casherName", "merchant".equals(d.get("accountType")) ? "" : a.getOrDefault("realName", ""));
        return d;
    }

    static List<Map<String, Object>> bills(Req r) {
        r.account();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> bill : r.b.where("bills", "shopAlias", r.p("loginShopAlias", "")))
            if ("success".equals(bill.get("payState"))) l.add(bill);
        return l;
    }

    static Map<String, Object> readMark(Req r) {
        String key = r.account().get("id") + "/" + r.p("loginShopAlias", "");
        Map<String, Object> m = r.b.find("msgReads", "key", key);
        return m != null ? m : r.b.insert("msgReads", map("key", key));
    }

    static Object todaySummary(Req r) {
        String today = Backend.now().substring(0, 10);
        int num = 0;
        double sum = 0;
        for (Map<String, Object> bill : bills(r))
            if (String.valueOf(bill.get("addTime")).startsWith(today)) {
                num++;
                sum += CashReceiveRoutes.num(bill.get("tradeFee"));
            }
        return map("incomeNum", num, "todayTradeAmount", Math.round(sum * 100) / 100.0);
    }

    static Object messages(Req r) throws Exception {
        List<Map<String, Object>> l = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> bills = bills(r);
        for (Map<String, Object> bill : bills) {
            Date t = f.parse(String.valueOf(bill.get("addTime")));
            l.add(map("msgTitle", bill.get("payTypeStr") + "收款成功", "tradeAmount", bill.get("tradeFee"), "sendTime", t.getTime(),
                    "msgRemark", "订单号：" + bill.get("orderNumber")));
        }
        if (!bills.isEmpty()) readMark(r).put("lastId", bills.get(bills.size() - 1).get("id"));
        Collections.reverse(l);
        return ManagerHomeRoutes.page(r, l);
    }
}
