package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/** Cash: shop list, shop resources (permission codes), shop creation. */
public class CashShopRoutes {
    public static final String[] RESOURCES = {"F_RECEIVER_BILL", "F_OPEN_BILL", "F_PAY_CHUNNEL", "F_PAY_CHUNNEL_OPEN",
            "F_SHOP_MGT", "F_SHOP_INFO", "F_SHOP_ACCOUNT", "F_MEMBER_MGT", "F_GOODS_MGT", "F_GOODS_ORDERS", "F_QRCODE_BILL",
            "F_CHECK_VERIFY", "F_BOUNTY_MGT", "F_BILL_REPORT_MGT", "F_TICKET_MGT", "F_GIFT_MGT", "F_DICE_ACTIVITY",
            "F_SMS_PACKAGE", "F_SMS_SEND", "F_TRADE_SET_OFFLINE_PAY", "F_TRADE_SET_PHONE_SHOP", "B_BILL_ARRIVED_RECORD",
            "B_BILL_REFUND", "B_BILL_REPORT_SELECT", "B_BOUNTY_CASH", "B_MEMBER_EDIT"};

    public static void register(Backend b) {
        ManagerShopRoutes.seed(b);
        b.on("/v1/shop/shop-list", ManagerShopRoutes::shopList);
        b.on("/api/product/resource/get-shop-resource-list", CashShopRoutes::resources);
        b.on("/v1/shop/create-finance-shop", ManagerShopRoutes::createShop);
        b.on("/v1/shopcates/list", r -> r.b.table("shopCates"));
        b.on("/v1/shop/get-invitor-info", ManagerShopRoutes::inviterInfo);
        b.on("/v1/shop/find-merchant-relate-agent", ManagerShopRoutes::relateAgent);
    }

    static Object resources(Req r) {
        Map<String, Object> a = r.account();
        String alias = r.p("loginShopAlias", "");
        Map<String, Object> s = alias.isEmpty() ? null : r.b.find("shops", "shopAlias", alias);
        if (!alias.isEmpty() && s == null) throw new ApiError(0, "店铺不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        if (s == null || String.valueOf(a.get("id")).equals(String.valueOf(s.get("merId"))))
            for (String c : RESOURCES) l.add(map("resourceCode", c));
        return l;
    }
}
