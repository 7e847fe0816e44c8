/*
 * Connects the goods-management activity to its inflated layout. The constructor looks up each
 * required view by resource id in the given root and stores it in the matching activity field. For
 * eighteen of those views it also installs a click listener that forwards to the activity's single
 * onViewClicked(View) handler. This object keeps its own references to those eighteen clickable
 * views so unbind can later detach their listeners. The activity fields are usable from
 * construction until unbind, which clears them and the target and may run only once, since a
 * second call throws.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.ClearEditText;

/**
 * Holds the binding between one activity instance and one view tree; the caller keeps this object
 * and calls unbind when the views should be released.
 */
public class GoodsManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here as its already-cleared
   * marker.
   */
  private GoodsManageActivity target;

  /**
   * Each view-prefixed field keeps a clickable view so unbind can remove its listener, including
   * views the activity itself holds no field for, such as the two rl_sale_day rows.
   */
  private View viewIvBack;

  private View viewTvRight;

  private View viewIvScan;

  private View viewTvSellOutSoon;

  private View viewTvSellOut;

  private View viewTvHotSell;

  private View viewTvUnsalable;

  private View viewTvFilter;

  private View viewTvRecommendGoods;

  private View viewTvNormalGoods;

  private View viewTvInSale;

  private View viewTvAlreadyDown;

  private View viewTvClear;

  private View viewTvConfirm;

  private View viewScreenEmptyView;

  private View viewIvAdd;

  private View viewRlSaleDay7;

  private View viewRlSaleDay30;

  @UiThread
  public GoodsManageActivity_ViewBinding(final GoodsManageActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is absent, naming the
    // field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives while an earlier click's re-enable is
    // still pending, so a fast double tap reaches onViewClicked once. The handler receives the
    // clicked view, which is how it can tell the eighteen sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search box gets no listener, so one combined lookup-and-cast call is enough and no
    // reference is kept for unbind.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_out_soon, "field 'tvSellOutSoon' and method 'onViewClicked'");
    target.tvSellOutSoon = Utils.castView(view, R.id.tv_sell_out_soon, "field 'tvSellOutSoon'", TextView.class);
    viewTvSellOutSoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_out, "field 'tvSellOut' and method 'onViewClicked'");
    target.tvSellOut = Utils.castView(view, R.id.tv_sell_out, "field 'tvSellOut'", TextView.class);
    viewTvSellOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_sell, "field 'tvHotSell' and method 'onViewClicked'");
    target.tvHotSell = Utils.castView(view, R.id.tv_hot_sell, "field 'tvHotSell'", TextView.class);
    viewTvHotSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unsalable, "field 'tvUnsalable' and method 'onViewClicked'");
    target.tvUnsalable = Utils.castView(view, R.id.tv_unsalable, "field 'tvUnsalable'", TextView.class);
    viewTvUnsalable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    viewTvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only as a field with no listener, so unbind merely nulls it on the activity.
    target.llSellStatus = Utils.findRequiredViewAsType(source, R.id.ll_sell_status, "field 'llSellStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_goods, "field 'tvRecommendGoods' and method 'onViewClicked'");
    target.tvRecommendGoods = Utils.castView(view, R.id.tv_recommend_goods, "field 'tvRecommendGoods'", TextView.class);
    viewTvRecommendGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal_goods, "field 'tvNormalGoods' and method 'onViewClicked'");
    target.tvNormalGoods = Utils.castView(view, R.id.tv_normal_goods, "field 'tvNormalGoods'", TextView.class);
    viewTvNormalGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_sale, "field 'tvInSale' and method 'onViewClicked'");
    target.tvInSale = Utils.castView(view, R.id.tv_in_sale, "field 'tvInSale'", TextView.class);
    viewTvInSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_already_down, "field 'tvAlreadyDown' and method 'onViewClicked'");
    target.tvAlreadyDown = Utils.castView(view, R.id.tv_already_down, "field 'tvAlreadyDown'", TextView.class);
    viewTvAlreadyDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The empty-state view is stored as a plain View without a cast, so any view class under this
    // id is accepted; it is still clickable and forwards to the same handler.
    view = Utils.findRequiredView(source, R.id.screen_empty_view, "field 'screenEmptyView' and method 'onViewClicked'");
    target.screenEmptyView = view;
    viewScreenEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
    target.tvSellOutSoonTip = Utils.findRequiredViewAsType(source, R.id.tv_sell_out_soon_tip, "field 'tvSellOutSoonTip'", TextView.class);
    target.tvSellOutTip = Utils.findRequiredViewAsType(source, R.id.tv_sell_out_tip, "field 'tvSellOutTip'", TextView.class);
    target.tvSaleDay7 = Utils.findRequiredViewAsType(source, R.id.tv_sale_day7, "field 'tvSaleDay7'", TextView.class);
    // vSaleDay7 and vSaleDay30 are likewise untyped View fields, but unlike screenEmptyView they
    // get no listener and no retained reference.
    target.vSaleDay7 = Utils.findRequiredView(source, R.id.v_sale_day7, "field 'vSaleDay7'");
    target.tvSaleDay30 = Utils.findRequiredViewAsType(source, R.id.tv_sale_day30, "field 'tvSaleDay30'", TextView.class);
    target.vSaleDay30 = Utils.findRequiredView(source, R.id.v_sale_day30, "field 'vSaleDay30'");
    target.llHotSellTip = Utils.findRequiredViewAsType(source, R.id.ll_hot_sell_tip, "field 'llHotSellTip'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    // The 7-day and 30-day sale rows are required only for their click handler. The activity has
    // no field for them, so the reference kept here is the only one unbind can use to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_sale_day7, "method 'onViewClicked'");
    viewRlSaleDay7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_day30, "method 'onViewClicked'");
    viewRlSaleDay30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bound views so the activity stops referencing them; it must be called at most
   * once per binding.
   */
  @Override
  @CallSuper
  public final void unbind() {
    GoodsManageActivity target = this.target;
    // A second call finds target null and throws IllegalStateException. Without this check it
    // would go on to call setOnClickListener on view fields already set to null, failing with a
    // NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the method continues on the local copy while this
    // binding already counts as released.
    this.target = null;

    // Nulls every activity field set in the constructor, including those with no listener, so the
    // activity no longer refers to any view from the tree.
    target.iv_back = null;
    target.tvRight = null;
    target.edtSearch = null;
    target.ivScan = null;
    target.tvSellOutSoon = null;
    target.tvSellOut = null;
    target.tvHotSell = null;
    target.tvUnsalable = null;
    target.tvFilter = null;
    target.llSellStatus = null;
    target.tvRecommendGoods = null;
    target.tvNormalGoods = null;
    target.tvInSale = null;
    target.tvAlreadyDown = null;
    target.tvClear = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.screenEmptyView = null;
    target.llFilter = null;
    target.tvGoodNum = null;
    target.tvSellOutSoonTip = null;
    target.tvSellOutTip = null;
    target.tvSaleDay7 = null;
    target.vSaleDay7 = null;
    target.tvSaleDay30 = null;
    target.vSaleDay30 = null;
    target.llHotSellTip = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.ivAdd = null;
    target.llContent = null;
    target.root = null;

    // Listeners are removed from the retained views themselves because each anonymous listener
    // captures the activity, and leaving them attached would keep the activity reachable from the
    // view tree.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewTvSellOutSoon.setOnClickListener(null);
    viewTvSellOutSoon = null;
    viewTvSellOut.setOnClickListener(null);
    viewTvSellOut = null;
    viewTvHotSell.setOnClickListener(null);
    viewTvHotSell = null;
    viewTvUnsalable.setOnClickListener(null);
    viewTvUnsalable = null;
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
    viewTvRecommendGoods.setOnClickListener(null);
    viewTvRecommendGoods = null;
    viewTvNormalGoods.setOnClickListener(null);
    viewTvNormalGoods = null;
    viewTvInSale.setOnClickListener(null);
    viewTvInSale = null;
    viewTvAlreadyDown.setOnClickListener(null);
    viewTvAlreadyDown = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewScreenEmptyView.setOnClickListener(null);
    viewScreenEmptyView = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewRlSaleDay7.setOnClickListener(null);
    viewRlSaleDay7 = null;
    // The last of the eighteen detachments; every view given a listener in the constructor is
    // handled here, so adding a clickable view there needs a matching field and a matching pair of
    // lines here.
    viewRlSaleDay30.setOnClickListener(null);
    viewRlSaleDay30 = null;
  }
}
