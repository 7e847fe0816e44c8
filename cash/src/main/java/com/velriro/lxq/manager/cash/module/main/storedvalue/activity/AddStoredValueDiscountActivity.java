/*
 * Lets a user add, edit or delete a stored-value discount made of a top-up amount, a bonus amount
 * and a validity date range. initData reads the intent's "type" flag, and in edit mode it loads
 * the existing discount into the form and turns the right title button into a delete action. Both
 * the OK button (after submit validates the form) and the delete dialog (after setting
 * deleteConfirmed) go through saveDiscount, which picks the endpoint and parameters from isEdit
 * and deleteConfirmed. A successful post broadcasts a TaggedValue over EventBus and closes the
 * screen, while the validity range comes from a two-stage date dialog whose second callback writes
 * beginDateStr and endDateStr.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.storedvalue.bean.StoredValueDiscountBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog2;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddStoredValueDiscountActivity extends BaseActivity {
   @BindView(R.id.edt_top_up_value)
   XEditText edtTopUpValue;
   @BindView(R.id.edt_donate_value)
   XEditText edtDonateValue;
   @BindView(R.id.iv_back)
   ImageView ivBack;
   @BindView(R.id.tv_right)
   TextView tvRight;
   @BindView(R.id.tv_title)
   TextView tvTitle;
   @BindView(R.id.tv_ok)
   TextView tvOk;
   @BindView(R.id.ll_validity)
   LinearLayout llValidity;
   @BindView(R.id.tv_validity)
   TextView tvValidity;
   /**
    * True when opened to edit an existing discount; set once in initData and read by saveDiscount
    * to choose between the add path and the edit or delete paths.
    */
   private boolean isEdit;
   /**
    * Number of the discount being edited or deleted; it is never assigned in add mode, so
    * saveDiscount sends an empty discountNo there.
    */
   private String discountNo;
   /**
    * Validity bounds as formatted strings, sent as validBeginDate and validEndDate; they are
    * filled either from the loaded discount or by the picker's second callback, and are null until
    * one of those runs.
    */
   private String beginDateStr;
   private String endDateStr;

   @Override
   public int getContextResourceId() {
      return R.layout.stored_value_discount_activity_add;
   }

   @Override
   public void initView() {
      tvTitle.setText(R.string.stored_value_discount_add);

     // Both amount fields are limited to the range 0 to 99999 through XEditText's number filters.
     edtTopUpValue.setMaxNumFilter(99999d, 2);
     edtTopUpValue.setMinNumFilter(0d, 2);

     edtDonateValue.setMaxNumFilter(99999d, 2);
     edtDonateValue.setMinNumFilter(0d, 2);


      // The picker is built once and reused by every tap on the validity row, so its minimum and
      // maximum times are fixed when the screen is created.
      initTimePicker();
   }

   /**
    * Raw picks from the two picker stages: the first callback writes startDate, and the second
    * callback writes endDate and formats both.
    */
   private Date startDate, endDate;

   @Override
   public void initData() {
      // A missing or false "type" extra means add mode; only edit mode relabels the title, shows
      // the delete label and fetches the stored values.
      isEdit = getIntent().getBooleanExtra("type", false);
      if (isEdit) {
         tvTitle.setText(R.string.stored_value_discount_edit);
         tvRight.setText(R.string.delete);
         discountNo = getIntent().getStringExtra("discountNo");
         loadDiscountInfo(discountNo);
      }
   }

   /**
    * Fetches the discount by number with a GET tagged with this activity; if the result object is
    * null the form is left empty.
    */
   private void loadDiscountInfo(String discountNo) {
      OkGo.<ResponseRoot<StoredValueDiscountBean>>get("https://shop.example/api/card/store/get-store-discount-info")
            .tag(this)
            .params("discountNo", discountNo)
            .execute(new JsonCallback<ResponseRoot<StoredValueDiscountBean>>() {
               @Override
               public void onSuccess(Response<ResponseRoot<StoredValueDiscountBean>> response) {
                  StoredValueDiscountBean bean = response.body().getResultObj();
                  if (bean != null) fillDiscountInfo(bean);
               }
            });
   }

   /**
    * Amounts go through PriceUtils.formatPrice, and the cursor is moved to the end of the top-up
    * text. Dates are copied only when both are non-empty; otherwise the label stays blank and
    * submit rejects the form until the user picks a range.
    */
   private void fillDiscountInfo(StoredValueDiscountBean bean) {
      edtTopUpValue.setText(PriceUtils.formatPrice(bean.getStoreMoney()));
      edtTopUpValue.setSelection(edtTopUpValue.getText().toString().length());
      edtDonateValue.setText(PriceUtils.formatPrice(bean.getGiveMoney()));
      if (TextUtils.isEmpty(bean.getValidBeginDate())||TextUtils.isEmpty(bean.getValidEndDate())) return;
      beginDateStr = bean.getValidBeginDate();
      endDateStr = bean.getValidEndDate();
      tvValidity.setText(getString(R.string.data_data,beginDateStr,endDateStr));
   }

   private TimePickerDialog2 timePicker;

   /**
    * Set only by the delete dialog's confirm button; saveDiscount reads it and clears it, so any
    * later save takes the edit path again.
    */
   private boolean deleteConfirmed;

   //删除按钮点击
   private void showDeleteDialog() {
      // Confirm passes null amounts to saveDiscount because the delete path sends only discountNo.
      new SimpleAlertDialog.Builder(this).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            deleteConfirmed = true;
            saveDiscount(null, null);
         }
      }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      }).setMessage(R.string.stored_value_discount_delete_dialog_content).show();
   }

   @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_validity, R.id.tv_ok})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.iv_back:
            finish();
            break;
         case R.id.tv_right:
            showDeleteDialog();
            break;
         case R.id.ll_validity:
            showDatePicker();
            break;
         case R.id.tv_ok:
            submit();
            break;
      }
   }

   //新增或者编辑优惠券
   private void submit() {
      // The checks run in order: top-up, then bonus, then the validity label. The first empty one
      // shows a toast and stops; the validity check reads the label text rather than the date
      // fields.
      String topUpValue = edtTopUpValue.getText().toString().trim();
      if (TextUtils.isEmpty(topUpValue)) {
         ToastUtils.showShort(R.string.enter_top_up_value);
         return;
      }
      String donateValue = edtDonateValue.getText().toString().trim();
      if (TextUtils.isEmpty(donateValue)) {
         ToastUtils.showShort(R.string.enter_donate_value);
         return;
      }

      String validity = tvValidity.getText().toString().trim();
      if (TextUtils.isEmpty(validity)) {
         ToastUtils.showShort(R.string.enter_validity);
         return;
      }

      saveDiscount(topUpValue, donateValue);
   }

   /**
    * There are three paths. Add posts the amounts and dates to the save endpoint with event
    * "coupon_add", and edit posts the same to the save endpoint with "coupon_edit". Delete posts
    * only discountNo to the delete endpoint with "coupon_delete"; for example, an edit screen with
    * deleteConfirmed true sends just {discountNo} to the delete endpoint.
    */
   private void saveDiscount(String topUpValue, String donateValue) {
      String apiUrl = "https://shop.example/api/card/store/save-store-discount";

      //事件名称
      TaggedValue tagged = new TaggedValue<>("coupon_add");
      HttpParams params = new HttpParams();

      //编辑优惠券
      if (isEdit) {
         //删除
         if (deleteConfirmed) {
            apiUrl = "https://shop.example/api/card/store/delete-store-discount";
            tagged = new TaggedValue<>("coupon_delete");
            deleteConfirmed = false;
         } else {
            apiUrl = "https://shop.example/api/card/store/save-store-discount";
            tagged = new TaggedValue<>("coupon_edit");
            params.put("storeMoney", topUpValue);
            params.put("giveMoney", donateValue);
             params.put("validBeginDate", beginDateStr);
             params.put("validEndDate", endDateStr);
         }
      } else {
         //新增
         params.put("storeMoney", topUpValue);
         params.put("giveMoney", donateValue);
         params.put("validBeginDate", beginDateStr);
         params.put("validEndDate", endDateStr);
      }

      // discountNo is sent on every path, with an empty string standing in when it is null or
      // empty.
      params.put("discountNo",TextUtils.isEmpty(discountNo)?"":discountNo);

      // A final copy is needed so the anonymous callback can post the chosen event.
      final TaggedValue event = tagged;
      // Only success is handled here, and it posts the event before finish so subscribers hear of
      // the change while this screen is still registered.
      OkGo.<ResponseRoot>post(apiUrl)
            .tag(this)
            .params(params)
            .execute(new DialogCallback<ResponseRoot>(this) {
               @Override
               public void onSuccess(Response<ResponseRoot> response) {
                  EventBus.getDefault().post(event);
                  finish();
               }
            });
   }

   private void showDatePicker() {
      timePicker.show(getSupportFragmentManager(), "year_month");
   }

   private void initTimePicker() {
      // Stage 1 picks the start and stage 2 the end, each with year-month-day wheels bounded from
      // now to now plus getTimeLimit(1l) and starting at now. The year, month and day unit labels
      // are blanked.
      timePicker = new TimePickerDialog2.Builder()
            .setCallBack1(new OnDateSetListener() {
               @Override
               public void onDateSet(Fragment fragment, long millseconds) {
                  AddStoredValueDiscountActivity.this.startDate = new Date(millseconds);
               }
            })
            .setCallBack2(new OnDateSetListener() {
               @Override
               public void onDateSet(Fragment fragment, long millseconds) {
                  AddStoredValueDiscountActivity.this.endDate = new Date(millseconds);
                  //起，止日期设置完成
                  beginDateStr = DateUtils.mDateFormat_yMd.format(startDate);
                  endDateStr = DateUtils.mDateFormat_yMd.format(endDate);
                  tvValidity.setText(getString(R.string.data_data,beginDateStr,endDateStr));
               }
            })
            .setMinTime1(System.currentTimeMillis())
            .setMaxTime1(System.currentTimeMillis() + getTimeLimit(1l))

            .setCurrentTime1(System.currentTimeMillis())

            .setMinTime2(System.currentTimeMillis())
            .setMaxTime2(System.currentTimeMillis() + getTimeLimit(1l))

            .setCurrentTime2(System.currentTimeMillis())

            .setType1(Type.YEAR_MONTH_DAY)

            .setType2(Type.YEAR_MONTH_DAY)
            .setYearText1("")
            .setMonthText2("")
            .setDayText1("")
            .setYearText2("")
            .setMonthText1("")
            .setDayText2("")

            .setWheelItemTextNormalColor1(getResources().getColor(R.color.text_explain))
            .setWheelItemTextSelectorColor1(getResources().getColor(R.color.text_title))
            .setThemeColor1(getResources().getColor(R.color.time_item_selected_bg))

            .setWheelItemTextNormalColor2(getResources().getColor(R.color.text_explain))
            .setWheelItemTextSelectorColor2(getResources().getColor(R.color.text_title))
            .setThemeColor2(getResources().getColor(R.color.time_item_selected_bg))

            .setWheelItemTextSize1(16)
            .setWheelItemTextSize2(16)

            .build();
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      //注册当前对象
      EventBus.getDefault().register(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Unregisters after super.onDestroy so the bus holds no reference to the finished activity.
      EventBus.getDefault().unregister(this);
   }

   /**
    * Receives every TaggedValue posted while registered, including this screen's own save event,
    * and does nothing with it.
    */
   @Subscribe
   public void event(TaggedValue event) {

   }

}
