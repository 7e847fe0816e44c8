/*
 * Checks the merchant payment QR card: the code shown and saved for the shop, and binding a
 * pre-printed card by scanning it. card opens the card screen from the home grid with permissions
 * granted. scan opens the scanner from the card screen, feeds a code string straight into the
 * scanner view and waits for requests. The second test scans a plain shop code and an
 * already-bound pre-printed code, and expects both to be refused.
 */
package com.velriro.lxq.manager.module.merchantcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.ShopSettingsTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The merchant payment QR card: shown from the home grid, saved, and a pre-printed card bound. */
public class MerchantCardTest extends ShopSettingsTestBase {

    private static MerchantCardActivity card(String phone) {
        registerWithShop(phone, 1);
        // The open state is set on the shop record before the hub opens. Grid item 6 then leads to
        // the card screen.
        shop.put("chunnelOpenState", 1);
        tap(view(root(openHub(true)), R.id.mRcyViewMain), 6);
        // Camera and storage permissions are granted before the screen opens, because the flow
        // scans a code and saves an image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(MerchantCardActivity.class, lastStarted());
    }

    /** Opens the scanner from the card and hands it a code. */
    private static BindMerchantCardActivity scan(MerchantCardActivity card, String code) {
        click(root(card), R.id.tv_bind_qr_code);
        BindMerchantCardActivity bind = open(BindMerchantCardActivity.class, lastStarted());
        // The main looper is advanced 600 ms so that tasks the scanner screen posts with a delay
        // have run before a code is fed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((QRCodeView) view(root(bind), R.id.zxingview)).scan(code);
        awaitHttp();
        return bind;
    }

    @Test
    public void cardShowsTheShopCodeIsSavedAndBindsAPrintedCard() {
        MerchantCardActivity card = card("13800002401");
        View v = root(card);
        assertEquals("张记面馆（小王）", text(v, R.id.tvShopName));
        // Expected tail of the code: Q with the shop id, C with merId, then the shop alias. For id
        // 5, merId 9 and alias ab it is /qcode/Q5?casher=C9&shopAlias=ab. endsWith is used because
        // the host is not checked.
        String code = "/qcode/Q" + shop.get("id") + "?casher=C" + shop.get("merId") + "&shopAlias=" + shop.get("shopAlias");
        assertTrue(qrText(view(v, R.id.ivQRCode)).endsWith(code));

        click(v, R.id.tv_ok);
        SaveMerchantCardActivity save = open(SaveMerchantCardActivity.class, lastStarted());
        assertTrue(qrText(view(root(save), R.id.iv_qr_code)).endsWith(code));
        click(root(save), R.id.btn_save);
        // Saving is polled until the path is set and the file has content.
        await(() -> save.savedFilePath != null && new File(save.savedFilePath).length() > 0);

        // A code under /qcode/pre/ carries the number of a pre-printed card, here 80000002.
        scan(card, "http://m.shop.example/qcode/pre/80000002");
        ConfirmBindMerchantCardActivity confirm = open(ConfirmBindMerchantCardActivity.class, lastStarted());
        assertEquals("是否确定将编号为80000002的收款码绑定至您的店铺", text(root(confirm), R.id.tv_no));
        click(root(confirm), R.id.tv_ok);
        assertEquals("已绑定收银台卡：80000002", text(v, R.id.tv_bind_qr_code));
        // After binding, the bind button shows the number and is disabled.
        assertFalse(view(v, R.id.tv_bind_qr_code).isEnabled());
    }

    @Test
    public void unknownOrTakenCardsAreRefused() {
        MerchantCardActivity card = card("13800002402");
        // A shop code rather than a pre-printed one is refused.
        scan(card, "http://m.shop.example/qcode/Q1");
        assertEquals("无效的收款码，请扫描收银台卡上的二维码", toast());
        // Giving the pre-printed code a shop id of 1 makes it already bound, so its scan is
        // refused.
        backend.find("preQcodes", "qcodeNo", "80000003").put("shopId", 1);
        scan(card, "http://m.shop.example/qcode/pre/80000003");
        assertEquals("该收款码已被绑定", toast());
    }
}
