package com.velriro.lxq.backend;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;
import static com.velriro.lxq.backend.ManagerReceiptRoutes.num;
import static com.velriro.lxq.backend.ManagerReceiptRoutes.shopId;

/**
 * Manager: goods of the current shop ("goods" and "goodsCates", the same rows the open bill reads; photos in "goodsPhotos",
 * stock changes in "stockLogs"), sales counted from the goods of "bills", take-out orders ("takeOutOrders", placed by a
 * customer through /stand-in/customer/take-out-order) and the shop's trade and take-out settings ("takeOutSets"; the pay
 * channels are the "shopChannels" rows, useStatus marking the usable ones).
 */
public class ManagerGoodsRoutes {
    static final List<String> FLAGS = List.of("autoReceive", "autoPrint", "serviceOpen", "selfGet", "merSend", "canPayOnDelivery");
    static final List<String> TEXTS = List.of("openTime", "closeTime", "businessDay", "sendFee", "beginOrderMoney", "freeLimit", "sendRange");

    public static void register(Backend b) {
        b.on("/v1/goods/list-sale-data", ManagerGoodsRoutes::list);
        b.on("/v1/goods/goods-detail", r -> detail(r.b, goods(r)));
        b.on("/v1/goods/delete-goods", r -> {
            Map<String, Object> g = goods(r);
            r.b.remove("goods", g.get("id"));
            r.msg = "删除成功";
            return null;
        });
        b.on("/v1/goods/set-recommend", r -> goods(r).put("isRecommend", "1".equals(r.need("isRecommend"))));
        b.on("/v1/goods/set-goods-status", r -> {
            String s = r.need("goodsStatus");
            if (!"sale".equals(s) && !"stock".equals(s)) throw new ApiError(0, "商品状态有误");
            return goods(r).put("goodsStatus", s);
        });
        b.on("/v1/goods/barcode/get-detail", ManagerGoodsRoutes::barcode);
        b.on("/v1/goods/add-goods-v2", r -> save(r, null));
        b.on("/v1/goods/update-goods-v2", r -> save(r, goods(r.b, shopId(r), item(r).get("goodsNumber"))));
        b.on("/v1/goods/cate/cate-list", ManagerGoodsRoutes::cates);
        b.on("/v1/goods/cate/add-cate", r -> {
            String name = cateName(r, -1);
            List<Map<String, Object>> l = r.b.where("goodsCates", "shopId", shopId(r));
            return r.b.insert("goodsCates", map("shopId", shopId(r), "cateName", name, "sortNum", l.size() + 1));
        });
        b.on("/v1/goods/cate/update-cate", r -> {
            Map<String, Object> c = cate(r, r.need("cateId"));
            String name = cateName(r, num(c.get("id")));
            c.put("cateName", name);
            for (Map<String, Object> g : r.b.where("goods", "cgoodsCateId", c.get("id"))) g.put("cateName", name);
            return null;
        });
        b.on("/v1/goods/get-cate-goods-count", r -> map("count", String.valueOf(
                r.b.where("goods", "cgoodsCateId", cate(r, r.need("cgoodsCateId")).get("id")).size())));
        b.on("/v1/goods/cate/delete-cate", ManagerGoodsRoutes::deleteCate);
        b.on("/v1/stock/in-stock", r -> stock(r, 1));
        b.on("/v1/stock/out-stock", r -> stock(r, -1));
        b.on("/v1/stocklog/list-stocklog", ManagerGoodsRoutes::stockLogs);

        b.on("/stand-in/customer/take-out-order", ManagerGoodsRoutes::placeOrder);
        b.on("/v1/order/goods/order-state-number", r -> {
            List<Map<String, Object>> l = r.b.where("takeOutOrders", "shopId", shopId(r));
            return map("newOrderNum", count(l, "success"), "goingOrderNum", count(l, "accepted"),
                    "finishOrderNum", count(l, "closed"), "refundOrderNum", count(l, "refunded"));
        });
        b.on("/v1/order/goods/order-list", ManagerGoodsRoutes::orders);
        b.on("/v1/order/goods/take-order", r -> move(r, "success", "accepted", "已接单"));
        b.on("/v1/order/goods/reject-order", r -> move(r, "success", "refunded", "已拒单"));
        b.on("/v1/order/goods/set-order-close", r -> move(r, "accepted", "closed", "订单已完成"));
        b.on("/v1/order/goods/cancel-order", r -> move(r, "accepted", "refunded", "订单已取消"));

        b.on("/v1/shopopenchunnel/update-shop-pay-chunnel", r -> {
            Map<String, Object> c = channel(r, r.need("chunnelCode"));
            for (Map<String, Object> o : r.b.where("shopChannels", "shopId", shopId(r))) o.put("isEnable", o == c);
            r.msg = "切换成功";
            return null;
        });
        b.on("/v1/takeoutset/get-takeoutset-paychunnel-list", r -> r.b.where("shopChannels", "shopId", shopId(r)));
        b.on("/v1/takeoutset/takeoutset-detail", ManagerGoodsRoutes::settings);
        b.on("/v1/takeoutset/takeoutset-update", ManagerGoodsRoutes::updateSettings);
    }

