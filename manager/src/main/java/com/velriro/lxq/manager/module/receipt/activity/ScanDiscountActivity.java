/*
 * Scans a QR code and hands the result back by posting it on the event bus, then vibrates briefly
 * and closes. The integer "type" extra, read while the layout is chosen, selects both the layout
 * and the event code sent with the result. The camera follows the activity lifecycle: it starts in
 * onStart, scanning begins in onResume, it stops in onStop and is released in onDestroy. A
 * manual-entry button replaces this screen with the input screen and passes the same type along.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.event.EventMessage;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanDiscountActivity extends AbsAppCompatActivity implements QRCodeView.Delegate {
    private ZXingView scanView;
    /**
     * Read from the "type" extra in getLayoutId, so it is set before the other callbacks use it;
     * it defaults to 0.
     */
    private int type;

    @Override
    public final void onScanQRCodeSuccess(String result) {
        // Type 0 posts the result with code 3; every other type, including 1, posts it with code
        // 2.
        if (type == 0) {
            EventBus.getDefault().post(new EventMessage(3, result));
        } else {
            EventBus.getDefault().post(new EventMessage(2, result));
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        finish();
    }

    @Override
    public final void onScanQRCodeOpenCameraError() {

    }


    @Override
    public final int getLayoutId() {
        type = getIntent().getIntExtra("type", 0);
        // Type 1 gets one layout, and every other value, including the default 0, gets the
        // alternate one.
        if (type == 1) {
            return R.layout.activity_receipt_scan_discount;
        } else {
            return R.layout.activity_receipt_scan_discount1;
        }
    }

    @Override
    public final void initView() {
        externalHelper = new TitleBar(this, "扫码");
        View rightImage = externalHelper.getBackView();
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.startSpot();
    }

    @Override
    public final void initData() {
        // scanView is assigned only here, so onStart, onResume and onDestroy rely on initData
        // having run before them.
        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);
    }

    @Override
    public final void initListener() {
        findViewById(R.id.rl_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanDiscountActivity.this, InputDiscountActivity.class);
                intent.putExtra("type", type);
                launch(intent);
                // Finishing right after the launch means backing out of the input screen does not
                // return to this scanner.
                finish();
            }
        });
    }

    @Override
    public final void initEvent() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        scanView.startCamera();
        scanView.showScanRect();
    }


    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
