package com.velriro.lxq.backend;

import java.text.ParseException;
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
import static com.velriro.lxq.backend.CashReceiveRoutes.num;
import static com.velriro.lxq.backend.CashReceiveRoutes.shopRows;

/**
 * Cash: bill list with filters and paging, refund and its detail, settlement (arrival) records computed from the
 * online bills (T+1, 0.38% fee), and the sales analysis of a day or month (sums by trade type, pay type, cashier).
 * Reads the "bills" that CashReceiveRoutes writes; a refund is a row of "refunds" and marks its bill.
 */
public class CashBillRoutes {
    static final List<String> ONLINE = List.of("weixin", "alipay", "unionPayQC");
    static final double FEE_RATE = 0.0038;

    public static void register(Backend b) {
        b.on("/v1/bill/bill-record-v2", CashBillRoutes::records);
        b.on("/v2/refund/refund-trade", CashBillRoutes::refund);
        b.on("/v2/pay/refund-detail", r -> {
            Map<String, Object> f = find(r, "refunds", r.need("payOrderNumber"));
            if (f == null) throw new ApiError(0, "退款记录不存在");
            return f;
        });
        b.on("/v1/account/account-record", CashBillRoutes::arriveRecords);
        b.on("/v1/account/account-detail", CashBillRoutes::arriveDetail);
        b.on("/v1/bill/bill-analysis", CashBillRoutes::analysis);
    }

    static Map<String, Object> find(Req r, String table, String orderNumber) {
        for (Map<String, Object> row : shopRows(r, table))
            if (orderNumber.equals(row.get("orderNumber"))) return row;
        return null;
    }

    static List<String> list(Req r, String name) {
        String v = r.p(name, "");
        return v.isEmpty() ? null : Arrays.asList(v.split(","));
    }

