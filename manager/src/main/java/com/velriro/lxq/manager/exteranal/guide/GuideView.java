/*
 * Shows a home guide layer over a container view until the user taps it. It keeps the dismissal as
 * an int in AccountHelper storage under group "Guide" and the caller's key, and it posts a
 * FinishEvent on the EventBus when the layer is dismissed.
 */
package com.velriro.lxq.manager.exteranal.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.event.FinishEvent;

import org.greenrobot.eventbus.EventBus;

public class GuideView {

    private final LayoutInflater inflater;
    private final Activity activity;

    public GuideView(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

    public void setLoadStatus(View view, final String key) {
        // A stored value of 1 means the guide was already dismissed for this key.
        if (!(view instanceof ViewGroup) || AccountHelper.getInt(activity, "Guide", key) == 1) {
            return;
        }
        final ViewGroup parent = (ViewGroup) view;
        final View guide = inflater.inflate(R.layout.guide_home, parent, false);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(guide);
                AccountHelper.putInt(activity, "Guide", key, 1);
                // Subscribers learn that the guide closed through FinishEvent with code 1, which
                // is posted after the flag is saved.
                EventBus.getDefault().post(new FinishEvent(1));
            }
        });
        parent.addView(guide);
    }
}
