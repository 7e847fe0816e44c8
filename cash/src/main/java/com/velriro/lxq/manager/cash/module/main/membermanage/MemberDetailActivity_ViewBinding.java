/*
 * Binds MemberDetailActivity to its layout through Butter Knife. The constructor finds the
 * vertical pager and title views, stores them in the activity, and routes back-button clicks to
 * onClick through a debounced listener. unbind can run once: it clears these fields and the
 * listener.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.VerticalViewPager.VerticalViewPager;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  private View backView;

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a VerticalViewPager.
    target.vvpMember = Utils.findRequiredViewAsType(source, R.id.vvp_member, "field 'vvpMember'", VerticalViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // Repeated quick clicks are dropped, so onClick calls finish once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vvpMember = null;
    target.tvTitle = null;

    // Clears the listener so the back view stops holding the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
