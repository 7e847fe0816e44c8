/*
 * Connects GoodsCategoryActivity to its layout. The constructor looks up five views in source and
 * stores them in the target's fields. Three of them (back, right-hand text, add) get click
 * listeners that forward to target.onViewClicked. unbind reverses all of this: it clears the
 * fields, removes the listeners and drops every reference this object holds. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodscategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class GoodsCategoryActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings were already
     * cleared.
     */
    private GoodsCategoryActivity target;
    /**
     * These raw views are kept only so unbind can remove their click listeners after the target's
     * fields have been nulled.
     */
    private View ivBackView;
    private View tvRightView;
    private View ivAddView;

    @UiThread
    public GoodsCategoryActivity_ViewBinding(final GoodsCategoryActivity target, View source) {
        this.target = target;
        // The description string only appears in the error thrown when R.id.iv_back is missing
        // from source, so a layout without this id fails at bind time.
        View ivBackRaw = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackRaw, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = ivBackRaw;
        // Butter Knife's debouncing listener drops a rapid second tap. All three clickable views
        // pass themselves to the same onViewClicked, so that one method serves every button.
        ivBackRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // tvTitle and recyclerView have no click handler, so no raw reference is kept for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View tvRightRaw = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(tvRightRaw, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = tvRightRaw;
        tvRightRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View ivAddRaw = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(ivAddRaw, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        ivAddView = ivAddRaw;
        ivAddRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public final void unbind() {
        // The state is read into a local before the null check, so a second call throws instead of
        // clearing the fields again.
        GoodsCategoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.recyclerView = null;
        target.ivAdd = null;

        // The listeners are removed because each anonymous listener captures target; leaving them
        // on the views would keep the activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
    }
}
