/*
 * Binds member records into rows of a member picker: avatar, display name, trade summary, level
 * badge, five benefit indicators and a check icon. Selection lives in each bean's isSelected flag.
 * This adapter only draws that flag, so the hosting screen must change the bean and refresh the
 * row to toggle it. Taps on the check icon are registered as child clicks and go to the adapter's
 * child-click listener, not to a whole-row click.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.RoundedWebImageView;

/**
 * 选择客户 adapter
 */
public class SelectMemberAdapter extends BaseQuickAdapter<MemberListBean.MemberList, BaseViewHolder> {
    public SelectMemberAdapter() {
        super(R.layout.send_sms_item_select_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean.MemberList item) {
        convertMember(helper, item);
    }

    protected void convertMember(BaseViewHolder helper, MemberListBean.MemberList bean) {
        ImageView ivCheck = helper.getView(R.id.iv_check);
        RoundedWebImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvMemberType = helper.getView(R.id.tv_member_type);
        TextView tvTradeData = helper.getView(R.id.tv_trade_data);
        TextView tvValue = helper.getView(R.id.tv_value);
        TextView tvAccount = helper.getView(R.id.tv_account);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        TextView tvCoupon = helper.getView(R.id.tv_coupon);
        TextView tvGift = helper.getView(R.id.tv_gift);

        // With no avatar path, a local placeholder is used. Otherwise the stored path goes through
        // StringBuilderUtils.getPicPath before Glide loads it.
        if (TextUtils.isEmpty(bean.getMemHeadPic()))
            ivHead.setImageResource(R.drawable.ic_my_user);
        else
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(bean.getMemHeadPic()), ivHead);

        // The name falls back in order. With realName empty and nickname "Amy", the row shows
        // "Amy". If both are empty, the member code is formatted into a string resource.
        if (!TextUtils.isEmpty(bean.getRealName()))
            tvName.setText(bean.getRealName());
        else if (!TextUtils.isEmpty(bean.getNickname()))
            tvName.setText(bean.getNickname());
        else
            tvName.setText(mContext.getString(R.string.receive_user_member_code, bean.getMemCode()));

        // The payment count and the spend total fill a string resource that holds markup. "%.2f"
        // uses the default locale, so 12.5 shows as "12.50", or "12,50" where the comma is the
        // decimal separator.
        tvTradeData.setText(Html.fromHtml(mContext.getString(R.string.str_receive_user_money,
                String.valueOf(bean.getPayNum()), String.format("%.2f", bean.getConsumeSum()))));
        tvMemberType.setText(TextUtils.isEmpty(bean.getMemberLevelName()) ? "" :
                bean.getMemberLevelName());
        // The badge is hidden when there is no level name, so an empty pill is never drawn.
        tvMemberType.setVisibility(TextUtils.isEmpty(bean.getMemberLevelName()) ?
                View.GONE : View.VISIBLE);
        // Each indicator shows only for a count above zero, so zero or negative values hide it.
        // Every row sets all five, so recycled rows never keep an old state.
        tvValue.setVisibility(bean.getStoreMoney() > 0 ? View.VISIBLE : View.GONE);
        tvAccount.setVisibility(bean.getCountCardNum() > 0 ? View.VISIBLE : View.GONE);
        tvDiscount.setVisibility(bean.getDiscountCardNum() > 0 ? View.VISIBLE : View.GONE);
        tvCoupon.setVisibility(bean.getTicketNum() > 0 ? View.VISIBLE : View.GONE);
        tvGift.setVisibility(bean.getGiftNum() > 0 ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(bean.isSelected() ? R.drawable.ic_check : R.drawable.ic_unchecked);

        // Registered on every bind because BaseQuickAdapter dispatches child clicks by view id for
        // each holder.
        helper.addOnClickListener(R.id.iv_check);
    }
}
