/*
 * Binds the speaker settings views to the activity and sends clicks on the back, WiFi and 4G rows
 * to onViewClicked through debouncing listeners. The clickable views are kept in fields so unbind
 * can remove their listeners, and unbind clears the activity's fields and throws if called again.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SpeakerSettingsActivity_ViewBinding implements Unbinder {
    private SpeakerSettingsActivity target;

    /**
     * Kept only so unbind can detach the click listener from each clickable view.
     */
    private View viewBack;
    private View viewWifiSpeaker;
    private View view4gSpeaker;

    @UiThread
    public SpeakerSettingsActivity_ViewBinding(final SpeakerSettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // The speaker rows are cast to TextView; if the layout uses another widget type for this
        // id, the cast fails at bind time.
        view = Utils.findRequiredView(source, R.id.ll_wifi_speaker, "field 'llWifiSpeaker' and method 'onViewClicked'");
        target.llWifiSpeaker = Utils.castView(view, R.id.ll_wifi_speaker, "field 'llWifiSpeaker'", TextView.class);
        viewWifiSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_4g_speaker, "field 'll4gSpeaker' and method 'onViewClicked'");
        target.ll4gSpeaker = Utils.castView(view, R.id.ll_4g_speaker, "field 'll4gSpeaker'", TextView.class);
        view4gSpeaker = view;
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
        // The local copy allows the instance field to be cleared first while the activity's fields
        // are still nulled; a repeat call finds null and throws IllegalStateException.
        SpeakerSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.line = null;
        target.llWifiSpeaker = null;
        target.ll4gSpeaker = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewWifiSpeaker.setOnClickListener(null);
        viewWifiSpeaker = null;
        view4gSpeaker.setOnClickListener(null);
        view4gSpeaker = null;
    }
}
