/*
 * Binds AccountRecordBean rows into the same six view ids as AccountRecord2Adapter. Here every
 * text is built by plain concatenation with no empty checks, and the amounts use the fullwidth
 * yuan sign.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.AccountRecordBean;

public class AccountRecordAdater extends BaseQuickAdapter<AccountRecordBean, BaseViewHolder> {
    public AccountRecordAdater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountRecordBean item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, AccountRecordBean evl) {
        RelativeLayout rl_group = helper.getView(R.id.rl_group);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_total = helper.getView(R.id.tv_total);
        TextView tv_chunnel = helper.getView(R.id.tv_chunnel);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_money = helper.getView(R.id.tv_money);

        // Visibility is reset on every bind because a recycled row view keeps the state of its
        // previous item.
        rl_group.setVisibility(evl.isShowHead() ? View.VISIBLE : View.GONE);
        tv_date.setText(evl.getMayArriveDate());
        // With no empty check, a null total is concatenated as the text null, giving 总到账:￥null,
        // where AccountRecord2Adapter shows blank.
        tv_total.setText("总到账:￥" + evl.getMayArriveSumTotal());
        // The double prints in default form: 30 shows as ￥30.0.
        tv_money.setText("￥" + evl.getMayArriveSum() + "");
        // Concatenating with "" turns a null chunnelName into the text null rather than an empty
        // view.
        tv_chunnel.setText("" + evl.getChunnelName() + "");
        tv_time.setText("" + evl.getArriveModel() + "");
    }
}
