/*
 * Binds one transaction detail row per AccountDetails. It shows the trade amount, the fee as a
 * negative amount, the pay time as given, and an icon chosen from the pay type. getPayTypeIcon is
 * static, so the same type-to-icon mapping can be used without an adapter instance.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.AccountRecordDetailBean;

public class TransactionRecordAdater
    extends BaseQuickAdapter<AccountRecordDetailBean.AccountDetails, BaseViewHolder> {
  public TransactionRecordAdater(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, AccountRecordDetailBean.AccountDetails item) {
    bindDetails(helper, item);
  }

  protected void bindDetails(BaseViewHolder helper, AccountRecordDetailBean.AccountDetails des) {
    ImageView iv_type = helper.getView(R.id.iv_type);
    TextView tv_money = helper.getView(R.id.tv_money);
    TextView tv_fee = helper.getView(R.id.tv_fee);
    TextView tv_time = helper.getView(R.id.tv_time);

    // Both amounts are doubles printed in default form. A trade fee of 100 shows as ¥100.0, and a
    // pay fee of 0.6 as -¥0.6.
    tv_money.setText("¥" + des.getTradeFee() + "");
    tv_time.setText(des.getPayTime());
    tv_fee.setText("-¥" + des.getPayFee() + "");
    iv_type.setImageResource(getPayTypeIcon(des.getPayType()));
  }

  /**
   * Maps a pay type code to a drawable id. Null, empty and unknown codes all fall back to the
   * WeChat icon, so some icon is always returned. The eight codes are the same ones
   * BillLabels.payTypeLabel knows, so a new type has to be added to both switches.
   */
  public static int getPayTypeIcon(String category) {
    if (TextUtils.isEmpty(category)) {
      return R.drawable.ic_receive_wechat;
    }
    int res;
    // A switch on a String matches with equals, so it is case sensitive: WEIXIN falls through to
    // the default icon.
    switch (category) {
      case "weixin":
        res = R.drawable.ic_receive_wechat;
        break;
      case "alipay":
        res = R.drawable.ic_receive_alipay;
        break;
      case "unionPayQC":
        res = R.drawable.ic_receive_unionpay;
        break;
      case "posPay":
        res = R.drawable.ic_receive_pos;
        break;
      case "cash":
        res = R.drawable.ic_receive_cash;
        break;
      // bycard maps to ic_receive_pay, not to a card-named drawable.
      case "bycard":
        res = R.drawable.ic_receive_pay;
        break;
      case "payOnDelivery":
        res = R.drawable.ic_receive_goods;
        break;
      case "prepay":
        res = R.drawable.ic_receive_vip;
        break;
      default:
        res = R.drawable.ic_receive_wechat;
    }
    return res;
  }
}
