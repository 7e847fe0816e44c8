/*
 * Fills each row of the member list from a MemberListBean.MemberList: avatar, display name, level
 * tag, visit count with total spend, and five badges. The list library calls convert once per
 * bound row, and convert passes straight to the protected bindMember, so a subclass can change the
 * binding by overriding that one method.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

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

public class MemberManageAdapter extends BaseQuickAdapter<MemberListBean.MemberList, BaseViewHolder> {

    public MemberManageAdapter() {
        super(R.layout.member_manage_layout_member_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean.MemberList item) {
        bindMember(helper, item);
    }

    /**
     * 绑定会员
     */
    protected void bindMember(BaseViewHolder helper, MemberListBean.MemberList memberList) {
        // Every view is looked up again on each bind, and every branch below sets its view's
        // content or visibility, so nothing from a recycled row survives. After the level tag, the
        // visit count and the spend with two decimals (12.5 becomes "12.50", in the default
        // locale) fill an HTML string resource. The stored-value, account, discount, coupon and
        // gift badges show only when their count or balance is above zero.
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_member_type = helper.getView(R.id.tv_member_type);
        TextView tv_number_money = helper.getView(R.id.tv_number_money);
        TextView tv_value = helper.getView(R.id.tv_value);
        TextView tv_account = helper.getView(R.id.tv_account);
        TextView tv_discount = helper.getView(R.id.tv_discount);
        TextView tv_coupon = helper.getView(R.id.tv_coupon);
        TextView tv_gift = helper.getView(R.id.tv_gift);

        // 头像
        if (!TextUtils.isEmpty(memberList.getMemHeadPic())) {
            // A non-empty path is resolved through StringBuilderUtils.getPicPath before loading;
            // otherwise the default user icon replaces any image left from the row's previous
            // member.
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(memberList.getMemHeadPic()), iv_head);
        } else {
            iv_head.setImageResource(R.drawable.ic_my_user);
        }

        // 名字
        if (!TextUtils.isEmpty(memberList.getRealName())) {
            // The name falls back from real name to nickname to "ID:" plus the member code; with
            // both names empty and code 1001 the row shows "ID:1001".
            tv_name.setText(memberList.getRealName());
        } else if (!TextUtils.isEmpty(memberList.getNickname())) {
            tv_name.setText(memberList.getNickname());
        } else {
            tv_name.setText("ID:" + memberList.getMemCode());
        }

        // 会员级别
        if (!TextUtils.isEmpty(memberList.getMemberLevelName())) {
            tv_member_type.setText(memberList.getMemberLevelName());
            tv_member_type.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the tag takes no space when the member has no level
            // name.
            tv_member_type.setVisibility(View.GONE);
        }

        // 消费次数和金额
        tv_number_money.setText(Html.fromHtml(mContext.getString(R.string.str_receive_user_money,
                String.valueOf(memberList.getPayNum()),
                String.format("%.2f", memberList.getConsumeSum()))));

        // 储值
        tv_value.setVisibility(memberList.getStoreMoney() > 0 ? View.VISIBLE : View.GONE);

        // 账户
        tv_account.setVisibility(memberList.getCountCardNum() > 0 ? View.VISIBLE : View.GONE);

        // 折扣
        tv_discount.setVisibility(memberList.getDiscountCardNum() > 0 ? View.VISIBLE : View.GONE);

        // 优惠卷
        tv_coupon.setVisibility(memberList.getTicketNum() > 0 ? View.VISIBLE : View.GONE);

        // 礼品
        tv_gift.setVisibility(memberList.getGiftNum() > 0 ? View.VISIBLE : View.GONE);

    }
}
