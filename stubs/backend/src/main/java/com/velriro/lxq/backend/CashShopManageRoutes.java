package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash shop management. Payment channel applications per shop in "channelApps" (shopAlias, chunnelCode, openState,
 * the fields each step saved, steps saved and steps failed); OCR answers computed from the uploaded "pics"; bank and
 * branch lists; a reviewer stand-in (/stand-in/channel/audit) that passes or fails an application. Offline pay
 * channel choice per pay type in "offlineChannels". Shop info edits, take-out (online trade) settings kept in the shop,
 * the cloud speaker binding in "devices", cashiers: roles, invite codes ("invites") that a registered account accepts on
 * the invite page (/cashier/addcashier) to join "shopAccounts" with a role. The merchant QR card and the blank card
 * bound to the shop ("merchantCards"); decoration (header background, goods page template) and the poster's custom
 * background kept in the shop.
 */
public class CashShopManageRoutes {
    static final String[][] CHANNELS = {{"chunnel13", "网商银行【企业】", "0.38%"}, {"chunnel16", "汇付天下", "0.38%"},
            {"chunnel17", "网商银行【个人】", "0.38%"}, {"chunnel18", "蓝海行动", "0.20%"}, {"chunnel19", "建设银行", "0.30%"},
            {"chunnel20", "银联商务", "0.38%"}, {"chunnel21", "通联支付【个人】", "0.35%"}, {"chunnel22", "通联支付【企业】", "0.35%"}};
    static final String[][] BY_PATH = {{"/chinapnr/", "chunnel16"}, {"/natural/", "chunnel17"}, {"/bluesea/", "chunnel18"},
            {"/ccb/", "chunnel19"}, {"/union/", "chunnel20"}};
    static final String[] STEPS = {"licence", "idcard", "bankcard", "shoppic"};
    static final String[][] BANKS = {{"102", "中国工商银行"}, {"103", "中国农业银行"}, {"104", "中国银行"}, {"105", "中国建设银行"},
            {"308", "招商银行"}};
    static final String[] PLACES = {"福州鼓楼", "福州台江", "厦门思明", "厦门湖里", "北京朝阳", "广州天河", "深圳南山", "杭州西湖"};
    static final String[] PEOPLE = {"张伟", "王芳", "李娜", "刘洋", "陈静", "杨磊"};
    static final String[] COMPANIES = {"鑫源商贸有限公司", "恒达餐饮管理有限公司", "佳禾便利店有限公司", "荣盛服饰有限公司"};
    static final Set<String> SYSTEM = Set.of("clientFlag", "versionCode", "versionNo", "nonceStr", "timeStamp", "sign",
            "merId", "loginShopAlias", "shopAlias", "shopId", "chunnelCode");
    static final String[][] ROLES = {{"cashier", "收银员", "可收款、查看本人账单"}, {"manager", "店长", "可管理门店、查看全部账单"}};
    static final String[][] PAY_TYPES = {{"weixin", "wechat"}, {"alipay", "alipay"}, {"unionPayQC", "unionpay"}};

