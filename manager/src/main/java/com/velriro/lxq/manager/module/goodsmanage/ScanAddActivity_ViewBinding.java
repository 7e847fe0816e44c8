/*
 * Connects ScanAddActivity to its layout. The constructor fills ivBack, tvTitle and tvRight from
 * source and sends iv_back clicks through DebouncingOnClickListener to onViewClicked. unbind
 * clears those fields and the back listener, and throws if called a second time.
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

public class ScanAddActivity_ViewBinding implements Unbinder {
    private ScanAddActivity target;

    /**
     * Kept only so unbind can remove the back button's click listener.
     */
    private View ivBackView;

    @UiThread
    public ScanAddActivity_ViewBinding(ScanAddActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on because the activity's onViewClicked takes no
                // arguments.
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanAddActivity target = this.target;
        // A null target means unbind has already run, since target is cleared right after this
        // check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
