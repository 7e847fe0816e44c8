/*
 * Wires ChannelSubmitActivity's view fields and click handling to an inflated layout, and tears
 * that wiring down again. The constructor looks up each required view under root and assigns it to
 * the matching activity field. For the nine ids in the activity's @OnClick list it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Those nine views are kept in private
 * fields so unbind can detach their listeners after nulling every bound field. unbind may run only
 * once per instance; a second call throws.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class ChannelSubmitActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null marks the bindings as already
     * released.
     */
    private ChannelSubmitActivity target;

    /**
     * Each of these holds one click target so unbind can remove its listener. tv_left and tv_agree
     * appear only here because the activity has no field for them.
     */
    private View viewLicense;//营业执照信息
    private View viewIdCard;//身份证信息
    private View viewBankCard;//银行卡信息
    private View viewStorePhoto;//门店照片
    private View viewContract;//合同信息
    private View viewOk;//提交审核
    private View viewGetCode;//验证码
    private View viewLeft;//返回
    private View viewAgree;//服务协议

    /**
     * Must run on the main thread. Each lookup throws IllegalStateException naming the field when
     * the id is absent from root or the view has the wrong type, so the layout must contain every
     * id used here.
     */
    @UiThread
    public ChannelSubmitActivity_ViewBinding(final ChannelSubmitActivity target, View root) {
        // The target parameter is final so the anonymous listeners below can capture it directly.
        this.target = target;

        this.target.tvTitle = Utils.findRequiredViewAsType(root, R.id.tv_title, "field 'tvTitle'", TextView.class);
        this.target.tvLicenseInfo = Utils.findRequiredViewAsType(root, R.id.tv_license_info, "field 'tvLicenseInfo'", TextView.class);
        this.target.ivLicenseError = Utils.findRequiredViewAsType(root, R.id.iv_license_error, "field 'ivLicenseError'", ImageView.class);
        // Views that are both a field and a click target are fetched once and then cast. The same
        // View object is therefore stored in the field, kept for unbind and given the listener;
        // the description string names both roles for the error message.
        View view = Utils.findRequiredView(root, R.id.ll_license, "field 'llLicense' and method 'onViewClicked'");
        this.target.llLicense = Utils.castView(view, R.id.ll_license, "field 'llLicense'", LinearLayout.class);
        viewLicense = view;
        // DebouncingOnClickListener blocks further clicks, across all its instances, until a
        // posted re-enable runs, so a quick double tap on submit or get-code reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Passes the clicked view so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        this.target.tvIdCardInfo = Utils.findRequiredViewAsType(root, R.id.tv_id_card_info, "field 'tvIdCardInfo'", TextView.class);
        this.target.ivIdCardError = Utils.findRequiredViewAsType(root, R.id.iv_id_card_error, "field 'ivIdCardError'", ImageView.class);
        view = Utils.findRequiredView(root, R.id.ll_id_card, "field 'llIdCard' and method 'onViewClicked'");
        this.target.llIdCard = Utils.castView(view, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
        viewIdCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.target.tvBankCardInfo = Utils.findRequiredViewAsType(root, R.id.tv_bank_card_info, "field 'tvBankCardInfo'", TextView.class);
        this.target.ivBankCardError = Utils.findRequiredViewAsType(root, R.id.iv_bank_card_error, "field 'ivBankCardError'", ImageView.class);
        view = Utils.findRequiredView(root, R.id.ll_bank_card, "field 'llBankCard' and method 'onViewClicked'");
        this.target.llBankCard = Utils.castView(view, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
        viewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.target.tvStorePhotoInfo = Utils.findRequiredViewAsType(root, R.id.tv_store_photo_info, "field 'tvStorePhotoInfo'", TextView.class);
        this.target.ivStorePhotoError = Utils.findRequiredViewAsType(root, R.id.iv_store_photo_error, "field 'ivStorePhotoError'", ImageView.class);
        view = Utils.findRequiredView(root, R.id.ll_store_photo, "field 'llStorePhoto' and method 'onViewClicked'");
        this.target.llStorePhoto = Utils.castView(view, R.id.ll_store_photo, "field 'llStorePhoto'", LinearLayout.class);
        viewStorePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.target.tvContractInfo = Utils.findRequiredViewAsType(root, R.id.tv_contract_info, "field 'tvContractInfo'", TextView.class);
        this.target.ivContractError = Utils.findRequiredViewAsType(root, R.id.iv_contract_error, "field 'ivContractError'", ImageView.class);
        view = Utils.findRequiredView(root, R.id.ll_contract, "field 'llContract' and method 'onViewClicked'");
        this.target.llContract = Utils.castView(view, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
        viewContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(root, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        this.target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llContent, llSms, tvPhone and cbAgreement are plain fields with no click handler, so
        // they are looked up and cast in one step.
        this.target.llContent = Utils.findRequiredViewAsType(root, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        this.target.edtSmsCode = Utils.findRequiredViewAsType(root, R.id.edt_sms_code, "field 'edtSmsCode'", EditText.class);
        view = Utils.findRequiredView(root, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        this.target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.target.llSms = Utils.findRequiredViewAsType(root, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
        this.target.tvPhone = Utils.findRequiredViewAsType(root, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        this.target.cbAgreement = Utils.findRequiredViewAsType(root, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        // tv_left has only a click handler and no field, so its description names just the method
        // and nothing is cast; tv_agree below follows the same pattern.
        view = Utils.findRequiredView(root, R.id.tv_left, "method 'onViewClicked'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(root, R.id.tv_agree, "method 'onViewClicked'");
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls every bound field of the activity, then removes the nine click listeners and drops the
     * view references, releasing the links between the binding, the activity and its views.
     */
    @Override
    @CallSuper
    public final void unbind() {
        ChannelSubmitActivity channelSubmitActivity = this.target;
        if (channelSubmitActivity != null) {
            // Clearing target first means a repeated call reaches the throw below instead of
            // touching the fields again.
            this.target = null;
            channelSubmitActivity.tvTitle = null;
            channelSubmitActivity.tvLicenseInfo = null;
            channelSubmitActivity.ivLicenseError = null;
            channelSubmitActivity.llLicense = null;
            channelSubmitActivity.tvIdCardInfo = null;
            channelSubmitActivity.ivIdCardError = null;
            channelSubmitActivity.llIdCard = null;
            channelSubmitActivity.tvBankCardInfo = null;
            channelSubmitActivity.ivBankCardError = null;
            channelSubmitActivity.llBankCard = null;
            channelSubmitActivity.tvStorePhotoInfo = null;
            channelSubmitActivity.ivStorePhotoError = null;
            channelSubmitActivity.llStorePhoto = null;
            channelSubmitActivity.tvContractInfo = null;
            channelSubmitActivity.ivContractError = null;
            channelSubmitActivity.llContract = null;
            channelSubmitActivity.tvOk = null;
            channelSubmitActivity.llContent = null;
            channelSubmitActivity.edtSmsCode = null;
            channelSubmitActivity.tvGetCode = null;
            channelSubmitActivity.llSms = null;
            channelSubmitActivity.tvPhone = null;
            channelSubmitActivity.cbAgreement = null;
            // Listeners are removed because each one holds the activity through its captured
            // target. No null checks are needed, since the constructor either set all nine views
            // or threw.
            viewLicense.setOnClickListener(null);
            viewLicense = null;
            viewIdCard.setOnClickListener(null);
            viewIdCard = null;
            viewBankCard.setOnClickListener(null);
            viewBankCard = null;
            viewStorePhoto.setOnClickListener(null);
            viewStorePhoto = null;
            viewContract.setOnClickListener(null);
            viewContract = null;
            viewOk.setOnClickListener(null);
            viewOk = null;
            viewGetCode.setOnClickListener(null);
            viewGetCode = null;
            viewLeft.setOnClickListener(null);
            viewLeft = null;
            viewAgree.setOnClickListener(null);
            viewAgree = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
