/*
 * Connects the stock history screen's layout to StockHistoryActivity by finding each required view
 * id under the source view and storing it, cast to its widget type, in the activity's fields. Six
 * views get debounced click listeners: back, select-time, the time row, and the 7-day, 30-day and
 * other rows. All six call the same target.onViewClicked, which has to tell them apart by view id.
 * This class keeps its own references to those six views so that unbind can remove their listeners
 * after the activity's fields are cleared. unbind is meant to be called once after construction; a
 * second call throws.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodsstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class StockHistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private StockHistoryActivity target;

  /**
   * This and the five fields below it hold the clickable views separately from the activity's
   * fields. That way unbind can still reach them to remove listeners after it has nulled the
   * target's fields.
   */
  private View viewIvBack;

  private View viewTvSelectTime;

  private View viewRlTime;

  private View viewRlDay7;

  private View viewRlDay30;

  private View viewRlOther;

  @UiThread
  public StockHistoryActivity_ViewBinding(final StockHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used twice: it is cast into the field and it gets the
    // listener. castView fails if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // line, line1 and the v* views are stored as plain View, so no cast is done and any widget
    // type is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    viewTvSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStockOut = Utils.findRequiredViewAsType(source, R.id.tv_stock_out, "field 'tvStockOut'", TextView.class);
    target.tvStockIn = Utils.findRequiredViewAsType(source, R.id.tv_stock_in, "field 'tvStockIn'", TextView.class);
    target.llHistoryOption = Utils.findRequiredViewAsType(source, R.id.ll_history_option, "field 'llHistoryOption'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvDay7 = Utils.findRequiredViewAsType(source, R.id.tv_day7, "field 'tvDay7'", TextView.class);
    target.vDay7 = Utils.findRequiredView(source, R.id.v_day7, "field 'vDay7'");
    view = Utils.findRequiredView(source, R.id.rl_day7, "field 'rlDay7' and method 'onViewClicked'");
    target.rlDay7 = Utils.castView(view, R.id.rl_day7, "field 'rlDay7'", RelativeLayout.class);
    viewRlDay7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay30 = Utils.findRequiredViewAsType(source, R.id.tv_day30, "field 'tvDay30'", TextView.class);
    target.vDay30 = Utils.findRequiredView(source, R.id.v_day30, "field 'vDay30'");
    view = Utils.findRequiredView(source, R.id.rl_day30, "field 'rlDay30' and method 'onViewClicked'");
    target.rlDay30 = Utils.castView(view, R.id.rl_day30, "field 'rlDay30'", RelativeLayout.class);
    viewRlDay30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.vOther = Utils.findRequiredView(source, R.id.v_other, "field 'vOther'");
    view = Utils.findRequiredView(source, R.id.rl_other, "field 'rlOther' and method 'onViewClicked'");
    target.rlOther = Utils.castView(view, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
    viewRlOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_time is bound last, but every lookup is independent of the others, so the order of the
    // lookups has no effect on the result.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    viewRlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    StockHistoryActivity target = this.target;
    // Reading target into a local before nulling the field lets the method clear the activity's
    // fields while the binding already counts as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.line = null;
    target.tvSelectTime = null;
    target.tvStockOut = null;
    target.tvStockIn = null;
    target.llHistoryOption = null;
    target.line1 = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.root = null;
    target.tvDay7 = null;
    target.vDay7 = null;
    target.rlDay7 = null;
    target.tvDay30 = null;
    target.vDay30 = null;
    target.rlDay30 = null;
    target.tvOther = null;
    target.vOther = null;
    target.rlOther = null;
    target.rlTime = null;

    // Removing each listener drops the anonymous listener, which captures target, so the view no
    // longer refers to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSelectTime.setOnClickListener(null);
    viewTvSelectTime = null;
    viewRlDay7.setOnClickListener(null);
    viewRlDay7 = null;
    viewRlDay30.setOnClickListener(null);
    viewRlDay30 = null;
    viewRlOther.setOnClickListener(null);
    viewRlOther = null;
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
  }
}
