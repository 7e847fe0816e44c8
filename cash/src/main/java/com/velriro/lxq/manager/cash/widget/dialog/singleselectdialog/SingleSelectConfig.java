package com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.jzxiang.pickerview.b.a_2;

import java.util.List;

public class SingleSelectConfig extends a_2 {
    public onDialogClickListener mCallback;
    public List<? extends SerializableBean> mData;
    public String mBank = "";
    /**
     * Index the wheel opens on; 0 selects the first entry of mData.
     */
    public int mPos = 0;
}
