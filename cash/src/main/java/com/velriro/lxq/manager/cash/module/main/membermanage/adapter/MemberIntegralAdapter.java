/*
 * Shows member points history rows, each with its description, time and signed point change. Gains
 * use the theme colour and losses the title colour.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberIntegralBean;

public class MemberIntegralAdapter extends BaseQuickAdapter {

    public MemberIntegralAdapter() {
        super(R.layout.member_manage_layout_member_integral_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderMemberIntegral(helper, (MemberIntegralBean) item);
    }

    protected void renderMemberIntegral(BaseViewHolder helper, MemberIntegralBean item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvTotal = (TextView) helper.getView(R.id.tv_total);

        // A null or empty description or time shows as blank text.
        tvName.setText(TextUtils.isEmpty(item.getPointDisp()) ? "" : item.getPointDisp());
        tvTime.setText(TextUtils.isEmpty(item.getAddTime()) ? "" : item.getAddTime());
        // Zero and gains get an explicit plus, while negatives keep their own minus: 20 shows +20,
        // 0 shows +0 and -5 shows -5.
        tvTotal.setText((item.getPointAmount() >= 0 ? "+" : "") + item.getPointAmount());
        tvTotal.setTextColor(ContextCompat.getColor(mContext, item.getPointAmount() >= 0 ? R.color.theme : R.color.text_title));
    }
}
