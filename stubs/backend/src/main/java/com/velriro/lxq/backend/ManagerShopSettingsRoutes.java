/*
 * Every handler except addcashier works on the shop named by the account's currentShopId, through
 * shop(), which fails with code 0 until one is set; owner() and member() add the shopkeeper and
 * membership checks on top. A shop's members are its merId plus its shopAccounts links, all
 * compared as strings. The QR cards, header pictures and posters are three fixed sample rows each,
 * seeded only while preQcodes is empty. A card is bound by writing shopId and merId onto its own
 * row.
 */
package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Shop settings of the current shop (the one shop-detail chose): shop info edits (saved on the shop row), category
 * ("fid,id" as at creation), address, cashiers (shopAccounts links shopId, accountId, addTime; joined by the invite
 * link), pre-printed merchant QR cards ("preQcodes": qcodeNo, qcodeUrl, shopId, merId), online-shop header
 * ("shopHeadPics") and posters ("posters"), and the credit score counted from the shop's bills (600 for opening the
 * shop, 1 a payment, 2 one of 100 or more), and the shop's albums ("shopPhotos": shopId, name) with their pictures
 * ("shopPictures": photosId, picPath of an upload). Album paths the code does not name, chosen here:
 * /v1/shopphotos/list (the shop's albums), /v1/shopphotos/add (name), /v1/shopphotos/pic-list (photosId: its
 * pictures), /v1/shopphotos/add-pic (photosId, picPath).
 */
