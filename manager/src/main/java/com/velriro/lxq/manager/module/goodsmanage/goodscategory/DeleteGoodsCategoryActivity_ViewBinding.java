/*
 * Connects the delete-category activity to its layout: each required view is found by id, cast to
 * its type and stored in the matching activity field. Five of them also get debounced click
 * listeners that forward to onViewClicked. Construction must happen before the activity uses any
 * bound field. unbind undoes this once: it clears the fields, detaches the listeners, and throws
 * if it is called again.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodscategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class DeleteGoodsCategoryActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind, which uses the null value to detect a second
     * call.
     */
    private DeleteGoodsCategoryActivity target;
    /**
     * These views are kept only so unbind can detach their click listeners; tv_modify has no field
     * in the activity, so this is its only reference.
     */
    private View ivBackView;
    private View tvRightView;
    private View llDeleteView;
    private View llMoveView;
    private View tvModifyView;

    @UiThread
    public DeleteGoodsCategoryActivity_ViewBinding(final DeleteGoodsCategoryActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is not in the layout, and the description string
        // names the field and method in that error.
        View ivBackRaw = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackRaw, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = ivBackRaw;
        // A DebouncingOnClickListener ignores a click that arrives while another debounced click
        // is still being handled, so rapid taps on done do not send two requests.
        ivBackRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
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
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.cbDelete = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'cbDelete'", CheckBox.class);
        View llDeleteRaw = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
        target.llDelete = Utils.castView(llDeleteRaw, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        llDeleteView = llDeleteRaw;
        llDeleteRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.cbMove = Utils.findRequiredViewAsType(source, R.id.cb_move, "field 'cbMove'", CheckBox.class);
        View llMoveRaw = Utils.findRequiredView(source, R.id.ll_move, "field 'llMove' and method 'onViewClicked'");
        target.llMove = Utils.castView(llMoveRaw, R.id.ll_move, "field 'llMove'", LinearLayout.class);
        llMoveView = llMoveRaw;
        llMoveRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.llModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'llModify'", LinearLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        // Bound only for its click; the activity holds no field for this view.
        View tvModifyRaw = Utils.findRequiredView(source, R.id.tv_modify, "method 'onViewClicked'");
        tvModifyView = tvModifyRaw;
        tvModifyRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Clears the activity's fields before detaching the listeners; a second call fails the null
     * check instead of running twice.
     */
    @CallSuper
    @Override
    public final void unbind() {
        DeleteGoodsCategoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvNum = null;
        target.cbDelete = null;
        target.llDelete = null;
        target.cbMove = null;
        target.llMove = null;
        target.tvCategory = null;
        target.llModify = null;
        target.root = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llDeleteView.setOnClickListener(null);
        llDeleteView = null;
        llMoveView.setOnClickListener(null);
        llMoveView = null;
        tvModifyView.setOnClickListener(null);
        tvModifyView = null;
    }
}
