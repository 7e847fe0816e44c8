package com.velriro.lxq.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/** Log in, register (check phone, SMS code), reset and change password, log out. */
public class ManagerAccountRoutes {
    public static void register(Backend b) {
        b.on("/v1/merchants/check-phone", ManagerAccountRoutes::checkPhone);
        b.on("/v1/sms/send-sms", ManagerAccountRoutes::sendSms);
        b.on("/v1/sms/check-sms-code", ManagerAccountRoutes::checkSms);
        b.on("/v1/merchants/register", ManagerAccountRoutes::registerAccount);
        b.on("/v1/login", ManagerAccountRoutes::login);
        b.on("/v1/merchants/reset-password", r -> {
            String phone = r.need("phone");
            Map<String, Object> a = r.b.accountByPhone(phone);
            if (a == null) throw new ApiError(8, "该手机号未注册");
            if (!r.b.smsChecked.remove(phone)) throw new ApiError(0, "请先验证手机号");
            a.put("password", r.need("password"));
            r.b.dropTokens(a);
            return null;
        });
        b.on("/v1/merchants/update-login-password", r -> {
            Map<String, Object> a = r.account();
            if (!r.need("oldPassword").equalsIgnoreCase((String) a.get("password"))) throw new ApiError(0, "原密码错误");
            a.put("password", r.need("password"));
            r.b.dropTokens(a);
            return null;
        });
        b.on("/v1/login-out", r -> {
            if (r.token != null) r.b.tokens.remove(r.token);
            return null;
        });
    }

    static Object checkPhone(Req r) {
        if (r.b.accountByPhone(r.need("phone")) != null) throw new ApiError(7, "该手机号已注册");
        throw new ApiError(8, "该手机号未注册");
    }

    static Object sendSms(Req r) {
        String phone = r.need("phone");
        boolean known = r.b.accountByPhone(phone) != null;
        if ("1".equals(r.p("type")) && known) throw new ApiError(7, "该手机号已注册");
        if ("2".equals(r.p("type")) && !known) throw new ApiError(8, "该手机号未注册");
        r.b.sendSms(phone);
        r.msg = "验证码已发送";
        return null;
    }

    static Object checkSms(Req r) {
        r.b.checkSms(r.need("phone"), r.p("checkCode"));
        return null;
    }

    static Object registerAccount(Req r) {
        String phone = r.need("phone"), password = r.need("password"), name = r.need("name");
        if (r.b.accountByPhone(phone) != null) throw new ApiError(7, "该手机号已注册");
        if (!r.b.smsChecked.remove(phone)) throw new ApiError(0, "请先验证手机号");
        Map<String, Object> a = r.b.insert("accounts", map("phone", phone, "password", password, "name", name,
                "realName", name, "headPic", "", "addTime", Backend.now()));
        a.put("merId", a.get("id"));
        a.put("accountId", a.get("id"));
        a.put("merCode", "M" + a.get("id"));
        r.msg = "注册成功";
        return loginObj(a, r.b.issueToken(a));
    }

    static Object login(Req r) {
        Map<String, Object> a = r.b.accountByPhone(r.need("phone"));
        if (a == null) throw new ApiError(0, "该账号未注册");
        if (!r.need("password").equalsIgnoreCase((String) a.get("password"))) throw new ApiError(0, "密码错误");
        r.msg = "登录成功";
        return loginObj(a, r.b.issueToken(a));
    }

    static Map<String, Object> loginObj(Map<String, Object> a, String token) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        m.remove("password");
        Map<String, Object> o = new LinkedHashMap<>(m);
        o.put("merchants", m);
        o.put("authenticationInfo", map("token", token));
        return o;
    }
}
