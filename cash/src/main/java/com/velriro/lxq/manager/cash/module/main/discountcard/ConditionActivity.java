/*
 * Lets the user pick one of three acquisition modes, "freeGet", "pointChange" or "payBuy", enter a
 * points or money amount for the latter two, and sends the choice back to the calling activity.
 * initData reads an optional earlier choice from the launching Intent and preselects its tab
 * through selectTab. selectTab recolours the tabs, shows or hides the amount row and reconfigures
 * the input field. Clicks arrive in onViewClicked, and confirming runs submit, which validates the
 * amount for the current mode and finishes with RESULT_OK. selectedType is the shared state that
 * ties the tab shown to what submit validates and returns.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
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
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.widget.XEditText;

/**
 * <br/>领取条件选择
 */
public class ConditionActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_credit_tip)
    TextView tvCreditTip;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_get_hint)
    TextView tvGetHint;
    @BindView(R.id.edt_credit)
    XEditText edtCredit;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    /**
     * Mode key returned as the getType extra. It starts as "freeGet", so confirming without
     * touching a tab returns the free mode.
     */
    private String selectedType = "freeGet";
    /**
     * Amount returned as the credit extra. Only submit assigns it, and a freeGet submit leaves it
     * as it is, which is 0.0 if nothing was parsed.
     */
    private double credit;

    @Override
    public int getContextResourceId() {
        return R.layout.discount_card_activity_condition;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.coupon_get_condition);
        tvRight.setText(R.string.confirm);
    }

    /**
     * Restores an earlier choice only when the caller passes getType. Without that extra the
     * screen keeps the freeGet default, and an unrecognised key selects no tab.
     */
    @Override
    public void initData() {
        if (getIntent().hasExtra("getType")) {
            String getType = getIntent().getStringExtra("getType");
            // This local shadows the field, so the field stays unchanged until submit parses the
            // input. A missing credit extra reads as 0.
            double credit = getIntent().getDoubleExtra("credit", 0);
            if ("freeGet".equals(getType)) {
                selectTab(tvFree);
            } else if ("pointChange".equals(getType)) {
                selectTab(tvCredit);
                // selectTab empties the field, so the restored value must be written after it.
                // Points are shown whole, so 150.0 becomes "150".
                edtCredit.setText(String.valueOf((int) credit));
                // Puts the cursor after the restored text.
                edtCredit.setSelection(edtCredit.getText().toString().length());
            } else if ("payBuy".equals(getType)) {
                selectTab(tvMoney);
                edtCredit.setText(String.valueOf(PriceUtils.formatPrice(credit)));
                edtCredit.setSelection(edtCredit.getText().toString().length());
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_free, R.id.tv_credit, R.id.tv_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Finishing without setResult gives the caller the default RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_right:
                submit();
                break;
            case R.id.tv_free:
                selectTab(tvFree);
                break;
            case R.id.tv_credit:
                selectTab(tvCredit);
                break;
            case R.id.tv_money:
                selectTab(tvMoney);
                break;
        }
    }

    /**
     * 确定，提交成功，需要返回的数据
     */
    private void submit() {
        // Only the two paid modes are validated. freeGet goes straight to building the result.
        if ("pointChange".equals(selectedType)) {
            String inputCredit = edtCredit.getText().toString().trim();
            if (TextUtils.isEmpty(inputCredit)) {
                ToastUtils.showShort(R.string.coupon_enter_credit_hint);
                return;
            }
            // Parsed as an integer under the number-only input type and the 5-character limit set
            // in selectTab. Zero is then rejected by the check below.
            credit = Integer.valueOf(inputCredit);
            if (credit < 1) {
                ToastUtils.showShort(R.string.coupon_range_credit_hint);
                return;
            }
        } else if ("payBuy".equals(selectedType)) {
            String money = edtCredit.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                ToastUtils.showShort(R.string.str_condition_activity_money_hint);
                return;
            }
            // Decimal input can still be malformed, for example "." alone, so a parse failure gets
            // the same hint as an out-of-range value.
            try {
                credit = Double.valueOf(money);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(R.string.str_condition_activity_pay_hint);
                return;
            }
            // Accepts 0.01 to 99999.99 inclusive, so "0.005" is rejected and "12.5" passes.
            if (credit < 0.01 || credit > 99999.99) {
                ToastUtils.showShort(R.string.str_condition_activity_pay_hint);
                return;
            }
        }
        // The extras use the same keys initData reads, so a caller that passes them back on the
        // next launch gets the same tab and amount restored.
        Intent intent = new Intent();
        intent.putExtra("getType", selectedType);
        intent.putExtra("credit", credit);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 切换tab
     */
    private void selectTab(TextView tvSelected) {
        // Each branch marks the chosen tab with the theme colour and a right-hand check icon,
        // resets the other two, and sets selectedType. setCompoundDrawables draws nothing without
        // bounds, hence setBounds with the icon's minimum size.
        if (tvSelected == tvFree) {
            tvFree.setTextColor(getResources().getColor(R.color.theme));
            Drawable nav_up = getResources().getDrawable(R.drawable.ic_check);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvFree.setCompoundDrawables(null, null, nav_up, null);

            tvCredit.setTextColor(getResources().getColor(R.color.text_title));
            tvCredit.setCompoundDrawables(null, null, null, null);

            tvMoney.setTextColor(getResources().getColor(R.color.text_title));
            tvMoney.setCompoundDrawables(null, null, null, null);

            tvGetHint.setText(R.string.coupon_free_get_title);
            // Free mode needs no amount, so the input row is hidden and the keyboard dismissed.
            llCredit.setVisibility(View.GONE);

            selectedType = "freeGet";
            KeyBoardUtil.getInstance(mContext).hide(edtCredit);
        } else if (tvSelected == tvCredit) {
            tvCredit.setTextColor(getResources().getColor(R.color.theme));
            Drawable nav_up = getResources().getDrawable(R.drawable.ic_check);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvCredit.setCompoundDrawables(null, null, nav_up, null);

            tvFree.setTextColor(getResources().getColor(R.color.text_title));
            tvFree.setCompoundDrawables(null, null, null, null);

            tvMoney.setTextColor(getResources().getColor(R.color.text_title));
            tvMoney.setCompoundDrawables(null, null, null, null);

            tvGetHint.setText(R.string.coupon_credit_get_title);
            llCredit.setVisibility(View.VISIBLE);

            selectedType = "pointChange";
            tvCreditTip.setText(R.string.coupon_credit);
            // clearFilter runs before the points limits are added. The length limit of 5 matches
            // the five digits of 99999.
            edtCredit.clearFilter();
            edtCredit.setMaxNumFilter(99999.0, 0);
            edtCredit.setMinNumFilter(0.0, 0);
            edtCredit.setMaxLengthFilter(5);
            edtCredit.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtCredit.setHint(R.string.coupon_enter_credit_hint);
            // Every switch to a paid tab empties the field, so an amount typed under one mode
            // never carries into another.
            edtCredit.setText("");
            edtCredit.requestFocus();

            KeyBoardUtil.getInstance(mContext).show(edtCredit);
        } else if (tvSelected == tvMoney) {
            tvMoney.setTextColor(getResources().getColor(R.color.theme));
            Drawable nav_up = getResources().getDrawable(R.drawable.ic_check);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvMoney.setCompoundDrawables(null, null, nav_up, null);

            tvFree.setTextColor(getResources().getColor(R.color.text_title));
            tvFree.setCompoundDrawables(null, null, null, null);

            tvCredit.setTextColor(getResources().getColor(R.color.text_title));
            tvCredit.setCompoundDrawables(null, null, null, null);

            tvGetHint.setText(R.string.str_condition_activity_money_get_title);
            llCredit.setVisibility(View.VISIBLE);

            selectedType = "payBuy";
            tvCreditTip.setText(R.string.str_condition_activity_money);

            edtCredit.clearFilter();
            edtCredit.setMaxNumFilter(99999.99, 0);
            edtCredit.setMinNumFilter(0.0, 0);
            // The decimal flag lets a money amount include cents.
            edtCredit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edtCredit.setHint(R.string.str_condition_activity_money_hint);
            // 8 characters fits the longest allowed value, "99999.99".
            edtCredit.setMaxLengthFilter(8);
            edtCredit.setText("");
            edtCredit.requestFocus();

            KeyBoardUtil.getInstance(mContext).show(edtCredit);
        }
    }
}
