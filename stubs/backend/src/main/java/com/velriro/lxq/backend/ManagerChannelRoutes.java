package com.velriro.lxq.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Manager: applications for payment channels, one "channelApps" row per shop and channel (shopId, chunnelCode, state
 * unopen/checking/fail/success, one map per saved step: licence, idcard, bankcard, shoppic, agreement; failSteps,
 * failSelDetail, authenRemark). The channel list adds the offered channels the shop has no "shopChannels" row for,
 * in the state of their application. OCR answers are computed from the uploaded picture's bytes. A review
 * (/stand-in/channel/review) approves or rejects a submitted application; an approval adds the open "shopChannels"
 * row and the settlement "bankCards" row. Signed acquiring agreements are kept in "certSigns".
 */
public class ManagerChannelRoutes {
    /** code, name, description, endpoint prefix */
    static final String[][] CHANNELS = {{"chunnel13", "网商银行", "企业及个体商户，T+1到账", "/v1/mybank/mybank-"},
            {"chunnel16", "汇付天下", "支持POS刷卡，T+1到账", "/v1/chinapnr/chinapnr-"},
            {"chunnel17", "网商银行（个人）", "无营业执照的个人经营者", "/v1/mybank/natural/"},
            {"chunnel18", "蓝海银行", "企业及个体商户，D+0到账", "/v1/mybank/bluesea/"},
            {"chunnel19", "建设银行", "企业及个体商户，T+1到账", "/v1/ccb/"}};
    static final List<String> STEPS = Arrays.asList("licence", "idcard", "bankcard", "shoppic", "agreement");
    static final String[] NAMES = {"厦门市思明区张记面馆", "福州市鼓楼区林记小吃店", "泉州市丰泽区陈记茶饮店", "厦门市湖里区王记便利店"};
    static final String[] PERSONS = {"张伟", "林芳", "陈明", "王强"};
    static final String[][] BANKS = {{"102", "中国工商银行"}, {"103", "中国农业银行"}, {"104", "中国银行"}, {"105", "中国建设银行"},
            {"308", "招商银行"}};
    static final String[] CITIES = {"厦门", "福州", "泉州", "漳州"};

