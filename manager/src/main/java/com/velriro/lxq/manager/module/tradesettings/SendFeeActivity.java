/*
 * Edits the delivery fee from the title bar's confirm button and posts it with the rest of the
 * takeout settings. initEvent takes the setting bean from the "bean" extra and its channel code,
 * and initData finds the fee field and applies its input filter. On confirm, a non-empty fee is
 * posted together with the bean's opening and closing times, business days and the auto-receive
 * and auto-print flags; an empty fee shows a prompt instead. Result code 1 returns 888 to the
 * caller and closes; any other code shows the server's message.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.text.TextUtils;
import android.view.View;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.takeoutsettings.bean.SettingDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.XEditText;

import java.util.ArrayList;
import java.util.List;

public class SendFeeActivity extends AbsAppCompatActivity {
    private SettingDetailBean mSettingDetail;
    /**
     * Starts empty so the chunnelCode parameter is never null, even without a bean or code.
     */
    private String mChunnelCode = "";
    private XEditText mEtFee;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_fee;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "配送费", "确定");
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a fee of only spaces count as empty, so it is rejected with a
                // toast.
                if (!TextUtils.isEmpty(mEtFee.getText().toString().trim())) {
                    //修改配送费
                    showLoading(null);
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("chunnelCode", mChunnelCode));
                    // These values are resent from the bean as received, so the update carries the
                    // existing hours and days alongside the new fee.
                    params.add(new OkHttpUtils.Param("openTime", mSettingDetail.getOpenTime()));
                    params.add(new OkHttpUtils.Param("closeTime", mSettingDetail.getCloseTime()));
                    params.add(new OkHttpUtils.Param("businessDay", mSettingDetail.getBusinessDay()));
                    params.add(new OkHttpUtils.Param("sendFee", mEtFee.getText().toString().trim()));
                    if (TextUtils.isEmpty(mEtFee.getText().toString().trim()))
                        params.add(new OkHttpUtils.Param("sendFee", "0"));
                    // Each flag goes out as "1" or "0".
                    if (mSettingDetail.isAutoReceive())
                        params.add(new OkHttpUtils.Param("autoReceive", "1"));
                    else
                        params.add(new OkHttpUtils.Param("autoReceive", "0"));
                    if (mSettingDetail.isAutoPrint())
                        params.add(new OkHttpUtils.Param("autoPrint", "1"));
                    else
                        params.add(new OkHttpUtils.Param("autoPrint", "0"));
                    postModel("https://shopapi.velriro.com/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, mHttpCallback, SendFeeActivity.this);
                } else {
                    CustomToast.show(context, "请输入配送费");
                }
            }
        });
    }

    @Override
    public void initData() {
        mEtFee = (XEditText) findViewById(R.id.edt_fee);
        mEtFee.setMaxmumFilter(99.99,2);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        mSettingDetail = (SettingDetailBean) getIntent().getSerializableExtra("bean");
        if (mSettingDetail != null) {

            // A null or empty code becomes "".
            mChunnelCode = TextUtils.isEmpty(mSettingDetail.getChunnelCode()) ? "" : mSettingDetail.getChunnelCode();
        }
    }

    private ResponseCallback mHttpCallback = new ResponseCallback() {

        @Override
        public void onSuccess(Object obj, int pageActionType) {
            super.onSuccess(obj, pageActionType);
            // Closes the loading dialog shown on confirm before checking the result; a null body
            // leaves the screen open with no message.
            dismissDialog();
            if (obj != null) {
                ResponseRoot root = (ResponseRoot) obj;
                if (root.getResultCode() == 1) {
                    // On success the starting activity receives result code 888 before this one
                    // closes.
                    setResult(888);
                    finish();
                } else {
                    CustomToast.show(context, root.getResultMsg());
                }
            }
        }
    };
}