    static Map<String, Object> goods(Backend b, Object shopId, Object goodsNumber) {
        for (Map<String, Object> g : b.where("goods", "shopId", shopId))
            if (String.valueOf(goodsNumber).equals(String.valueOf(g.get("goodsNumber")))) return g;
        throw new ApiError(0, "商品不存在");
    }

    static Map<String, Object> goods(Req r) {
        return goods(r.b, shopId(r), r.need("goodsNumber"));
    }

    static Map<String, Object> cate(Req r, Object id) {
        Map<String, Object> c = r.b.find("goodsCates", "id", id);
        if (c == null || !String.valueOf(shopId(r)).equals(String.valueOf(c.get("shopId")))) throw new ApiError(0, "分类不存在");
        return c;
    }

    static String cateName(Req r, double selfId) {
        String name = r.need("cateName").trim();
        if (name.isEmpty() || name.length() > 8) throw new ApiError(0, "分类名称为1-8个字");
        for (Map<String, Object> c : r.b.where("goodsCates", "shopId", shopId(r)))
            if (name.equals(c.get("cateName")) && num(c.get("id")) != selfId) throw new ApiError(0, "分类名称已存在");
        return name;
    }

    static int sold(Backend b, Object shopId, Object goodsName, int days) {
        long since = System.currentTimeMillis() - days * 86400000L;
        int n = 0;
        for (Map<String, Object> bill : b.where("bills", "shopId", shopId)) {
            try {
                if (days > 0 && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(bill.get("addTime"))).getTime() < since) continue;
            } catch (ParseException e) {
                continue;
            }
            Object goods = bill.get("goods");
            if (goods instanceof List)
                for (Object o : (List<?>) goods)
                    if (o instanceof Map && goodsName.equals(((Map<?, ?>) o).get("goodsName"))) n += (int) num(((Map<?, ?>) o).get("buyNum"));
        }
        return n;
    }

    static Map<String, Object> row(Backend b, Map<String, Object> g, int days) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        m.put("stockNum", (int) num(g.get("stockNum")));
        m.put("salePrice", num(g.get("salePrice")));
        m.put("isRecommend", Boolean.TRUE.equals(g.get("isRecommend")));
        m.put("saleNum", sold(b, g.get("shopId"), g.get("goodsName"), 0));
        m.put("sevenSaleNum", sold(b, g.get("shopId"), g.get("goodsName"), 7));
        m.put("thirtySaleNum", sold(b, g.get("shopId"), g.get("goodsName"), 30));
        m.put("saleDay", days);
        m.putIfAbsent("goodsStatus", "sale");
        return m;
    }

    static Object list(Req r) {
        String search = r.p("searchName", ""), bar = r.p("barCode", ""), status = r.p("goodsStatus", "");
        int type = r.i("queryType", 0), days = type == 3 || type == 4 ? r.i("innerType", 7) : 0, rec = r.i("isRecommend", -1);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : r.b.where("goods", "shopId", shopId(r))) {
            Map<String, Object> m = row(r.b, g, days);
            int stock = (int) m.get("stockNum");
            if (!search.isEmpty() && !String.valueOf(g.get("goodsName")).contains(search) && !search.equals(g.get("barCode"))) continue;
            if (!bar.isEmpty() && !bar.equals(g.get("barCode"))) continue;
            if (r.p("cateId") != null && !r.p("cateId").equals(String.valueOf(g.get("cgoodsCateId")))) continue;
            if (type == 1 && (stock <= 0 || stock >= 10) || type == 2 && stock > 0) continue;
            if (rec != -1 && (Boolean) m.get("isRecommend") != (rec == 1)) continue;
            if (!status.isEmpty() && !status.equals(g.getOrDefault("goodsStatus", "sale"))) continue;
            l.add(m);
        }
        String key = days == 30 ? "thirtySaleNum" : "sevenSaleNum";
        if (type == 3) l.removeIf(m -> (int) m.get(key) == 0);
        if (type == 3 || type == 4) l.sort(Comparator.comparingInt(m -> (type == 3 ? -1 : 1) * (int) m.get(key)));
        int size = Math.max(1, r.i("pageSize", 20)), from = Math.min(l.size(), r.i("pageNo", 0) * size);
        return map("goodsCount", l.size(), "totalRows", l.size(), "pageSize", size, "currentPage", r.i("pageNo", 0),
                "totalPages", (l.size() + size - 1) / size, "goodsList", l.subList(from, Math.min(l.size(), from + size)));
    }

    static Object detail(Backend b, Map<String, Object> g) {
        Map<String, Object> m = row(b, g, 0);
        m.put("batchPrice", num(g.get("batchPrice")));
        m.put("photoList", b.where("goodsPhotos", "cgoodsId", g.get("id")));
        return m;
    }

    static Object barcode(Req r) {
        String code = r.need("barCode");
        for (Map<String, Object> g : r.b.where("goods", "barCode", code)) {
            if (String.valueOf(shopId(r)).equals(String.valueOf(g.get("shopId")))) throw new ApiError(0, "该商品已添加");
        }
        for (Map<String, Object> g : r.b.where("goods", "barCode", code))
            return map("barCode", code, "goodsName", g.get("goodsName"), "salePrice", String.valueOf(g.get("salePrice")),
                    "modelDesp", g.getOrDefault("spec", ""));
        return map("barCode", code);
    }

    static Map<String, Object> item(Req r) {
        try {
            return Backend.GSON.fromJson(r.need("cgoodsInfoItem"), new TypeToken<Map<String, Object>>() {}.getType());
        } catch (RuntimeException e) {
            throw new ApiError(0, "商品信息有误");
        }
    }

    static Object save(Req r, Map<String, Object> old) {
        Map<String, Object> it = item(r);
        Object shop = shopId(r);
        String name = String.valueOf(it.getOrDefault("goodsName", "")).trim(), bar = String.valueOf(it.getOrDefault("barCode", "")).trim();
        if (name.isEmpty()) throw new ApiError(0, "请输入商品名称");
        if (num(it.get("salePrice")) <= 0) throw new ApiError(0, "售价必须大于0");
        Map<String, Object> c = cate(r, (long) num(it.get("cgoodsCateId")));
        for (Map<String, Object> g : r.b.where("goods", "shopId", shop))
            if (!bar.isEmpty() && bar.equals(g.get("barCode")) && g != old) throw new ApiError(0, "该商品条码已存在");
        Map<String, Object> g = old != null ? old : r.b.insert("goods", map("shopId", shop, "goodsStatus", "sale",
                "stockNum", String.valueOf((int) num(it.get("stockNum"))), "isRecommend", Boolean.TRUE.equals(it.get("isRecommend")),
                "addTime", Backend.now()));
        if (old == null) g.put("goodsNumber", "G" + g.get("id"));
        g.put("goodsName", name);
        g.put("barCode", bar);
        g.put("cgoodsCateId", c.get("id"));
        g.put("cateName", c.get("cateName"));
        g.put("salePrice", String.format("%.2f", num(it.get("salePrice"))));
        g.put("batchPrice", it.containsKey("batchPrice") && !String.valueOf(it.get("batchPrice")).isEmpty() ? String.format("%.2f", num(it.get("batchPrice"))) : "");
        g.put("spec", it.getOrDefault("spec", ""));
        g.put("desp", it.getOrDefault("desp", ""));
        g.put("masterPic", it.getOrDefault("masterPic", ""));
        g.put("goodsPic", it.getOrDefault("masterPic", ""));
        String pics = String.valueOf(it.getOrDefault("goodsPic", ""));
        if (!pics.isEmpty()) {
            List<Map<String, Object>> photos = Backend.GSON.fromJson(pics, new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> p : photos) {
                Map<String, Object> kept = r.b.find("goodsPhotos", "id", (long) num(p.get("id")));
                if (kept != null && String.valueOf(g.get("id")).equals(String.valueOf(kept.get("cgoodsId")))) {
                    if (Boolean.TRUE.equals(p.get("isDel"))) r.b.remove("goodsPhotos", kept.get("id"));
                    else kept.put("picType", p.get("picType"));
                } else if (!Boolean.TRUE.equals(p.get("isDel"))) {
                    r.b.insert("goodsPhotos", map("cgoodsId", g.get("id"), "goodsPic", p.get("goodsPic"), "picType", p.get("picType")));
                }
            }
        }
        r.msg = old == null ? "添加成功" : "修改成功";
        return map("goodsNumber", g.get("goodsNumber"));
    }

    static Object cates(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : r.b.where("goodsCates", "shopId", shopId(r))) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("cateId", c.get("id"));
            m.put("goodsNum", r.b.where("goods", "cgoodsCateId", c.get("id")).size());
            l.add(m);
        }
        l.sort(Comparator.comparingDouble(m -> num(m.get("sortNum"))));
        return l;
    }

    static Object deleteCate(Req r) {
        Map<String, Object> c = cate(r, r.need("cateId"));
        String type = r.need("delType");
        List<Map<String, Object>> goods = r.b.where("goods", "cgoodsCateId", c.get("id"));
        if ("move".equals(type)) {
            Map<String, Object> to = cate(r, r.need("toCateId"));
            if (to == c) throw new ApiError(0, "请选择其他分类");
            for (Map<String, Object> g : goods) {
                g.put("cgoodsCateId", to.get("id"));
                g.put("cateName", to.get("cateName"));
            }
        } else if ("del".equals(type)) {
            for (Map<String, Object> g : goods) r.b.remove("goods", g.get("id"));
        } else throw new ApiError(0, "请选择删除方式");
        r.b.remove("goodsCates", c.get("id"));
        r.msg = "删除成功";
        return null;
    }

    static Object stock(Req r, int sign) {
        Map<String, Object> g = goods(r);
        int n;
        try {
            n = Integer.parseInt(r.need("changeNum"));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "数量有误");
        }
        int left = (int) num(g.get("stockNum")) + sign * n;
        if (n <= 0) throw new ApiError(0, "数量必须大于0");
        if (left < 0) throw new ApiError(0, "出库数量不能大于库存");
        g.put("stockNum", String.valueOf(left));
        long date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.p("changeDate", Backend.now())).getTime();
        } catch (ParseException e) {
            date = System.currentTimeMillis();
        }
        Map<String, Object> a = r.account();
        r.b.insert("stockLogs", map("shopId", shopId(r), "goodsNumber", g.get("goodsNumber"), "changeType", sign > 0 ? "operAdd" : "operSub",
                "changeNum", n, "leftStockNum", left, "changeDate", date, "operator", a.getOrDefault("realName", a.get("phone")),
                "remark", r.p("remark", "")));
        return map("stockNum", left);
    }

    static Object stockLogs(Req r) {
        long now = System.currentTimeMillis(), from = 0, to = Long.MAX_VALUE;
        String type = r.p("queryType", "week");
        if ("week".equals(type)) from = now - 7 * 86400000L;
        else if ("month".equals(type)) from = now - 30 * 86400000L;
        else {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                from = f.parse(r.need("startDate")).getTime();
                to = f.parse(r.need("endDate")).getTime() + 86400000L;
            } catch (ParseException e) {
                throw new ApiError(0, "日期有误");
            }
        }
        List<Map<String, Object>> l = new ArrayList<>();
        int in = 0, out = 0;
        for (Map<String, Object> s : r.b.where("stockLogs", "goodsNumber", r.need("goodsNumber"))) {
            long d = (long) s.get("changeDate");
            if (!String.valueOf(shopId(r)).equals(String.valueOf(s.get("shopId"))) || d < from || d >= to) continue;
            if ("operAdd".equals(s.get("changeType"))) in += (int) s.get("changeNum");
            else out += (int) s.get("changeNum");
            l.add(0, s);
        }
        int size = Math.max(1, r.i("pageSize", 20)), start = Math.min(l.size(), r.i("pageNo", 0) * size);
        return map("inStockNum", in, "outStockNum", out, "stockChangeLogList", l.subList(start, Math.min(l.size(), start + size)));
    }

    static Map<String, Object> settings(Req r) {
        Object shop = shopId(r);
        Map<String, Object> s = r.b.find("takeOutSets", "shopId", shop);
        if (s == null) s = r.b.insert("takeOutSets", map("shopId", shop, "chunnelCode", "", "chunnelName", "", "openTime", "00:00",
                "closeTime", "24:00", "businessDay", "1,1,1,1,1,1,1", "sendFee", "0", "beginOrderMoney", "0", "freeLimit", "",
                "sendRange", "all", "autoReceive", false, "autoPrint", false, "serviceOpen", false, "selfGet", true,
                "merSend", false, "canPayOnDelivery", false));
        return s;
    }

    static Object updateSettings(Req r) {
        Map<String, Object> s = settings(r);
        Map<String, Object> next = new LinkedHashMap<>(s);
        for (String k : FLAGS) if (r.p(k) != null) next.put(k, "1".equals(r.p(k)));
        for (String k : TEXTS) if (r.p(k) != null) next.put(k, r.p(k));
        if (!Boolean.TRUE.equals(next.get("selfGet")) && !Boolean.TRUE.equals(next.get("merSend")))
            throw new ApiError(0, "请至少选择一种配送方式");
        for (String k : List.of("sendFee", "beginOrderMoney", "freeLimit")) {
            String v = String.valueOf(next.get(k));
            if (!v.isEmpty() && (!v.matches("\\d+(\\.\\d{1,2})?") || num(v) > 9999)) throw new ApiError(0, "金额范围为0-9999元");
        }
        if (!String.valueOf(next.get("businessDay")).matches("[01](,[01]){6}") || !next.get("businessDay").toString().contains("1"))
            throw new ApiError(0, "请至少选择一天");
        if (String.valueOf(next.get("openTime")).compareTo(String.valueOf(next.get("closeTime"))) > 0
                && !"00:00".equals(next.get("closeTime"))) throw new ApiError(0, "结束时间不能早于开始时间");
        String code = r.p("chunnelCode");
        if (code != null && !code.isEmpty()) next.put("chunnelName", channel(r, code).get("chunnelName"));
        s.putAll(next);
        r.msg = "设置成功";
        return s;
    }

    static Map<String, Object> channel(Req r, String code) {
        for (Map<String, Object> c : r.b.where("shopChannels", "shopId", shopId(r)))
            if (code.equals(c.get("chunnelCode"))) {
                if (!"success".equals(c.get("openState")) || !Boolean.TRUE.equals(c.get("useStatus"))) throw new ApiError(0, "该通道不可用");
                return c;
            }
        throw new ApiError(0, "通道不存在");
    }

    static Object placeOrder(Req r) {
        Map<String, Object> shop = r.b.find("shops", "id", r.need("shopId"));
        if (shop == null) throw new ApiError(0, "店铺不存在");
        Map<String, Object> set = r.b.find("takeOutSets", "shopId", shop.get("id"));
        if (set == null || !Boolean.TRUE.equals(set.get("serviceOpen"))) throw new ApiError(0, "店铺暂未开启线上下单");
        String mode = r.p("sendMode", "selfGet");
        if (!Boolean.TRUE.equals(set.get("merSend".equals(mode) ? "merSend" : "selfGet"))) throw new ApiError(0, "店铺不支持该配送方式");
        List<Map<String, Object>> items = Backend.GSON.fromJson(r.need("goods"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        List<Map<String, Object>> lines = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> it : items) {
            Map<String, Object> g = goods(r.b, shop.get("id"), it.get("goodsNumber"));
            int n = (int) num(it.get("buyNum"));
            if (n <= 0 || n > num(g.get("stockNum"))) throw new ApiError(0, g.get("goodsName") + "库存不足");
            total += num(g.get("salePrice")) * n;
            lines.add(map("goodsName", g.get("goodsName"), "buyNum", String.valueOf(n), "goodsPrice", String.valueOf(g.get("salePrice")),
                    "spec", g.getOrDefault("spec", "")));
        }
        if (lines.isEmpty()) throw new ApiError(0, "请选择商品");
        double fee = "merSend".equals(mode) ? num(set.get("sendFee")) : 0;
        if ("merSend".equals(mode) && total < num(set.get("beginOrderMoney"))) throw new ApiError(0, "未达到起送价");
        if ("merSend".equals(mode) && !String.valueOf(set.get("freeLimit")).isEmpty() && total >= num(set.get("freeLimit"))) fee = 0;
        String phone = r.p("phone", "");
        int times = 1;
        for (Map<String, Object> o : r.b.where("takeOutOrders", "shopId", shop.get("id"))) if (phone.equals(o.get("phone"))) times++;
        String name = r.p("realName", "顾客");
        Map<String, Object> o = r.b.insert("takeOutOrders", map("shopId", shop.get("id"), "shopName", shop.get("name"),
                "orderState", "success", "sendMode", mode, "realName", name, "memName", name, "phone", phone,
                "address", r.p("address", ""), "latitude", r.p("latitude", ""), "longitude", r.p("longitude", ""),
                "sendTime", r.p("sendTime", ""), "orderRemark", r.p("orderRemark", ""), "orderNum", String.valueOf(times),
                "payType", r.p("payType", "weixin"), "payTypeStr", r.p("payType", "weixin"),
                "sendFee", String.format("%.2f", fee), "originalPrice", String.format("%.2f", total + fee),
                "payPrice", String.format("%.2f", total + fee), "incomeGoodsVOList", lines, "addTime", Backend.now()));
        o.put("goodsOrderNo", "WM" + o.get("id"));
        return o;
    }

    static int count(List<Map<String, Object>> l, String state) {
        int n = 0;
        for (Map<String, Object> o : l) if (state.equals(o.get("orderState"))) n++;
        return n;
    }

    static Object orders(Req r) {
        String state = r.need("orderState"), mode = r.p("sendMode", "");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : r.b.where("takeOutOrders", "shopId", shopId(r)))
            if (state.equals(o.get("orderState")) && (mode.isEmpty() || mode.equals(o.get("sendMode")))) l.add(0, o);
        int size = Math.max(1, r.i("pageSize", 20)), from = Math.min(l.size(), r.i("pageNo", 0) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    static Object move(Req r, String from, String to, String msg) {
        Map<String, Object> o = r.b.find("takeOutOrders", "goodsOrderNo", r.need("goodsOrderNo"));
        if (o == null || !String.valueOf(shopId(r)).equals(String.valueOf(o.get("shopId")))) throw new ApiError(0, "订单不存在");
        if (!from.equals(o.get("orderState"))) throw new ApiError(0, "订单状态已变更，请刷新");
        o.put("orderState", to);
        if ("refunded".equals(to)) o.put("cancelParty", "merchant");
        r.msg = msg;
        return o;
    }
}
