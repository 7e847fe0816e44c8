/*
 * Shows the details of one verified coupon, which arrives as a Serializable "bean" extra. initView
 * binds the views and sets the title, and initEvent copies the coupon's value, spending threshold,
 * expiry, receiver and verification details into them. The back button closes the screen.
 */
package com.velriro.lxq.manager.module.checkout;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutDiscountBean;
import com.velriro.lxq.manager.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CheckoutDiscountDetailActivity extends AbsAppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_condition)
    TextView mTvCondition;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_verification_type)
    TextView tvVerificationType;
    @BindView(R.id.tv_verification_person)
    TextView tvVerificationPerson;
    @BindView(R.id.tv_verification_time)
    TextView tvVerificationTime;
    @BindView(R.id.tv_receive_person)
    TextView mTvReceivePerson;
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_checkout_discount_detail;
    }

    @Override
    public final void initView() {
        // Binding has to happen before anything touches the annotated fields, because they stay
        // null until the matching _ViewBinding constructor assigns them.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.str_verification_gift_detail_activity_title);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        // If the extra is missing or is not a CheckoutDiscountBean, nothing is filled in and each
        // view keeps its layout defaults.
        if (getIntent() != null && getIntent().hasExtra("bean")) {
            if (getIntent().getSerializableExtra("bean") instanceof CheckoutDiscountBean) {
                CheckoutDiscountBean bean = (CheckoutDiscountBean) getIntent().getSerializableExtra("bean");
                Drawable drawable = getResources().getDrawable(R.drawable.coupon_level);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables uses the bounds exactly as set above and puts the icon to
                // the left of the level text.
                mTvLevel.setCompoundDrawables(drawable, null, null, null);
                mTvLevel.setTextColor(getResources().getColor(R.color.coupon_item_level_normal));


                // Adding "" turns the value into a String first. That sends it to
                // setText(CharSequence), so a numeric value is never taken as a resource id by
                // setText(int).
                mTvMoney.setText(""+bean.getParValue());
                // For example, a use limit of 100 produces "满¥100元使用".
                String useLimit = "满¥" + bean.getUseLimit() + "元使用";
                mTvCondition.setText(useLimit);
                // The expiry date is formatted with the pattern yyyy.MM.dd in the device locale,
                // and "到期" is added after it.
                String validEndDate = DateUtils.formatDate(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()), bean.getValidEndDate()) + "到期";
                mTvTime.setText(validEndDate);
                // The phone is added in parentheses only when it is non-empty. A name N with phone
                // P shows "N(P)", and with no phone it shows just "N".
                mTvReceivePerson.setText(bean.getMemName() + (TextUtils.isEmpty(bean.getMemPhone()) ? "" : "(" + bean.getMemPhone() + ")"));
                mTvReceiveTime.setText(bean.getAddTime());
                tvVerificationTime.setText(bean.getCheckTime());
                // A null or empty check type leaves this view as it is. A code that matches no
                // case leaves verificationType as "", so the view is cleared.
                if (!TextUtils.isEmpty(bean.getCheckType())) {
                    String verificationType = "";
                    switch (bean.getCheckType()) {
                        case "scanCode":
                            verificationType = "扫码验证";
                            break;
                        case "gather":
                            verificationType = "收款";
                            break;
                        case "bill":
                            verificationType = "开单";
                            break;
                        case "qcodePay":
                            verificationType = "二维码付款";
                            break;
                        case "selfCheck":
                            verificationType = "自助验证";
                            break;
                        case "takeout":
                            verificationType = "自动核销";
                            break;
                    }
                    tvVerificationType.setText(verificationType);
                }
                // A null or empty checker shows as blank text.
                tvVerificationPerson.setText(TextUtils.isEmpty(bean.getChecker()) ? "" : bean.getChecker());
            }

        }
    }

    /**
     * Handles the title bar's left button, connected through the binding class, and closes this
     * screen.
     */
    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        finish();
    }
}
