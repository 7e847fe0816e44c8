package com.velriro.lxq.manager.exteranal.push;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;

public class PushHelper {

    private static final PushHelper INSTANCE = new PushHelper();

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void handleRegisterFail() {
        AccountHelper.getPreferences(AppContext.getInstance()).edit().remove("MiPushRegID").commit();
    }
}
