package com.velriro.lxq.manager.exteranal.helper;

import android.view.View;

public interface ExternalHelper {

    View getBackView();

    View getRightView();

    void setTitle(String title);

    default void setChannelName(String name) {
    }

    default View getLeftView() {
        return getBackView();
    }
}
