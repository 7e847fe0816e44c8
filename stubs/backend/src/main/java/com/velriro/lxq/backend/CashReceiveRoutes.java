package com.velriro.lxq.backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash: receive a payment (discounts, pay types, goods orders, cash/card bookkeeping, stored-value card, QR code and
 * customer code), open-bill goods, bill detail and its cashier. A paid order becomes a row of "bills".
 */
public class CashReceiveRoutes {
    static final Map<String, Object> PAY_NAMES = map("weixin", "微信", "alipay", "支付宝", "unionPayQC", "银联二维码",
            "storePay", "储值卡", "posPay", "POS刷卡", "cash", "现金记账", "bycard", "刷卡记账", "payOnDelivery", "货到付款");
    static final Map<String, Object> DISCOUNT_NAMES = map("noChoose", "无优惠", "voucher", "优惠券",
            "memDiscountCard", "会员折扣卡", "customDiscount", "自定义折扣", "customReduction", "自定义减免");

    public static void register(Backend b) {
        b.on("/api/payment/get-mem-ticket-order-info", CashReceiveRoutes::ticketInfo);
        b.on("/api/payment/get-max-pack-right-discount", CashReceiveRoutes::maxDiscount);
        b.on("/api/payment/support-pay-type-list", CashReceiveRoutes::payTypes);
        b.on("/api/order/gene-goods-order-code", r -> {
            Map<String, Object> o = order(r, new ArrayList<>());
            return map("goodsOrderNo", o.get("goodsOrderNo"), "orderNumber", o.get("orderNumber"));
        });
        b.on("/v1/order/generate/add-goods-order", r -> {
            Map<String, Object> o = order(r, Backend.GSON.fromJson(r.p("orderGoodsList", "[]"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType()));
            return map("goodsOrderNo", o.get("goodsOrderNo"), "orderNumber", o.get("orderNumber"),
                    "shouldFee", money(o.get("originalPrice")), "tradeFee", money(o.get("payPrice")));
        });
        b.on("/api/payment/receive-cash-card", r -> {
            String type = r.need("payType");
            if (!"cash".equals(type) && !"bycard".equals(type)) throw new ApiError(0, "不支持的记账方式");
            return result(pay(r.b, r.account(), r.params, orderOf(r.b, r.params), type, amount(r), ""));
        });
        b.on("/api/payment/get-mem-store-card-info", r -> {
            Map<String, Object> m = member(r, r.need("memCode"));
            return map("memCode", m.get("memCode"), "balance", num(m.get("storeMoney")),
                    "packRightCode", m.getOrDefault("storeCardCode", ""));
        });
        b.on("/api/payment/mem-store-card-pay", CashReceiveRoutes::storePay);
        b.on("/v1/order/pay/receive-positive-scan", CashReceiveRoutes::qrCode);
        b.on("/api/payment/query-income-detail-status", CashReceiveRoutes::qrStatus);
        b.on("/v1/order/pay/receive-passive-scan", CashReceiveRoutes::customerCode);
        b.on("/stand-in/customer/pay", CashReceiveRoutes::customerPays);
        b.on("/v2/pay/pay-detail", r -> {
            r.account();
            Map<String, Object> bill = r.b.find("bills", "orderNumber", r.need("payOrderNumber"));
            if (bill == null) throw new ApiError(0, "交易记录不存在");
            return bill;
        });
        b.on("/v1/bill/cashier-list", CashReceiveRoutes::cashiers);
        b.on("/v1/bill/change-cashier", CashReceiveRoutes::changeCashier);
        b.on("/v2/goods/list-data", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            String code = r.p("barCode", "");
            for (Map<String, Object> g : shopRows(r, "goods"))
                if (code.isEmpty() || code.equals(g.get("barCode"))) l.add(g);
            return l;
        });
        b.on("/v1/goods/list-cate-cgoods-info", r -> map("cgoodsCateList", shopRows(r, "goodsCates"),
                "cgoodsInfoList", shopRows(r, "goods")));
    }

    static String shop(Req r) {
        r.account();
        return r.p("loginShopAlias", "");
    }

    static List<Map<String, Object>> shopRows(Req r, String table) {
        return r.b.where(table, "shopAlias", shop(r));
    }

