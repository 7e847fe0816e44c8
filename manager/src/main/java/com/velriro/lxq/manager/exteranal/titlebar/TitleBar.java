/*
 * Binds a shared title bar inside an activity's layout: the back view finishes the activity, the
 * title text is set, and an optional right text is shown. The constructor looks the views up by
 * fixed ids, so the activity's content view must already be set. If the back view isn't found, the
 * click-listener call on it throws. The getters expose the same views for callers that need
 * further changes.
 */
package com.velriro.lxq.manager.exteranal.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.exteranal.helper.ExternalHelper;

public class TitleBar implements ExternalHelper {

    private final View backView;
    private final TextView titleView;
    private final View rightView;

    public TitleBar(final Activity activity, String title) {
        this(activity, title, null);
    }

    public TitleBar(final Activity activity, String title, String rightText) {
        backView = activity.findViewById(R.id.common_left_one);
        titleView = activity.findViewById(R.id.common_title);
        rightView = activity.findViewById(R.id.common_two_right_one);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        setTitle(title);
        // The right text is applied only when the right view is a TextView; with null text, its
        // visibility stays as the layout defines it.
        if (rightText != null && rightView instanceof TextView) {
            ((TextView) rightView).setText(rightText);
            rightView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getBackView() {
        return backView;
    }

    @Override
    public View getRightView() {
        return rightView;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public View getTitleView() {
        return titleView;
    }
}
