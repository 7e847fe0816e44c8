/*
 * Binds member rows into a list: avatar, display name, trade summary, level badge and five
 * indicator labels. convert hands each item to bindMember, which sets every view on each call, so
 * a recycled row carries nothing over from the member shown before.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.GetMemberBean;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.RoundedWebImageView;

public class ReceiveUserAdapter extends BaseQuickAdapter<GetMemberBean, BaseViewHolder> {


    /**
     * 设置item布局中的控件的数据
     *
     * @param holder BaseViewHolder     子项view的holder
     * @param item   GetMemberBean 子项view的实体类
     */
    @Override
    protected void convert(BaseViewHolder holder, GetMemberBean item) {
        bindMember(holder, item);
    }


    public ReceiveUserAdapter() {
        super(R.layout.discount_card_layout_receive_user_item);
    }

    protected void bindMember(BaseViewHolder holder, GetMemberBean bean) {
        RoundedWebImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvMemberType = holder.getView(R.id.tv_member_type);
        TextView tvTradeData = holder.getView(R.id.tv_trade_data);
        TextView tvValue = holder.getView(R.id.tv_value);
        TextView tvAccount = holder.getView(R.id.tv_account);
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        TextView tvCoupon = holder.getView(R.id.tv_coupon);
        TextView tvGift = holder.getView(R.id.tv_gift);
        if (!TextUtils.isEmpty(bean.getMemHeadPic())) {
            GlideImageHelp.getInstance().display(mContext, bean.getMemHeadPic(), ivHead);
        } else {
            // Clearing the avatar keeps a recycled row from showing the previous member's picture.
            ivHead.setImageDrawable(null);
        }
        // The name falls back from member name to nickname, and then to the member code inserted
        // into a string resource.
        if (!TextUtils.isEmpty(bean.getMemName())) {
            tvName.setText(bean.getMemName());
        } else {
            if (!TextUtils.isEmpty(bean.getNickname())) {
                tvName.setText(bean.getNickname());
            } else {
                tvName.setText(mContext.getString(R.string.receive_user_member_code, String.valueOf(bean.getMemCode())));
            }
        }
        // Pay count and consume sum fill a string resource that is rendered as HTML; the sum has
        // two decimals, so 12.5 becomes "12.50", formatted in the default locale.
        tvTradeData.setText(Html.fromHtml(mContext.getString(R.string.str_receive_user_money, String.valueOf(bean.getPayNum()), String.format("%.2f", bean.getConsumeSum()))));
        tvMemberType.setText(TextUtils.isEmpty(bean.getMemberLevelName()) ? "" : bean.getMemberLevelName());
        tvMemberType.setVisibility(TextUtils.isEmpty(bean.getMemberLevelName()) ? View.GONE : View.VISIBLE);
        // Each label shows only when its count or amount is above zero; zero or negative values
        // hide it with GONE, so it takes no space.
        tvValue.setVisibility(bean.getStoreMoney() > 0 ? View.VISIBLE : View.GONE);
        tvAccount.setVisibility(bean.getCountCardNum() > 0 ? View.VISIBLE : View.GONE);
        tvDiscount.setVisibility(bean.getDiscountCardNum() > 0 ? View.VISIBLE : View.GONE);
        tvCoupon.setVisibility(bean.getTicketNum() > 0 ? View.VISIBLE : View.GONE);
        tvGift.setVisibility(bean.getGiftNum() > 0 ? View.VISIBLE : View.GONE);
    }
}
