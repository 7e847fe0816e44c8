/*
 * Binds a StoredValueDiscountFragment's list, swipe layout, root and add icon to views found under
 * the given source view, and sends clicks on the add icon to the fragment's onViewClicked. The
 * constructor runs once for an inflated layout. unbind then undoes every field and the listener,
 * and it may be called only once, because a second call throws.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class StoredValueDiscountFragment_ViewBinding implements Unbinder {
  private StoredValueDiscountFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view the constructor attached it to.
   */
  private View viewIvAdd;

  @UiThread
  public StoredValueDiscountFragment_ViewBinding(final StoredValueDiscountFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    View view;
    // One lookup serves both the typed ivAdd field and the click listener. The description string
    // is used in the error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoredValueDiscountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the exception above.
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.root = null;
    target.ivAdd = null;

    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
