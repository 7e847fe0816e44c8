/*
 * Reads a verification code, either from the camera scanner or typed in and confirmed with OK,
 * asks the server for that code's details and opens the confirm page with them. Both input paths
 * meet in checkInfo, which picks the bean class from the code's first character and parses the
 * server result into it. The scanner follows the activity lifecycle: spotting starts in onStart,
 * the camera stops in onStop and the view is released in onDestroy. After an empty scan or a
 * failed lookup, spotting resumes after 1000 ms.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.GiftBean;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.CouponDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 扫码或输入核销码，取到券码信息后进入确认核销页。核销码首位区分券的类型
 */
public class CodeVerificationActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.zxv_scan)
    ZXingView mQRCodeView;
    @BindView(R.id.et_code)
    EditText mEtCode;

    @Override
    public int getContextResourceId() {
        return R.layout.code_verification_activity_main;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_code_verification_activity_title);
        setRightTitle(R.string.str_code_verification_activity_history);
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so scanning starts again after the confirm or
        // history page closes.
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // Frees the camera whenever the page is hidden, which pairs with startSpot in onStart.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                goActivity(VerificationgHistoryActivity.class);
                break;
            case R.id.tv_ok:
                // The input is trimmed first, so a code made only of spaces counts as empty and
                // shows the hint toast.
                String checkNum = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(checkNum)) {
                    ToastUtils.showShort(R.string.str_code_verification_activity_hint);
                    return;
                }
                checkInfo(checkNum);
                break;
            default:
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            mQRCodeView.startSpotDelay(1000);
            return;
        }
        checkInfo(result.trim());
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private void checkInfo(final String checkNum) {
        OkGo.<ResponseRoot<JsonElement>>post("https://api.shop.example/v1/ticket/get-check-info")
                .params("checkNum", checkNum)
                .params("merId", AccountManager.getInstance().getMerId())
                .execute(new DialogCallback<ResponseRoot<JsonElement>>(this, false) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<JsonElement>> response) {
                        // The first character picks the class: '1' gives CouponDetailBean, '2'
                        // GiftBean, '3' CheckoutOrderBean and anything else null. For example, the
                        // code 2087 is parsed as a GiftBean.
                        Class<?> cls = checkNum.charAt(0) == '1' ? CouponDetailBean.class
                                : checkNum.charAt(0) == '2' ? GiftBean.class
                                : checkNum.charAt(0) == '3' ? CheckoutOrderBean.class : null;
                        Object bean = null;
                        // With no class, no body or no resultObj, the bean stays null, and the
                        // confirm page then shows its empty view and hides its buttons.
                        if (cls != null && response.body() != null && response.body().resultObj != null) {
                            bean = new Gson().fromJson(response.body().resultObj, cls);
                        }
                        // The keys bean and checkNum must match the extras that the confirm page
                        // reads.
                        goActivity(ComfirmVerificationActivity.class,
                                new NameValue("bean", bean),
                                new NameValue("checkNum", checkNum));
                    }

                    @Override
                    public void onError(Response<ResponseRoot<JsonElement>> response) {
                        super.onError(response);
                        // The server message is toasted only when one is present. The scanner
                        // restarts either way, so another code can be tried.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().resultMsg)) {
                            ToastUtils.showShort(response.body().resultMsg);
                        }
                        mQRCodeView.startSpotDelay(1000);
                    }
                });
    }
}
