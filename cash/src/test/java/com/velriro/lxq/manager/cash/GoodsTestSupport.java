package com.velriro.lxq.manager.cash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.AddGoodsCache;
import com.velriro.lxq.manager.cash.config.ShopManager;

import org.junit.Before;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Goods and goods orders of the shop chosen in openShop: its smart-shop tiles and the stand-in's own routes. */
public abstract class GoodsTestSupport extends HomeTestSupport {

    /** The add-goods category cache is the process's own; each test starts in a new shop. */
    @Before
    public void freshCacheAndCamera() {
        AddGoodsCache.getInstance().setCateName(null);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the shop's home and taps smart-shop tile index (2 goods management, 3 goods orders); returns the intent. */
    protected static Intent openTile(String phone, int index) {
        return openTile(phone, R.id.recycler_view_smart_shop, index);
    }

    /** Posts form params (key, value, ...) to the stand-in as the logged-in account of the current shop; returns the body. */
    protected static String post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder("loginShopAlias=" + ShopManager.getInstance().getShopAlias());
        for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestProperty("x-auth-token", AccountManager.getInstance().getToken());
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    /** Adds goods through the stand-in's v2 add route into the shop's first category; returns its goodsNumber. */
    protected static String addGoods(String name, String price, int stock) throws Exception {
        post("/v1/goods/cate/cate-list");
        Object cateId = backend.where("goodsCates", "shopAlias", ShopManager.getInstance().getShopAlias()).get(0).get("cateId");
        post("/v2/goods/add-goods", "cgoodsInfoItem", "{\"goodsName\":\"" + name + "\",\"cgoodsCateId\":" + cateId
                + ",\"specList\":[{\"salePrice\":\"" + price + "\",\"stockNum\":\"" + stock + "\"}]}");
        return (String) backend.find("goods", "goodsName", name).get("goodsNumber");
    }
}
