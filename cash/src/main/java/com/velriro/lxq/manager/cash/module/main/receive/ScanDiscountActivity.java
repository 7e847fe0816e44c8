/*
 * Scans a QR code with the camera and hands the decoded text to other screens as a sticky EventBus
 * CodeMessage. The message is tagged with a scan type taken from the launching Intent. That type
 * is read in getContextResourceId, chooses between two layouts, and is passed on to
 * InputDiscountActivity when the user switches to manual entry. The camera runs from onStart until
 * onStop.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.main.receive.bean.CodeMessage;

import org.greenrobot.eventbus.EventBus;

public class ScanDiscountActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.zxv_scan)
    ZXingView mQRCodeView;
    /**
     * Set only in getContextResourceId, so it holds the Intent's type from that call onward.
     */
    private int scanType;
    /**
     * Used when the Intent has no "type" extra. Any type other than 1, for example 2, selects the
     * second layout.
     */
    private final int defaultType = 1;
    private final int secondaryType = 2;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_scan_disaccount_title);
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the camera and decoding each time the screen becomes visible; onStop shuts the
        // camera down again.
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }



    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getContextResourceId() {
        // Read here because the layout choice depends on it. For example, type 2 gives
        // receive_activity_receipt_scan_discount1.
        scanType = getIntent().getIntExtra("type",defaultType);
        return scanType==defaultType?R.layout.receive_activity_receipt_scan_discount:R.layout.receive_activity_receipt_scan_discount1;
    }

    @OnClick({R.id.iv_back, R.id.ll_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_code:
                Intent intent = new Intent(this,InputDiscountActivity.class);
                // The same scan type travels on, so the manual-entry screen reports the same kind
                // of code.
                intent.putExtra("type",scanType);
                goActivity(intent);
                break;
            default:break;
        }
    }

    // Scan succeeded: post the code, vibrate and close
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Posted as sticky so a subscriber that registers after this screen finishes still
        // receives the latest CodeMessage.
        EventBus.getDefault().postSticky(new CodeMessage(scanType, result));
        vibrate();
        finish();
    }

    // Scan failed
    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
    }
    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean opened) {

    }
}
