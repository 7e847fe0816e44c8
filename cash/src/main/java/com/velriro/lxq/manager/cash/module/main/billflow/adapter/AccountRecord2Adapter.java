/*
 * Binds one AccountRecordBean per row of a BaseQuickAdapter list: convert hands each item to
 * bindRecord, which looks up six views by id and fills them from the bean. The header group shows
 * only for items whose showHead flag is set, so whoever builds the list decides which rows open a
 * date group. Null or empty optional strings become blank text instead of being formatted.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.AccountRecordBean;

public class AccountRecord2Adapter extends BaseQuickAdapter<AccountRecordBean, BaseViewHolder> {
  public AccountRecord2Adapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, AccountRecordBean item) {
    bindRecord(helper, item);
  }

  protected void bindRecord(BaseViewHolder helper, AccountRecordBean evl) {
    RelativeLayout rl_group = helper.getView(R.id.rl_group);
    TextView tv_date = helper.getView(R.id.tv_date);
    TextView tv_total = helper.getView(R.id.tv_total);
    TextView tv_chunnel = helper.getView(R.id.tv_chunnel);
    TextView tv_time = helper.getView(R.id.tv_time);
    TextView tv_money = helper.getView(R.id.tv_money);

    // GONE rather than INVISIBLE, so rows without a head take no space for it. Rows are recycled,
    // so visibility has to be set both ways on every bind.
    rl_group.setVisibility(evl.isShowHead() ? View.VISIBLE : View.GONE);
    tv_date.setText(evl.getMayArriveDate());
    // A null or empty total leaves the text blank instead of being passed into the format string
    // resource.
    tv_total.setText(TextUtils.isEmpty(evl.getMayArriveSumTotal()) ?
        "" :
        mContext.getString(R.string.str_account_record_total_item, evl.getMayArriveSumTotal()));
    // mayArriveSum is a double, so it prints in Java's default form: 12.5 shows as ¥12.5, not
    // ¥12.50.
    tv_money.setText("¥" + evl.getMayArriveSum() + "");
    tv_chunnel.setText(TextUtils.isEmpty(evl.getChunnelName()) ?
        "" :
        evl.getChunnelName() + "");
    tv_time.setText(TextUtils.isEmpty(evl.getArriveModel()) ?
        "" :
        evl.getArriveModel() + "");
  }
}
