package com.velriro.lxq.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Home and messages tabs: shop detail (which also makes that shop the account's current shop; auto-print and
 * auto-receive from the shop's "takeOutSets" row, see ManagerGoodsRoutes), takings and
 * payment messages from the current shop's "bills" (shopId, tradeFee, addTime yyyy-MM-dd HH:mm:ss, qcodeName,
 * casherId), stored lists "articles" (title, articleUrl, notice, addTime, coverFoto), "homeAds" (advertCode,
 * advertPic, articleUrl), "promotions" (adPic, indexUrl, code), "openModules" (moduleName); push client ids per shop.
 */
public class ManagerHomeRoutes {
    public static void register(Backend b) {
        b.on("/v1/shop/shop-detail", ManagerHomeRoutes::shopDetail);
        b.on("/v1/bill/bill-everypush", ManagerHomeRoutes::takings);
        b.on("/v1/school/find-home-article-new", r -> page(r, r.b.where("articles", "notice", "1".equals(r.p("isNotice")))));
        b.on("/v1/school/get-app-homepage-notice", r -> {
            List<Map<String, Object>> l = r.b.where("homeAds", "advertCode", r.p("advertCode"));
            return l.isEmpty() ? null : l.get(l.size() - 1);
        });
        b.on("/app/activity/promotion/show-list", r -> r.b.table("promotions"));
        b.on("/v1/msgpush/order-msg-push", ManagerHomeRoutes::orderMessages);
        b.on("/v1/shoppush/save-basic-shop-push", r -> r.b.insert("pushBindings", map("accountId", r.account().get("id"),
                "shopId", r.need("shopId"), "clientId", r.need("clientId"), "pushChannel", r.p("pushChannel"))));
        b.on("/api/canary/publish/check-module-status", r -> {
            r.account();
            if (r.b.find("openModules", "moduleName", r.need("moduleName")) == null) throw new ApiError(0, "该功能暂未开放");
            return null;
        });
    }

    static Object shopDetail(Req r) {
        Map<String, Object> a = r.account();
        Map<String, Object> s = r.b.find("shops", "id", r.need("shopId"));
        boolean own = s != null && String.valueOf(a.get("id")).equals(String.valueOf(s.get("merId")));
        if (s == null || !own && r.b.where("shopAccounts", "accountId", a.get("id")).stream()
                .noneMatch(l -> String.valueOf(l.get("shopId")).equals(String.valueOf(s.get("id")))))
            throw new ApiError(0, "店铺不存在");
        a.put("currentShopId", s.get("id"));
        Map<String, Object> set = r.b.where("takeOutSets", "shopId", s.get("id")).stream().findFirst().orElse(map());
        Map<String, Object> shop = map("shopName", s.get("name"), "shopAlias", s.get("shopAlias"), "logo", s.get("logo"),
                "status", s.get("status"));
        for (String k : new String[]{"provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName"})
            shop.put(k, s.get(k));
        return map("shop", shop, "accountType", own ? "merchant" : "casher", "casherAlias", own ? "" : a.get("name"),
                "chunnelOpenState", s.getOrDefault("chunnelOpenState", 0), "takeOutState", s.getOrDefault("takeOutState", 0),
                "autoPrint", set.getOrDefault("autoPrint", false), "autoReceive", set.getOrDefault("autoReceive", false));
    }

    static List<Map<String, Object>> bills(Req r) {
        Map<String, Object> a = r.account();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> bill : r.b.where("bills", "shopId", a.get("currentShopId")))
            if (!"0".equals(r.p("isMercher")) || String.valueOf(a.get("id")).equals(String.valueOf(bill.get("casherId"))))
                l.add(bill);
        return l;
    }

    static Object takings(Req r) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String month = day.format(c.getTime()).substring(0, 8);
        c.add(Calendar.DATE, -1);
        String yesterday = day.format(c.getTime());
        double thisMonth = 0, yest = 0;
        for (Map<String, Object> bill : bills(r)) {
            String t = String.valueOf(bill.get("addTime"));
            double fee = Double.parseDouble(String.valueOf(bill.get("tradeFee")));
            if (t.startsWith(month)) thisMonth += fee;
            if (t.startsWith(yesterday)) yest += fee;
        }
        return map("currentDate", Backend.now(), "thisMonth", thisMonth, "yesterday", yest);
    }

    static Object orderMessages(Req r) throws Exception {
        List<Map<String, Object>> l = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Map<String, Object> bill : bills(r))
            l.add(map("msgType", 7, "content", "收款成功", "sendTime", f.parse(String.valueOf(bill.get("addTime"))).getTime(),
                    "incomeDetailVO", map("id", bill.get("id"), "qcodeName", bill.get("qcodeName"), "tradeFee", bill.get("tradeFee"))));
        Collections.reverse(l);
        return map("orderMsgPushs", page(r, l));
    }

    static List<Map<String, Object>> page(Req r, List<Map<String, Object>> l) {
        int size = r.i("pageSize", 20), from = Math.min(l.size(), r.i("pageNo", 0) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }
}