public class ManagerShopSettingsRoutes {
    public static void register(Backend b) {
        seed(b);
        b.on("/v1/shop/shop-info", ManagerShopSettingsRoutes::shopInfo);
        edit(b, "update-shop-name", "shopName", "name");
        edit(b, "update-shop-custom-phone", "phone", "phone");
        edit(b, "update-shop-weixin", "wxCode", "weixin");
        edit(b, "update-shop-intro", "intro", "intro");
        edit(b, "update-shop-logo", "logo", "logo");
        b.on("/v1/shop/update-shop-cate", r -> {
            String[] c = r.need("shopCates").split(";");
            if (c.length < 2 || sub(r.b, c[1] + "," + c[0]) == null) throw new ApiError(0, "类目不存在");
            shop(r).put("shopCate", c[1] + "," + c[0]);
            return null;
        });
        b.on("/v1/shop/update-shop-address", r -> {
            Map<String, Object> s = shop(r);
            s.put("address", r.need("address"));
            for (String k : new String[]{"provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName",
                    "longitude", "latitude"})
                s.put(k, r.p(k, ""));
            return null;
        });
        b.on("/v1/shop/manageaccount/list-data", r -> {
            Map<String, Object> s = shop(r);
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : members(r.b, s)) l.add(cashier(r.b, s, r.b.find("accounts", "id", id)));
            return l;
        });
        b.on("/v1/shop/manageaccount/get-detail", r -> cashier(r.b, shop(r), member(r, r.p("merId", "" + r.account().get("id")))));
        b.on("/v1/shop/manageaccount/edit-manage-account", r -> {
            Map<String, Object> a = member(r, r.need("merId"));
            owner(r);
            a.put("realName", r.need("realName"));
            r.msg = "修改成功";
            return null;
        });
        b.on("/v1/shop/manageaccount/delete-manage-account", r -> {
            Map<String, Object> s = owner(r), a = member(r, r.need("merId"));
            if (String.valueOf(a.get("id")).equals(String.valueOf(s.get("merId")))) throw new ApiError(0, "不能移除店主");
            r.b.table("shopAccounts").removeIf(l -> String.valueOf(l.get("shopId")).equals("" + s.get("id"))
                    && String.valueOf(l.get("accountId")).equals("" + a.get("id")));
            r.msg = "移除成功";
            return null;
        });
        b.on("/cashier/addcashier", r -> {
            Map<String, Object> s = r.b.find("shops", "shopAlias", r.need("shopAlias"));
            Map<String, Object> a = r.acc != null ? r.acc : r.b.accountByPhone(r.p("phone", ""));
            if (s == null) throw new ApiError(0, "店铺不存在");
            if (a == null) throw new ApiError(0, "请先注册账号");
            if (members(r.b, s).contains(String.valueOf(a.get("id")))) throw new ApiError(0, "您已是该店铺的收银员");
            r.b.insert("shopAccounts", map("shopId", s.get("id"), "accountId", a.get("id"), "addTime", Backend.now()));
            r.msg = "已成为" + s.get("name") + "的收银员";
            return null;
        });
        b.on("/v1/preincomeqcode/bind-status-query", r -> {
            Map<String, Object> c = card(r);
            return map("bindStatus", c == null ? 0 : 1, "qcodeNo", c == null ? "" : c.get("qcodeNo"));
        });
        b.on("/v1/preincomeqcode/bind-submit-check", r -> check(r).get("qcodeNo"));
        b.on("/v1/preincomeqcode/bind-submit", r -> {
            Map<String, Object> c = check(r);
            if (card(r) != null) throw new ApiError(0, "您已绑定收银台卡");
            c.put("shopId", shop(r).get("id"));
            c.put("merId", r.p("merId", "" + r.account().get("id")));
            r.msg = "绑定成功";
            return null;
        });
        b.on("/v1/shophead/get-shop-info", r -> {
            Map<String, Object> s = shop(r), pic = headPic(r.b, s.get("picCode"));
            Map<String, Object> c = sub(r.b, s.get("shopCate"));
            return map("shopName", s.get("name"), "logo", s.get("logo"), "intro", s.getOrDefault("intro", ""),
                    "shopCateList", c == null ? "" : c.get("cateName"), "backgType", s.getOrDefault("backgType", "system"),
                    "picCode", pic.get("picCode"), "picPath", s.getOrDefault("headPicPath", pic.get("picPath")));
        });
        b.on("/v1/shophead/default-pic-list", r -> r.b.table("shopHeadPics"));
        b.on("/v1/shophead/set-shop-header", r -> {
            Map<String, Object> s = shop(r);
            String type = r.need("backgType");
            if ("system".equals(type)) {
                Map<String, Object> pic = r.b.find("shopHeadPics", "picCode", r.need("picCode"));
                if (pic == null) throw new ApiError(0, "背景图不存在");
                s.put("picCode", pic.get("picCode"));
                s.put("headPicPath", pic.get("picPath"));
            } else s.put("headPicPath", r.need("picPath"));
            s.put("backgType", type);
            return null;
        });
        b.on("/v1/shopposter/poster-list", r -> {
            String custom = String.valueOf(shop(r).getOrDefault("customPoster", ""));
            return map("spShareBackDTOs", r.b.table("posters"), "isOpenSmallProgram", false, "spQcodePic", "",
                    "shareCustomBackVO", map("picPath", custom, "thumbPicPath", custom, "setCustom", !custom.isEmpty()));
        });
        b.on("/v1/shopposter/change-share-custom", r -> shop(r).put("customPoster", r.need("picPath")));
        // The score is recounted from the bills on every call rather than stored; for example, a
        // shop with bills of 30 and 150 gets 600 + 1 + 2 = 603.
        b.on("/v1/credit/get-shop-credit-score", r -> {
            int sum = 0;
            for (Map<String, Object> h : credit(r)) sum += Integer.parseInt((String) h.get("getScore"));
            return map("scoreSum", sum);
        });
        b.on("/v1/shopphotos/list", r -> r.b.where("shopPhotos", "shopId", shop(r).get("id")));
        b.on("/v1/shopphotos/add", r -> r.b.insert("shopPhotos", map("shopId", shop(r).get("id"), "name", r.need("name"))));
        b.on("/v1/shopphotos/pic-list", r -> r.b.where("shopPictures", "photosId", album(r).get("id")));
        b.on("/v1/shopphotos/add-pic", r -> {
            Map<String, Object> a = album(r);
            if (r.b.find("pics", "picPath", r.need("picPath")) == null) throw new ApiError(0, "图片不存在");
            return r.b.insert("shopPictures", map("photosId", a.get("id"), "picPath", r.p("picPath")));
        });
        b.on("/v1/credit/detail", r -> ManagerHomeRoutes.page(r, credit(r)));
    }

    static void seed(Backend b) {
        if (!b.table("preQcodes").isEmpty()) return;
        for (int i = 1; i <= 3; i++) {
            b.table("preQcodes").add(map("qcodeNo", "8000000" + i, "qcodeUrl", "http://m.shop.example/qcode/pre/8000000" + i));
            b.table("shopHeadPics").add(map("picCode", "head" + i, "picAttachId", "" + i, "picPath", "common/shophead/head" + i + ".jpg"));
            b.table("posters").add(map("picPath", "common/poster/poster" + i + ".jpg", "thumbPicPath", "common/poster/poster" + i + "_s.jpg"));
        }
    }

    static Object shopInfo(Req r) {
        Map<String, Object> s = shop(r), g = r.b.find("agents", "inviterCode", s.get("inviterCode")), c = sub(r.b, s.get("shopCate"));
        List<Map<String, Object>> cates = new ArrayList<>();
        if (c != null) cates.add(map("cateId", c.get("fid"), "subShopCateList", List.of(c)));
        return map("name", s.get("name"), "logo", s.get("logo"), "intro", s.getOrDefault("intro", ""),
                "address", s.getOrDefault("address", ""), "phone", s.getOrDefault("phone", ""), "weixin", s.getOrDefault("weixin", ""),
                "inviter", g == null ? "" : g.get("userName"), "inviterPhone", g == null ? "" : g.get("phone"),
                "isCanModName", true, "shopCateList", cates);
    }

    static void edit(Backend b, String what, String param, String key) {
        b.on("/v1/shop/" + what, r -> {
            shop(r).put(key, r.need(param));
            r.msg = "修改成功";
            return null;
        });
    }

    static Map<String, Object> shop(Req r) {
        Map<String, Object> s = r.b.find("shops", "id", r.account().get("currentShopId"));
        if (s == null) throw new ApiError(0, "还未选择或创建店铺");
        return s;
    }

    static Map<String, Object> album(Req r) {
        Map<String, Object> a = r.b.find("shopPhotos", "id", r.need("photosId"));
        if (a == null || !String.valueOf(a.get("shopId")).equals(String.valueOf(shop(r).get("id")))) throw new ApiError(0, "相册不存在");
        return a;
    }

    static Map<String, Object> owner(Req r) {
        Map<String, Object> s = shop(r);
        if (!String.valueOf(r.account().get("id")).equals(String.valueOf(s.get("merId")))) throw new ApiError(0, "仅店主可操作");
        return s;
    }

    static List<String> members(Backend b, Map<String, Object> s) {
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(s.get("merId")));
        for (Map<String, Object> l : b.where("shopAccounts", "shopId", s.get("id"))) ids.add(String.valueOf(l.get("accountId")));
        return ids;
    }

    static Map<String, Object> member(Req r, String merId) {
        Map<String, Object> a = r.b.find("accounts", "id", merId);
        if (a == null || !members(r.b, shop(r)).contains(String.valueOf(a.get("id")))) throw new ApiError(0, "收银员不存在");
        return a;
    }

    /**
     * Day and month totals match a bill's addTime against the first 10 and the first 8 characters
     * of now(). The shopkeeper's addTime comes from the account, and a cashier's addTime comes
     * from its shopAccounts link.
     */
    static Map<String, Object> cashier(Backend b, Map<String, Object> s, Map<String, Object> a) {
        String today = Backend.now().substring(0, 10), id = String.valueOf(a.get("id"));
        double all = 0, day = 0, month = 0;
        for (Map<String, Object> bill : b.where("bills", "shopId", s.get("id"))) {
            if (!id.equals(String.valueOf(bill.get("casherId")))) continue;
            double fee = Double.parseDouble(String.valueOf(bill.get("tradeFee")));
            String t = String.valueOf(bill.get("addTime"));
            all += fee;
            if (t.startsWith(today)) day += fee;
            if (t.startsWith(today.substring(0, 8))) month += fee;
        }
        boolean own = id.equals(String.valueOf(s.get("merId")));
        Map<String, Object> link = own ? null : b.where("shopAccounts", "shopId", s.get("id")).stream()
                .filter(l -> id.equals(String.valueOf(l.get("accountId")))).findFirst().orElse(null);
        return map("merId", id, "realName", a.getOrDefault("realName", ""), "phone", a.get("phone"),
                "accountType", own ? "merchant" : "casher", "income", money(all), "toDayIncome", money(day),
                "monthIncome", money(month), "addTime", own ? a.get("addTime") : link.get("addTime"),
                "qcodeAlias", "Q" + s.get("id"), "casherAlias", "C" + id);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static Map<String, Object> card(Req r) {
        String shopId = String.valueOf(shop(r).get("id")), merId = r.p("merId", "" + r.account().get("id"));
        for (Map<String, Object> c : r.b.where("preQcodes", "merId", merId))
            if (shopId.equals(String.valueOf(c.get("shopId")))) return c;
        return null;
    }

    static Map<String, Object> check(Req r) {
        Map<String, Object> c = r.b.find("preQcodes", "qcodeUrl", r.need("qcodeUrl"));
        if (c == null) throw new ApiError(0, "无效的收款码，请扫描收银台卡上的二维码");
        if (c.get("shopId") != null) throw new ApiError(0, "该收款码已被绑定");
        return c;
    }

    /**
     * shopCate is stored as "fid,id", while update-shop-cate receives the pair the other way round
     * and swaps it. So "11;1" is stored as "1,11" and found here as sub-category 11 of top
     * category 1.
     */
    static Map<String, Object> sub(Backend b, Object cate) {
        String[] c = String.valueOf(cate).split(",");
        if (c.length < 2) return null;
        for (Map<String, Object> top : b.where("shopCates", "cateId", c[0]))
            for (Object o : (List<?>) top.get("subShopCateList")) {
                @SuppressWarnings("unchecked") Map<String, Object> s = (Map<String, Object>) o;
                if (c[1].equals(String.valueOf(s.get("cateId")))) return s;
            }
        return null;
    }

    /**
     * Falls back to the first seeded header picture when the shop has no picCode or an unknown
     * one.
     */
    static Map<String, Object> headPic(Backend b, Object code) {
        Map<String, Object> pic = b.find("shopHeadPics", "picCode", code);
        return pic != null ? pic : b.table("shopHeadPics").get(0);
    }

    static List<Map<String, Object>> credit(Req r) {
        Map<String, Object> s = shop(r);
        List<Map<String, Object>> l = new ArrayList<>();
        l.add(map("ruleName", "开通店铺", "addTime", s.getOrDefault("addTime", ""), "getScore", "600"));
        for (Map<String, Object> bill : r.b.where("bills", "shopId", s.get("id"))) {
            boolean big = Double.parseDouble(String.valueOf(bill.get("tradeFee"))) >= 100;
            l.add(map("ruleName", big ? "大额收款" : "收款交易", "addTime", bill.get("addTime"), "getScore", big ? "2" : "1"));
        }
        Collections.reverse(l);
        return l;
    }
}
