/*
 * Reads a redemption QR code with the camera, looks the code up on the server and opens the
 * confirmation screen on success. Camera access is requested through EasyPermissions with request
 * code 101, and the annotated toScan method starts the camera once the permission is held.
 * Lifecycle callbacks start and stop the camera and recognition. Each decoded string is posted
 * with the merchant id and handled by resultCallback, which reads the checkNum field to choose the
 * bean type. One view switches to manual entry, and the title bar opens the verification history.
 */
package com.velriro.lxq.manager.module.checkout;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutDiscountBean;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutGiftBean;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanCheckoutActivity extends AbsAppCompatActivity
        implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks{

    private ZXingView scanView;

    /**
     * Holds the last decoded code between the request and its reply; resultCallback reads its
     * first character.
     */
    private String checkNum;

    @Override
    public void onScanQRCodeSuccess(String s) {

        // The device vibrates for 200 ms on every decode, before the empty check, so an empty
        // result also gives feedback.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);

        // An empty result sends no request, so charAt(0) in resultCallback never sees an empty
        // code.
        if (!TextUtils.isEmpty(s)) {
            checkNum = s;
            showLoading("正在核销...");

            List<OkHttpUtils.Param> params = new ArrayList<>();

            params.add(new OkHttpUtils.Param("checkNum", checkNum));


            // Sends the same two parameters as the manual input screen: the code and the merchant
            // id.
            String merId = AccountHelper.getAccountHelper().getMerId(context);
            params.add(new OkHttpUtils.Param("merId", merId));
            //通过卷码获取信息
            postModel("https://shopapi.example/v1/ticket/get-check-info", params, ResponseRoot.class, resultCallback, ScanCheckoutActivity.this);

        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_checkout;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "验证", "验证记录");
        externalHelper.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanCheckoutActivity.this,CheckHistoryActivity.class);
                // Uses the same history type "3" as the manual input screen.
                intent.putExtra("type","3");
                launch(intent);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {

        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);

    }

    @Override
    public void initListener() {

        findViewById(R.id.rl_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to manual entry and finishes this screen, so onStop and onDestroy
                // release the camera. The input screen's back key and left button come back here.
                Intent intent = new Intent(ScanCheckoutActivity.this, InputCheckoutActivity.class);
                launch(intent);
                finish();
            }
        });

    }

    @Override
    public void initEvent() {
        // This asks for the camera permission; when it is already held, toScan starts the camera
        // and scanning.
        toScan();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts each time the screen becomes visible, paired with stopCamera in
        // onStop.
        scanView.startCamera();
        scanView.showScanRect();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling startSpot on resume starts recognition again, for example after returning from
        // another screen.
        scanView.startSpot();
    }

    @Override
    protected void onDestroy() {
        // The scan view is destroyed before the base teardown runs.
        scanView.onDestroy();
        super.onDestroy();
    }

    /**
     * Handles the lookup reply. startSpot runs first, so recognition resumes whether the code is
     * accepted, rejected or the payload is null.
     */
    private ResponseCallback resultCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object data, int code) {
            super.onResponse(data, code);
            scanView.startSpot();
            dismissDialog();
            if (data != null){
                ResponseRoot root = (ResponseRoot) data;
                if (root.getResultCode() == 1) {
                    // 信息返回成功
                    // 核销码首位区分券的类型
                    char c = checkNum.charAt(0);
                    // The bean stays null if the first character is not '1', '2' or '3', and the
                    // confirmation screen still opens with a null bean.
                    Object objBean = null;

                    // For example, a scanned "1050" is parsed as a discount bean and "3120" as an
                    // order bean.
                    if ('1' == c){
                        objBean = JsonUtils.parseObject(root.getResultObj(), CheckoutDiscountBean.class);
                    }else if ('2' == c){
                        objBean = JsonUtils.parseObject(root.getResultObj(), CheckoutGiftBean.class);
                    }else if ('3' == c){
                        objBean = JsonUtils.parseObject(root.getResultObj(), CheckoutOrderBean.class);
                    }

                    openActivity(ComfirmVerificationActivity.class,
                            new IntentExtra("bean", objBean),
                            new IntentExtra("checkNum", checkNum)
                    );

                    finish();
                }else {

                    // Failure dialog with the server's message as its title text. Its OK view only
                    // dismisses it, and scanning has already been resumed above.
                    final AlertDialog dialog = new AlertDialog.Builder(ScanCheckoutActivity.this).create();
                    View view = getLayoutInflater().inflate(R.layout.dialog_member_unfund,null);
                    dialog.setView(view);
                    ((TextView)view.findViewById(R.id.tv_title)).setText(root.getResultMsg());
                    view.findViewById(R.id.tv_ok).setOnClickListener(new ScanCheckoutDismissListener(ScanCheckoutActivity.this,dialog));
                    dialog.show();
                }
            }
        }

        @Override
        public void onError(Object data, int code) {
            super.onError(data, code);
            // The error path repeats the startSpot() call from onResponse, so both outcomes end
            // with that step.
            scanView.startSpot();
        }
    };


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only the camera request, code 101, is handled. checkDeniedPermissionsNeverAskAgain
        // prompts the user toward app settings when they chose not to be asked again.
        if (requestCode == 101) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.permission_camera_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions dispatch the granted and denied callbacks and
        // run the @AfterPermissionGranted(101) method again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 检测是否有相机权限
     */
    @AfterPermissionGranted(101)
    private void toScan(){
        // The 101 in the annotation matches the request code below, so EasyPermissions calls
        // toScan again after a grant. Without the permission this method only sends the request
        // with a rationale.
        String[] perms = { Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.premission_hint_camera),
                    101, perms);
        } else {
            // When the permission is already held, the camera, the scan frame and recognition all
            // start here.
            scanView.startCamera();
            scanView.showScanRect();
            scanView.startSpot();
        }
    }
}