    static Map<String, Object> member(Req r, String memCode) {
        for (Map<String, Object> m : shopRows(r, "members"))
            if (memCode.equals(m.get("memCode"))) return m;
        throw new ApiError(0, "会员不存在");
    }

    static Map<String, Object> memberInfo(Map<String, Object> m, String key, Object value) {
        return map("memCode", m.get("memCode"), "memName", m.getOrDefault("realName", ""), "memPhone",
                m.getOrDefault("phone", ""), "memHeadPic", m.getOrDefault("memHeadPic", ""), key, value);
    }

    static Object ticketInfo(Req r) {
        String checkNum = r.need("checkNum");
        for (Map<String, Object> t : shopRows(r, "memberTickets"))
            if (checkNum.equals(t.get("checkNum")) || checkNum.equals(t.get("ticketOrderNo"))) {
                if (!"unUse".equals(t.get("orderState"))) throw new ApiError(0, "该优惠券已使用");
                return memberInfo(member(r, (String) t.get("memCode")), "memberTicket", t);
            }
        throw new ApiError(0, "优惠券不存在");
    }

    static Object maxDiscount(Req r) {
        String no = r.need("dynamicNo");
        Map<String, Object> m = null;
        for (Map<String, Object> x : shopRows(r, "members"))
            if (no.equals(x.get("dynamicNo")) || no.equals(x.get("memCode"))) m = x;
        if (m == null) throw new ApiError(0, "会员码无效");
        Map<String, Object> best = null;
        for (Map<String, Object> c : r.b.where("memberDiscountCards", "memCode", m.get("memCode")))
            if (best == null || num(c.get("discountRate")) < num(best.get("discountRate"))) best = c;
        if (best == null) throw new ApiError(0, "该会员没有可用的折扣卡");
        return memberInfo(m, "packRightDiscount", best);
    }

    static Object payTypes(Req r) {
        shop(r);
        Map<String, Object> l = map("weixin", PAY_NAMES.get("weixin"), "alipay", PAY_NAMES.get("alipay"),
                "unionPayQC", PAY_NAMES.get("unionPayQC"));
        String memCode = r.p("memCode", "");
        if (!memCode.isEmpty() && member(r, memCode).get("storeMoney") != null) l.put("storePay", PAY_NAMES.get("storePay"));
        return l;
    }

    static Map<String, Object> order(Req r, List<Map<String, Object>> goods) {
        String shop = shop(r), type = r.p("discountType", "noChoose");
        double original = amount(r, "originalPrice"), payPrice = amount(r, "payPrice");
        if (payPrice < 0 || payPrice > original) throw new ApiError(0, "订单金额有误");
        String memCode = r.p("memCode", "");
        if (!memCode.isEmpty()) member(r, memCode);
        if ("voucher".equals(type)) {
            Map<String, Object> t = r.b.find("memberTickets", "ticketOrderNo", r.need("ticketNumber"));
            if (t == null || !"unUse".equals(t.get("orderState"))) throw new ApiError(0, "优惠券不可用");
        } else if ("memDiscountCard".equals(type) && r.b.find("memberDiscountCards", "packRightCode", r.need("packRightCode")) == null)
            throw new ApiError(0, "折扣卡不可用");
        String no = number(r.b);
        return r.b.insert("goodsOrders", map("shopAlias", shop, "goodsOrderNo", "G" + no.substring(2), "orderNumber", no,
                "originalPrice", original, "payPrice", payPrice, "discountType", type,
                "ticketNumber", r.p("ticketNumber", ""), "packRightCode", r.p("packRightCode", ""),
                "discountFee", r.p("discountFee", ""), "discountRate", r.p("discountRate", ""), "memCode", memCode,
                "goods", goods, "orderState", "wait", "addTime", Backend.now()));
    }

    static Map<String, Object> orderOf(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("goodsOrders", "goodsOrderNo", p.getOrDefault("goodsOrderNo", "-"));
        if (o == null) o = b.find("goodsOrders", "orderNumber", p.getOrDefault("orderNumber", "-"));
        if (o != null && !"wait".equals(o.get("orderState"))) throw new ApiError(0, "该订单已支付");
        return o;
    }

