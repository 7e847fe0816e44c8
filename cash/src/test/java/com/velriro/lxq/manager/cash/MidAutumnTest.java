/*
 * Opens the dice game screen and follows its confirm button to the QR code screen. It then drives
 * the bind screen by calling its scan callback directly with a scanned URL. The first bind shows a
 * success toast, puts the code after the URL's last slash into the bind label and disables the
 * button. A second scan with another code is refused.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.module.main.midautumn.activity.BindQRCodeActivity;
import com.velriro.lxq.manager.cash.module.main.midautumn.activity.MidAutumnActivity;
import com.velriro.lxq.manager.cash.module.main.midautumn.activity.MidAutumnQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dice activity's QR code screen; a pre-printed code scanned there binds to it once. */
@RunWith(RobolectricTestRunner.class)
public class MidAutumnTest extends HomeTestSupport {

    @Test
    public void preprintedCodeBindsOnce() {
        openShop("13800000076", "饼店");
        MidAutumnActivity game = Robolectric.buildActivity(MidAutumnActivity.class).setup().get();
        // The game name is loaded; wait for it before going on.
        waitFor(() -> ((TextView) game.findViewById(R.id.tv_game_name)).getText().toString().equals("中秋博饼"));
        // tv_ok starts the QR code screen, whose Intent is reused for the bind screens below.
        click(game, R.id.tv_ok);
        Intent qrIntent = waitForStarted(game);
        MidAutumnQRCodeActivity qr = Robolectric.buildActivity(MidAutumnQRCodeActivity.class, qrIntent).setup().get();
        TextView bind = (TextView) qr.findViewById(R.id.tv_bind_qr_code);
        waitFor(() -> ((TextView) qr.findViewById(R.id.tv_shop_name)).getText().toString().equals("中秋博饼"));
        // Binding is offered while no code is bound.
        assertEquals(true, bind.isEnabled());

        // The bind screen gets the extras of the Intent that started the QR screen, without its
        // component.
        BindQRCodeActivity scan = Robolectric.buildActivity(BindQRCodeActivity.class, new Intent().putExtras(qrIntent)).setup().get();
        scan.onScanQRCodeSuccess("http://qr.example/q/P0076");
        waitForToast("绑定成功");
        waitFor(() -> bind.getText().toString().equals("已绑定二维码：P0076"));
        // Once a code is bound, the button is disabled.
        assertEquals(false, bind.isEnabled());

        BindQRCodeActivity again = Robolectric.buildActivity(BindQRCodeActivity.class, new Intent().putExtras(qrIntent)).setup().get();
        // A different code scanned on a second bind screen is refused with the already-bound
        // toast.
        again.onScanQRCodeSuccess("http://qr.example/q/P0077");
        waitForToast("该二维码已绑定");
    }
}
