/*
 * Shows a guide overlay on top of a container view until the user taps it once. After that tap, a
 * boolean under the caller's key in private preferences keeps the overlay from being shown again.
 */
package com.velriro.lxq.manager.exteranal.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.R;

public class GuideOverlay {

    private final LayoutInflater inflater;
    private final SharedPreferences preferences;

    public GuideOverlay(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        // Every key shares the one preferences file, named "guide".
        preferences = activity.getSharedPreferences("guide", Context.MODE_PRIVATE);
    }

    public void attatchToView(View view, final String key) {
        // Views that are not containers, and keys already dismissed, get nothing.
        if (!(view instanceof ViewGroup) || preferences.getBoolean(key, false)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) view;
        final View overlay = inflater.inflate(R.layout.guide_overlay, parent, false);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(overlay);
                // The flag is written only when the overlay is tapped, so a screen left without
                // tapping shows the guide again next time.
                preferences.edit().putBoolean(key, true).apply();
            }
        });
        parent.addView(overlay);
    }
}
