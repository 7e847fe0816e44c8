/*
 * Serves the server's bill, refund, settlement and sales-analysis routes from the Backend's bills
 * and refunds rows, not from a payment channel. Settlement records are derived from those same
 * rows with every fee fixed at 0.0, so each day's arrival always equals its settled trade total.
 */
package com.velriro.lxq.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Bill records of the account's current shop (the "bills" rows made by payments: shopId, casherId, tradeFee, payType,
 * tradeType, orderNumber, addTime yyyy-MM-dd HH:mm:ss, optional qcodeName, scanType, tradeNo, memId, memName, memPhone,
 * remark, cashierAccountRealName, discountType/originalPrice/discountPrice, goods [goodsName, goodsPrice, buyNum,
 * spec], chunnelCode/chunnelName): list and filter, detail, full refund ("refunds" rows), settlement records per day
 * and channel, bank cards ("bankCards" rows: shopId, chunnelCode, cardChunnelDesp, bankName, branchBankName,
 * acctName, account), cashiers and the sales analysis.
 */
public class ManagerBillRoutes {
    static final String[][] PAY_TYPES = {{"weixin", "微信"}, {"alipay", "支付宝"}, {"unionPayQC", "银联二维码"},
            {"posPay", "POS刷卡"}, {"cash", "现金记账"}, {"bycard", "刷卡记账"}};
    static final String[][] TRADE_TYPES = {{"gather", "收款"}, {"bill", "开单"}, {"qcode", "台卡"}, {"superMarket", "PC收款"},
            {"takeout", "手机店铺"}, {"posGather", "POS收款"}, {"appGather", "APP收款"}};
    static final List<String> SETTLED = Arrays.asList("weixin", "alipay", "unionPayQC", "posPay");

    public static void register(Backend b) {
        b.on("/v1/bill/bill-record-v2", ManagerBillRoutes::records);
        b.on("/v1/bill/dynamic-search-field", r -> map("payStatus", options(new String[][]{{"success", "支付成功"}, {"refund", "已退款"}}),
                "tradeTypes", options(TRADE_TYPES), "payTypes", options(PAY_TYPES), "cashierList", cashiers(r)));
        b.on("/v1/bill/bill-detail", r -> detail(bill(r, r.need("id"))));
        b.on("/v1/refund/refund-trade", ManagerBillRoutes::refund);
        b.on("/v1/bill/refund-detail", ManagerBillRoutes::refundDetail);
        b.on("/v1/arrive/arrive-record", ManagerBillRoutes::arriveRecords);
        b.on("/v1/arrive/arrive-detail", ManagerBillRoutes::arriveDetail);
        b.on("/v1/bankcard/finance-bankcard-info", r -> {
            r.account();
            return map("descript", "结算资金按通道到账至以上银行卡", "bankCarList", r.b.where("bankCards", "shopId", r.need("shopId")));
        });
        b.on("/v1/bill/cashier-list", ManagerBillRoutes::cashiers);
        b.on("/v1/bill/bill-analysis", ManagerBillRoutes::analysis);
    }

    static Map<String, Object> shop(Req r) {
        Map<String, Object> s = r.b.find("shops", "id", r.account().get("currentShopId"));
        if (s == null) throw new ApiError(0, "请先选择店铺");
        return s;
    }

    static boolean owner(Req r, Map<String, Object> shop) {
        return String.valueOf(r.account().get("id")).equals(String.valueOf(shop.get("merId")));
    }

    /** The current shop's rows of a table; a cashier sees only the rows of his own bills. */
    static List<Map<String, Object>> rows(Req r, String table) {
        Map<String, Object> shop = shop(r);
        List<Map<String, Object>> l = new ArrayList<>(r.b.where(table, "shopId", shop.get("id")));
        if (!owner(r, shop)) l.removeIf(x -> !String.valueOf(r.account().get("id")).equals(String.valueOf(x.get("casherId"))));
        return l;
    }

