/*
 * Scans a QR code with the camera and posts its text, the game alias from the intent and the
 * merchant id to bind that code to a dice game. Through QRCodeView.Delegate, a decoded result
 * arrives in onScanQRCodeSuccess. On success a "mid_autumn_bind" tagged event carrying the alias
 * goes out on the event bus and the screen closes. On error, scanning restarts.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.activity;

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
 * 扫描预制二维码，绑定到本店的博饼活动，绑定成功通知活动二维码页刷新
 */
public class BindQRCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    private ZXingView qrCodeView;
    private String gameAlias;

    @Override
    public int getContextResourceId() {
        return R.layout.mid_autumn_activity_bind_qrcode;
    }

    @Override
    public void initView() {
        setTitle(R.string.mid_autumn_bind);
        qrCodeView = findViewById(R.id.zxv_scan);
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
        // gameAlias is null when the starting intent has no such extra.
        gameAlias = getIntent().getStringExtra("gameAlias");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning starts in onStart and the camera stops in onStop, so it runs only while the
        // screen is visible.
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

    @Override
    public void onScanQRCodeSuccess(String result) {
        OkGo.<ResponseRoot>post("https://api.shop.example/api/activity/dice/qcode/bind-dice-pre-qcode").tag(this)
                .params("qcodeUrl", result)
                .params("gameAlias", gameAlias)
                .params("merId", AccountManager.getInstance().getMerchantId())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        ToastUtils.showShort(R.string.mid_autumn_bind_success);
                        // Subscribers receive the alias as the value, so they can tell which game
                        // was bound.
                        TaggedValue<String> bound = new TaggedValue<>("mid_autumn_bind");
                        bound.setValue(gameAlias);
                        EventBus.getDefault().post(bound);
                        finish();
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // Spotting is started again so the user can scan another code after a
                        // failed bind; on success the screen finishes instead.
                        qrCodeView.startSpot();
                    }
                });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
    }
}
