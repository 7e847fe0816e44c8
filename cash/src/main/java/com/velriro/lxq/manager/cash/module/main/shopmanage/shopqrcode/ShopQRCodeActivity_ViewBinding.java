/*
 * Connects a ShopQRCodeActivity's layout to its fields and sends clicks on the back, diy, ok and
 * exchange-background views to the single onViewClicked(View) method, which must branch on the
 * view id. The constructor looks up every id once on the UI thread. unbind reverses it: it nulls
 * the activity's fields, removes the four click listeners and allows only one call.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ShopQRCodeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as the already-unbound flag.
     */
    private ShopQRCodeActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View viewIvBack;
    private View viewTvDiy;
    private View viewTvOk;
    private View viewTvExchangeBg;

    @UiThread
    public ShopQRCodeActivity_ViewBinding(final ShopQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message when the id is missing from the
        // layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives right after another
        // one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_diy, "field 'tvDiy' and method 'onViewClicked'");
        target.tvDiy = Utils.castView(view, R.id.tv_diy, "field 'tvDiy'", TextView.class);
        viewTvDiy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Kept as a plain View; no cast, so any view type is accepted.
        target.incTop = Utils.findRequiredView(source, R.id.inc_top, "field 'incTop'");
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.rlPoster = Utils.findRequiredViewAsType(source, R.id.rl_poster, "field 'rlPoster'", RelativeLayout.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_exchange_bg, "field 'tvExchangeBg' and method 'onViewClicked'");
        target.tvExchangeBg = Utils.castView(view, R.id.tv_exchange_bg, "field 'tvExchangeBg'", TextView.class);
        viewTvExchangeBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopQRCodeActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views after unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvDiy = null;
        target.tvRight = null;
        target.incTop = null;
        target.tvHint = null;
        target.ivLogo = null;
        target.tvShopName = null;
        target.ivCode = null;
        target.rlBottom = null;
        target.ivBg = null;
        target.recyclerView = null;
        target.tvOk = null;
        target.rlTop = null;
        target.rlPoster = null;
        target.ivQrCode = null;
        target.rlQrcode = null;
        target.root = null;
        target.tvExchangeBg = null;

        // The anonymous listeners capture the target activity, so removing them ends that
        // reference from the views.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvDiy.setOnClickListener(null);
        viewTvDiy = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewTvExchangeBg.setOnClickListener(null);
        viewTvExchangeBg = null;
    }
}