    static Map<String, Object> bill(Req r, String id) {
        for (Map<String, Object> x : rows(r, "bills"))
            if (String.valueOf(x.get("id")).equals(id)) return x;
        throw new ApiError(0, "账单不存在");
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static double num(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static List<Map<String, Object>> options(String[][] kv) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] o : kv) l.add(map("type", o[0], "title", o[1]));
        return l;
    }

    static Object cashiers(Req r) {
        Map<String, Object> shop = shop(r);
        List<Map<String, Object>> l = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        ids.add(shop.get("merId"));
        for (Map<String, Object> link : r.b.where("shopAccounts", "shopId", shop.get("id"))) ids.add(link.get("accountId"));
        for (Object id : ids) {
            Map<String, Object> a = r.b.find("accounts", "id", id);
            if (a != null) l.add(map("merId", String.valueOf(a.get("id")), "realName", a.get("realName"), "phone", a.get("phone"),
                    "accountType", String.valueOf(id).equals(String.valueOf(shop.get("merId"))) ? "merchant" : "casher"));
        }
        return l;
    }

    /** Bills as income rows and refunds as refund rows, newest first, filtered as the filter screen asks. */
    static Object records(Req r) {
        List<String> cashiers = list(r.p("merIdStr")), pays = list(r.p("payType")), states = list(r.p("payStatus")),
                trades = list(r.p("tradeType"));
        String search = r.p("searchName", ""), start = r.p("startTime", ""), end = r.p("endTime", "");
        List<Map<String, Object>> all = new ArrayList<>();
        if (states.isEmpty() || states.contains("success"))
            for (Map<String, Object> x : rows(r, "bills")) all.add(row(x, x, true));
        if (states.isEmpty() || states.contains("refund"))
            for (Map<String, Object> x : rows(r, "refunds")) all.add(row(x, r.b.find("bills", "id", x.get("billId")), false));
        all.removeIf(x -> !cashiers.isEmpty() && !cashiers.contains(s(x, "casherId")) || !pays.isEmpty() && !pays.contains(s(x, "payType"))
                || !trades.isEmpty() && !trades.contains(s(x, "tradeType"))
                || !search.isEmpty() && !(s(x, "orderNumber") + " " + s(x, "qcodeName") + " " + s(x, "memName")).contains(search)
                || !start.isEmpty() && s(x, "clientDateShow").compareTo(start) < 0 || !end.isEmpty() && s(x, "clientDateShow").compareTo(end) > 0);
        all.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "addTime")).thenComparing(x -> num(x.get("id"))).reversed());
        Map<String, Double> days = new LinkedHashMap<>();
        for (Map<String, Object> x : all)
            days.merge(s(x, "clientDateShow"), (Boolean) x.get("incomeState") ? num(x.get("tradeFee")) : 0, Double::sum);
        List<Map<String, Object>> priceMap = new ArrayList<>();
        days.forEach((d, v) -> priceMap.add(map("clientDateShow", d, "tradeFee", String.format("%.2f", v))));
        List<Map<String, Object>> page = ManagerHomeRoutes.page(r, all);
        page.forEach(x -> {
            x.remove("casherId");
            x.remove("tradeType");
            x.remove("orderNumber");
            x.remove("memName");
        });
        return map("orderList", page, "priceMap", priceMap);
    }

    static List<String> list(String csv) {
        return csv == null || csv.isEmpty() ? new ArrayList<>() : Arrays.asList(csv.split(","));
    }

    static Map<String, Object> row(Map<String, Object> x, Map<String, Object> bill, boolean income) {
        return map("id", x.get("id"), "qcodeName", s(bill, "qcodeName").isEmpty() ? payName(s(bill, "payType")) : s(bill, "qcodeName"),
                "clientDateShow", s(x, "addTime").substring(0, 10), "refundState", income ? s(bill, "refundState") : "success",
                "incomeState", income, "tradeFee", String.format("%.2f", num(x.get("tradeFee"))), "payType", s(bill, "payType"),
                "addTime", s(x, "addTime"), "casherId", s(bill, "casherId"), "tradeType", s(bill, "tradeType"),
                "orderNumber", s(bill, "orderNumber"), "memName", s(bill, "memName"));
    }

    static String payName(String payType) {
        for (String[] p : PAY_TYPES) if (p[0].equals(payType)) return p[1] + "收款";
        return "收款";
    }

    static Object detail(Map<String, Object> x) {
        Map<String, Object> d = map("id", x.get("id"), "relativeIncomeRefundId", s(x, "relativeIncomeRefundId"),
                "enableRefund", s(x, "relativeIncomeRefundId").isEmpty());
        for (String k : new String[]{"orderNumber", "orderAppNo", "tradeNo", "payType", "tradeType", "scanType",
                "cashierAccountRealName", "memName", "memPhone", "remark", "addTime"})
            d.put(k, s(x, k));
        d.put("tradeFee", num(x.get("tradeFee")));
        d.put("payState", "success");
        String type = s(x, "discountType").matches("voucher|ticket") ? "优惠券" : s(x, "discountType").matches("insiderCard|card") ? "会员卡" : null;
        Object discount = type == null ? null : map("discountType", type, "originalPrice", s(x, "originalPrice"),
                "discountPrice", s(x, "discountPrice"));
        return map("incomeDetail", d, "discount", discount, "newGoodList", x.getOrDefault("goods", new ArrayList<>()));
    }

    /** A full refund of one bill of the current shop; what was refunded already plus this refund may not pass the paid amount. */
    static Object refund(Req r) {
        String number = r.need("orderNumber");
        Map<String, Object> bill = rows(r, "bills").stream().filter(x -> number.equals(s(x, "orderNumber"))).findFirst()
                .orElseThrow(() -> new ApiError(0, "订单不存在"));
        double paid = num(bill.get("tradeFee")), done = num(bill.get("refundFee")), fee = num(r.p("refundFee", String.valueOf(paid)));
        if (fee <= 0 || money(done + fee) > paid) throw new ApiError(0, "退款金额不能大于实付金额");
        Map<String, Object> refund = r.b.insert("refunds", map("billId", bill.get("id"), "shopId", bill.get("shopId"),
                "casherId", bill.get("casherId"), "tradeFee", money(fee), "addTime", Backend.now(),
                "cashierAccountId", r.p("cashierAccountId", ""), "cashierAccountRealName", r.p("cashierAccountRealName", "")));
        bill.put("refundFee", money(done + fee));
        bill.put("refundState", "success");
        bill.put("relativeIncomeRefundId", String.valueOf(refund.get("id")));
        r.msg = "退款成功";
        return map("refundId", refund.get("id"), "refundFee", money(fee));
    }

    static Object refundDetail(Req r) {
        String id = r.need("id");
        Map<String, Object> x = rows(r, "refunds").stream().filter(f -> String.valueOf(f.get("id")).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(0, "退款单不存在"));
        Map<String, Object> bill = r.b.find("bills", "id", x.get("billId"));
        Map<String, Object> d = map("id", x.get("id"), "tradeFee", num(x.get("tradeFee")), "payType", bill.get("payType"),
                "addTime", x.get("addTime"), "orderNumber", bill.get("orderNumber"), "memName", s(bill, "memName"),
                "memPhone", s(bill, "memPhone"), "cashierAccountRealName", x.get("cashierAccountRealName"),
                "relativeIncomeDetailId", String.valueOf(bill.get("id")));
        return map("incomeDetail", d, "newGoodList", bill.getOrDefault("goods", new ArrayList<>()));
    }

    /** Settled trades (online pay types) of one day and channel: the day's bills, less the day's refunds. */
    static List<Map<String, Object>> trades(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : rows(r, "bills"))
            if (SETTLED.contains(s(x, "payType"))) l.add(trade(x, x, 1));
        for (Map<String, Object> x : rows(r, "refunds")) {
            Map<String, Object> bill = r.b.find("bills", "id", x.get("billId"));
            if (SETTLED.contains(s(bill, "payType"))) l.add(trade(x, bill, -1));
        }
        l.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "addTime")).thenComparing(x -> num(x.get("id"))).reversed());
        return l;
    }

    static Map<String, Object> trade(Map<String, Object> x, Map<String, Object> bill, int sign) {
        return map("payType", bill.get("payType"), "tradeAmount", sign * num(x.get("tradeFee")), "tradefee", 0.0,
                "addTime", x.get("addTime"), "day", s(x, "addTime").substring(0, 10),
                "chunnelCode", s(bill, "chunnelCode").isEmpty() ? "chunnel1" : s(bill, "chunnelCode"),
                "chunnelName", s(bill, "chunnelName").isEmpty() ? "官方通道" : s(bill, "chunnelName"));
    }

    static Object arriveRecords(Req r) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> t : trades(r)) {
            Map<String, Object> g = groups.computeIfAbsent(t.get("day") + "|" + t.get("chunnelCode"), k -> map("showTime", t.get("day"),
                    "addTime", t.get("day"), "chunnelCode", t.get("chunnelCode"), "chunnelName", t.get("chunnelName"), "totalArrive", 0.0));
            g.put("totalArrive", money(num(g.get("totalArrive")) + num(t.get("tradeAmount"))));
        }
        return ManagerHomeRoutes.page(r, new ArrayList<>(groups.values()));
    }

    static Object arriveDetail(Req r) {
        String day = r.need("addTime"), code = r.need("chunnelCode");
        List<Map<String, Object>> l = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> t : trades(r))
            if (day.equals(t.get("day")) && code.equals(t.get("chunnelCode"))) {
                total = money(total + num(t.get("tradeAmount")));
                l.add(map("payType", t.get("payType"), "tradeAmount", t.get("tradeAmount"), "tradefee", t.get("tradefee"), "addTime", t.get("addTime")));
            }
        return map("totalDetail", map("totalTrade", total, "tradeFee", 0.0, "detailCashFee", 0.0, "arriveTrade", total), "detailList", l);
    }

    /** Takings of a day (yyyy-MM-dd) or month (yyyy-MM): by pay type, trade type and cashier, with the last 7 periods. */
    static Object analysis(Req r) throws Exception {
        boolean daily = !"monthIncome".equals(r.p("accountType"));
        String end = r.need("endTime"), merId = r.p("merId", "");
        SimpleDateFormat f = new SimpleDateFormat(daily ? "yyyy-MM-dd" : "yyyy-MM");
        List<Map<String, Object>> bills = rows(r, "bills");
        bills.removeIf(x -> "success".equals(s(x, "refundState")) || !merId.isEmpty() && !merId.equals(s(x, "casherId")));
        Function<Map<String, Object>, String> period = x -> s(x, "addTime").substring(0, daily ? 10 : 7);
        List<Map<String, Object>> income = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(end));
        c.add(daily ? Calendar.DATE : Calendar.MONTH, -6);
        for (int i = 0; i < 7; i++, c.add(daily ? Calendar.DATE : Calendar.MONTH, 1)) {
            String p = f.format(c.getTime());
            income.add(map("dayDate", p, "dayTotal", money(bills.stream().filter(x -> p.equals(period.apply(x)))
                    .mapToDouble(x -> num(x.get("tradeFee"))).sum())));
        }
        bills.removeIf(x -> !end.equals(period.apply(x)));
        double total = money(bills.stream().mapToDouble(x -> num(x.get("tradeFee"))).sum());
        List<Map<String, Object>> cashierInfo = new ArrayList<>();
        sums(bills, "casherId").forEach((id, v) -> {
            Map<String, Object> a = r.b.find("accounts", "id", id);
            cashierInfo.add(map("casherName", a == null ? "" : a.get("realName"), "casherTotal", v, "accountType",
                    String.valueOf(shop(r).get("merId")).equals(id) ? "merchant" : "casher"));
        });
        List<Map<String, Object>> payTypes = new ArrayList<>(), tradeTypes = new ArrayList<>();
        sums(bills, "payType").forEach((k, v) -> payTypes.add(map("payType", k, "payTypeTotal", v)));
        sums(bills, "tradeType").forEach((k, v) -> tradeTypes.add(map("tradeType", k, "payTypeTotal", v)));
        return map("incomeInfo", income, "payTypeInfo", payTypes, "tradeTypeInfo", tradeTypes,
                "salesAnalysis", List.of(map("totalSum", total, "sumCount", bills.size(),
                        "averagePrice", bills.isEmpty() ? 0 : money(total / bills.size()))),
                "casher", map("maxNum", String.valueOf(cashierInfo.size()), "casherInfo", cashierInfo));
    }

    static Map<String, Double> sums(List<Map<String, Object>> bills, String key) {
        Map<String, Double> m = new LinkedHashMap<>();
        for (Map<String, Object> x : bills) m.merge(s(x, key), num(x.get("tradeFee")), (a, b) -> money(a + b));
        return m;
    }
}