    public static void register(Backend b) {
        if (b.table("banks").isEmpty())
            for (String[] k : BANKS) {
                b.insert("banks", map("bankCode", k[0], "bankName", k[1]));
                for (int i = 0; i < CITIES.length; i++)
                    for (String kind : new String[]{"分行", "思明支行", "湖里支行"})
                        b.insert("bankBranches", map("bankCode", k[0], "branchCode", k[0] + "39" + i + "00" + b.table("bankBranches").size(),
                                "branchName", k[1] + CITIES[i] + kind));
            }
        String list = "/v1/shopopenchunnel/find-shop-chunnel-list";
        Handler shopRows = b.routes.get(list);
        b.on(list, r -> channels(r, (List<Map<String, Object>>) shopRows.handle(r)));
        for (String[] c : CHANNELS) {
            boolean mybank = "chunnel13".equals(c[0]);
            for (String step : STEPS) {
                if ("agreement".equals(step) && !"chunnel16".equals(c[0])) continue;
                b.on(mybank ? "/v1/mybank/mybank-bank-bind-" + step + "-info" : c[3] + step + "-bind-info", r -> info(r, c, step));
                b.on(c[3] + step + "-bind-save", r -> save(r, c, step));
            }
            b.on(mybank ? "/v1/mybank/audit-fail-type" : c[3] + "merchant-bind-stat", r -> {
                Map<String, Object> app = app(r, c);
                List<?> f = (List<?>) app.get("failSteps");
                return map("chunnelCode", app.get("chunnelCode"), "shopAlias", r.p("shopAlias"), "licenceFlag", f.contains("licence"),
                        "idcardFlag", f.contains("idcard"), "bankCardFlag", f.contains("bankcard"), "shopPicFlag", f.contains("shoppic"),
                        "agrPicFlag", f.contains("agreement"));
            });
            b.on(mybank ? "/v1/mybank/mybank-save" : c[3] + "merchant-bind-save", r -> submit(r, c));
        }
        b.on("/v1/mybanksms/mybank-send-sms", r -> {
            r.account();
            r.b.sendSms(r.need("mobile"));
            r.msg = "验证码已发送";
            return null;
        });
        // No text is read from the licence picture: the checksum seed picks a name and a person
        // from the fixed lists and turns into a registration number and dates, so a different
        // picture gives different but equally made-up values.
        b.on("/v1/ocr/get-business-license-info", r -> {
            long s = seed(pic(r, "licPic"));
            String from = day(2010, s % 3000, 0);
            return map("name", NAMES[(int) (s % NAMES.length)], "reg_num", "92350200" + String.format("%010d", s % 10000000000L),
                    "person", PERSONS[(int) (s / 7 % PERSONS.length)], "establish_date", from,
                    "valid_period", s % 2 == 0 ? "29991231" : day(2010, s % 3000, 20), "business", "餐饮服务；预包装食品销售");
        });
        b.on("/v1/ocr/get-id-card-info", r -> {
            long s = seed(pic(r, "idCard"));
            if ("back".equals(r.p("side")))
                return map("start_date", day(2015, s % 2000, 0), "end_date", s % 3 == 0 ? "长期" : day(2015, s % 2000, 20));
            return map("name", PERSONS[(int) (s / 7 % PERSONS.length)], "num", "350203" + day(1970, s % 10000, 0) + String.format("%04d", s % 10000));
        });
        b.on("/v1/ocr/get-bankcard-info", r -> map("card_num", "6222" + String.format("%015d", seed(pic(r, "bank")) * 7919 % 1000000000000000L)));
        b.on("/v1/bank/find-bank-list", r -> r.b.table("banks"));
        b.on("/v1/bank/find-branch-bank-list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> k : r.b.where("bankBranches", "bankCode", r.need("bankCode")))
                if (String.valueOf(k.get("branchName")).contains(r.p("keyWord", ""))) l.add(k);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/v1/shopopenchunnel/check-status-info", r -> {
            Map<String, Object> app = app(r, channel(r.need("chunnelCode")));
            return map("chunnelCode", app.get("chunnelCode"), "chunnelName", channel((String) app.get("chunnelCode"))[1],
                    "failSelDetail", app.get("failSelDetail"), "authenRemark", app.get("authenRemark"));
        });
        b.on("/stand-in/channel/review", ManagerChannelRoutes::review);
        for (String path : new String[]{"/api/financebankbind/update-submit-certstate", "/api/xmccbOpenBank/update-submit-certstate"})
            b.on(path, r -> {
                Map<String, Object> shop = shop(r);
                String sign = r.need("signPic");
                if (r.b.find("pics", "picPath", sign) == null) throw new ApiError(0, "签名图片不存在，请重新签名");
                r.msg = "提交成功";
                return r.b.insert("certSigns", map("shopId", shop.get("id"), "chunnelCode", path.contains("xmccb") ? "chunnel10" : "",
                        "signPic", sign, "state", "checking", "addTime", Backend.now()));
            });
    }

    static List<Map<String, Object>> channels(Req r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> l = new ArrayList<>(rows);
        Object shopId = ManagerReceiptRoutes.shopId(r);
        for (String[] c : CHANNELS) {
            if (l.stream().anyMatch(x -> c[0].equals(x.get("chunnelCode")))) continue;
            Map<String, Object> app = find(r.b, shopId, c[0]);
            l.add(map("shopId", shopId, "chunnelCode", c[0], "chunnelName", c[1], "content", c[2],
                    "openState", app == null ? "unopen" : app.get("state"), "isEnable", false, "useStatus", false));
        }
        return l;
    }

    static String[] channel(String code) {
        for (String[] c : CHANNELS) if (c[0].equals(code)) return c;
        throw new ApiError(0, "通道不存在");
    }

    /** The account's own shop named by shopAlias, else its current shop. */
    static Map<String, Object> shop(Req r) {
        Map<String, Object> a = r.account();
        Map<String, Object> s = r.b.find("shops", "shopAlias", r.p("shopAlias", "-"));
        if (s == null) s = r.b.find("shops", "id", a.get("currentShopId"));
        if (s == null || !String.valueOf(a.get("id")).equals(String.valueOf(s.get("merId")))) throw new ApiError(0, "店铺不存在");
        return s;
    }

    static Map<String, Object> find(Backend b, Object shopId, String code) {
        for (Map<String, Object> a : b.where("channelApps", "shopId", shopId)) if (code.equals(a.get("chunnelCode"))) return a;
        return null;
    }

    static Map<String, Object> app(Req r, String[] c) {
        Object shopId = shop(r).get("id");
        String code = r.p("chunnelCode", c[0]);
        Map<String, Object> app = find(r.b, shopId, code);
        return app != null ? app : r.b.insert("channelApps", map("shopId", shopId, "chunnelCode", code, "state", "unopen",
                "failSteps", new ArrayList<String>()));
    }

    static Map<String, Object> step(Map<String, Object> app, String step) {
        Object m = app.get(step);
        return m == null ? map() : (Map<String, Object>) m;
    }

    static Object info(Req r, String[] c, String step) {
        Map<String, Object> app = app(r, c), m = map();
        m.putAll(step(app, step));
        if ("agreement".equals(step)) {
            m.put("agrNo", "HT" + String.format("%08d", Long.parseLong(String.valueOf(app.get("shopId")))));
            m.put("pos", "1".equals(m.get("isPos")));
        } else if ("idcard".equals(step) || "bankcard".equals(step)) {
            Object name = step(app, "idcard").get("corpName");
            m.put("corpName", name != null ? name : step(app, "licence").get("corpName"));
        }
        return m;
    }

    static Object save(Req r, String[] c, String step) {
        Map<String, Object> app = app(r, c), m = map();
        String[] need = {"licence", "licPic licId corpName licStartDate licScope", "idcard", "frontCard backCard corpName idtCard idCardStartDate",
                "bankcard", "bankPic bankTypeNo account acctName pbcBankId", "shoppic", "shopPic2", "agreement", ""};
        for (String k : need[STEPS.indexOf(step) * 2 + 1].split(" ")) if (!k.isEmpty()) r.need(k);
        if ("idcard".equals(step) && r.need("idtCard").length() != 18) throw new ApiError(0, "身份证号有误");
        if ("agreement".equals(step) && "1".equals(r.p("isPos")) && r.p("agrPic", "").isEmpty()) throw new ApiError(0, "请上传合同协议");
        for (Map.Entry<String, String> e : r.params.entrySet())
            if (!Arrays.asList("shopAlias", "shopId", "chunnelCode").contains(e.getKey())) m.put(e.getKey(), e.getValue());
        app.put(step, m);
        ((List<?>) app.get("failSteps")).remove(step);
        r.msg = "保存成功";
        return null;
    }

    static Object submit(Req r, String[] c) {
        Map<String, Object> app = app(r, c), shop = shop(r);
        String code = (String) app.get("chunnelCode");
        for (String step : STEPS.subList("chunnel17".equals(code) ? 1 : 0, 4))
            if (app.get(step) == null) throw new ApiError(0, "请先完善" + Arrays.asList("营业执照", "身份证", "银行卡", "门店照片").get(STEPS.indexOf(step)) + "信息");
        if (!((List<?>) app.get("failSteps")).isEmpty()) throw new ApiError(0, "请先修改审核未通过的资料");
        if ("checking".equals(app.get("state")) || "success".equals(app.get("state"))) throw new ApiError(0, "资料已提交，请勿重复提交");
        if (!"chunnel16".equals(code) && !"chunnel19".equals(code)) r.b.checkSms((String) r.account().get("phone"), r.p("authCode"));
        app.put("state", "checking");
        if (!Integer.valueOf(1).equals(shop.get("chunnelOpenState"))) shop.put("chunnelOpenState", 2);
        r.msg = "提交成功";
        return null;
    }

    /** Stand-in for the bank's review: result success or fail (failSteps comma list, failSelDetail, authenRemark). */
    static Object review(Req r) {
        Map<String, Object> shop = r.b.find("shops", "id", r.need("shopId"));
        Map<String, Object> app = shop == null ? null : find(r.b, shop.get("id"), r.need("chunnelCode"));
        if (app == null || !"checking".equals(app.get("state"))) throw new ApiError(0, "该申请不在审核中");
        String[] c = channel((String) app.get("chunnelCode"));
        if ("success".equals(r.need("result"))) {
            Map<String, Object> card = step(app, "bankcard");
            boolean first = r.b.where("shopChannels", "shopId", shop.get("id")).stream().noneMatch(x -> Boolean.TRUE.equals(x.get("isEnable")));
            r.b.insert("shopChannels", map("shopId", shop.get("id"), "chunnelCode", c[0], "chunnelName", c[1], "content", c[2],
                    "openState", "success", "isEnable", first, "useStatus", true));
            r.b.insert("bankCards", map("shopId", String.valueOf(shop.get("id")), "chunnelCode", c[0], "cardChunnelDesp", c[1] + "结算卡",
                    "bankName", card.get("bankTypeName"), "branchBankName", card.get("branchBankName"), "acctName", card.get("acctName"),
                    "account", card.get("account")));
            shop.put("chunnelOpenState", 1);
            app.put("state", "success");
        } else {
            app.put("state", "fail");
            List<String> failed = new ArrayList<>(Arrays.asList(r.p("failSteps", "").split(",")));
            failed.remove("");
            app.put("failSteps", failed);
            app.put("failSelDetail", r.p("failSelDetail", ""));
            app.put("authenRemark", r.p("authenRemark", ""));
        }
        return app;
    }

    static Map<String, Object> pic(Req r, String type) {
        String url = r.need("imgUrl");
        synchronized (r.b.table("pics")) {
            for (Map<String, Object> p : r.b.table("pics"))
                if (url.endsWith("/" + p.get("picPath")))
                    if (type.equals(p.get("type"))) return p;
                    else break;
        }
        throw new ApiError(0, "图片识别失败，请上传清晰的原件照片");
    }

    static long seed(Map<String, Object> pic) {
        CRC32 c = new CRC32();
        c.update((byte[]) pic.get("bytes"));
        return c.getValue();
    }

    /** yyyyMMdd of the given days after January 1st of a year, plus some years. */
    static String day(int year, long days, int years) {
        Calendar c = Calendar.getInstance();
        c.set(year + years, Calendar.JANUARY, 1);
        c.add(Calendar.DATE, (int) days);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }
}
