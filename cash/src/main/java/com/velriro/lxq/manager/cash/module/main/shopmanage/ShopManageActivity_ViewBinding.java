/*
 * Binds the views of the shop management screen to the activity's fields and routes clicks on its
 * rows to onViewClicked. The constructor looks up each required view in the source hierarchy,
 * assigns it to the target field and, for clickable rows, installs a debouncing click listener.
 * The clicked views are kept in private fields so that unbind can detach their listeners later.
 * unbind clears the target's fields and these listeners, and it may be called only once.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage;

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
import com.velriro.lxq.manager.cash.widget.ShapeImageView;

public class ShopManageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses its null state to detect a second call.
     */
    private ShopManageActivity target;

    /**
     * References to every view that received a click listener; unbind needs them to remove those
     * listeners, including on the rows that have no matching field in the activity.
     */
    private View viewBack;
    private View viewInfo;
    private View viewChannel;
    private View viewTradeSettingOffline;
    private View viewTradeSettingOnline;
    private View viewShopManager;
    private View viewPrintSetting;
    private View viewSpeaker;

    @UiThread
    public ShopManageActivity_ViewBinding(final ShopManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops rapid repeat clicks, which keeps a double tap from opening
        // the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that are bound but not clickable are found and cast in one step, and a wrong
        // widget type fails at bind time rather than on first use.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ShapeImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onViewClicked'");
        target.rlInfo = Utils.castView(view, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
        viewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_channel, "field 'llChannel' and method 'onViewClicked'");
        target.llChannel = Utils.castView(view, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
        viewChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trade_setting_offline, "field 'llTradeSettingOffline' and method 'onViewClicked'");
        target.llTradeSettingOffline = Utils.castView(view, R.id.ll_trade_setting_offline, "field 'llTradeSettingOffline'", LinearLayout.class);
        viewTradeSettingOffline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trade_setting_online, "field 'llTradeSettingOnline' and method 'onViewClicked'");
        target.llTradeSettingOnline = Utils.castView(view, R.id.ll_trade_setting_online, "field 'llTradeSettingOnline'", LinearLayout.class);
        viewTradeSettingOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop_manager, "field 'llShopManager' and method 'onViewClicked'");
        target.llShopManager = Utils.castView(view, R.id.ll_shop_manager, "field 'llShopManager'", LinearLayout.class);
        viewShopManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // The print and speaker rows exist only as click targets, so only the listener is attached
        // and no activity field is set.
        view = Utils.findRequiredView(source, R.id.ll_print_setting, "method 'onViewClicked'");
        viewPrintSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_speaker, "method 'onViewClicked'");
        viewSpeaker = view;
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
        // Copying the target into a local lets this method clear the instance field first and
        // still null out the activity's view fields; a second call finds null and throws.
        ShopManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the view references held by the activity after unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.line = null;
        target.ivPic = null;
        target.tvName = null;
        target.rlInfo = null;
        target.llChannel = null;
        target.llTradeSettingOffline = null;
        target.llTradeSettingOnline = null;
        target.llShopManager = null;
        target.llContent = null;

        // Each listener is removed before its reference is dropped, so the anonymous listeners
        // stop holding on to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
        viewChannel.setOnClickListener(null);
        viewChannel = null;
        viewTradeSettingOffline.setOnClickListener(null);
        viewTradeSettingOffline = null;
        viewTradeSettingOnline.setOnClickListener(null);
        viewTradeSettingOnline = null;
        viewShopManager.setOnClickListener(null);
        viewShopManager = null;
        viewPrintSetting.setOnClickListener(null);
        viewPrintSetting = null;
        viewSpeaker.setOnClickListener(null);
        viewSpeaker = null;
    }
}