    static double amount(Req r) {
        double a = amount(r, "amount");
        if (a <= 0) throw new ApiError(0, "收款金额必须大于0");
        return a;
    }

    static double amount(Req r, String name) {
        try {
            return Double.parseDouble(r.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "金额格式有误");
        }
    }

    static String number(Backend b) {
        return "SK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.nextId();
    }

    static double num(Object o) {
        return o == null ? 0 : Double.parseDouble(String.valueOf(o));
    }

    static String money(Object o) {
        return String.format("%.2f", num(o));
    }

    static Map<String, Object> pay(Backend b, Map<String, Object> a, Map<String, String> p, Map<String, Object> o,
                                   String type, double amount, String payer) {
        if (o != null && Math.abs(num(o.get("payPrice")) - amount) > 0.005) throw new ApiError(0, "收款金额与订单不符");
        String now = Backend.now();
        Map<String, Object> cashier = b.find("accounts", "id", p.getOrDefault("cashierAccountId", "-"));
        if (cashier == null) cashier = a;
        String dType = o == null ? "noChoose" : (String) o.get("discountType");
        double should = o == null ? amount : num(o.get("originalPrice"));
        List<Map<String, Object>> goods = new ArrayList<>();
        if (o != null) {
            o.put("orderState", "paid");
            if ("voucher".equals(dType)) b.find("memberTickets", "ticketOrderNo", o.get("ticketNumber")).put("orderState", "used");
            for (Map<String, Object> g : (List<Map<String, Object>>) o.get("goods"))
                goods.add(map("goodsName", g.get("goodsName"), "goodsNumber", g.get("goodsNumber"), "spec", g.get("spec"),
                        "buyNum", g.get("buyNum"), "goodsPrice", g.get("salePrice")));
        }
        String orderNumber = o == null ? p.getOrDefault("orderNumber", number(b)) : (String) o.get("orderNumber");
        return b.insert("bills", map("shopAlias", p.getOrDefault("loginShopAlias", ""), "merId", a.get("merId"),
                "orderNumber", orderNumber, "goodsOrderNo", o == null ? "" : o.get("goodsOrderNo"),
                "orderAppNo", p.getOrDefault("orderAppNo", ""),
                "payType", type, "payTypeStr", PAY_NAMES.getOrDefault(type, type), "tradeFee", amount,
                "shouldFee", money(should), "discountPrice", money(should - amount), "discountType", dType,
                "discountTypeDesp", DISCOUNT_NAMES.getOrDefault(dType, ""), "memCode", o == null ? "" : o.get("memCode"),
                "payerDesp", payer, "tradeType", p.getOrDefault("tradeType", "appGather"), "tradeTypeStr", "APP收款",
                "tradeNo", "T" + b.nextId(), "cashierAccountId", cashier.get("id"),
                "cashierAccountRealName", cashier.getOrDefault("realName", ""), "cashierAlias", "C" + cashier.get("id"),
                "cashierRealName", cashier.getOrDefault("realName", ""), "payState", "success", "incomeState", true,
                "refundState", "", "refundNo", "", "enableRefund", true, "remark", "", "qcodeName", "",
                "orderGoodsInfoVOList", goods, "payTime", now, "addTime", now, "clientDateShow", now.substring(0, 10)));
    }

    static Map<String, Object> result(Map<String, Object> bill) {
        return map("payType", bill.get("payType"), "tradeAmount", bill.get("tradeFee"), "orderNumber",
                bill.get("orderNumber"), "cashierAlias", bill.get("cashierAlias"), "cashierRealName",
                bill.get("cashierRealName"), "resultStatus", "success");
    }

    static Object storePay(Req r) {
        Map<String, Object> o = orderOf(r.b, r.params);
        double amount = amount(r);
        String memCode = o == null ? "" : (String) o.get("memCode");
        if (memCode.isEmpty()) throw new ApiError(0, "请先选择会员");
        Map<String, Object> m = member(r, memCode);
        double balance = num(m.get("storeMoney"));
        if (balance < amount) throw new ApiError(0, "储值卡余额不足");
        Map<String, Object> bill = pay(r.b, r.account(), r.params, o, "storePay", amount, String.valueOf(m.getOrDefault("realName", "")));
        m.put("storeMoney", Math.round((balance - amount) * 100) / 100.0);
        return result(bill);
    }

