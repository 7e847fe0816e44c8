/*
 * Connects ChannelSubmitActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's matching field, and gives nine clickable views a listener
 * that forwards to onViewClicked. Each clicked view is also kept here so that unbind can detach
 * its listener after clearing the activity fields. The binding holds the activity until unbind
 * runs, and unbind may run only once.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ChannelSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a cleared binding.
   */
  private ChannelSubmitActivity target;

  /**
   * This and the view fields below hold the views that got click listeners. They are kept only so
   * unbind can remove those listeners.
   */
  private View viewLicense;

  private View viewIdCard;

  private View viewBankCard;

  private View viewContract;

  private View viewStorePhoto;

  private View viewGetCode;

  private View viewOk;

  private View viewBack;

  private View viewAgreement;

  @UiThread
  public ChannelSubmitActivity_ViewBinding(final ChannelSubmitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLicenseInfo = Utils.findRequiredViewAsType(source, R.id.tv_license_info, "field 'tvLicenseInfo'", TextView.class);
    target.ivLicenseError = Utils.findRequiredViewAsType(source, R.id.iv_license_error, "field 'ivLicenseError'", ImageView.class);
    // Views that are both fields and click targets are fetched once, cast into the field, and
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ll_license, "field 'llLicense' and method 'onViewClicked'");
    target.llLicense = Utils.castView(view, R.id.ll_license, "field 'llLicense'", LinearLayout.class);
    viewLicense = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap does
    // not open the license page twice. Every listener here forwards to the same onViewClicked,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_id_card_info, "field 'tvIdCardInfo'", TextView.class);
    target.ivIdCardError = Utils.findRequiredViewAsType(source, R.id.iv_id_card_error, "field 'ivIdCardError'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_id_card, "field 'llIdCard' and method 'onViewClicked'");
    target.llIdCard = Utils.castView(view, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    viewIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBankCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_info, "field 'tvBankCardInfo'", TextView.class);
    target.ivBankCardError = Utils.findRequiredViewAsType(source, R.id.iv_bank_card_error, "field 'ivBankCardError'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_card, "field 'llBankCard' and method 'onViewClicked'");
    target.llBankCard = Utils.castView(view, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    viewBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStorePhotoInfo = Utils.findRequiredViewAsType(source, R.id.tv_store_photo_info, "field 'tvStorePhotoInfo'", TextView.class);
    target.ivStorePhotoError = Utils.findRequiredViewAsType(source, R.id.iv_store_photo_error, "field 'ivStorePhotoError'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_photo, "field 'llStorePhoto' and method 'onViewClicked'");
    target.llStorePhoto = Utils.castView(view, R.id.ll_store_photo, "field 'llStorePhoto'", LinearLayout.class);
    viewStorePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContractInfo = Utils.findRequiredViewAsType(source, R.id.tv_contract_info, "field 'tvContractInfo'", TextView.class);
    target.ivContractError = Utils.findRequiredViewAsType(source, R.id.iv_contract_error, "field 'ivContractError'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_contract, "field 'llContract' and method 'onViewClicked'");
    target.llContract = Utils.castView(view, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    viewContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The OK and get-code buttons are debounced like the rows, so a quick double tap reaches
    // onViewClicked once.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.edtSmsCode = Utils.findRequiredViewAsType(source, R.id.edt_sms_code, "field 'edtSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlAgree = Utils.findRequiredViewAsType(source, R.id.rl_agree, "field 'rlAgree'", RelativeLayout.class);
    // iv_back and tv_agreement have no activity field; only the listener is set, so the views are
    // kept solely in viewBack and viewAgreement.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSubmitActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the activity even if a later step fails.
    this.target = null;

    // With the fields nulled, any activity code that touches a view after unbind fails with a
    // NullPointerException instead of working on a stale view.
    target.tvTitle = null;
    target.tvLicenseInfo = null;
    target.ivLicenseError = null;
    target.llLicense = null;
    target.tvIdCardInfo = null;
    target.ivIdCardError = null;
    target.llIdCard = null;
    target.tvBankCardInfo = null;
    target.ivBankCardError = null;
    target.llBankCard = null;
    target.tvStorePhotoInfo = null;
    target.ivStorePhotoError = null;
    target.llStorePhoto = null;
    target.tvContractInfo = null;
    target.ivContractError = null;
    target.llContract = null;
    target.tvOk = null;
    target.llContent = null;
    target.edtSmsCode = null;
    target.tvGetCode = null;
    target.llSms = null;
    target.tvPhone = null;
    target.rlAgree = null;

    // The anonymous listeners capture the activity, so removing them from the saved views keeps
    // those views from referring back to it.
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
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
