package com.velriro.lxq.manager;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

    /** Taps the view with this text in the window of a dialog fragment shown under the tag. */
    protected static void tapInDialog(FragmentActivity activity, String tag, String text) {
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        if (!tap(dialog.getWindow().getDecorView(), text)) throw new AssertionError("no " + text + " in " + tag);
        awaitHttp();
    }

    protected static boolean tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The laid-out row of a recycler view at this adapter position. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view in the list row at this adapter position (header rows count). */
    protected static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
