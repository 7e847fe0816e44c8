/*
 * Renders coupon cards in one of two looks, chosen by publishStatus: "invalid" or anything else.
 * It then fills in the enlarged face value, the usage limit, the validity end date and a WeChat
 * sync status label. Clicks on the share icon are reported through the adapter's child-click
 * listener.
 */
package com.velriro.lxq.manager.module.coupon;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.utils.MoneyFormatter;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponDetailBean, BaseViewHolder> {

    /**
     * These are state specs for a ColorStateList, paired by index with the colors array built in
     * convert. The not-pressed spec comes first and the pressed spec second, so the face value is
     * text_title normally and text_content while pressed.
     */
    int[][] colorStates = new int[][] {
        new int[] {-android.R.attr.state_pressed},
        new int[] { android.R.attr.state_pressed}
    };

    public CouponAdapter(@Nullable List<CouponDetailBean> data) {
        super(R.layout.coupon_item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponDetailBean bean) {

        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvValue = helper.getView(R.id.tv_value);
        TextView tvLimit = helper.getView(R.id.tv_limit);
        TextView tvSyncStatus = helper.getView(R.id.tv_sync_status);
        TextView tvValidity = helper.getView(R.id.tv_validity);
        ImageView ivValid = helper.getView(R.id.iv_valid);
        ImageView ivShare = helper.getView(R.id.iv_share);

        Resources res = mContext.getResources();
        String publishStatus = bean.getPublishStatus();
        // 失效
        if ("invalid".equals(publishStatus)) {
            Drawable invalidIcon = res.getDrawable(R.drawable.coupon_level_invalid);
            // setCompoundDrawables draws using the drawable's current bounds, so without explicit
            // bounds the icon would render at zero size.
            invalidIcon.setBounds(0, 0, invalidIcon.getMinimumWidth(), invalidIcon.getMinimumHeight());
            tvLevel.setCompoundDrawables(invalidIcon, null, null, null);
            tvLevel.setTextColor(res.getColor(R.color.coupon_item_level_invalid));
            tvValue.setTextColor(res.getColor(R.color.text_content));
            tvLimit.setTextColor(res.getColor(R.color.text_explain));
            // Invalid coupons hide the sync label and the share icon and show the iv_valid image
            // instead.
            tvSyncStatus.setVisibility(View.GONE);
            ivValid.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
        } else {
            // 有效
            Drawable normalIcon = res.getDrawable(R.drawable.coupon_level);
            normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
            tvLevel.setCompoundDrawables(normalIcon, null, null, null);
            tvLevel.setTextColor(res.getColor(R.color.coupon_item_level_normal));
            int[] colors = new int[]{res.getColor(R.color.text_title), res.getColor(R.color.text_content)};
            tvValue.setTextColor(new ColorStateList(colorStates, colors));
            tvLimit.setTextColor(res.getColor(R.color.theme));
            // Visibility is reset on every bind before the switch below runs. A row recycled from
            // an "unsync" coupon therefore does not stay hidden, and the later hide for "unsync"
            // overrides this line.
            tvSyncStatus.setVisibility(View.VISIBLE);
            ivValid.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }
        // 面值
        String formatparval = mContext.getString(R.string.coupon_rmb_value, MoneyFormatter.format(bean.getParValue()));
        // AbsoluteSizeSpan with dip=true sizes in dp: character 0 gets 20dp and characters 1 to
        // the end get 40dp. For a 5-character string, indexes 1–4 are enlarged.
        SpannableStringBuilder style = new SpannableStringBuilder(formatparval);
        // 第一个元素字体缩小
        style.setSpan(new AbsoluteSizeSpan(20,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 其他元素字体变大
        style.setSpan(new AbsoluteSizeSpan(40,true), 1, formatparval.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setText(style);

        tvLimit.setText(mContext.getString(R.string.coupon_limit_detail_value, MoneyFormatter.format(bean.getUseLimit())));
        tvValidity.setText(mContext.getString(R.string.coupon_validity_value, bean.getValidEndDate()));

        // A null status is turned into "" because a switch on a null String throws
        // NullPointerException.
        String status = "";
        if (TextUtils.isEmpty(bean.getSyncWechatStatus())) {
            status = "";
        } else {
            status = bean.getSyncWechatStatus();
        }
        String value = "";
        switch (status) {
            case "unsync":
                value = mContext.getString(R.string.coupon_unsync);
                // Only unsynced coupons hide the label. For invalid coupons it was already hidden
                // by the branch above.
                tvSyncStatus.setVisibility(View.GONE);
                break;
            case "syncing":
                value = mContext.getString(R.string.coupon_syncing);
                break;
            case "success":
                value = mContext.getString(R.string.coupon_sync);
                break;
            case "fail":
                value = mContext.getString(R.string.coupon_sync_fail);
                break;
            // An empty or unrecognised status leaves the label blank, with its visibility as the
            // publishStatus branch set it.
            default:
                value = "";
                break;
        }
        tvSyncStatus.setText(value);

        // Because the share icon is hidden for invalid coupons, only valid coupons can actually
        // deliver this child click.
        helper.addOnClickListener(R.id.iv_share);
    }

}
