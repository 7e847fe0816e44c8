/*
 * Connects CountingCardActivity to the views of its layout. The constructor stores six typed views
 * and iv_back in the activity's fields, and sends clicks on iv_back and iv_add to the activity's
 * onViewClicked. unbind reverses this once, clearing the fields and both listeners, and throws on
 * a second call.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class CountingCardActivity_ViewBinding implements Unbinder
{
    private CountingCardActivity target;
    private View viewIvBack;
    private View viewIvAdd;

    @UiThread
    public CountingCardActivity_ViewBinding(final CountingCardActivity target, View source)
    {
        this.target = target;
        // iv_back is looked up once and used both as the ivBack field and as a click source.
        // findRequiredView fails with the quoted description if the id is missing.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // line is kept as a plain View with no type check, so any view type under that id binds.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        // iv_add is a click source only. The view is held here just so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        this.viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CountingCardActivity target = this.target;
        // A second unbind is rejected because the view fields below are already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.line = null;
        target.recyclerView = null;
        target.swipeLayout = null;
        target.rlRoot = null;
        // Removing the listeners drops each view's link back to the activity captured by its
        // anonymous listener.
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewIvAdd.setOnClickListener(null);
        this.viewIvAdd = null;
    }
}
