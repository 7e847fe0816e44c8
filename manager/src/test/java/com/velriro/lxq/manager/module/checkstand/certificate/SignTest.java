/*
 * Tests the hand-signed acquiring agreement. signPad registers a shop, grants storage write
 * permission and opens SignActivity for channel code "chunnel10". stroke draws one line on the pad
 * with touch events. The test first clears a stroke to check the empty-signature toast. It then
 * signs again, confirms the agreement and checks that the review screen is started with type 2.
 * Finally it checks the certSigns row in the backend.
 */
package com.velriro.lxq.manager.module.checkstand.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.channel.activity.CertificateReviewResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The acquiring agreement is signed by hand; the signature is uploaded and the agreement goes to review. */
public class SignTest extends HubTestBase {

    private static SignActivity signPad(String phone) {
        registerWithShop(phone, 1);
        openHub(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The channelCode extra is what the saved row later carries as chunnelCode.
        return open(SignActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("channelCode", "chunnel10"));
    }

    /**
     * Sends down, move and up events with the same down time and event times 0, 10 and 20 ms
     * later. They draw one line from (20,20) to (120,80), which the pad treats as a signature.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    @Test
    public void signatureIsUploadedAndTheAgreementSentToReview() {
        SignActivity sign = signPad("13800002601");
        View pad = view(root(sign), R.id.view);
        stroke(pad);
        // Clearing after a stroke must leave the pad counting as unsigned, so the next confirm
        // gives the toast.
        click(root(sign), R.id.btn_clear);
        click(root(sign), R.id.btn_ok);
        assertEquals("您还没有签名~", toast());

        stroke(pad);
        click(root(sign), R.id.btn_ok);
        // A valid signature finishes the pad and starts the agreement screen.
        assertTrue(sign.isFinishing());
        Intent next = lastStarted();
        assertStarted(AgreementActivity.class, next);
        AgreementActivity agreement = open(AgreementActivity.class, next);
        assertEquals("开通通道3", text(root(agreement), R.id.common_title));
        click(root(agreement), R.id.btn_ok);

        Intent result = lastStarted();
        assertStarted(CertificateReviewResultActivity.class, result);
        // The default of 0 makes a missing "type" extra fail this check.
        assertEquals(2, result.getIntExtra("type", 0));
        Map<String, Object> signed = backend.find("certSigns", "shopId", shop.get("id"));
        assertEquals("chunnel10", signed.get("chunnelCode"));
        // The uploaded signature picture is stored under the upload/elecSign/ prefix.
        assertTrue(String.valueOf(signed.get("signPic")).startsWith("upload/elecSign/"));
        assertTrue(agreement.isFinishing());
    }
}
