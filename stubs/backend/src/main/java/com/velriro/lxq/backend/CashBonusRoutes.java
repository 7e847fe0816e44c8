package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/**
 * Cash bonus (bounty) account: one "bountyAccounts" row per merchant account (accountCode, remainMoney, canTakeMoney,
 * totalTookMoney, lastCashTime, openId/nickName once WeChat authorisation is saved) and its "bountyRecords"
 * (recordType BOUNTY/CASH, money, payMoney, status, addTime). Tips reach it through /stand-in/customer/give-bounty.
 * WeChat's OAuth host (/sns/oauth2/access_token, in WeChat's form): each code WeChat handed the program is exchanged
 * once for a "wechatAuths" user (openid, unionid, access_token).
 * Mid-autumn dice: one "diceGames" row per merchant account (gameAlias, gameName, dates, qcodeUrl; qcodeNo and
 * bindStatus bound once a pre-printed code is bound; a code binds to one game only).
 */
public class CashBonusRoutes {
    public static void register(Backend b) {
        b.on("/api/bounty/auth/judge-auth", r -> {
            Map<String, Object> a = account(r);
            boolean bound = a.get("openId") != null;
            return map("hasBindApp", bound, "hasSubscribe", bound,
                    "weixinUserInfo", bound ? map("openId", a.get("openId"), "nickName", a.get("nickName")) : null);
        });
        b.on("/api/bounty/auth/save-auth-user", r -> {
            Map<String, Object> a = account(r);
            a.put("openId", r.need("openId"));
            a.put("nickName", "微信用户" + r.need("openId").substring(Math.max(0, r.need("openId").length() - 4)));
            return null;
        });
        b.on("/sns/oauth2/access_token", r -> {
            // A code is accepted here if it has not been seen before, and appid, secret and
            // grant_type are never read. WeChat's own host also rejects a code it did not issue or
            // one that has expired, and it checks the app's credentials.
            if (r.b.find("wechatAuths", "code", r.need("code")) != null) return map("errcode", 40163, "errmsg", "code been used");
            Object id = r.b.insert("wechatAuths", map("code", r.need("code"))).get("id");
            // This reply has no refresh_token or scope field. WeChat's own reply to this call
            // carries both.
            return map("access_token", "wxtoken" + id, "expires_in", 7200, "openid", "wxopen" + id, "unionid", "wxunion" + id);
        });
        b.on("/api/bounty/account/get-account-info", r -> {
            Map<String, Object> a = account(r);
            return map("accountCode", a.get("accountCode"), "remainMoney", a.get("remainMoney"), "canTakeMoney", a.get("remainMoney"),
                    "totalTookMoney", a.get("totalTookMoney"), "canTakeMoneyMin", 1, "canTakeMoneyMax", 200);
        });
        b.on("/api/bounty/account/get-can-take-money", r -> {
            Map<String, Object> a = account(r);
            return map("canTakeMoney", a.get("remainMoney"), "lastCashTime", a.get("lastCashTime"));
        });
        b.on("/api/bounty/account/take-money", r -> {
            Map<String, Object> a = account(r);
            double money = Double.parseDouble(r.need("money")), remain = ((Number) a.get("remainMoney")).doubleValue();
            if (a.get("openId") == null) throw new ApiError(0, "请先授权微信账号");
            if (money <= 0 || money > remain) throw new ApiError(0, "提现金额超出可提现金额");
            a.put("remainMoney", remain - money);
            a.put("totalTookMoney", ((Number) a.get("totalTookMoney")).doubleValue() + money);
            a.put("lastCashTime", Backend.now());
            return record(r.b, a, "CASH", -money, money, "SUCCESS");
        });
        b.on("/api/bounty/account/query-account-record", r -> {
            String type = r.p("recordType", "");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : r.b.where("bountyRecords", "accountCode", account(r).get("accountCode")))
                if (type.isEmpty() || type.equals(x.get("recordType"))) l.add(0, x);
            return ManagerHomeRoutes.page(r, l);
        });
        b.on("/api/activity/dice/query-dice-game-detail", CashBonusRoutes::game);
        b.on("/api/activity/dice/qcode/query-dice-pre-qcode-info", r -> {
            Map<String, Object> g = game(r);
            if (!g.get("gameAlias").equals(r.need("gameAlias"))) throw new ApiError(0, "活动不存在");
            return g;
        });
        b.on("/api/activity/dice/qcode/bind-dice-pre-qcode", r -> {
            Map<String, Object> g = game(r);
            String url = r.need("qcodeUrl");
            Map<String, Object> other = r.b.find("diceGames", "qcodeUrl", url);
            if (other != null && other != g || "bound".equals(g.get("bindStatus"))) throw new ApiError(0, "该二维码已绑定");
            g.putAll(map("qcodeUrl", url, "qcodeNo", url.substring(url.lastIndexOf('/') + 1), "bindStatus", "bound"));
            return null;
        });
        b.on("/stand-in/customer/give-bounty", r -> {
            Map<String, Object> a = r.b.find("bountyAccounts", "accountCode", r.need("accountCode"));
            if (a == null) throw new ApiError(0, "账户不存在");
            double money = Double.parseDouble(r.need("money"));
            a.put("remainMoney", ((Number) a.get("remainMoney")).doubleValue() + money);
            return record(r.b, a, "BOUNTY", money, money, "SUCCESS");
        });
    }

    static Map<String, Object> game(Req r) {
        Object id = r.account().get("id");
        Map<String, Object> g = r.b.find("diceGames", "accountId", id);
        return g != null ? g : r.b.insert("diceGames", map("accountId", id, "gameAlias", "DG" + id, "gameName", "中秋博饼",
                "gameDesp", "到店扫码博饼赢好礼", "validBeginDate", "2026-09-20", "validEndDate", "2026-10-08", "gameLogo", "",
                "qcodeUrl", r.b.url() + "/stand-in/customer/dice?gameAlias=DG" + id, "bindStatus", "unbound"));
    }

    static Map<String, Object> account(Req r) {
        Object id = r.account().get("id");
        Map<String, Object> a = r.b.find("bountyAccounts", "accountId", id);
        return a != null ? a : r.b.insert("bountyAccounts", map("accountId", id, "accountCode", "BA" + id,
                "remainMoney", 0.0, "totalTookMoney", 0.0));
    }

    static Map<String, Object> record(Backend b, Map<String, Object> a, String type, double money, double payMoney, String status) {
        return b.insert("bountyRecords", map("accountCode", a.get("accountCode"), "recordType", type, "money", money,
                "payMoney", payMoney, "status", status, "addTime", System.currentTimeMillis()));
    }
}
