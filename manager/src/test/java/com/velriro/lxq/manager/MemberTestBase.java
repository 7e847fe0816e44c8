package com.velriro.lxq.manager;

import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A shop with members (customers who took something there) and their bills. */
public abstract class MemberTestBase extends HubTestBase {

    protected static Map<String, Object> member(String nickName, String phone, String addTime) {
        Map<String, Object> m = backend.insert("members", Backend.map("shopId", shop.get("id"), "phone", phone,
                "nickName", nickName, "realName", "", "sex", "m", "birthday", "", "headPic", "", "allPoint", "10", "addTime", addTime));
        m.put("memnCode", "000" + m.get("id"));
        return m;
    }

    protected static void memberBill(Map<String, Object> member, String fee, String addTime) {
        backend.insert("bills", Backend.map("shopId", shop.get("id"), "memId", member.get("id"), "tradeFee", fee,
                "payType", "weixin", "addTime", addTime, "qcodeName", "", "refundState", ""));
    }

    /** A customer's request to the stand-in (taking a card, coupon or gift); returns the answer's envelope. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> customer(String path, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) q.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?" + q).openConnection();
            try (InputStream in = c.getInputStream()) {
                return Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The text of a view in the list row at this adapter position (header rows count). */
    protected static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
