/*
 * Binds a SenderActivity's views from a source view tree and routes their clicks to the activity.
 * The constructor looks up each required id and stores the views into the activity's fields. It
 * attaches debounced click listeners that all call onViewClicked with the clicked view, so the
 * activity tells them apart by id. Views that carry a listener are also kept in this object's own
 * fields so that unbind can detach those listeners later. unbind may run once, after which both
 * the activity's view fields and this object's references are null.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class SenderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private SenderActivity target;

  /**
   * Same view as target.mIvAgreement, held here so unbind can still remove its listener after the
   * activity field is nulled.
   */
  private View viewIvAgreement;

  /**
   * This and the views below have no matching activity field, so these references are the only way
   * unbind reaches their listeners.
   */
  private View viewLlOtherInfo;

  private View viewTvSenderAddAddress;

  private View viewLlSenderRoot;

  private View viewLlReceiveRoot;

  private View viewTvOk;

  private View viewTvReceiveAddAddress;

  @UiThread
  public SenderActivity_ViewBinding(SenderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the given description if the id is absent from source or
    // the view has another type, so a layout lacking any of these ids cannot be bound.
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks the type, and
    // the untyped view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_agreement, "field 'mIvAgreement' and method 'onViewClicked'");
    target.mIvAgreement = Utils.castView(view, R.id.iv_agreement, "field 'mIvAgreement'", ImageView.class);
    viewIvAgreement = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a re-enable it
    // posts to the main thread runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlSender = Utils.findRequiredViewAsType(source, R.id.ll_sender, "field 'mLlSender'", LinearLayout.class);
    target.mLlSenderHint = Utils.findRequiredViewAsType(source, R.id.ll_sender_hint, "field 'mLlSenderHint'", LinearLayout.class);
    target.mLlReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'mLlReceive'", LinearLayout.class);
    target.mLlReceiveHint = Utils.findRequiredViewAsType(source, R.id.ll_receive_hint, "field 'mLlReceiveHint'", LinearLayout.class);
    target.mTvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'mTvSenderName'", TextView.class);
    target.mTvSenderConpany = Utils.findRequiredViewAsType(source, R.id.tv_sender_conpany, "field 'mTvSenderConpany'", TextView.class);
    target.mTvSenderAddress = Utils.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'mTvSenderAddress'", TextView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    target.mTvReceiveConpany = Utils.findRequiredViewAsType(source, R.id.tv_receive_conpany, "field 'mTvReceiveConpany'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
    target.mTvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'mTvReceiveAddress'", TextView.class);
    target.mTvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'mTvOtherInfo'", TextView.class);
    // From here on, views are looked up only for their click handler and are never stored into the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_other_info, "method 'onViewClicked'");
    viewLlOtherInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sender_add_address, "method 'onViewClicked'");
    viewTvSenderAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sender_root, "method 'onViewClicked'");
    viewLlSenderRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_root, "method 'onViewClicked'");
    viewLlReceiveRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_add_address, "method 'onViewClicked'");
    viewTvReceiveAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first means a second call hits the check and throws
    // instead of clearing twice.
    SenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so the views are not
    // kept alive through the activity after unbinding.
    target.mTvAgreement = null;
    target.mIvAgreement = null;
    target.mLlSender = null;
    target.mLlSenderHint = null;
    target.mLlReceive = null;
    target.mLlReceiveHint = null;
    target.mTvSenderName = null;
    target.mTvSenderConpany = null;
    target.mTvSenderAddress = null;
    target.mTvReceiveName = null;
    target.mTvReceiveConpany = null;
    target.mTvFreight = null;
    target.mTvReceiveAddress = null;
    target.mTvOtherInfo = null;

    // Each listener captured the constructor's target parameter rather than this field, so it must
    // be removed here or a later click would still call into the activity.
    viewIvAgreement.setOnClickListener(null);
    viewIvAgreement = null;
    viewLlOtherInfo.setOnClickListener(null);
    viewLlOtherInfo = null;
    viewTvSenderAddAddress.setOnClickListener(null);
    viewTvSenderAddAddress = null;
    viewLlSenderRoot.setOnClickListener(null);
    viewLlSenderRoot = null;
    viewLlReceiveRoot.setOnClickListener(null);
    viewLlReceiveRoot = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvReceiveAddAddress.setOnClickListener(null);
    viewTvReceiveAddAddress = null;
  }
}
