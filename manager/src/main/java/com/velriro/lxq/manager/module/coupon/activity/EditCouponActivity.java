/*
 * Reuses the add-coupon screen from AddCouponActivity to edit a coupon that already exists. The
 * screen is retitled, and the notice and sync rows are hidden. The face value, use condition and
 * validity dates are locked. The form is filled from a CouponDetailBean and a ticket number passed
 * in the Intent. Saving goes to the edit endpoint instead of the add endpoint. A successful save
 * posts a "coupon_edit" event and closes the screen.
 */
package com.velriro.lxq.manager.module.coupon.activity;

import android.text.TextUtils;
import android.view.View;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.widget.AppToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑优惠券
 */
public class EditCouponActivity extends AddCouponActivity {

    /**
     * Coupon read from the "bean" Serializable extra; it is not checked for null before the
     * getters are called on it.
     */
    private CouponDetailBean couponDetail;
    /**
     * Identifier sent with the edit request so the server knows which coupon to update.
     */
    private String ticketNumber;

    @Override
    public final void setupViews() {
        super.setupViews();
        tvTitle.setText(R.string.edit_coupon_title);
        // super.setupViews runs first so the inherited views exist before they are hidden and
        // locked here.
        line.setVisibility(View.GONE);
        rlNotice.setVisibility(View.GONE);
        rlSync.setVisibility(View.GONE);

        // 编辑优惠券时，不允许用户修改面值、领取门槛、有效期
        edtValue.setEnabled(false);
        edtCondition.setEnabled(false);
        llStartTime.setEnabled(false);
        llEndTime.setEnabled(false);
        // Removing the compound drawables hides the picker icons on the start and end time labels,
        // because those rows are now disabled.
        tvStartTime.setCompoundDrawables(null, null, null, null);
        tvEndTime.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public final void initSingleSelectDialog() {
        super.initSingleSelectDialog();

        // Filling the form happens in this override, after super.initSingleSelectDialog, so the
        // inherited selectedLimit can be written to.
        couponDetail = (CouponDetailBean) getIntent().getSerializableExtra("bean");
        ticketNumber = getIntent().getStringExtra("ticketNumber");

        // Only values above 0 are written into the field, so a value of 0 leaves the field blank,
        // and its hint stays visible.
        if (couponDetail.getParValue() > 0) {
            edtValue.setText(MoneyFormatter.format(couponDetail.getParValue()));
            edtValue.setSelection(edtValue.getText().toString().trim().length());
        }
        if (couponDetail.getUseLimit() > 0) {
            edtCondition.setText(MoneyFormatter.format(couponDetail.getUseLimit()));
        }
        if (couponDetail.getPublishNum() > 0) {
            edtDistributionTotal.setText("" + couponDetail.getPublishNum());
        }
        // A per-person limit of -1 is shown as the unlimited text; any other number, including 0,
        // is put into the value_paper string.
        selectedLimit.setLimitNum(couponDetail.getPersonGetNum());
        if (couponDetail.getPersonGetNum() == -1) {
            tvPerLimit.setText(R.string.coupon_paper_unlimited);
        } else {
            tvPerLimit.setText(getString(R.string.value_paper, couponDetail.getPersonGetNum()));
        }

        tvStartTime.setText(TextUtils.isEmpty(couponDetail.getValidBeginDate()) ? "" : couponDetail.getValidBeginDate());
        tvEndTime.setText(TextUtils.isEmpty(couponDetail.getValidEndDate()) ? "" : couponDetail.getValidEndDate());

        // getType and credit are inherited fields, so the add screen's submit logic sends the
        // coupon's current get condition unchanged unless the user picks a new one.
        getType = couponDetail.getGetConditionType();
        credit = couponDetail.getGetPoint();

        sbtnNotice.setChecked(couponDetail.isWarnUser());
        sbtnSync.setChecked(couponDetail.isCanSyncWechat());
    }

    @Override
    protected final void requestAddCoupon(String data) {
        // The base submit flow serializes the form into data; this override only changes the
        // endpoint and adds ticketNumber.
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("voucherJsonStr", data));
        params.add(new OkHttpUtils.Param("ticketNumber", ticketNumber));
        postModel("https://shopapi.example/v1/ticket/voucher/edit-voucher-info?", params, ResponseRoot.class, responseListener, this);
    }

    private ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int requestId) {
            super.onResponse(response, requestId);
            EditCouponActivity.this.dismissDialog();
            // A null response only dismisses the loading dialog, with no message, and the screen
            // stays open.
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                // Only a result code of 1 counts as success: the event lets other screens reload,
                // and finish closes the editor. Any other code shows the server's message.
                if (responseRoot.getResultCode() == 1) {
                    EventBus.getDefault().post(new EventMessage<>("coupon_edit"));
                    EditCouponActivity.this.finish();
                } else {
                    AppToast.show(EditCouponActivity.this.context, responseRoot.getResultMsg());
                }
            }
        }

    };
}
