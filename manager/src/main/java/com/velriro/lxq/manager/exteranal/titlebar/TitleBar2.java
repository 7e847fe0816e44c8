package com.velriro.lxq.manager.exteranal.titlebar;

import android.app.Activity;

public class TitleBar2 extends TitleBar {

    public TitleBar2(Activity activity, String title) {
        super(activity, title);
    }
}
