/*
 * Scans a QR code card and binds it to the current merchant in two steps: a GET check of the
 * scanned text, then, only if that succeeds, a POST of the same text. Both requests carry the
 * merchant id from AccountManager. A successful bind shows a toast, posts the bind_merchant_card
 * event that MerchantCardActivity listens for, and closes the screen; a failure at either step
 * restarts scanning.
 */
package com.velriro.lxq.manager.cash.module.main.merchantcard;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * 扫描空白收款码牌，校验后绑定到本店，绑定成功通知收款码页刷新
 */
public class BindMerchantCardActivity extends BaseActivity implements QRCodeView.Delegate {
    private ZXingView qrCodeView;

    @Override
    public int getContextResourceId() {
        return R.layout.merchant_card_activity_bind;
    }

    @Override
    public void initView() {
        setTitle(R.string.merchant_card_bind_title);
        qrCodeView = findViewById(R.id.zxv_scan);
        // Registers this activity for the scan result and camera-error callbacks.
        qrCodeView.setDelegate(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning starts whenever the screen becomes visible and the camera is stopped in onStop,
        // so it runs only while shown.
        qrCodeView.startSpot();
        qrCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * The scanned text goes out unchanged as qcodeUrl; bind runs only from this check's success
     * callback.
     */
    @Override
    public void onScanQRCodeSuccess(final String result) {
        OkGo.<ResponseRoot>get("https://shopapi.example/v1/preincomeqcode/bind-submit-check").tag(this)
                .params("qcodeUrl", result)
                .params("merId", AccountManager.getInstance().getMerId())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        bind(result);
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // Resumes scanning so another code can be tried after the base callback
                        // has handled the error.
                        qrCodeView.startSpot();
                    }
                });
    }

    private void bind(String qcodeUrl) {
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/preincomeqcode/bind-submit").tag(this)
                .params("qcodeUrl", qcodeUrl)
                .params("merId", AccountManager.getInstance().getMerId())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        ToastUtils.showShort(R.string.merchant_card_bind_success);
                        // The event name must equal the one MerchantCardActivity.event checks, or
                        // that screen will not reload.
                        EventBus.getDefault().post(new TaggedValue<>("bind_merchant_card"));
                        finish();
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        qrCodeView.startSpot();
                    }
                });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera that fails to open only gets a toast; nothing retries.
        ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
    }
}
