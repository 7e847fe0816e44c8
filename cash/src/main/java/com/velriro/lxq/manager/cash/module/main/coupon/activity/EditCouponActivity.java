/*
 * Reuses the add-coupon form to edit an existing coupon. initView retitles the screen, hides the
 * notice and sync rows, and locks face value, threshold and the validity dates. initData then
 * reads the coupon from the "bean" extra and its id from the "ticketNumber" extra, and prefills
 * the inherited inputs and selections from them. postVoucher replaces the parent's submit request:
 * it sends the JSON built by the parent, together with the ticket number, to the edit endpoint. On
 * success it broadcasts a "coupon_edit" event and closes the screen.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.text.TextUtils;
import android.view.View;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.AddLimitBean;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑优惠券
 */
public class EditCouponActivity extends AddCouponActivity {

    private CouponDetailBean couponDetail;
    private String ticketNumber;

    @Override
    public void initView() {
        // The parent setup runs first, so the title, hidden rows and disabled inputs below are
        // applied on top of it.
        super.initView();
        tvTitle.setText(R.string.edit_coupon_title);
        line.setVisibility(View.GONE);
        rlNotice.setVisibility(View.GONE);
        rlSync.setVisibility(View.GONE);

        // 编辑优惠券时，不允许用户修改面值、领取门槛、有效期
        edtValue.setEnabled(false);
        // Only the amounts and dates are locked. The total, per-person limit, level and switches
        // stay editable.
        edtCondition.setEnabled(false);
        llStartTime.setEnabled(false);
        llEndTime.setEnabled(false);
        // Clearing all compound drawables on both date labels removes their icons, in line with
        // the disabled date rows.
        tvStartTime.setCompoundDrawables(null, null, null, null);
        tvEndTime.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void initData() {
        super.initData();
        // The caller must pass a CouponDetailBean under "bean", because every following step
        // dereferences couponDetail.
        couponDetail = (CouponDetailBean) getIntent().getSerializableExtra("bean");
        ticketNumber = getIntent().getStringExtra("ticketNumber");

        // Only positive amounts are prefilled, so a zero value leaves the field as the parent set
        // it. The cursor is then placed after the formatted text.
        if (couponDetail.getParValue() > 0) {
            edtValue.setText(PriceUtils.formatPrice(couponDetail.getParValue()));
            edtValue.setSelection(edtValue.getText().toString().trim().length());
        }
        if (couponDetail.getUseLimit() > 0) {
            edtCondition.setText(PriceUtils.formatPrice(couponDetail.getUseLimit()));
        }
        // The count is turned into text by string concatenation. For example, 200 becomes "200".
        if (couponDetail.getPublishNum() > 0) {
            edtDistributionTotal.setText("" + couponDetail.getPublishNum());
        }
        // A per-person count of -1 is shown as the unlimited label. Any other count, for example
        // 3, is formatted through value_paper.
        String limitName = couponDetail.getPersonGetNum() == -1 ? getString(R.string.coupon_paper_unlimited)
                : getString(R.string.value_paper, couponDetail.getPersonGetNum());
        // Seeding the inherited selection with the stored count means a submit without touching
        // the limit resends the existing value.
        selectedPerLimit = new AddLimitBean(limitName, couponDetail.getPersonGetNum());
        tvPerLimit.setText(limitName);

        // A null or empty date is shown as empty text instead.
        tvStartTime.setText(TextUtils.isEmpty(couponDetail.getValidBeginDate()) ? "" : couponDetail.getValidBeginDate());
        tvEndTime.setText(TextUtils.isEmpty(couponDetail.getValidEndDate()) ? "" : couponDetail.getValidEndDate());
        if (!TextUtils.isEmpty(couponDetail.getLevelName())) {
            tvLimitLevel.setText(couponDetail.getLevelName());
        }
        // The switches mirror the stored flags even though their rows are hidden above.
        sbtnNotice.setChecked(couponDetail.isWarnUser());
        sbtnSync.setChecked(couponDetail.isCanSyncWechat());
    }

    @Override
    protected void postVoucher(String json) {
        // The ticket number identifies which coupon the server updates. tag(this) lets this
        // screen's requests be cancelled by tag.
        OkGo.<ResponseRoot>post("https://shopapi.merchant.example/v1/ticket/voucher/edit-voucher-info")
                .params("voucherJsonStr", json)
                .params("ticketNumber", ticketNumber)
                .tag(this)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Subscribers receive a TaggedValue carrying "coupon_edit" before the
                        // screen finishes.
                        EventBus.getDefault().post(new TaggedValue<>("coupon_edit"));
                        finish();
                    }
                });
    }
}
