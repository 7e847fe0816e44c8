/*
 * Binds seventeen view fields of a BonusActivity from a source view. Six of them, the back, right,
 * first-content, author, follow and ok views, also send clicks to the activity's onViewClicked.
 * The constructor runs on the UI thread and fails as soon as any required id is missing or has the
 * wrong type. unbind nulls all seventeen fields and detaches the six listeners. It throws if
 * called again.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

/**
 * Keeps the target plus the six clicked views, because unbind needs both to reverse the
 * constructor.
 */
public class BonusActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses null to detect a repeated call.
   */
  private BonusActivity target;

  /**
   * Held only so unbind can clear listeners. They point to the same views as the matching activity
   * fields.
   */
  private View viewIvBack;
  private View viewTvRight;
  private View viewTvNo1Content1;
  private View viewTvAuthor;
  private View viewTvFollow;
  private View viewTvOk;

  /**
   * Binding order does not matter, but the first missing view aborts the constructor with an
   * exception. The activity is then left partly bound.
   */
  @UiThread
  public BonusActivity_ViewBinding(final BonusActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Typed as plain View, so any widget with this id is accepted.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", View.class);
    target.tvMyBonus = Utils.findRequiredViewAsType(source, R.id.tv_my_bonus, "field 'tvMyBonus'", TextView.class);
    target.tvWithdrawable = Utils.findRequiredViewAsType(source, R.id.tv_withdrawable, "field 'tvWithdrawable'", TextView.class);
    target.tvWithdrawTotal = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_total, "field 'tvWithdrawTotal'", TextView.class);
    target.tvNo2Content2 = Utils.findRequiredViewAsType(source, R.id.tv_no_2_content_2, "field 'tvNo2Content2'", TextView.class);
    target.tvNo4Sub1Content4 = Utils.findRequiredViewAsType(source, R.id.tv_no_4_sub_1_content_4, "field 'tvNo4Sub1Content4'", TextView.class);
    target.tvNo4Sub2Content4 = Utils.findRequiredViewAsType(source, R.id.tv_no_4_sub_2_content_4, "field 'tvNo4Sub2Content4'", TextView.class);
    // These container types must match the layout exactly. A FrameLayout under rl_top, for
    // example, would make the cast check throw.
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // Views that are both fields and click sources are found untyped once, then cast. The same
    // instance is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All six listeners call the same onViewClicked, so the activity must switch on the view id.
    // Debouncing drops a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the back view: cast to the field type, remember the view, then attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the first content view is clickable. The second and the two fourth-section content
    // views are plain fields.
    view = Utils.findRequiredView(source, R.id.tv_no_1_content_1, "field 'tvNo1Content1' and method 'onViewClicked'");
    target.tvNo1Content1 = Utils.castView(view, R.id.tv_no_1_content_1, "field 'tvNo1Content1'", TextView.class);
    viewTvNo1Content1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same find, cast, store and listen steps as above, for the author view.
    view = Utils.findRequiredView(source, R.id.tv_author, "field 'tvAuthor' and method 'onViewClicked'");
    target.tvAuthor = Utils.castView(view, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    viewTvAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps again, for the follow view.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view. Its stored reference is detached last in unbind.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once, after the activity's views are no longer needed.
   */
  @Override
  @CallSuper
  public void unbind() {
    BonusActivity target = this.target;
    // A second call finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding views of a layout it no longer shows.
    target.ivBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.title = null;
    target.tvMyBonus = null;
    target.tvWithdrawable = null;
    target.tvWithdrawTotal = null;
    target.tvNo1Content1 = null;
    target.tvNo2Content2 = null;
    target.tvNo4Sub1Content4 = null;
    target.tvAuthor = null;
    target.tvNo4Sub2Content4 = null;
    target.tvFollow = null;
    target.llWithdraw = null;
    target.tvOk = null;
    target.rlTop = null;
    target.root = null;

    // Each of the six views drops its listener, which captures the activity, so the views no
    // longer reference it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvNo1Content1.setOnClickListener(null);
    viewTvNo1Content1 = null;
    viewTvAuthor.setOnClickListener(null);
    viewTvAuthor = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
