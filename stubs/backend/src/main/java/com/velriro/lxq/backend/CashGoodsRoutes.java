package com.velriro.lxq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;
import static com.velriro.lxq.backend.CashReceiveRoutes.shop;
import static com.velriro.lxq.backend.CashReceiveRoutes.shopRows;

/**
 * Cash goods of the current shop (loginShopAlias): "goodsCates" (cateId, cateName, sortNum; a shop without any gets
 * "默认分类"), "goods" (goodsNumber, barCode, goodsName, cgoodsCateId, cateName, salePrice, batchPrice, stockNum, spec,
 * goodsPic, goodsStatus sale/stock, isRecommend, hadTop, desp, photoList [id, goodsPic], specList [specNumber, spec,
 * salePrice, batchPrice, stockNum]), "stockLogs" and uploaded "pics" (Backend serves them back at "/" + picPath). Goods orders of
 * "takeOutOrders" are placed by a customer through /stand-in/customer/place-goods-order (state success = new,
 * accepted, closed, refunded); placing takes the goods out of stock (saleSub), a refund puts them back (saleRet). A self-lift
 * (selfGet) order gets the pickup code (checkNum "3...") that code verification takes.
 */
public class CashGoodsRoutes {
    public static void register(Backend b) {
        b.on("/v1/goods/cate/cate-list", CashGoodsRoutes::cates);
        b.on("/v1/goods/cate/add-cate", r -> {
            String name = r.need("cateName");
            if (findCate(r, name) != null) throw new ApiError(0, "分类名称已存在");
            Map<String, Object> c = r.b.insert("goodsCates", map("shopAlias", shop(r), "cateName", name, "sortNum", cates(r).size() + 1));
            c.put("cateId", c.get("id"));
            return null;
        });
        b.on("/v1/goods/cate/update-cate", r -> {
            Map<String, Object> c = cate(r, r.need("cateId")), same = findCate(r, r.need("cateName"));
            if (same != null && same != c) throw new ApiError(0, "分类名称已存在");
            c.put("cateName", r.p("cateName"));
            for (Map<String, Object> g : goodsOf(r, c)) g.put("cateName", r.p("cateName"));
            return null;
        });
        b.on("/v1/goods/cate/update-sort-num", r -> {
            for (JsonElement e : JsonParser.parseString(r.need("cateList")).getAsJsonArray())
                cate(r, e.getAsJsonObject().get("cateId").getAsString()).put("sortNum", e.getAsJsonObject().get("sortNum").getAsInt());
            return null;
        });
        b.on("/v1/goods/get-cate-goods-count", r -> goodsOf(r, cate(r, r.need("cgoodsCateId"))).size());
        b.on("/v1/goods/cate/delete-cate", CashGoodsRoutes::deleteCate);
        b.on("/v1/goods/barcode/get-detail", r -> {
            String code = r.need("barCode");
            for (Map<String, Object> g : shopRows(r, "goods"))
                if (code.equals(g.get("barCode"))) throw new ApiError(0, "该商品已添加");
            Map<String, Object> g = r.b.find("goods", "barCode", code);
            return g == null ? null : map("barCode", code, "goodsName", g.get("goodsName"), "salePrice", g.get("salePrice"),
                    "modelDesp", g.get("spec"));
        });
        b.on("/v1/uploadimg/upload-pic-util", r -> {
            r.account();
            byte[] bytes = r.files.get("file");
            if (bytes == null || bytes.length == 0) throw new ApiError(0, "请选择图片");
            Map<String, Object> pic = r.b.insert("pics", map("type", r.p("type"), "shopId", r.p("shopId"), "bytes", bytes));
            pic.put("picPath", "upload/" + r.p("type", "pic") + "/" + pic.get("id") + ".jpg");
            r.msg = "上传成功";
            return map("picPath", pic.get("picPath"), "attachmentId", pic.get("id"));
        });
        b.on("/v1/goods/add-goods-v2", r -> save(r, null, false));
        b.on("/v2/goods/add-goods", r -> save(r, null, true));
        b.on("/v1/goods/update-goods-v2", r -> save(r, goods(r, r.need("goodsNumber")), false));
        b.on("/v2/goods/update-goods", r -> save(r, goods(r, item(r).get("goodsNumber").getAsString()), true));
        b.on("/v1/goods/goods-detail", r -> goods(r, r.need("goodsNumber")));
        b.on("/v2/goods/goods-detail", r -> goods(r, r.need("goodsNumber")));
        b.on("/v1/goods/delete-goods", r -> {
            r.b.remove("goods", goods(r, r.need("goodsNumber")).get("id"));
            r.msg = "删除成功";
            return null;
        });
        b.on("/v1/goods/set-goods-status", r -> {
            String status = r.need("goodsStatus");
            if (!"sale".equals(status) && !"stock".equals(status)) throw new ApiError(0, "商品状态有误");
            goods(r, r.need("goodsNumber")).put("goodsStatus", status);
            r.msg = "sale".equals(status) ? "上架成功" : "下架成功";
            return null;
        });
        b.on("/v1/stock/in-stock", r -> changeStock(r, "operAdd"));
        b.on("/v1/stock/out-stock", r -> changeStock(r, "operSub"));
        b.on("/v1/stocklog/list-stocklog", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> s : shopRows(r, "stockLogs"))
                if (s.get("goodsNumber").equals(r.need("goodsNumber"))) l.add(0, s);
            return l;
        });
        b.on("/stand-in/customer/place-goods-order", CashGoodsRoutes::placeOrder);
        b.on("/v1/order/goods/order-list", r -> {
            String state = r.p("orderState", ""), mode = r.p("sendMode", "");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : shopRows(r, "takeOutOrders"))
                if ((state.isEmpty() || state.equals(o.get("orderState"))) && (mode.isEmpty() || mode.equals(o.get("sendMode"))))
                    l.add(0, o);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/order/goods/take-order", r -> order(r, "success", "accepted", "已接单"));
        b.on("/v1/order/goods/reject-order", r -> order(r, "success", "refunded", "已拒单"));
        b.on("/v1/order/goods/cancel-order", r -> order(r, "accepted", "refunded", "已取消"));
        b.on("/v1/order/goods/set-order-close", r -> order(r, "accepted", "closed", "订单已完成"));
    }

    static List<Map<String, Object>> cates(Req r) {
        List<Map<String, Object>> l = shopRows(r, "goodsCates");
        if (l.isEmpty()) {
            Map<String, Object> c = r.b.insert("goodsCates", map("shopAlias", shop(r), "cateName", "默认分类", "sortNum", 1));
            c.put("cateId", c.get("id"));
            l.add(c);
        }
        l.sort(Comparator.comparingInt(c -> (Integer) c.get("sortNum")));
        for (Map<String, Object> c : l) c.put("goodsNum", goodsOf(r, c).size());
        return l;
    }

    static Map<String, Object> findCate(Req r, String name) {
        for (Map<String, Object> c : shopRows(r, "goodsCates")) if (name.equals(c.get("cateName"))) return c;
        return null;
    }

    static Map<String, Object> cate(Req r, String id) {
        for (Map<String, Object> c : shopRows(r, "goodsCates")) if (id.equals(String.valueOf(c.get("cateId")))) return c;
        throw new ApiError(0, "分类不存在");
    }

    static List<Map<String, Object>> goodsOf(Req r, Map<String, Object> cate) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : shopRows(r, "goods")) if (g.get("cgoodsCateId").equals(cate.get("cateId"))) l.add(g);
        return l;
    }

    static Object deleteCate(Req r) {
        Map<String, Object> c = cate(r, r.need("cateId"));
        if (shopRows(r, "goodsCates").size() == 1) throw new ApiError(0, "至少保留一个分类");
        if ("move".equals(r.p("delType"))) {
            Map<String, Object> to = cate(r, r.p("toCateId", "0"));
            if (to == c) throw new ApiError(0, "请选择其他分类");
            for (Map<String, Object> g : goodsOf(r, c)) {
                g.put("cgoodsCateId", to.get("cateId"));
                g.put("cateName", to.get("cateName"));
            }
        } else if ("del".equals(r.p("delType"))) {
            for (Map<String, Object> g : goodsOf(r, c)) r.b.remove("goods", g.get("id"));
        } else throw new ApiError(0, "请选择删除方式");
        r.b.remove("goodsCates", c.get("id"));
        return null;
    }

    static Map<String, Object> goods(Req r, String goodsNumber) {
        for (Map<String, Object> g : shopRows(r, "goods")) if (goodsNumber.equals(g.get("goodsNumber"))) return g;
        throw new ApiError(0, "商品不存在");
    }

    static JsonObject item(Req r) {
        return JsonParser.parseString(r.need("cgoodsInfoItem")).getAsJsonObject();
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static double price(String v, String name, boolean required) {
        if (v.isEmpty() && !required) return 0;
        try {
            double d = Double.parseDouble(v);
            if (d > 0) return d;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(0, name + "必须大于0");
    }

    /** Adds (g == null) or updates goods from cgoodsInfoItem: v2 sends photoList and specList, v1 one price and "|;" specs. */
    static Object save(Req r, Map<String, Object> g, boolean v2) {
        JsonObject o = item(r);
        String name = s(o, "goodsName"), barCode = s(o, "barCode");
        if (name.isEmpty()) throw new ApiError(0, "请输入商品名称");
        Map<String, Object> cate = cate(r, s(o, "cgoodsCateId"));
        for (Map<String, Object> x : shopRows(r, "goods"))
            if (!barCode.isEmpty() && barCode.equals(x.get("barCode")) && x != g) throw new ApiError(0, "该条码的商品已添加");
        JsonArray photos = v2 ? (o.has("photoList") ? o.getAsJsonArray("photoList") : new JsonArray())
                : s(o, "goodsPic").isEmpty() ? new JsonArray() : JsonParser.parseString(s(o, "goodsPic")).getAsJsonArray();
        List<Map<String, Object>> specs = new ArrayList<>(), oldSpecs = g == null ? new ArrayList<>() : (List<Map<String, Object>>) g.get("specList");
        if (v2) {
            for (JsonElement e : o.has("specList") ? o.getAsJsonArray("specList") : new JsonArray()) {
                JsonObject sp = e.getAsJsonObject();
                Map<String, Object> old = null;
                for (Map<String, Object> x : oldSpecs) if (x.get("specNumber").equals(s(sp, "specNumber"))) old = x;
                specs.add(map("specNumber", old != null ? old.get("specNumber") : "SP" + r.b.nextId(), "spec", s(sp, "spec"),
                        "salePrice", price(s(sp, "salePrice"), "售价", true), "batchPrice", price(s(sp, "batchPrice"), "进货价", false),
                        "stockNum", g != null && s(sp, "stockNum").isEmpty() && old != null ? old.get("stockNum") : stock(s(sp, "stockNum"))));
            }
            if (specs.isEmpty()) throw new ApiError(0, "请输入售价");
        } else {
            double sale = price(s(o, "salePrice"), "售价", true), batch = price(s(o, "batchPrice"), "进货价", false);
            String[] names = s(o, "spec").split("\\|;", -1);
            for (int i = 0; i < names.length; i++)
                specs.add(map("specNumber", i < oldSpecs.size() ? oldSpecs.get(i).get("specNumber") : "SP" + r.b.nextId(), "spec", names[i],
                        "salePrice", sale, "batchPrice", batch, "stockNum", i < oldSpecs.size() ? oldSpecs.get(i).get("stockNum")
                                : i == 0 && g == null ? stock(s(o, "stockNum")) : 0));
        }
        if (g == null) {
            g = r.b.insert("goods", map("shopAlias", shop(r), "goodsStatus", "sale", "addTime", Backend.now()));
            g.put("goodsNumber", "GN" + g.get("id"));
        }
        List<Map<String, Object>> photoList = new ArrayList<>();
        for (JsonElement e : photos) {
            JsonObject p = e.getAsJsonObject();
            if (!"true".equals(s(p, "isDel")))
                photoList.add(map("id", s(p, "id").matches("[1-9]\\d*") ? Integer.parseInt(s(p, "id")) : (int) r.b.nextId(), "goodsPic", s(p, "goodsPic")));
        }
        int stock = 0;
        List<String> names = new ArrayList<>();
        for (Map<String, Object> sp : specs) {
            sp.put("shopAlias", g.get("shopAlias"));
            sp.put("goodsNumber", g.get("goodsNumber"));
            stock += (Integer) sp.get("stockNum");
            names.add((String) sp.get("spec"));
        }
        g.putAll(map("barCode", barCode, "goodsName", name, "cgoodsCateId", cate.get("cateId"), "cateName", cate.get("cateName"),
                "salePrice", CashReceiveRoutes.money(specs.get(0).get("salePrice")), "batchPrice", specs.get(0).get("batchPrice"),
                "stockNum", stock, "spec", String.join("|;", names), "specList", specs, "photoList", photoList,
                "goodsPic", s(o, "masterPic"), "desp", s(o, "desp"), "isRecommend", o.has("isRecommend") && o.get("isRecommend").getAsBoolean(),
                "hadTop", o.has("hadTop") && o.get("hadTop").getAsBoolean()));
        r.msg = "保存成功";
        return map("goodsNumber", g.get("goodsNumber"));
    }

    static int stock(String v) {
        try {
            int n = v.isEmpty() ? 0 : Integer.parseInt(v);
            if (n >= 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(0, "库存有误");
    }

    /** Moves the stock of the goods (its first spec) by num and logs it. */
    static void moveStock(Backend b, Map<String, Object> g, String type, int num, String date, String remark) {
        int delta = type.endsWith("Sub") ? -num : num;
        Map<String, Object> first = ((List<Map<String, Object>>) g.get("specList")).get(0);
        first.put("stockNum", (Integer) first.get("stockNum") + delta);
        g.put("stockNum", (Integer) g.get("stockNum") + delta);
        b.insert("stockLogs", map("shopAlias", g.get("shopAlias"), "goodsNumber", g.get("goodsNumber"), "changeType", type,
                "changeNum", num, "leftStockNum", g.get("stockNum"), "changeDate", date, "remark", remark));
    }

    static Object changeStock(Req r, String type) {
        Map<String, Object> g = goods(r, r.need("goodsNumber"));
        int num = stock(r.need("changeNum"));
        if (num == 0) throw new ApiError(0, "数量必须大于0");
        if ("operSub".equals(type) && num > (Integer) g.get("stockNum")) throw new ApiError(0, "库存不足");
        moveStock(r.b, g, type, num, r.p("changeDate", Backend.now()), r.p("remark", ""));
        r.msg = "operAdd".equals(type) ? "入库成功" : "出库成功";
        return map("stockNum", g.get("stockNum"));
    }

    /** A customer's order: goods = [{goodsNumber, buyNum}] of the shop shopAlias, paid on placing. */
    static Object placeOrder(Req r) {
        String alias = r.need("shopAlias");
        Map<String, Object> shopRow = r.b.find("shops", "shopAlias", alias);
        if (shopRow == null) throw new ApiError(0, "店铺不存在");
        List<Map<String, Object>> lines = new ArrayList<>(), rows = new ArrayList<>();
        double total = 0;
        for (JsonElement e : JsonParser.parseString(r.need("goods")).getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            Map<String, Object> g = null;
            for (Map<String, Object> x : r.b.where("goods", "shopAlias", alias))
                if (x.get("goodsNumber").equals(s(line, "goodsNumber")) && "sale".equals(x.get("goodsStatus"))) g = x;
            int num = line.get("buyNum").getAsInt();
            if (g == null) throw new ApiError(0, "商品已下架");
            if (num <= 0 || num > (Integer) g.get("stockNum")) throw new ApiError(0, g.get("goodsName") + "库存不足");
            total += num * CashReceiveRoutes.num(g.get("salePrice"));
            rows.add(g);
            lines.add(map("goodsNumber", g.get("goodsNumber"), "goodsName", g.get("goodsName"), "spec", g.get("spec"),
                    "goodsPrice", g.get("salePrice"), "buyNum", num));
        }
        if (lines.isEmpty()) throw new ApiError(0, "请选择商品");
        for (int i = 0; i < lines.size(); i++)
            moveStock(r.b, rows.get(i), "saleSub", (Integer) lines.get(i).get("buyNum"), Backend.now(), "");
        String mode = r.p("sendMode", "merSend"), phone = r.p("phone", "");
        double fee = "merSend".equals(mode) ? CashReceiveRoutes.num(r.p("sendFee", "0")) : 0;
        long times = r.b.where("takeOutOrders", "shopAlias", alias).stream().filter(o -> phone.equals(o.get("phone"))).count() + 1;
        Map<String, Object> o = r.b.insert("takeOutOrders", map("shopAlias", alias, "shopName", shopRow.get("name"),
                "sendMode", mode, "sendTime", r.p("sendTime", ""), "memName", r.p("memName", ""), "realName", r.p("realName", ""),
                "phone", phone, "address", r.p("address", ""), "latitude", r.p("latitude", ""), "longitude", r.p("longitude", ""),
                "orderRemark", r.p("orderRemark", ""), "payTypeStr", r.p("payTypeStr", "weixin"), "orderNum", String.valueOf(times),
                "sendFee", CashReceiveRoutes.money(fee), "originalPrice", CashReceiveRoutes.money(total + fee),
                "payPrice", CashReceiveRoutes.money(total + fee), "incomeGoodsVOList", lines, "orderState", "success",
                "addTime", Backend.now()));
        o.put("goodsOrderNo", "GO" + o.get("id"));
        if ("selfGet".equals(mode)) o.put("checkNum", String.valueOf(300000000000L + (Long) o.get("id")));
        return map("goodsOrderNo", o.get("goodsOrderNo"), "checkNum", o.get("checkNum"));
    }

    static Object order(Req r, String from, String to, String msg) {
        Map<String, Object> o = null;
        for (Map<String, Object> x : shopRows(r, "takeOutOrders")) if (x.get("goodsOrderNo").equals(r.need("goodsOrderNo"))) o = x;
        if (o == null) throw new ApiError(0, "订单不存在");
        if (!from.equals(o.get("orderState"))) throw new ApiError(0, "订单状态已变更，请刷新");
        if ("refunded".equals(to)) {
            o.put("cancelParty", "merchant");
            for (Map<String, Object> l : (List<Map<String, Object>>) o.get("incomeGoodsVOList")) {
                Map<String, Object> g = r.b.find("goods", "goodsNumber", l.get("goodsNumber"));
                if (g != null) moveStock(r.b, g, "saleRet", (Integer) l.get("buyNum"), Backend.now(), "");
            }
        }
        o.put("orderState", to);
        r.msg = msg;
        return null;
    }
}
