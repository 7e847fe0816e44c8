package com.velriro.lxq.manager.exteranal.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.exteranal.helper.ExternalHelper;

public class TitleBar2 implements ExternalHelper {

    private final View backView;
    private final TextView titleView;

    public TitleBar2(Activity activity, String title) {
        backView = activity.findViewById(R.id.common_left_one);
        titleView = activity.findViewById(R.id.common_title);
        setTitle(title);
    }

    @Override
    public View getBackView() {
        return backView;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
