/*
 * Connects GoodsRichTextEditorActivity to its layout. The constructor looks up each required view
 * in source, stores the typed views in the activity's fields, and sends clicks on iv_back,
 * tv_right, tv_add_pic and rl_content to onViewClicked through DebouncingOnClickListener. The
 * clickable views are also kept here so unbind can detach their listeners. unbind clears every
 * activity field it set, and calling it a second time throws.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.richtexteditor.RichTextEditor;

public class GoodsRichTextEditorActivity_ViewBinding implements Unbinder {
    private GoodsRichTextEditorActivity target;

    /**
     * These are kept only so unbind can remove the click listeners; rlContentView has no matching
     * field in the activity.
     */
    private View ivBackView;
    private View tvRightView;
    private View tvAddPicView;
    private View rlContentView;

    @UiThread
    public GoodsRichTextEditorActivity_ViewBinding(GoodsRichTextEditorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from source, and
        // castView checks the view's type. A layout change that drops or retypes a view therefore
        // breaks at bind time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap on save or add-picture reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.richTextEditor = Utils.findRequiredViewAsType(source, R.id.rich_text_editor, "field 'richTextEditor'", RichTextEditor.class);
        view = Utils.findRequiredView(source, R.id.tv_add_pic, "field 'tvAddPic' and method 'onViewClicked'");
        target.tvAddPic = Utils.castView(view, R.id.tv_add_pic, "field 'tvAddPic'", TextView.class);
        tvAddPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rl_content is bound for its click handler only; no field receives it.
        view = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
        rlContentView = view;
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
        GoodsRichTextEditorActivity target = this.target;
        // target doubles as the unbound flag: it is nulled right after this check, so a repeated
        // call lands on the throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.line = null;
        target.richTextEditor = null;
        target.tvAddPic = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvAddPicView.setOnClickListener(null);
        tvAddPicView = null;
        rlContentView.setOnClickListener(null);
        rlContentView = null;
    }
}