    static Object qrCode(Req r) {
        String type = r.need("payType");
        double amount = amount(r);
        Map<String, Object> o = orderOf(r.b, r.params);
        String no = o != null ? (String) o.get("orderNumber") : number(r.b);
        Map<String, String> params = new java.util.LinkedHashMap<>(r.params);
        params.put("orderNumber", no);
        r.b.insert("payOrders", map("shopAlias", shop(r), "orderNo", no, "payType", type, "amount", amount,
                "accountId", r.account().get("id"), "params", params, "state", "wait", "addTime", Backend.now()));
        return map("orderNo", no, "picUrl", "lxqpay://pay?orderNo=" + no);
    }

    static Object qrStatus(Req r) {
        r.account();
        Map<String, Object> p = r.b.find("payOrders", "orderNo", r.need("orderNumber"));
        if (p == null) throw new ApiError(0, "订单不存在");
        Map<String, Object> bill = r.b.find("bills", "orderNumber", p.get("orderNo"));
        if (bill != null) return result(bill);
        return map("payType", p.get("payType"), "tradeAmount", p.get("amount"), "orderNumber", p.get("orderNo"),
                "cashierAlias", "", "cashierRealName", "", "resultStatus", p.get("state"));
    }

    static Object customerPays(Req r) {
        String no = r.need("orderNo");
        Map<String, Object> p = r.b.find("payOrders", "orderNo", no.replaceAll(".*orderNo=", ""));
        if (p == null) throw new ApiError(0, "订单不存在");
        if (!"wait".equals(p.get("state"))) throw new ApiError(0, "该订单已支付");
        Map<String, String> params = (Map<String, String>) p.get("params");
        Map<String, Object> bill = pay(r.b, r.b.find("accounts", "id", p.get("accountId")), params,
                orderOf(r.b, params), (String) p.get("payType"), num(p.get("amount")), r.p("payer", "顾客"));
        p.put("state", "success");
        return result(bill);
    }

    static Object customerCode(Req r) {
        shop(r);
        String code = r.need("authCode"), type = r.need("payType");
        if (!code.matches("\\d{16,24}")) throw new ApiError(0, "付款码无效，请顾客刷新后重试");
        String payer = "付款码" + code.substring(code.length() - 4);
        return result(pay(r.b, r.account(), r.params, orderOf(r.b, r.params), type, amount(r), payer));
    }

    static Object cashiers(Req r) {
        Map<String, Object> shop = r.b.find("shops", "shopAlias", shop(r));
        List<Map<String, Object>> l = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        if (shop != null) {
            ids.add(shop.get("merId"));
            for (Map<String, Object> link : r.b.where("shopAccounts", "shopId", shop.get("id"))) ids.add(link.get("accountId"));
        }
        for (Object id : ids) {
            Map<String, Object> a = r.b.find("accounts", "id", id);
            if (a != null) l.add(map("casherAlias", "C" + a.get("id"), "merId", String.valueOf(a.get("id")),
                    "realName", a.getOrDefault("realName", ""), "phone", a.get("phone"), "shopAlias", shop.get("shopAlias"),
                    "accountType", String.valueOf(a.get("id")).equals(String.valueOf(shop.get("merId"))) ? "merchant" : "clerk"));
        }
        return l;
    }

    static Object changeCashier(Req r) {
        Map<String, Object> bill = r.b.find("bills", "orderNumber", r.need("orderNumber"));
        if (bill == null || !shop(r).equals(bill.get("shopAlias"))) throw new ApiError(0, "交易记录不存在");
        String alias = r.need("cashierAlias");
        Map<String, Object> a = r.b.find("accounts", "id", alias.substring(1));
        if (a == null || ((List<?>) cashiers(r)).stream().noneMatch(c -> alias.equals(((Map<?, ?>) c).get("casherAlias"))))
            throw new ApiError(0, "收银员不存在");
        bill.put("cashierAlias", alias);
        bill.put("cashierAccountId", a.get("id"));
        bill.put("cashierRealName", a.getOrDefault("realName", ""));
        bill.put("cashierAccountRealName", a.getOrDefault("realName", ""));
        return map("cashierAlias", alias, "cashierRealName", bill.get("cashierRealName"));
    }
}
