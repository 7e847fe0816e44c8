/*
 * Looks up the views of a BillDetailActivity inside the given root view, assigns them to the
 * activity's fields and attaches click handlers, then undoes all of it in unbind. The constructor
 * does every lookup up front, so a missing id or a view of the wrong class fails at bind time
 * rather than later. Four of the views also get a debouncing click listener that forwards to the
 * activity's onViewClicked, and those views are kept in fields so unbind can detach the listeners.
 * After unbind the target is null, and a second unbind throws.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BillDetailActivity target;

  /**
   * The views held in fields below are kept only so unbind can remove the click listeners attached
   * in the constructor.
   */
  private View viewBack;

  private View viewGood;

  private View viewBottomRight;

  private View viewBottomLeft;

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvShowGood = Utils.findRequiredViewAsType(source, R.id.iv_show_good, "field 'mIvShowGood'", ImageView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mLlTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'mLlTotalMoney'", LinearLayout.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'mTvDiscountMoney'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvDiscountType = Utils.findRequiredViewAsType(source, R.id.tv_discount_type, "field 'mTvDiscountType'", TextView.class);
    target.mTvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTvTradeTime'", TextView.class);
    target.mTvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'mTvTradeType'", TextView.class);
    target.mTvPayPerson = Utils.findRequiredViewAsType(source, R.id.tv_pay_person, "field 'mTvPayPerson'", TextView.class);
    target.mTvTradeNumber = Utils.findRequiredViewAsType(source, R.id.tv_trade_number, "field 'mTvTradeNumber'", TextView.class);
    target.mTvWechatNumber = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'mTvWechatNumber'", TextView.class);
    target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // The bottom-left view is both a field and a click source, so it is found once, cast
    // separately, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bottom_left, "field 'mTvRefund' and method 'onViewClicked'");
    target.mTvRefund = Utils.castView(view, R.id.tv_bottom_left, "field 'mTvRefund'", TextView.class);
    viewBottomLeft = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled. Every click view here forwards to the same onViewClicked, so that method must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'mTvPrint' and method 'onViewClicked'");
    target.mTvPrint = Utils.castView(view, R.id.tv_bottom_right, "field 'mTvPrint'", TextView.class);
    viewBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mLlDiscountType = Utils.findRequiredViewAsType(source, R.id.ll_discount_type, "field 'mLlDiscountType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_good, "field 'llGood' and method 'onViewClicked'");
    target.llGood = Utils.castView(view, R.id.ll_good, "field 'llGood'", LinearLayout.class);
    viewGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The option bar is bound by the include id inc_bottom, so the root of the included layout
    // must be a LinearLayout.
    target.llOption = Utils.findRequiredViewAsType(source, R.id.inc_bottom, "field 'llOption'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mLlDsicountMoney = Utils.findRequiredViewAsType(source, R.id.ll_dsicount_money, "field 'mLlDsicountMoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // Guards against a second unbind; clearing target right after this makes any later call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view hierarchy, so the views can
    // be collected once the activity is gone.
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mIvShowGood = null;
    target.mTvMoney = null;
    target.mTvTotalMoney = null;
    target.mLlTotalMoney = null;
    target.mTvDiscountMoney = null;
    target.mTvPayType = null;
    target.mTvDiscountType = null;
    target.mTvTradeTime = null;
    target.mTvTradeType = null;
    target.mTvPayPerson = null;
    target.mTvTradeNumber = null;
    target.mTvWechatNumber = null;
    target.mTvCashier = null;
    target.mTvRemark = null;
    target.mTvNum = null;
    target.mTvRefund = null;
    target.mTvPrint = null;
    target.ivBack = null;
    target.tvRight = null;
    target.mLlDiscountType = null;
    target.llGood = null;
    target.llOption = null;
    target.root = null;
    target.mLlDsicountMoney = null;

    // The listeners are removed as well, because each one captured the activity as target.
    viewBottomLeft.setOnClickListener(null);
    viewBottomLeft = null;
    viewBottomRight.setOnClickListener(null);
    viewBottomRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGood.setOnClickListener(null);
    viewGood = null;
  }
}
