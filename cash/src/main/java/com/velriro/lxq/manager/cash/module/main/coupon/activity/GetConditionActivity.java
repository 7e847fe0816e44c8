package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.velriro.lxq.manager.cash.widget.XEditText;

/**
 * 领取条件
 */
public class GetConditionActivity extends BaseActivity {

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
    @BindView(R.id.tv_get_hint)
    TextView tvGetHint;
    @BindView(R.id.edt_credit)
    XEditText edtCredit;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    /**
     * Only "freeGet" and "pointChange" are used. The screen starts in free mode.
     */
    private String getType = "freeGet";
    /**
     * Returned in the result even in free mode. It stays 0 unless a points value was parsed
     * earlier.
     */
    private int credit;

    @Override
    public int getContextResourceId() {
        return R.layout.coupon_activity_get_condition;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.coupon_get_condition);
        tvRight.setText(R.string.confirm);

        edtCredit.setMaxNumFilter(99999.0, 0);
        edtCredit.setMinNumFilter(0.0, 0);
        initEvent();
    }

    private void initEvent() {
        // With no "getType" extra, getType stays "freeGet" and neither option is marked as
        // selected.
        if (getIntent().hasExtra("getType")) {
            // This local shadows the field, which only selectGetType sets. Any value other than
            // "freeGet", including null, selects points mode.
            String getType = getIntent().getStringExtra("getType");
            int credit = getIntent().getIntExtra("credit", 0);
            if ("freeGet".equals(getType)) {
                selectGetType(tvFree);
            } else {
                selectGetType(tvCredit);
                // Prefills the field with the passed credit, for example "0" when the extra held
                // no points value.
                edtCredit.setText(String.valueOf(credit));
                edtCredit.setSelection(edtCredit.getText().toString().length());
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_free, R.id.tv_credit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_free:
                selectGetType(tvFree);
                break;
            case R.id.tv_credit:
                selectGetType(tvCredit);
                break;
            case R.id.tv_right:
                if ("pointChange".equals(getType)) {
                    String creditStr = edtCredit.getText().toString().trim();
                    if (TextUtils.isEmpty(creditStr)) {
                        ToastUtils.showShort(R.string.coupon_enter_credit_hint);
                        return;
                    } else {
                        credit = Integer.valueOf(creditStr);
                        // Zero or below is rejected, so points mode needs at least 1 point.
                        if (credit <= 0) {
                            ToastUtils.showShort(R.string.coupon_range_credit_hint);
                            return;
                        }
                    }
                }
                // The result always carries both extras, with getType as the currently selected
                // mode.
                Intent intent = new Intent();
                intent.putExtra("getType", getType);
                intent.putExtra("credit", credit);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Any view other than tvFree selects points mode. The method moves the colour and check mark
     * between the two options and shows the credit row only in points mode. It also hides or shows
     * the keyboard to match.
     */
    private void selectGetType(TextView textView) {
        if (textView == tvFree) {
            tvFree.setTextColor(getResources().getColor(R.color.theme));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_check);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFree.setCompoundDrawables(null, null, drawable, null);
            tvCredit.setTextColor(getResources().getColor(R.color.text_title));
            tvCredit.setCompoundDrawables(null, null, null, null);
            tvGetHint.setText(R.string.coupon_free_get_title);
            llCredit.setVisibility(View.GONE);
            getType = "freeGet";

            KeyBoardUtil.getInstance(mContext).hide(edtCredit);
        } else {
            tvCredit.setTextColor(getResources().getColor(R.color.theme));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCredit.setCompoundDrawables(null, null, drawable, null);
            tvFree.setTextColor(getResources().getColor(R.color.text_title));
            tvFree.setCompoundDrawables(null, null, null, null);
            tvGetHint.setText(R.string.coupon_credit_get_title);
            llCredit.setVisibility(View.VISIBLE);
            getType = "pointChange";

            // Focus is taken first so the keyboard attaches to edtCredit.
            edtCredit.requestFocus();
            KeyBoardUtil.getInstance(mContext).show(edtCredit);
        }
    }
}