    static boolean in(List<String> allowed, Object value) {
        return allowed == null || allowed.contains(String.valueOf(value));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static <T> List<T> page(Req r, List<T> rows) {
        int size = Math.max(1, r.i("pageSize", 20)), from = Math.max(0, r.i("pageNo", 0)) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static String date(Req r, String name) {
        String v = r.p(name, "");
        if (v.isEmpty()) return v;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            f.parse(v);
        } catch (ParseException e) {
            throw new ApiError(0, "日期格式有误");
        }
        return v;
    }

    static Object records(Req r) {
        String start = date(r, "startTime"), end = date(r, "endTime"), search = r.p("searchName", "");
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) throw new ApiError(0, "开始时间不能晚于结束时间");
        List<String> payTypes = list(r, "payType"), cashiers = list(r, "merIdStr"), tradeTypes = list(r, "tradeType"),
                states = list(r, "payStatus");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String table : List.of("bills", "refunds"))
            for (Map<String, Object> row : shopRows(r, table)) {
                String day = (String) row.get("clientDateShow");
                boolean income = "bills".equals(table);
                if (in(payTypes, row.get("payType")) && in(tradeTypes, row.get("tradeType"))
                        && in(states, income ? "success" : "refund")
                        && (cashiers == null || cashiers.contains(String.valueOf(row.get("cashierAlias")))
                        || cashiers.contains(String.valueOf(row.get("cashierAccountId"))))
                        && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)
                        && String.valueOf(row.get("orderNumber")).contains(search))
                    rows.add(map("id", row.get("id"), "orderNumber", row.get("orderNumber"), "payType", row.get("payType"),
                            "qcodeName", row.get("qcodeName"), "incomeState", income, "refundState", row.get("refundState"),
                            "tradeFee", money(num(row.get(income ? "tradeFee" : "refundAmount"))),
                            "addTime", row.get("addTime"), "clientDateShow", day));
            }
        rows.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("addTime"))
                .thenComparing(m -> (Long) m.get("id")).reversed());
        Map<String, Double> days = new LinkedHashMap<>();
        for (Map<String, Object> row : rows)
            days.merge((String) row.get("clientDateShow"), (Boolean) row.get("incomeState") ? num(row.get("tradeFee"))
                    : -num(row.get("tradeFee")), Double::sum);
        List<Map<String, Object>> orders = page(r, rows), prices = new ArrayList<>();
        for (Map<String, Object> row : orders)
            if (prices.stream().noneMatch(p -> p.get("clientDateShow").equals(row.get("clientDateShow"))))
                prices.add(map("clientDateShow", row.get("clientDateShow"), "tradeFee", round(days.get(row.get("clientDateShow")))));
        return map("orderList", orders, "priceMap", prices);
    }

    static Object refund(Req r) {
        Map<String, Object> a = r.account(), bill = find(r, "bills", r.need("orderNumber"));
        if (bill == null) throw new ApiError(0, "交易记录不存在");
        if (!String.valueOf(bill.get("refundNo")).isEmpty() || !Boolean.TRUE.equals(bill.get("enableRefund")))
            throw new ApiError(0, "该订单已退款，不能重复退款");
        double amount = num(bill.get("tradeFee"));
        if ("storePay".equals(bill.get("payType"))) {
            Map<String, Object> m = CashReceiveRoutes.member(r, String.valueOf(bill.get("memCode")));
            m.put("storeMoney", round(num(m.get("storeMoney")) + amount));
        }
        String now = Backend.now(), no = "TK" + r.b.nextId();
        bill.put("refundNo", no);
        bill.put("refundState", "success");
        bill.put("enableRefund", false);
        r.msg = "退款成功";
        return r.b.insert("refunds", map("shopAlias", bill.get("shopAlias"), "orderNumber", bill.get("orderNumber"),
                "refundNo", no, "refundAmount", amount, "refundState", "success", "payType", bill.get("payType"),
                "payTypeStr", bill.get("payTypeStr"), "tradeType", bill.get("tradeType"), "qcodeName", bill.get("qcodeName"),
                "refunderDesp", bill.get("payerDesp"), "cashierAlias", bill.get("cashierAlias"),
                "cashierAccountId", bill.get("cashierAccountId"),
                "cashierAccountRealName", r.p("cashierAccountRealName", String.valueOf(a.getOrDefault("realName", ""))),
                "orderGoodsInfoVOList", bill.get("orderGoodsInfoVOList"), "refundTime", now, "addTime", now,
                "clientDateShow", now.substring(0, 10)));
    }

    /** Online bills that were not refunded, by day of arrival (trade day + 1) and channel. */
    static Map<String, Map<String, List<Map<String, Object>>>> arrivals(Req r) {
        Map<String, Map<String, List<Map<String, Object>>>> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (Map<String, Object> bill : shopRows(r, "bills"))
            if (ONLINE.contains(bill.get("payType")) && String.valueOf(bill.get("refundNo")).isEmpty())
                days.computeIfAbsent(shift((String) bill.get("clientDateShow"), Calendar.DATE, 1), k -> new LinkedHashMap<>())
                        .computeIfAbsent((String) bill.get("payType"), k -> new ArrayList<>()).add(bill);
        return days;
    }

    static Map<String, Object> total(String arriveDay, String channel, List<Map<String, Object>> bills) {
        double sum = 0, fee = 0;
        for (Map<String, Object> bill : bills) {
            sum += num(bill.get("tradeFee"));
            fee += round(num(bill.get("tradeFee")) * FEE_RATE);
        }
        return map("mayArriveDate", arriveDay, "tradeDate", bills.get(0).get("clientDateShow"), "chunnelCode", channel,
                "chunnelName", CashReceiveRoutes.PAY_NAMES.get(channel), "arriveModel", "T+1到账",
                "mayArriveSum", round(sum - fee), "payFee", round(fee), "cashFee", 0, "bankClearSum", money(sum));
    }

    static Object arriveRecords(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        arrivals(r).forEach((day, channels) -> {
            List<Map<String, Object>> counts = new ArrayList<>();
            double sum = 0;
            for (Map.Entry<String, List<Map<String, Object>>> e : channels.entrySet()) {
                Map<String, Object> t = total(day, e.getKey(), e.getValue());
                sum += num(t.get("mayArriveSum"));
                counts.add(t);
            }
            groups.add(map("mayArriveDate", day, "mayArriveSum", money(sum), "chunnelCounts", counts));
        });
        return page(r, groups);
    }

    static Object arriveDetail(Req r) {
        String day = date(r, "mayArriveDate"), channel = r.need("chunnelCode");
        List<Map<String, Object>> bills = arrivals(r).getOrDefault(day, Map.of()).get(channel);
        if (bills == null) throw new ApiError(0, "到账记录不存在");
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> bill : bills)
            details.add(map("payType", bill.get("payType"), "tradeFee", bill.get("tradeFee"),
                    "payFee", round(num(bill.get("tradeFee")) * FEE_RATE), "payTime", bill.get("payTime")));
        return map("accountTotal", total(day, channel, bills), "accountDetails", page(r, details));
    }

    static String shift(String period, int field, int amount) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(period.length() == 7 ? "yyyy-MM" : "yyyy-MM-dd");
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(period));
            c.add(field, amount);
            return f.format(c.getTime());
        } catch (ParseException e) {
            throw new ApiError(0, "日期格式有误");
        }
    }

    static double rate(double now, double before) {
        return before == 0 ? (now == 0 ? 0 : 100) : round((now - before) / before * 100);
    }

    static List<Map<String, Object>> sums(List<Map<String, Object>> bills, String key, String name,
                                         Function<Map<String, Object>, Map<String, Object>> row) {
        Map<Object, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> bill : bills) {
            Map<String, Object> m = out.computeIfAbsent(bill.get(key), k -> row.apply(bill));
            m.put(name, round(num(m.get(name)) + num(bill.get("tradeFee"))));
        }
        return new ArrayList<>(out.values());
    }

    static Object analysis(Req r) {
        String type = r.need("accountType"), end = r.need("endTime"), merId = r.p("merId", "");
        if (!List.of("dayIncome", "monthIncome").contains(type) || ("dayIncome".equals(type) ? 10 : 7) != end.length())
            throw new ApiError(0, "日期格式有误");
        int field = "dayIncome".equals(type) ? Calendar.DATE : Calendar.MONTH;
        Map<String, List<Map<String, Object>>> periods = new LinkedHashMap<>();
        for (int i = 0; i < 7; i++) periods.put(shift(end, field, -i), new ArrayList<>());
        for (Map<String, Object> bill : shopRows(r, "bills")) {
            List<Map<String, Object>> l = periods.get(String.valueOf(bill.get("clientDateShow")).substring(0, end.length()));
            if (l != null && String.valueOf(bill.get("refundNo")).isEmpty()
                    && (merId.isEmpty() || merId.equals(String.valueOf(bill.get("cashierAccountId"))))) l.add(bill);
        }
        List<Map<String, Object>> now = periods.get(end), before = periods.get(shift(end, field, -1)), income = new ArrayList<>();
        periods.forEach((day, l) -> income.add(map("dayDate", day, "billFloat",
                round(l.stream().mapToDouble(b -> num(b.get("tradeFee"))).sum()), "isCurrent", false)));
        double sum = num(income.get(0).get("billFloat")), sumBefore = num(income.get(1).get("billFloat"));
        double avg = now.isEmpty() ? 0 : round(sum / now.size()), avgBefore = before.isEmpty() ? 0 : sumBefore / before.size();
        long goods = now.stream().filter(b -> !String.valueOf(b.get("goodsOrderNo")).isEmpty()).count(),
                goodsBefore = before.stream().filter(b -> !String.valueOf(b.get("goodsOrderNo")).isEmpty()).count();
        long members = 0, membersBefore = 0;
        for (Map<String, Object> m : shopRows(r, "members")) {
            String added = String.valueOf(m.getOrDefault("addTime", ""));
            if (added.startsWith(end)) members++;
            if (added.startsWith(shift(end, field, -1))) membersBefore++;
        }
        return map("salesAnalysis", List.of(map("totalSum", sum, "totalSumRate", rate(sum, sumBefore),
                        "sumCount", now.size(), "sumCountRate", rate(now.size(), before.size()),
                        "averagePrice", avg, "averagePriceRate", rate(avg, avgBefore))),
                "goodsOrderInfo", List.of(map("goodsOrder", goods, "goodsOrderRate", rate(goods, goodsBefore))),
                "memberInfo", map("memberUpCount", members, "memberUpRate", rate(members, membersBefore)),
                "incomeInfo", income,
                "tradeTypeInfo", sums(now, "tradeType", "payTypeTotal", b -> map("tradeType", b.get("tradeType"))),
                "payTypeInfo", sums(now, "payType", "payTypeTotal", b -> map("payType", b.get("payType"))),
                "casher", map("casherInfo", sums(now, "cashierAccountId", "casherTotal", b -> {
                    Map<String, Object> a = r.b.find("accounts", "id", b.get("cashierAccountId"));
                    return map("casherName", b.get("cashierAccountRealName"), "accountType",
                            a != null && String.valueOf(a.get("id")).equals(String.valueOf(a.get("merId"))) ? "merchant" : "clerk");
                })));
    }
}