    public static void register(Backend b) {
        registerShop(b);
        registerCard(b);
        registerDecoration(b);
        b.on("/v1/shopopenchunnel/find-shop-chunnel-list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] c : CHANNELS) l.add(channel(r, c));
            return l;
        });
        String[] prefixes = {"/v1/chinapnr/chinapnr-", "/v1/mybank/natural/", "/v1/mybank/bluesea/", "/v1/ccb/",
                "/v1/union/normalmch/", "/api/chunnel/bind/"};
        for (String step : STEPS) {
            for (String p : prefixes) {
                b.on(p + step + "-bind-info", CashShopManageRoutes::stepInfo);
                b.on(p + step + "-bind-save", r -> save(r, step));
            }
            b.on("/v1/mybank/mybank-bank-bind-" + step + "-info", CashShopManageRoutes::stepInfo);
            b.on("/v1/mybank/mybank-" + step + "-bind-save", r -> save(r, step));
        }
        b.on("/v1/union/normalmch/union-licence-bind-save", r -> save(r, "licence"));
        for (String p : new String[]{"/v1/chinapnr/chinapnr-merchant-bind-stat", "/v1/mybank/natural/merchant-bind-stat",
                "/v1/mybank/bluesea/merchant-bind-stat", "/v1/ccb/merchant-bind-stat", "/v1/union/normalmch/audit-fail-type",
                "/api/chunnel/bind/chunnel-bind-state", "/v1/mybank/audit-fail-type"})
            b.on(p, CashShopManageRoutes::certStatus);
        for (String p : new String[]{"/v1/mybank/mybank-save", "/v1/chinapnr/chinapnr-merchant-bind-save",
                "/v1/mybank/natural/merchant-bind-save", "/v1/mybank/bluesea/merchant-bind-save", "/v1/ccb/merchant-bind-save",
                "/v1/union/normalmch/merchant-bind-save", "/api/chunnel/bind/chunnel-bind-submit"})
            b.on(p, CashShopManageRoutes::submit);
        b.on("/v1/mybanksms/mybank-send-sms", r -> {
            String phone = r.need("mobile");
            if (!phone.equals(r.account().get("phone"))) throw new ApiError(0, "手机号与账号不一致");
            r.b.sendSms(phone);
            r.msg = "验证码已发送";
            return null;
        });
        b.on("/v1/shopopenchunnel/check-status-info", r -> {
            Map<String, Object> a = app(r, r.need("chunnelCode"));
            return map("chunnelCode", a.get("chunnelCode"), "chunnelName", name((String) a.get("chunnelCode")),
                    "failSelDetail", a.get("failSelDetail"), "authenRemark", a.get("authenRemark"));
        });
        b.on("/stand-in/channel/audit", CashShopManageRoutes::audit);
        b.on("/v1/bank/find-bank-list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] k : BANKS) l.add(map("bankCode", k[0], "bankName", k[1]));
            return l;
        });
        b.on("/v1/bank/find-branch-bank-list", r -> {
            String code = r.need("bankCode"), key = r.p("keyWord", "");
            String bank = null;
            for (String[] k : BANKS) if (k[0].equals(code)) bank = k[1];
            if (bank == null) throw new ApiError(0, "银行不存在");
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = 0; i < PLACES.length; i++) {
                String n = bank + PLACES[i] + "支行";
                if (n.contains(key)) l.add(map("branchCode", code + String.format("%09d", 350100001 + i), "branchName", n));
            }
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/ocr/get-business-license-info", r -> {
            long s = seed(r);
            return map("name", COMPANIES[(int) (s % COMPANIES.length)], "reg_num", String.format("91350100%010X", s),
                    "person", PEOPLE[(int) (s / 7 % PEOPLE.length)], "establish_date", date(2005 + s % 15, s),
                    "valid_period", s % 2 == 0 ? "29991231" : date(2035 + s % 10, s), "business", "日用百货、预包装食品销售");
        });
        b.on("/v1/ocr/get-id-card-info", r -> {
            long s = seed(r);
            if ("back".equals(r.p("side"))) return map("start_date", date(2015 + s % 10, s),
                    "end_date", s % 3 == 0 ? "长期" : date(2035 + s % 10, s));
            String id = "350102" + date(1970 + s % 30, s) + String.format("%03d", s % 1000);
            int sum = 0;
            for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            return map("name", PEOPLE[(int) (s / 7 % PEOPLE.length)], "num", id + "10X98765432".charAt(sum % 11));
        });
        b.on("/v1/ocr/get-bankcard-info", r -> map("card_num", String.format("6222%015d", seed(r) * 7919 % 1000000000000000L)));
        b.on("/v1/shopopenchunnel/find-shop-offline-payment-chunnel", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String[] t : PAY_TYPES) {
                Map<String, Object> o = offline(r, t[0]);
                String code = o == null ? "" : (String) o.get("chunnelCode");
                m.put(t[1] + "ChunnelCode", code);
                m.put(t[1] + "ChunnelName", name(code));
            }
            return m;
        });
        b.on("/v1/shopopenchunnel/list-payment-chunnel", r -> {
            payType(r);
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] c : CHANNELS) l.add(channel(r, c));
            return l;
        });
        b.on("/v1/shopopenchunnel/submit-offline-payment-chunnel-config", r -> {
            String type = payType(r), code = r.need("chunnelCode");
            if (!"success".equals(app(r, code).get("openState"))) throw new ApiError(0, "该通道未开通");
            Map<String, Object> o = offline(r, type);
            if (o == null) r.b.insert("offlineChannels", map("shopAlias", shop(r).get("shopAlias"), "payType", type, "chunnelCode", code));
            else o.put("chunnelCode", code);
            r.msg = "切换成功";
            return null;
        });
    }

    static void registerShop(Backend b) {
        b.on("/v1/shop/shop-info", r -> {
            Map<String, Object> s = shop(r);
            return map("name", s.get("name"), "logo", s.get("logo"), "phone", s.getOrDefault("customPhone", s.get("phone")),
                    "address", s.get("address"), "longitude", s.get("longitude"), "latitude", s.get("latitude"));
        });
        b.on("/v1/shop/update-shop-name", r -> set(r, "name", r.need("name")));
        b.on("/v1/shop/update-shop-logo", r -> set(r, "logo", r.need("logo")));
        b.on("/v1/shop/update-shop-custom-phone", r -> {
            if (!r.need("phone").matches("\\d{7,12}")) throw new ApiError(0, "联系电话格式不正确");
            return set(r, "customPhone", r.need("phone"));
        });
        b.on("/v1/shop/update-shop-address", r -> {
            Map<String, Object> s = shop(r);
            r.need("address");
            r.need("provinceCode");
            for (String k : new String[]{"address", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName",
                    "townCode", "townName", "longitude", "latitude"})
                s.put(k, r.p(k, ""));
            r.msg = "保存成功";
            return null;
        });
        b.on("/api/goods/site/save-shop-site", r -> r.b.insert("sites", map("shopAlias", shop(r).get("shopAlias"),
                "siteName", r.need("siteName"), "siteTel", r.p("siteTel", ""), "address", r.need("address"))));
        b.on("/v1/takeoutset/takeoutset-detail", r -> takeout(r));
        b.on("/v1/takeoutset/takeoutset-update", CashShopManageRoutes::updateTakeout);
        b.on("/v1/shop/device/query-device-online-status", r -> {
            Map<String, Object> d = device(r);
            return d == null ? map("bindStatus", "unbind") : map("bindStatus", "bind", "deviceSn", d.get("deviceSn"), "onlineStatus", "online");
        });
        b.on("/v1/shop/device/bind-device", r -> {
            String sn = r.need("deviceSn");
            if (!sn.matches("[0-9A-Za-z]{8,20}")) throw new ApiError(0, "设备号格式不正确");
            if (device(r) != null) throw new ApiError(0, "已绑定音箱");
            if (r.b.find("devices", "deviceSn", sn) != null) throw new ApiError(0, "该音箱已被其他门店绑定");
            r.b.insert("devices", map("shopAlias", shop(r).get("shopAlias"), "deviceChannel", r.need("deviceChannel"), "deviceSn", sn));
            return null;
        });
        b.on("/v1/shop/device/unbind-device", r -> {
            Map<String, Object> d = device(r);
            if (d == null) throw new ApiError(0, "未绑定音箱");
            r.b.remove("devices", d.get("id"));
            return null;
        });
        b.on("/v1/shop/manageaccount/list-clerk-role", r -> {
            r.account();
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] x : ROLES) l.add(map("roleCode", x[0], "roleName", x[1], "remark", x[2]));
            return l;
        });
        b.on("/v1/shop/manageaccount/get-account-invite-code", r -> {
            role(r.need("roleCode"));
            String code = String.valueOf(100000 + r.b.nextId());
            r.b.insert("invites", map("shopAlias", shop(r).get("shopAlias"), "inviteCode", code, "roleCode", r.need("roleCode")));
            return map("inviteCode", code);
        });
        b.on("/cashier/addcashier", r -> {
            Map<String, Object> i = r.b.find("invites", "inviteCode", r.need("code")), a = r.b.accountByPhone(r.need("phone"));
            if (i == null || !i.get("shopAlias").equals(r.need("shopAlias"))) throw new ApiError(0, "邀请已失效");
            if (a == null) throw new ApiError(0, "该手机号未注册");
            Map<String, Object> s = r.b.find("shops", "shopAlias", i.get("shopAlias"));
            if (String.valueOf(a.get("id")).equals(String.valueOf(s.get("merId"))) || link(r.b, s, "C" + a.get("id")) != null)
                throw new ApiError(0, "已是本店店员");
            r.b.remove("invites", i.get("id"));
            return r.b.insert("shopAccounts", map("accountId", a.get("id"), "shopId", s.get("id"), "roleCode", i.get("roleCode")));
        });
        b.on("/v1/shop/manageaccount/list-data", r -> {
            Map<String, Object> s = shop(r);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : r.b.where("shopAccounts", "shopId", s.get("id"))) {
                Map<String, Object> a = r.b.find("accounts", "id", x.get("accountId"));
                String code = String.valueOf(x.getOrDefault("roleCode", "cashier"));
                l.add(map("casherAlias", "C" + a.get("id"), "realName", a.getOrDefault("realName", ""), "phone", a.get("phone"),
                        "accountType", "clerk", "roleCode", code, "roleName", role(code)[1]));
            }
            return l;
        });
        b.on("/v1/shop/manageaccount/edit-manage-account", r -> {
            Map<String, Object> x = link(r.b, shop(r), r.need("casherAlias"));
            if (x == null) throw new ApiError(0, "店员不存在");
            x.put("roleCode", role(r.need("roleCode"))[0]);
            r.msg = "保存成功";
            return null;
        });
    }

    static void registerCard(Backend b) {
        b.on("/v1/shop/manageaccount/get-qcode-url", r -> {
            Map<String, Object> c = card(r);
            Object alias = shop(r).get("shopAlias");
            return map("shopAlias", alias, "qcodeUrl", c != null ? c.get("qcodeUrl") : "https://pay.cashier.example/qr/" + alias);
        });
        b.on("/v1/preincomeqcode/bind-status-query", r -> {
            Map<String, Object> c = card(r);
            return c == null ? map("bindStatus", 0) : map("bindStatus", 1, "qcodeNo", c.get("qcodeNo"));
        });
        b.on("/v1/preincomeqcode/bind-submit-check", CashShopManageRoutes::blankCard);
        b.on("/v1/preincomeqcode/bind-submit", r -> {
            String no = blankCard(r);
            if (card(r) != null) throw new ApiError(0, "本店已绑定收款码牌");
            r.msg = "绑定成功";
            return r.b.insert("merchantCards", map("shopAlias", shop(r).get("shopAlias"), "qcodeUrl", r.need("qcodeUrl"), "qcodeNo", no));
        });
    }

    static void registerDecoration(Backend b) {
        b.on("/v1/shophead/default-pic-list", r -> {
            r.account();
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = 1; i <= 4; i++)
                l.add(map("picCode", "bg" + i, "picAttachId", i, "picPath", "shophead/default/bg" + i + ".jpg"));
            return l;
        });
        b.on("/v1/shophead/get-shop-info", r -> shop(r).getOrDefault("header", map("backgType", "system", "picCode", "bg1",
                "picPath", "shophead/default/bg1.jpg")));
        b.on("/v1/shophead/set-shop-header", r -> {
            String type = r.need("backgType"), path = r.need("picPath");
            if ("system".equals(type) ? !r.p("picCode", "").matches("bg[1-4]") : r.b.find("pics", "picPath", path) == null)
                throw new ApiError(0, "背景图不存在");
            return set(r, "header", map("backgType", type, "picCode", r.p("picCode", ""), "picPath", path));
        });
        b.on("/api/shopstyle/list-page-template", r -> {
            List<Object> l = new ArrayList<>();
            for (int i = 1; i <= 3; i++) l.add(template(r, "goods" + i));
            return l;
        });
        b.on("/api/shopstyle/get-page-template-detail", r -> template(r, r.need("pageCode")));
        b.on("/api/shopstyle/set-shop-style-template", r -> set(r, "goodsTemplate", template(r, r.need("pageCode")).get("pageCode")));
        b.on("/v1/shopposter/poster-list", r -> {
            List<Map<String, Object>> backs = new ArrayList<>();
            for (int i = 1; i <= 3; i++) backs.add(map("picPath", "poster/back" + i + ".jpg", "thumbPicPath", "poster/back" + i + "_s.jpg"));
            Object custom = shop(r).get("shareCustom");
            return map("spQcodePic", "", "isOpenSmallProgram", false, "spShareBackDTOs", backs, "shareCustomBackVO",
                    map("picPath", custom == null ? "" : custom, "thumbPicPath", custom == null ? "" : custom, "setCustom", custom != null));
        });
        b.on("/v1/shopposter/change-share-custom", r -> {
            if (r.b.find("pics", "picPath", r.need("picPath")) == null) throw new ApiError(0, "图片不存在");
            return set(r, "shareCustom", r.need("picPath"));
        });
    }

    static Map<String, Object> template(Req r, String code) {
        if (!code.matches("goods[1-3]")) throw new ApiError(0, "模板不存在");
        String[] titles = {"", "经典列表", "大图展示", "双列网格"};
        return map("pageCode", code, "title", titles[code.charAt(5) - '0'], "showDetailPic", "template/" + code + ".jpg",
                "usingFlag", code.equals(shop(r).getOrDefault("goodsTemplate", "goods1")));
    }

    /** A blank pre-printed card: https://qr.cashier.example/pre/ and its number; one shop each. */
    static String blankCard(Req r) {
        String url = r.need("qcodeUrl");
        if (!url.matches("https://qr\\.cashier\\.example/pre/\\d{6,12}")) throw new ApiError(0, "不是有效的收款码牌");
        if (r.b.find("merchantCards", "qcodeUrl", url) != null) throw new ApiError(0, "该收款码牌已被绑定");
        return url.substring(url.lastIndexOf('/') + 1);
    }

    static Map<String, Object> card(Req r) {
        return r.b.find("merchantCards", "shopAlias", shop(r).get("shopAlias"));
    }

    static Object set(Req r, String key, Object value) {
        shop(r).put(key, value);
        r.msg = "保存成功";
        return null;
    }

    static Map<String, Object> takeout(Req r) {
        Map<String, Object> s = shop(r);
        return (Map<String, Object>) s.computeIfAbsent("takeout", k -> map("shopAlias", s.get("shopAlias"), "businessDay", "1,1,1,1,1,1,1",
                "openTime", "08:00", "closeTime", "22:00", "merSend", false, "selfGet", false, "canPayOnDelivery", false,
                "sendFee", "", "beginOrderMoney", "", "freeLimit", "", "sendRange", "all"));
    }

    static Object updateTakeout(Req r) {
        Map<String, Object> t = takeout(r), s = shop(r);
        String day = r.p("businessDay", (String) t.get("businessDay"));
        if (!day.matches("[01](,[01]){6}") || !day.contains("1")) throw new ApiError(0, "请至少选择一天营业");
        if (r.p("openTime", (String) t.get("openTime")).compareTo(r.p("closeTime", (String) t.get("closeTime"))) > 0)
            throw new ApiError(0, "结束时间不能小于开始时间");
        if ("1".equals(r.p("merSend")) && String.valueOf(s.getOrDefault("latitude", "")).isEmpty())
            throw new ApiError(0, "请先设置门店地址");
        for (String k : new String[]{"sendFee", "beginOrderMoney", "freeLimit"})
            if (!r.p(k, "0").matches("\\d+(\\.\\d{1,2})?")) throw new ApiError(0, "金额格式有误");
        for (String k : new String[]{"businessDay", "openTime", "closeTime", "sendFee", "beginOrderMoney", "freeLimit", "sendRange"})
            if (r.p(k) != null) t.put(k, r.p(k));
        for (String k : new String[]{"merSend", "selfGet", "canPayOnDelivery"})
            if (r.p(k) != null) t.put(k, "1".equals(r.p(k)));
        r.msg = "保存成功";
        return t;
    }

    static Map<String, Object> device(Req r) {
        for (Map<String, Object> d : r.b.where("devices", "shopAlias", shop(r).get("shopAlias")))
            if (r.need("deviceChannel").equals(d.get("deviceChannel"))) return d;
        return null;
    }

    static String[] role(String code) {
        for (String[] x : ROLES) if (x[0].equals(code)) return x;
        throw new ApiError(0, "角色不存在");
    }

    static Map<String, Object> link(Backend b, Map<String, Object> s, String alias) {
        for (Map<String, Object> x : b.where("shopAccounts", "shopId", s.get("id")))
            if (alias.equals("C" + x.get("accountId"))) return x;
        return null;
    }

    /** The current shop (loginShopAlias), which must be one the account may manage. */
    static Map<String, Object> shop(Req r) {
        Map<String, Object> a = r.account(), s = r.b.find("shops", "shopAlias", r.p("loginShopAlias", "-"));
        if (s == null || !String.valueOf(a.get("id")).equals(String.valueOf(s.get("merId"))) && r.b.where("shopAccounts", "accountId",
                a.get("id")).stream().noneMatch(l -> String.valueOf(l.get("shopId")).equals(String.valueOf(s.get("id")))))
            throw new ApiError(0, "店铺不存在");
        return s;
    }

    static String name(String code) {
        for (String[] c : CHANNELS) if (c[0].equals(code)) return c[1];
        return "";
    }

    static String code(Req r) {
        for (String[] p : BY_PATH) if (r.path.contains(p[0])) return p[1];
        return r.p("chunnelCode", "chunnel13");
    }

    static Map<String, Object> app(Req r, String code) {
        if (name(code).isEmpty()) throw new ApiError(0, "通道不存在");
        Object alias = shop(r).get("shopAlias");
        for (Map<String, Object> a : r.b.where("channelApps", "shopAlias", alias))
            if (code.equals(a.get("chunnelCode"))) return a;
        return r.b.insert("channelApps", map("shopAlias", alias, "chunnelCode", code, "openState", "unopen",
                "data", new LinkedHashMap<String, Object>(), "saved", new ArrayList<String>(), "failed", new ArrayList<String>()));
    }

    static Map<String, Object> channel(Req r, String[] c) {
        Map<String, Object> s = shop(r);
        return map("chunnelCode", c[0], "chunnelName", c[1], "rateDesp", "费率" + c[2], "openState", app(r, c[0]).get("openState"),
                "useStatus", true, "isEnable", true, "shopAlias", s.get("shopAlias"), "shopName", s.get("name"), "shopId", s.get("id"));
    }

    static Object stepInfo(Req r) {
        Map<String, Object> a = app(r, code(r)), m = new LinkedHashMap<>((Map<String, Object>) a.get("data"));
        m.put("chunnelCode", a.get("chunnelCode"));
        m.put("shopAlias", a.get("shopAlias"));
        m.put("shopCateId", String.valueOf(shop(r).getOrDefault("shopCate", "")));
        return m;
    }

    static Object save(Req r, String step) {
        Map<String, Object> a = app(r, code(r));
        if ("checking".equals(a.get("openState")) || "success".equals(a.get("openState")))
            throw new ApiError(0, "资料审核中，不能修改");
        Map<String, Object> data = (Map<String, Object>) a.get("data");
        r.params.forEach((k, v) -> {
            if (!SYSTEM.contains(k)) data.put(k, v);
        });
        if ("bankcard".equals(step)) data.put("bankPicBack", data.get("bankBackPic"));
        List<String> saved = (List<String>) a.get("saved");
        if (!saved.contains(step)) saved.add(step);
        ((List<String>) a.get("failed")).remove(step);
        r.msg = "保存成功";
        return null;
    }

    static boolean flag(Map<String, Object> a, String step) {
        if ("licence".equals(step) && "chunnel17".equals(a.get("chunnelCode"))) return false;
        return !((List<?>) a.get("saved")).contains(step) || ((List<?>) a.get("failed")).contains(step);
    }

    static Object certStatus(Req r) {
        Map<String, Object> a = app(r, code(r));
        return map("agrPicFlag", false, "licenceFlag", flag(a, "licence"), "idcardFlag", flag(a, "idcard"),
                "bankCardFlag", flag(a, "bankcard"), "shopPicFlag", flag(a, "shoppic"), "shopAlias", a.get("shopAlias"),
                "chunnelCode", a.get("chunnelCode"));
    }

    static Object submit(Req r) {
        Map<String, Object> a = app(r, code(r));
        if ("checking".equals(a.get("openState")) || "success".equals(a.get("openState"))) throw new ApiError(0, "资料审核中");
        for (String step : STEPS) if (flag(a, step)) throw new ApiError(0, "请先完善开通资料");
        if (!List.of("chunnel16", "chunnel19", "chunnel20").contains(a.get("chunnelCode"))) {
            String phone = (String) r.account().get("phone");
            r.b.checkSms(phone, r.p("authCode"));
            r.b.smsChecked.remove(phone);
        }
        a.put("openState", "checking");
        a.put("modTime", Backend.now());
        r.msg = "提交成功";
        return null;
    }

    static Object audit(Req r) {
        Map<String, Object> s = r.b.find("shops", "shopAlias", r.need("shopAlias")), a = null;
        for (Map<String, Object> x : r.b.where("channelApps", "shopAlias", r.need("shopAlias")))
            if (r.need("chunnelCode").equals(x.get("chunnelCode"))) a = x;
        if (a == null || !"checking".equals(a.get("openState"))) throw new ApiError(0, "没有待审核的申请");
        boolean ok = "success".equals(r.need("result"));
        a.put("openState", ok ? "success" : "fail");
        if (ok) s.put("chunnelOpenState", 1);
        else {
            a.put("failed", new ArrayList<>(List.of(r.p("failSteps", "").split(","))));
            a.put("failSelDetail", r.p("failSelDetail", ""));
            a.put("authenRemark", r.p("authenRemark", ""));
        }
        return a.get("openState");
    }

    static long seed(Req r) {
        String url = r.need("imgUrl");
        int i = url.indexOf("upload/");
        Map<String, Object> pic = i < 0 ? null : r.b.find("pics", "picPath", url.substring(i));
        if (pic == null) throw new ApiError(0, "图片识别失败");
        CRC32 c = new CRC32();
        c.update((byte[]) pic.get("bytes"));
        return c.getValue();
    }

    static String date(long year, long s) {
        return String.format("%d%02d%02d", year, 1 + s / 20 % 12, 1 + s / 240 % 28);
    }

    static String payType(Req r) {
        String t = r.need("payType");
        for (String[] p : PAY_TYPES) if (p[0].equals(t)) return t;
        throw new ApiError(0, "不支持的支付方式");
    }

    static Map<String, Object> offline(Req r, String type) {
        for (Map<String, Object> o : r.b.where("offlineChannels", "shopAlias", shop(r).get("shopAlias")))
            if (type.equals(o.get("payType"))) return o;
        return null;
    }
}
