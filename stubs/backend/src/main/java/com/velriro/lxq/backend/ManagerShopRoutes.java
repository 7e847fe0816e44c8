/*
 * Serves the shop list, shop creation, categories, inviter lookup and ads from Backend tables. The
 * categories and two agents are fixed sample rows, seeded only while shopCates is empty. Creating
 * a shop checks a non-empty inviter code against agents, then copies it onto the caller's account,
 * where find-merchant-relate-agent reads it.
 */
package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/** Shop list and shop creation (categories, inviter code, agent relation), login-page ads. */
public class ManagerShopRoutes {
    public static void register(Backend b) {
        seed(b);
        b.on("/v1/shop/shop-list", ManagerShopRoutes::shopList);
        b.on("/v1/shop/create-finance-shop", ManagerShopRoutes::createShop);
        b.on("/v1/shopcates/list", r -> r.b.table("shopCates"));
        b.on("/v1/shop/get-invitor-info", ManagerShopRoutes::inviterInfo);
        b.on("/v1/shop/find-merchant-relate-agent", ManagerShopRoutes::relateAgent);
        b.on("/v1/ads/ad-list", r -> r.b.table("ads"));
    }

    static void seed(Backend b) {
        if (!b.table("shopCates").isEmpty()) return;
        String[][] cates = {{"餐饮美食", "中餐", "快餐小吃", "饮品甜点"}, {"零售百货", "便利店", "水果生鲜", "服装鞋包"},
                {"生活服务", "美容美发", "洗衣家政"}};
        for (int i = 0; i < cates.length; i++) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (int j = 1; j < cates[i].length; j++)
                subs.add(map("cateId", (i + 1) * 10 + j, "cateName", cates[i][j], "fid", i + 1));
            b.table("shopCates").add(map("cateId", i + 1, "cateName", cates[i][0], "subShopCateList", subs));
        }
        b.insert("agents", map("inviterCode", "100001", "userName", "厦门代理商", "phone", "13900000001"));
        b.insert("agents", map("inviterCode", "100002", "userName", "福州代理商", "phone", "13900000002"));
    }

    static Object shopList(Req r) {
        Object id = r.account().get("id");
        List<Map<String, Object>> manage = new ArrayList<>();
        for (Map<String, Object> link : r.b.where("shopAccounts", "accountId", id)) {
            Map<String, Object> s = r.b.find("shops", "id", link.get("shopId"));
            if (s != null) manage.add(s);
        }
        return map("myCreate", r.b.where("shops", "merId", id), "myManage", manage);
    }

    static Object createShop(Req r) {
        Map<String, Object> a = r.account();
        String name = r.need("name"), code = r.p("inviterCode", "");
        if (!code.isEmpty() && r.b.find("agents", "inviterCode", code) == null) throw new ApiError(96, "邀请码不存在");
        Map<String, Object> s = map("merId", a.get("id"), "name", name, "nickName", name, "logo", "", "status", 1,
                "auditStatus", 1, "phone", a.get("phone"), "longitude", "", "latitude", "", "addTime", Backend.now());
        for (String k : new String[]{"address", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode",
                "areaName", "townCode", "townName", "shopCate", "inviterCode"})
            s.put(k, r.p(k, ""));
        r.b.insert("shops", s);
        s.put("shopAlias", "shop" + s.get("id"));
        if (!code.isEmpty()) a.put("inviterCode", code);
        r.msg = "店铺添加成功";
        return s;
    }

    static Object inviterInfo(Req r) {
        Map<String, Object> g = r.b.find("agents", "inviterCode", r.need("inviterCode"));
        if (g == null) throw new ApiError(96, "邀请码不存在");
        return g;
    }

    static Object relateAgent(Req r) {
        return map("inviterCode", r.account().getOrDefault("inviterCode", ""));
    }
}
