/*
 * Shows a camera barcode scanner, returns the first decoded string under "result" with RESULT_OK,
 * and then closes. The camera and scan frame start in onStart and recognition starts in onResume.
 * The camera stops in onStop and the view is released in onDestroy, so scanning runs only while
 * the screen is visible. If the camera fails to open, a toast appears and the screen stays open.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.content.Intent;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;

/**
 * 扫描商品条码，结果放在"result"中返回
 */
public class ScanAddActivity extends BaseActivity implements QRCodeView.Delegate {
    private ZXingView scanView;

    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_scan_add;
    }

    @Override
    public void initView() {
        setTitle(R.string.goods_manage_scan_add);
        scanView = findViewById(R.id.zxingview);
        scanView.setDelegate(this);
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

    /**
     * The scanner calls this through the delegate set in initView, and finishing here ends
     * scanning after the first result.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort(R.string.goods_manage_open_camera_fail);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scanView.startCamera();
        scanView.showScanRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, while the view is still fully alive.
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }
}
