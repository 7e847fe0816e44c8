/*
 * Shows the shop's stored-value settings and lets the user change them. When the data step runs,
 * one GET fetches the settings, and a non-null result sets the switch, the user count and the
 * discount label. Each switch toggle posts the new open state at once. The discount row opens the
 * two-tab discount list, and the user row opens the receiving-user screen with a "stored_value"
 * type extra.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.activity;

import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.discountcard.ReceiveUserActivity;
import com.velriro.lxq.manager.cash.module.main.storedvalue.bean.StoredValueInfoBean;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * Stored-value settings screen with an on/off switch, discount status and the number of users.
 */
public class StoredValueActivity extends BaseActivity {
   @BindView(R.id.sbtn_open)
   SwitchButton sbtnOpen;
   @BindView(R.id.tv_title)
   TextView tvTitle;
   @BindView(R.id.tv_member_stored_value_discount)
   TextView tvMemberStoredValueDiscount;
   @BindView(R.id.tv_member_stored_value_user)
   TextView tvMemberStoredValueUser;

   @Override
   public int getContextResourceId() {
      return R.layout.stored_value_activity_main;
   }

   @Override
   public void initView() {
      tvTitle.setText(R.string.stored_value);
      // Every checked change sends its own request. Neither onSuccess nor any shown failure path
      // resets the switch, so after a failed request the switch can show a state the server did
      // not save.
      sbtnOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateOpenStatus(isChecked);
         }
      });
   }

   @Override
   public void initData() {
      loadStoredValueInfo();
   }

   private void loadStoredValueInfo() {
      // The request has no parameters. tag(this) files it under this activity, so OkGo can cancel
      // it by that tag.
      OkGo.<ResponseRoot<StoredValueInfoBean>>get("https://shop.example/api/card/store/shop-store-card-info")
            .tag(this)
            .execute(new JsonCallback<ResponseRoot<StoredValueInfoBean>>() {
               @Override
               public void onSuccess(Response<ResponseRoot<StoredValueInfoBean>> response) {
                  StoredValueInfoBean bean = response.body().getResultObj();
                  // A null result object leaves every view in its layout state, with the switch
                  // unchanged and both labels unset.
                  if (bean != null) {
                     showStoredValueInfo(bean);
                  }
               }
            });
   }

   private void showStoredValueInfo(StoredValueInfoBean bean) {
      sbtnOpen.setChecked(bean.isOpenStatus());
      // The formatted resource is parsed as HTML, so markup in the string styles the user count.
      tvMemberStoredValueUser.setText(Html.fromHtml(getString(R.string.stored_value_user_amount, bean.getTakeNum())));
      // The label shows only whether any discount exists, not how many.
      tvMemberStoredValueDiscount.setText(getString(bean.isHasDiscount() ? R.string.had_set : R.string.not_set));
   }

   /**
    * The boolean goes out as the single "openStatus" parameter. The URL is the only other input,
    * so the request carries no shop or record id.
    */
   private void updateOpenStatus(boolean isOpen) {
      OkGo.<ResponseRoot>post("https://shop.example/api/card/store/update-store-open-status")
            .tag(this)
            .params("openStatus", isOpen)
            .execute(new JsonCallback<ResponseRoot>() {
               // Nothing to update on success because the switch already shows the new state.
               @Override
               public void onSuccess(Response<ResponseRoot> response) {

               }
            });
   }

   /**
    * These ids must match the views given click listeners in the binding class.
    */
   @OnClick({R.id.iv_back, R.id.ll_member_stored_value_discount, R.id.ll_member_stored_value_user})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.iv_back:
            finish();
            break;
         case R.id.ll_member_stored_value_discount:
            // StoredValueDiscountActivity is started without extras. It always builds its
            // published and invalid tabs itself.
            goActivity(StoredValueDiscountActivity.class);
            break;
         case R.id.ll_member_stored_value_user:
            // ReceiveUserActivity comes from the discount-card package. The "type" extra with the
            // value "stored_value" is the only thing this screen passes to it.
            goActivity(ReceiveUserActivity.class, new NameValue("type", "stored_value"));
            break;
      }
   }
}
