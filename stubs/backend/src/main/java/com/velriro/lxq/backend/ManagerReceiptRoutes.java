package com.velriro.lxq.backend;

import com.google.gson.reflect.TypeToken;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static com.velriro.lxq.backend.Backend.map;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Manager: receive a payment and open a bill in the account's current shop. Reads "shopChannels" (shopId, chunnelCode,
 * chunnelName, openState "success", isEnable), "memberTickets" (shopId, ticketNumber, checkNum, ticketName, memId,
 * useLimit, parPrice, orderState "unUse"), "memberCards" (shopId, memCardNo, memId, cardName, discountRate as a
 * fraction), "goodsCates" (shopId, cateName, sortNum) and "goods" (shopId, goodsName, goodsNumber, barCode,
 * cgoodsCateId, cateName, salePrice, stockNum, spec, goodsPic, goodsStatus); keeps orders in "goodsOrders" and QR
 * orders in "payOrders". Every payment becomes a row of "bills" (see ManagerBillRoutes) and lowers the goods' stock.
 * A QR order paid by the customer (/stand-in/customer/pay) is published, retained, on the in-process MQTT broker
 * (mqttUrl(), the app's lxq.mqtt) under "mqtt_topic_" + the cashier's account id.
 */
public class ManagerReceiptRoutes {
    static final Map<String, Object> PAY_TYPES = map("weixin", "微信", "alipay", "支付宝", "unionPayQC", "银联二维码");
    private static Server broker;
    private static int brokerPort;

    public static void register(Backend b) {
        b.on("/v1/shopopenchunnel/find-shop-chunnel-list", r -> r.b.where("shopChannels", "shopId", shopId(r)));
        b.on("/v1/shopopenchunnel/get-syshunnel-paytype", r -> {
            String code = r.need("chunnelCode");
            if (r.b.where("shopChannels", "shopId", shopId(r)).stream().noneMatch(c -> code.equals(c.get("chunnelCode"))))
                throw new ApiError(0, "通道不存在");
            Map<String, Object> l = map("weixin", PAY_TYPES.get("weixin"), "alipay", PAY_TYPES.get("alipay"));
            if ("chunnel16".equals(code)) l.put("unionPayQC", PAY_TYPES.get("unionPayQC"));
            return l;
        });
        b.on("/v1/ticket/get-memticket-discountrate", ManagerReceiptRoutes::ticket);
        b.on("/v1/membard/get-memcard-discountrate", r -> card(r, r.need("memCardNo")));
        b.on("/v1/order/goods/get-goodsorderno", ManagerReceiptRoutes::discountOrder);
        b.on("/v1/order/generate/add-goods-order", ManagerReceiptRoutes::goodsOrder);
        b.on("/v1/order/pay/receive-cash-card", r -> {
            String type = r.need("payType");
            if (!"cash".equals(type) && !"bycard".equals(type)) throw new ApiError(0, "不支持的记账方式");
            return detail(pay(r.b, r.account(), r.params, type, amount(r), ""));
        });
        b.on("/v1/order/pay/receive-passive-scan", r -> {
            String code = r.need("authCode");
            if (!code.matches("\\d{16,24}")) throw new ApiError(0, "付款码无效，请顾客刷新后重试");
            return detail(pay(r.b, r.account(), r.params, r.need("payType"), amount(r), "付款码" + code.substring(code.length() - 4)));
        });
        b.on("/v1/order/pay/receive-positive-scan", ManagerReceiptRoutes::qrCode);
        b.on("/v1/order/pay/get-order-info", r -> {
            r.account();
            Map<String, Object> p = r.b.find("payOrders", "orderNo", r.need("orderNo"));
            if (p == null) throw new ApiError(0, "订单不存在");
            Map<String, Object> bill = r.b.find("bills", "orderNumber", p.get("orderNo"));
            return bill != null ? detail(bill) : map("incomeDetail", map("orderNumber", p.get("orderNo"), "orderAppNo",
                    p.get("orderAppNo"), "payType", p.get("payType"), "tradeFee", p.get("amount"), "payState", p.get("state")));
        });
        b.on("/stand-in/customer/pay", ManagerReceiptRoutes::customerPays);
        b.on("/v1/goods/list-cate-cgoods-info", r -> map("cgoodsCateList", r.b.where("goodsCates", "shopId", shopId(r)),
                "cgoodsInfoList", r.b.where("goods", "shopId", shopId(r))));
        b.on("/v1/goods/list-data", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : r.b.where("goods", "shopId", shopId(r)))
                if (r.p("barCode", "").equals(g.get("barCode"))) l.add(g);
            return l;
        });
    }

    public static synchronized String mqttUrl() {
        if (broker == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                brokerPort = s.getLocalPort();
                Properties p = new Properties();
                p.setProperty("host", "127.0.0.1");
                p.setProperty("port", String.valueOf(brokerPort));
                p.setProperty("websocket_port", "disabled");
                p.setProperty("persistence_enabled", "false");
                p.setProperty("allow_anonymous", "true");
                broker = new Server();
                s.close();
                broker.startServer(new MemoryConfig(p));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return "tcp://127.0.0.1:" + brokerPort;
    }

    static Object shopId(Req r) {
        Object id = r.account().get("currentShopId");
        if (id == null) throw new ApiError(0, "请先选择店铺");
        return id;
    }

    static double num(Object o) {
        return o == null || String.valueOf(o).isEmpty() ? 0 : Double.parseDouble(String.valueOf(o));
    }

    static double round(double v) {
        return Math.max(0, Math.round(v * 100) / 100.0);
    }

    static double amount(Req r) {
        double a;
        try {
            a = Double.parseDouble(r.need("amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "金额格式有误");
        }
        if (a <= 0) throw new ApiError(0, "收款金额必须大于0");
        return a;
    }

    static String number(Backend b) {
        return "SK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.nextId();
    }

    static Object ticket(Req r) {
        String no = r.need("checkNum");
        for (Map<String, Object> t : r.b.where("memberTickets", "shopId", shopId(r)))
            if (no.equals(t.get("checkNum")) || no.equals(t.get("ticketNumber"))) {
                if (!"unUse".equals(t.getOrDefault("orderState", "unUse"))) throw new ApiError(0, "该优惠券已使用");
                return map("ticketOrderNo", t.get("ticketNumber"), "ticketNumber", t.get("ticketNumber"), "checkNum", t.get("checkNum"),
                        "discountType", "ticket", "ticketName", t.get("ticketName"), "memId", t.get("memId"),
                        "useLimit", t.get("useLimit"), "discountRate", t.get("parPrice"), "shopAlias", t.get("shopAlias"));
            }
        throw new ApiError(0, "优惠券不存在");
    }

    static Map<String, Object> card(Req r, String no) {
        for (Map<String, Object> c : r.b.where("memberCards", "shopId", shopId(r)))
            if (no.equals(c.get("memCardNo")))
                return map("memCardNo", no, "memId", c.get("memId"), "cardName", c.get("cardName"),
                        "discountType", "card", "discountRate", c.get("discountRate"), "shopAlias", c.get("shopAlias"));
        throw new ApiError(0, "会员卡不存在");
    }

    static Map<String, Object> order(Req r, String type, double original, double payPrice, List<Map<String, Object>> goods,
                                     String ticketNumber) {
        if (original <= 0) throw new ApiError(0, "订单金额有误");
        String no = number(r.b);
        return r.b.insert("goodsOrders", map("shopId", shopId(r), "goodsOrderNo", "G" + no.substring(2), "orderNumber", no,
                "originalPrice", round(original), "payPrice", round(payPrice), "discountType", type,
                "ticketNumber", ticketNumber, "memId", r.p("memId", ""), "goods", goods, "orderState", "wait", "addTime", Backend.now()));
    }

    static Object discountOrder(Req r) {
        String type = r.need("discountType");
        double original = num(r.need("originalPrice")), pay;
        String ticket = "";
        if ("ticket".equals(type)) {
            Map<String, Object> t = r.b.find("memberTickets", "ticketNumber", r.need("ticketOrderNo"));
            if (t == null || !"unUse".equals(t.getOrDefault("orderState", "unUse"))) throw new ApiError(0, "优惠券不可用");
            if (num(t.get("useLimit")) > original) throw new ApiError(0, "不满足使用条件");
            pay = original - num(t.get("parPrice"));
            ticket = (String) t.get("ticketNumber");
        } else if ("card".equals(type)) pay = original * num(card(r, r.need("memCardNo")).get("discountRate"));
        else if ("selfsub".equals(type)) pay = original - num(r.need("ticketParPrice"));
        else if ("selfdiscount".equals(type)) pay = original * num(r.need("discountRate"));
        else throw new ApiError(0, "不支持的优惠方式");
        if (Math.abs(round(pay) - num(r.need("payPrice"))) > 0.005) throw new ApiError(0, "优惠金额有误");
        return map("goodsOrderNo", order(r, type, original, pay, new ArrayList<>(), ticket).get("goodsOrderNo"));
    }

    static Object goodsOrder(Req r) {
        List<Map<String, Object>> goods = Backend.GSON.fromJson(r.p("orderGoodsList", "[]"),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        double original = 0, pay;
        for (Map<String, Object> g : goods) original += num(g.get("salePrice")) * num(g.get("buyNum"));
        String type = r.p("discountType", "noChoose"), ticket = "";
        if ("voucher".equals(type)) {
            Map<String, Object> t = r.b.find("memberTickets", "ticketNumber", r.need("ticketNumber"));
            if (t == null || !"unUse".equals(t.getOrDefault("orderState", "unUse"))) throw new ApiError(0, "优惠券不可用");
            if (num(t.get("useLimit")) > original) throw new ApiError(0, "不满足使用条件");
            pay = original - num(t.get("parPrice"));
            ticket = (String) t.get("ticketNumber");
        } else if ("insiderCard".equals(type)) pay = original * num(card(r, r.need("memCardNo")).get("discountRate"));
        else if ("customReduction".equals(type)) pay = original - num(r.need("discountFee"));
        else if ("customDiscount".equals(type)) pay = original * num(r.need("discountRate"));
        else pay = original;
        Map<String, Object> o = order(r, type, original, pay, goods, ticket);
        String fee = String.format("%.2f", num(o.get("payPrice")));
        return map("orderNumber", o.get("orderNumber"), "goodsOrderNo", o.get("goodsOrderNo"), "shouldFee", fee, "tradeFee", fee);
    }

    static Map<String, Object> pay(Backend b, Map<String, Object> a, Map<String, String> p, String type, double amount, String payer) {
        Map<String, Object> o = b.find("goodsOrders", "goodsOrderNo", p.getOrDefault("goodsOrderNo", "-"));
        if (o == null) o = b.find("goodsOrders", "orderNumber", p.getOrDefault("orderNumber", "-"));
        if (o != null && !"wait".equals(o.get("orderState"))) throw new ApiError(0, "该订单已支付");
        if (o != null && Math.abs(num(o.get("payPrice")) - amount) > 0.005) throw new ApiError(0, "收款金额与订单不符");
        Map<String, Object> cashier = b.find("accounts", "id", p.getOrDefault("cashierAccountId", "-"));
        if (cashier == null) cashier = a;
        List<Map<String, Object>> goods = new ArrayList<>();
        double original = amount;
        String discountType = "noChoose";
        if (o != null) {
            o.put("orderState", "paid");
            original = num(o.get("originalPrice"));
            discountType = (String) o.get("discountType");
            Map<String, Object> t = b.find("memberTickets", "ticketNumber", o.get("ticketNumber"));
            if (t != null) t.put("orderState", "used");
            for (Map<String, Object> g : (List<Map<String, Object>>) o.get("goods")) {
                goods.add(map("goodsName", g.get("goodsName"), "goodsPrice", g.get("salePrice"), "buyNum", g.get("buyNum"), "spec", g.get("spec")));
                Map<String, Object> stock = b.find("goods", "goodsNumber", g.get("goodsNumber"));
                if (stock != null && !String.valueOf(g.get("goodsNumber")).isEmpty())
                    stock.put("stockNum", String.valueOf((int) (num(stock.get("stockNum")) - num(g.get("buyNum")))));
            }
        }
        Map<String, Object> channel = map();
        for (Map<String, Object> c : b.where("shopChannels", "shopId", a.get("currentShopId")))
            if (Boolean.TRUE.equals(c.get("isEnable"))) channel = c;
        String now = Backend.now(), no = o != null ? (String) o.get("orderNumber") : p.getOrDefault("orderNumber", number(b));
        return b.insert("bills", map("shopId", a.get("currentShopId"), "merId", a.get("merId"), "orderNumber", no,
                "orderAppNo", p.getOrDefault("orderAppNo", ""), "goodsOrderNo", o == null ? "" : o.get("goodsOrderNo"),
                "tradeNo", "T" + b.nextId(), "tradeFee", amount, "payType", type, "payState", "success",
                "tradeType", p.getOrDefault("tradeType", "appGather"), "scanType", payer.isEmpty() ? "" : "passive",
                "casherId", cashier.get("id"), "cashierAccountId", cashier.get("id"), "memId", o == null ? "" : o.get("memId"),
                "cashierAccountRealName", cashier.getOrDefault("realName", ""), "memName", payer, "memPhone", "", "remark", "",
                "qcodeName", "", "discountType", discountType, "originalPrice", String.format("%.2f", original),
                "discountPrice", String.format("%.2f", original - amount), "goods", goods, "enableRefund", true,
                "refundState", "", "incomeState", true, "chunnelCode", channel.getOrDefault("chunnelCode", ""),
                "chunnelName", channel.getOrDefault("chunnelName", ""), "payTime", now, "addTime", now, "clientDateShow", now.substring(0, 10)));
    }

    static Map<String, Object> detail(Map<String, Object> bill) {
        return map("incomeDetail", bill, "discount", map("discountType", bill.get("discountType"),
                "originalPrice", bill.get("originalPrice"), "discountPrice", bill.get("discountPrice")),
                "newGoodList", bill.get("goods"));
    }

    static Object qrCode(Req r) {
        Map<String, Object> a = r.account();
        String type = r.need("payType");
        double amount = amount(r);
        Map<String, Object> o = r.b.find("goodsOrders", "goodsOrderNo", r.p("goodsOrderNo", "-"));
        if (o == null) o = r.b.find("goodsOrders", "orderNumber", r.p("orderNumber", "-"));
        String no = o != null ? (String) o.get("orderNumber") : number(r.b);
        Map<String, String> params = new java.util.LinkedHashMap<>(r.params);
        params.put("orderNumber", no);
        r.b.insert("payOrders", map("orderNo", no, "orderAppNo", r.p("orderAppNo", ""), "payType", type, "amount", amount,
                "accountId", a.get("id"), "params", params, "state", "wait", "addTime", Backend.now()));
        return map("orderNo", no, "orderAppNo", r.p("orderAppNo", ""), "picUrl", "lxqpay://pay?orderNo=" + no);
    }

    static Object customerPays(Req r) {
        Map<String, Object> p = r.b.find("payOrders", "orderNo", r.need("orderNo").replaceAll(".*orderNo=", ""));
        if (p == null) throw new ApiError(0, "订单不存在");
        if (!"wait".equals(p.get("state"))) throw new ApiError(0, "该订单已支付");
        Map<String, Object> a = r.b.find("accounts", "id", p.get("accountId"));
        Map<String, Object> bill = pay(r.b, a, (Map<String, String>) p.get("params"), (String) p.get("payType"),
                num(p.get("amount")), r.p("payer", "顾客"));
        p.put("state", "success");
        Map<String, Object> d = detail(bill);
        if (broker != null)
            broker.internalPublish(MqttMessageBuilders.publish().topicName("mqtt_topic_" + p.get("accountId"))
                    .qos(MqttQoS.AT_LEAST_ONCE).retained(true)
                    .payload(Unpooled.copiedBuffer(Backend.GSON.toJson(d).getBytes(UTF_8))).build(), "backend");
        return d;
    }
}
