/*
 * Scans a payment QR code with the camera and asks the server whether it can be bound to the
 * current merchant before the user confirms. Each decoded result is stored, sent with the merchant
 * ID to a check endpoint, and marked with a short vibration. The response callback then either
 * opens the confirmation screen with the scanned URL and the returned code number, or restarts
 * scanning. The camera follows the activity lifecycle: it opens in onStart, recognition begins in
 * onResume, the camera stops in onStop, and the view is released in onDestroy.
 */
package com.velriro.lxq.manager.module.merchantcard;

import android.content.Intent;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BindMerchantCardActivity extends AbsAppCompatActivity implements QRCodeView.Delegate {
    private QRCodeView qrCodeView;
    /**
     * Set on every successful scan and read later by the response callback, so the confirmation
     * screen receives the URL that was actually checked.
     */
    private String scannedUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_qr_code;
    }

    @Override
    public void initView() {
        new TitleBar(this, "绑定收款码");
    }

    @Override
    public void initData() {
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        qrCodeView.setDelegate(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {

    }

    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            // Closes the request dialog before branching, so it goes away on success, on failure
            // and on a null response.
            dismissDialog();
            // A null response closes the dialog and restarts scanning. No message is shown and no
            // screen is opened.
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    Intent intent = new Intent(context, ConfirmBindMerchantCardActivity.class);
                    intent.putExtra("result", scannedUrl);
                    // The returned object becomes the "no" extra. The confirmation screen reads
                    // that extra with getStringExtra to show the code number.
                    intent.putExtra("no", responseRoot.getResultObj());
                    launch(intent);
                } else {
                    ToastUtils.show(context, responseRoot.getResultMsg());
                    // On a rejected code, the server's message is shown and recognition restarts
                    // so another code can be scanned.
                    qrCodeView.startSpot();
                }
            } else {
                qrCodeView.startSpot();
            }
        }
    };

    @Override
    public void onScanQRCodeSuccess(String result) {
        scannedUrl = result;
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param(
                "qcodeUrl", scannedUrl));
        // The instance returned here is not used. The merchant ID comes from the static getMerId
        // call.
        AccountHelper.getInstance();
        String merchantId = AccountHelper.getMerId(context);
        params.add(new OkHttpUtils.Param("merId", merchantId));
        // Only checks the code through a GET request. The actual binding is posted from the
        // confirmation screen.
        getModel("https://shopapi.example/v1/preincomeqcode/bind-submit-check?", params, ResponseRoot
                .class, responseCallback, this);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration confirms that a code was read while the check request is in flight.
        vibrator.vibrate(200);
    }

    /**
     * A camera open failure is ignored, so the preview just stays empty.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens and the scan frame is shown here, before onResume starts recognition.
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The 500 ms delay gives the camera time to start before frames are decoded.
        qrCodeView.startSpotDelay(500);
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen is hidden, and reopened by onStart when it
        // comes back.
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the scanner view's resources before the activity is torn down.
        qrCodeView.onDestroy();
        super.onDestroy();
    }
}
