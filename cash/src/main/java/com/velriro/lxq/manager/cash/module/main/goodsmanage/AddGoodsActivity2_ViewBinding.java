/*
 * Binds the views of AddGoodsActivity2's layout into the activity's fields and sends clicks on
 * seven of them to the one onViewClicked handler; unbind later undoes both. The constructor looks
 * up every id in source, and each lookup is required, so it must run after the full layout is in
 * place. The view fields here keep their own references to the clickable views, so unbind can
 * detach their listeners after it has already cleared the activity's fields. unbind may run only
 * once, because a second call throws.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.SwitchButton;

/**
 * Binds the add-goods form and routes its clickable views to onViewClicked.
 */
public class AddGoodsActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here as its already-cleared
   * marker.
   */
  private AddGoodsActivity2 target;

  /**
   * Each of these seven fields holds the same view object that is stored in the matching activity
   * field, so listener removal does not depend on the activity's state.
   */
  private View viewIvBack;

  private View viewRlScan;

  private View viewTvAddSpec;

  private View viewLlCategory;

  private View viewLlGoodsDetail;

  private View viewTvBottomLeft;

  private View viewTvBottomRight;

  @UiThread
  public AddGoodsActivity2_ViewBinding(final AddGoodsActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is
    // missing. castView then throws if the view is not an ImageView, so a layout change surfaces
    // here and not as a later null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method, so onViewClicked must tell them apart by the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call
    // and has the same throw-on-missing rule.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edtBarcode = Utils.findRequiredViewAsType(source, R.id.edt_barcode, "field 'edtBarcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onViewClicked'");
    target.rlScan = Utils.castView(view, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
    viewRlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookup uses the id etd_name, so the layout must declare that exact id for edtName to
    // bind.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.etd_name, "field 'edtName'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'tvGoodsDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_spec, "field 'tvAddSpec' and method 'onViewClicked'");
    target.tvAddSpec = Utils.castView(view, R.id.tv_add_spec, "field 'tvAddSpec'", TextView.class);
    viewTvAddSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "field 'llCategory' and method 'onViewClicked'");
    target.llCategory = Utils.castView(view, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    viewLlCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_detail, "field 'llGoodsDetail' and method 'onViewClicked'");
    target.llGoodsDetail = Utils.castView(view, R.id.ll_goods_detail, "field 'llGoodsDetail'", LinearLayout.class);
    viewLlGoodsDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbtnRecommend = Utils.findRequiredViewAsType(source, R.id.sbtn_recommend, "field 'sbtnRecommend'", SwitchButton.class);
    target.sbtnTop = Utils.findRequiredViewAsType(source, R.id.sbtn_top, "field 'sbtnTop'", SwitchButton.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_left, "field 'tvBottomLeft' and method 'onViewClicked'");
    target.tvBottomLeft = Utils.castView(view, R.id.tv_bottom_left, "field 'tvBottomLeft'", TextView.class);
    viewTvBottomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'tvBottomRight' and method 'onViewClicked'");
    target.tvBottomRight = Utils.castView(view, R.id.tv_bottom_right, "field 'tvBottomRight'", TextView.class);
    viewTvBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGoodsSpec = Utils.findRequiredViewAsType(source, R.id.ll_goods_spec, "field 'llGoodsSpec'", LinearLayout.class);
    // root is kept as a plain View, so there is no cast and any view type with this id is
    // accepted.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so a repeated unbind hits
    // the throw instead of clearing twice.
    AddGoodsActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the activity stops holding views after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.nestedScrollView = null;
    target.recyclerView = null;
    target.edtBarcode = null;
    target.rlScan = null;
    target.edtName = null;
    target.tvCategory = null;
    target.tvGoodsDetail = null;
    target.tvAddSpec = null;
    target.llCategory = null;
    target.llGoodsDetail = null;
    target.sbtnRecommend = null;
    target.sbtnTop = null;
    target.tvRecommend = null;
    target.tvBottomLeft = null;
    target.tvBottomRight = null;
    target.llGoodsSpec = null;
    target.root = null;

    // Each anonymous listener captures the target, so setting the listener to null breaks the path
    // from the view back to the activity. The reference here is then dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlScan.setOnClickListener(null);
    viewRlScan = null;
    viewTvAddSpec.setOnClickListener(null);
    viewTvAddSpec = null;
    viewLlCategory.setOnClickListener(null);
    viewLlCategory = null;
    viewLlGoodsDetail.setOnClickListener(null);
    viewLlGoodsDetail = null;
    viewTvBottomLeft.setOnClickListener(null);
    viewTvBottomLeft = null;
    viewTvBottomRight.setOnClickListener(null);
    viewTvBottomRight = null;
  }
}
