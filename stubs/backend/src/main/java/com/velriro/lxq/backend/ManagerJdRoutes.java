package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * JD logistics: sender/receiver address books ("jdSendAddresses", "jdReceiveAddresses"), estimate (from the two
 * cities' provinces, the weight and the delivery type), parcel orders ("jdOrders", with orderTraceList), the
 * logistics account of each login ("jdAccounts": balance, chargeAmount, consumeAmount, discountAmount, deductMoney),
 * its records ("jdRecords"), coupons ("jdCoupons": accountId, takenCode, couponType voucher|discount|free, couponName,
 * voucherAmount, discountRate, freeAmount, limitAmount, validEndTime, takenStatus unused|used|expired, tokenTime).
 * Alipay cannot reach its server: an order or top-up paid that way waits in "jdPayments" until the test-side
 * /stand-in/jd/alipay-paid?orderInfo= call; /stand-in/jd/courier?expressOrderNo=&orderStatus=&operTitle= moves a parcel.
 */
public class ManagerJdRoutes {
    static final String[] BOOKS = {"send", "jdSendAddresses", "receive", "jdReceiveAddresses"};
    static final String[] ADDRESS_FIELDS = {"name", "telephone", "companyName", "provinceCode", "provinceName", "cityCode",
            "cityName", "countyCode", "countyName", "townCode", "townName", "address"};

    public static void register(Backend b) {
        for (int i = 0; i < BOOKS.length; i += 2) {
            String kind = BOOKS[i], table = BOOKS[i + 1];
            b.on("/api/courier/address/list-" + kind + "-address", r -> ManagerHomeRoutes.page(r, mine(r, table)));
            b.on("/api/courier/address/" + kind + "-address-info", r -> address(r, table));
            b.on("/api/courier/address/" + kind + "-address-save", r -> {
                Map<String, Object> row = map("accountId", r.account().get("id"), "hadPick", false);
                fill(r, row);
                return r.b.insert(table, row).get("id");
            });
            b.on("/api/courier/address/" + kind + "-address-modify", r -> {
                fill(r, address(r, table));
                return null;
            });
            b.on("/api/courier/address/" + kind + "-address-delete", r -> r.b.remove(table, address(r, table).get("id")) ? null : null);
        }
        b.on("/api/courier/address/send-address-pick", r -> {
            Map<String, Object> a = address(r, "jdSendAddresses");
            mine(r, "jdSendAddresses").forEach(x -> x.put("hadPick", x == a));
            return null;
        });
        b.on("/api/courier/address/send-address-had-pick-info", r -> mine(r, "jdSendAddresses").stream()
                .filter(x -> Boolean.TRUE.equals(x.get("hadPick"))).findFirst().orElse(null));
        b.on("/api/courier/express/load-express-data", r -> map("goodsTypeDict", map("file", "文件", "food", "食品", "digital", "数码", "clothes", "服饰"),
                "deliveryTypeDict", map("1", "普通", "2", "生鲜冷藏")));
        b.on("/api/courier/express/estimate-express-order", r -> map("estimateAmount", estimate(r), "aging", "次日达"));
        b.on("/api/courier/express/express-order-submit", ManagerJdRoutes::submit);
        b.on("/api/courier/express/list-express-order", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : mine(r, "jdOrders"))
                if (!"unpaid".equals(o.get("orderStatus")) && (r.p("orderStatus", "").isEmpty() || r.p("orderStatus").equals(o.get("orderStatus"))))
                    l.add(0, o);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/api/courier/express/express-order-info", r -> order(r, r.need("expressOrderNo")));
        b.on("/api/fund/account/merchant-account-info", r -> {
            Map<String, Object> acc = account(r);
            acc.put("couponNum", r.b.where("jdCoupons", "accountId", r.account().get("id")).stream().filter(c -> "unused".equals(c.get("takenStatus"))).count());
            return acc;
        });
        b.on("/api/fund/account/account-charge", r -> {
            account(r);
            double fee = Double.parseDouble(r.need("payFee"));
            if (fee <= 0) throw new ApiError(0, "充值金额必须大于0");
            return map("orderInfo", payment(r, "charge", null, fee));
        });
        b.on("/api/fund/account/list-account-pay-apply", r -> {
            List<Map<String, Object>> l = new ArrayList<>(mine(r, "jdRecords"));
            java.util.Collections.reverse(l);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/api/fund/account/account-pay-apply-info", r -> mine(r, "jdRecords").stream()
                .filter(x -> r.need("paySerialNo").equals(x.get("paySerialNo"))).findFirst().orElseThrow(() -> new ApiError(0, "记录不存在")));
        b.on("/api/coupon/list-coupon-publish", r -> ManagerHomeRoutes.page(r, coupons(r, true)));
        b.on("/api/coupon/list-coupon-invalid", r -> ManagerHomeRoutes.page(r, coupons(r, false)));
        b.on("/api/coupon/list-coupon-today", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : coupons(r, true)) if (String.valueOf(c.get("tokenTime")).startsWith(Backend.now().substring(0, 10))) l.add(c);
            return l;
        });
        b.on("/stand-in/jd/alipay-paid", r -> {
            Map<String, Object> p = r.b.find("jdPayments", "orderInfo", r.need("orderInfo"));
            if (p == null || Boolean.TRUE.equals(p.get("paid"))) throw new ApiError(0, "无待支付订单");
            p.put("paid", true);
            if ("charge".equals(p.get("kind"))) charge(r.b, p);
            else settle(r.b, r.b.find("jdOrders", "expressOrderNo", p.get("ref")), "alipay");
            return null;
        });
        b.on("/stand-in/jd/courier", r -> {
            Map<String, Object> o = r.b.find("jdOrders", "expressOrderNo", r.need("expressOrderNo"));
            if (o == null) throw new ApiError(0, "运单不存在");
            o.put("orderStatus", r.need("orderStatus"));
            trace(o, r.p("operTitle", r.p("orderStatus")), r.p("operRemark", ""));
            return null;
        });
    }

    static List<Map<String, Object>> mine(Req r, String table) {
        return r.b.where(table, "accountId", r.account().get("id"));
    }

    static Map<String, Object> address(Req r, String table) {
        for (Map<String, Object> a : mine(r, table)) if (String.valueOf(a.get("id")).equals(r.need("addressId"))) return a;
        throw new ApiError(0, "地址不存在");
    }

    static void fill(Req r, Map<String, Object> row) {
        for (String f : ADDRESS_FIELDS) row.put(f, r.p(f, ""));
        if (row.get("name").toString().isEmpty() || row.get("telephone").toString().isEmpty() || row.get("cityCode").toString().isEmpty())
            throw new ApiError(0, "请填写完整的地址信息");
    }

    /** Same province 10 yuan, else 15; each further started kilo 2 (same province) or 5 yuan; cold delivery (type 2) x1.5. */
    static double estimate(Req r) {
        String from = r.need("senderCityCode"), to = r.need("receiveCityCode");
        double weight = Double.parseDouble(r.p("weight", "1"));
        if (weight <= 0) throw new ApiError(0, "重量必须大于0");
        boolean near = from.length() > 1 && to.startsWith(from.substring(0, 2));
        double price = (near ? 10 : 15) + Math.max(0, Math.ceil(weight) - 1) * (near ? 2 : 5);
        return "2".equals(r.p("deliveryType")) ? price * 1.5 : price;
    }

    static Map<String, Object> account(Req r) {
        Map<String, Object> a = r.b.find("jdAccounts", "accountId", r.account().get("id"));
        if (a == null) a = r.b.insert("jdAccounts", map("accountId", r.account().get("id"), "merchAccountCode", "JDA" + r.account().get("id"),
                "balance", 0.0, "chargeAmount", 0.0, "consumeAmount", 0.0, "discountAmount", 0.0, "deductMoney", 0.0, "accountStatus", 1));
        return a;
    }

    static double d(Object o) {
        return o == null || String.valueOf(o).isEmpty() ? 0 : Double.parseDouble(String.valueOf(o));
    }

    static Object submit(Req r) {
        Map<String, Object> acc = account(r);
        double estimate = estimate(r), discount = 0, credit = d(r.p("creditAmount")), pay = d(r.p("payAmount"));
        Map<String, Object> coupon = null;
        if (!r.p("platformDiscountNo", "").isEmpty()) {
            coupon = r.b.find("jdCoupons", "takenCode", r.p("platformDiscountNo"));
            if (coupon == null || !"unused".equals(coupon.get("takenStatus")) || !String.valueOf(r.account().get("id")).equals(String.valueOf(coupon.get("accountId"))))
                throw new ApiError(0, "优惠券不可用");
            String type = String.valueOf(coupon.get("couponType"));
            if ("free".equals(type) ? estimate > d(coupon.get("limitAmount")) : estimate < d(coupon.get("limitAmount")))
                throw new ApiError(0, "优惠券不满足使用条件");
            double cost = "discount".equals(type) ? estimate * d(coupon.get("discountRate")) / 10
                    : "voucher".equals(type) ? estimate - d(coupon.get("voucherAmount")) : Math.max(0, d(coupon.get("freeAmount")));
            discount = estimate - cost;
        }
        if (credit > d(acc.get("balance")) - d(acc.get("deductMoney")) + 0.001) throw new ApiError(0, "账户余额不足");
        double arrears = Math.max(0, -d(acc.get("balance")));
        if (Math.abs(estimate - discount - credit + arrears - pay) > 0.01) throw new ApiError(0, "支付金额有误");
        Map<String, Object> o = r.b.insert("jdOrders", map("accountId", r.account().get("id"), "orderStatus", "unpaid",
                "estimateAmount", String.valueOf(estimate), "aging", r.p("aging", ""), "goodsType", r.p("goodsType"),
                "weight", r.p("weight"), "packageCount", r.p("packageCount", "1"), "deliveryType", r.p("deliveryType"),
                "signReturn", "1".equals(r.p("signReturn")), "guaranteeAmount", r.p("guaranteeAmount", "0"), "remark", r.p("remark", ""),
                "addTime", Backend.now(), "senderName", r.p("senderName"), "senderAddress", r.p("senderAddress"),
                "receiveName", r.p("receiveName"), "receiveAddress", r.p("receiveAddress"),
                "sender", contact(r, "jdSendAddresses", r.p("senderId"), r.p("senderAddress")),
                "receiver", contact(r, "jdReceiveAddresses", r.p("receiverId"), r.p("receiveAddress")),
                "creditAmount", credit, "discountAmount", discount, "payAmount", pay, "couponCode", coupon == null ? null : coupon.get("takenCode"),
                "orderTraceList", new ArrayList<Map<String, Object>>()));
        o.put("expressOrderNo", "JD" + o.get("id"));
        if (pay > 0) return map("orderInfo", payment(r, "express", o.get("expressOrderNo"), pay));
        settle(r.b, o, "balance");
        return map("expressOrderNo", o.get("expressOrderNo"));
    }

    static Map<String, Object> contact(Req r, String table, String id, String full) {
        Map<String, Object> a = r.b.find(table, "id", id);
        return a == null ? map("fullAddress", full) : map("name", a.get("name"), "telephone", a.get("telephone"),
                "companyName", a.get("companyName"), "fullAddress", full);
    }

    static String payment(Req r, String kind, Object ref, double amount) {
        String info = "jdpay-" + r.b.nextId();
        r.b.insert("jdPayments", map("accountId", r.account().get("id"), "orderInfo", info, "kind", kind, "ref", ref, "amount", amount, "paid", false));
        return info;
    }

    static void settle(Backend b, Map<String, Object> o, String payType) {
        Map<String, Object> acc = b.find("jdAccounts", "accountId", o.get("accountId"));
        double credit = d(o.get("creditAmount")), arrears = Math.max(0, -d(acc.get("balance")));
        acc.put("balance", d(acc.get("balance")) - credit + arrears);
        acc.put("consumeAmount", d(acc.get("consumeAmount")) + credit + d(o.get("payAmount")) - arrears);
        acc.put("discountAmount", d(acc.get("discountAmount")) + d(o.get("discountAmount")));
        Map<String, Object> c = b.find("jdCoupons", "takenCode", o.get("couponCode"));
        if (c != null) c.put("takenStatus", "used");
        o.put("orderStatus", "packaging");
        o.put("waybillCode", "JDV" + o.get("id"));
        trace(o, "已下单", "等待快递员上门揽件");
        record(b, acc, "consume", payType, credit + d(o.get("payAmount")) - arrears, o.get("expressOrderNo"));
    }

    static void charge(Backend b, Map<String, Object> p) {
        Map<String, Object> acc = b.find("jdAccounts", "accountId", p.get("accountId"));
        acc.put("balance", d(acc.get("balance")) + d(p.get("amount")));
        acc.put("chargeAmount", d(acc.get("chargeAmount")) + d(p.get("amount")));
        record(b, acc, "charge", "alipay", d(p.get("amount")), "");
    }

    static void record(Backend b, Map<String, Object> acc, String tradeType, String payType, double amount, Object bizNo) {
        b.insert("jdRecords", map("accountId", acc.get("accountId"), "paySerialNo", "PS" + b.nextId(), "tradeType", tradeType,
                "payType", payType, "payAmount", String.valueOf(amount), "payTime", Backend.now(), "bizDisplayNo", bizNo, "remark", ""));
    }

    @SuppressWarnings("unchecked")
    static void trace(Map<String, Object> o, String title, String remark) {
        ((List<Map<String, Object>>) o.get("orderTraceList")).add(0, map("operTitle", title, "operRemark", remark, "operTime", Backend.now()));
    }

    static Map<String, Object> order(Req r, String no) {
        for (Map<String, Object> o : mine(r, "jdOrders")) if (no.equals(o.get("expressOrderNo"))) return o;
        throw new ApiError(0, "运单不存在");
    }

    static List<Map<String, Object>> coupons(Req r, boolean usable) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : mine(r, "jdCoupons")) if ("unused".equals(c.get("takenStatus")) == usable) l.add(c);
        return l;
    }
}
