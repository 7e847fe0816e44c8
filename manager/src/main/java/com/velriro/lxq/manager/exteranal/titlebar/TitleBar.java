package com.velriro.lxq.manager.exteranal.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.exteranal.helper.ExternalHelper;

/**
 * 标题栏：左侧返回，中间标题，右侧文字按钮（布局中的 common_left_one、common_title、common_two_right_one）
 */
public class TitleBar implements ExternalHelper {

    private final View backView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Activity activity, String title) {
        this(activity, title, "");
    }

    public TitleBar(Activity activity, String title, String rightText) {
        backView = activity.findViewById(com.velriro.lxq.manager.R.id.common_left_one);
        titleView = activity.findViewById(com.velriro.lxq.manager.R.id.common_title);
        rightView = activity.findViewById(com.velriro.lxq.manager.R.id.common_two_right_one);
        setTitle(title);
        rightView.setText(rightText);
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
}
