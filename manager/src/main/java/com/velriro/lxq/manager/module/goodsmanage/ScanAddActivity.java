/*
 * Scans a code with the camera and hands the decoded text back to the caller. initData finds the
 * ZXingView and registers this activity as its delegate. The lifecycle methods then start the
 * camera and scan frame in onStart, begin recognition in onResume, stop the camera in onStop and
 * release it in onDestroy. A successful scan vibrates and finishes with RESULT_OK and the text
 * under "result"; the back button finishes without setting a result.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.content.Intent;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.widget.ToastUtils;

public class ScanAddActivity extends AbsAppCompatActivity implements QRCodeView.Delegate {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    QRCodeView scanView;

    @Override
    public int getLayoutId() {
        return R.layout.goods_manage_activity_scan_goods_qrcode;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // scanView has to be set here before onStart runs, since every lifecycle override below
        // calls it without a null check.
        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);
        tvTitle.setText(R.string.goods_manage_scan_add);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A 200 ms vibration confirms the scan, and the first decoded result ends the activity.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure only shows a toast; the activity stays open.
        ToastUtils.show("打开相机失败");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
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
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }
}
