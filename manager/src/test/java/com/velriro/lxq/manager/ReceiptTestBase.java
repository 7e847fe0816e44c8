/*
 * Prepares receipt tests. openShop registers a merchant with a shop and opens the hub. It marks
 * the channel open both on the shop and as an enabled shopChannels row, makes the shop current and
 * grants the camera so that scan screens can start. none() supplies an empty intent for screens
 * that need no extras.
 */
package com.velriro.lxq.manager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.velriro.lxq.backend.Backend;

import org.robolectric.RuntimeEnvironment;

/** A merchant in the hub with its shop, whose payment channel is open; the camera is allowed. */
public abstract class ReceiptTestBase extends HubTestBase {

    protected static void openShop(String phone) {
        registerWithShop(phone, 1);
        openHub(true);
        shop.put("chunnelOpenState", 1);
        // Makes this shop the account's current shop so that receipts are booked against it.
        backend.accountByPhone(phone).put("currentShopId", shop.get("id"));
        backend.insert("shopChannels", Backend.map("shopId", shop.get("id"), "chunnelCode", "chunnel1",
                "chunnelName", "官方通道", "openState", "success", "isEnable", true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    protected static Intent none() {
        return new Intent();
    }
}
