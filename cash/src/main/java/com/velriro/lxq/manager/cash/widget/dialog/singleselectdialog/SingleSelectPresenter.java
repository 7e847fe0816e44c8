/*
 * Binds the wheel in the inflated picker layout to the configured list. Construction reads the
 * default position and data from the config, builds the adapter, then sets the starting item and
 * cyclic mode. getCurrentItem maps the wheel position back to a bean.
 */
package com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog;

import android.content.Context;
import android.view.View;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.List;

public class SingleSelectPresenter {

    WheelView year;

    SingleWheelAdapter mAdapter;
    private int defaultPos = 0;
    SingleSelectConfig mConfig;
    Context mContext;
    private List<? extends SerializableBean> mData;

    public SingleSelectPresenter(View view, SingleSelectConfig config) {
        this.mConfig = config;
        this.mContext = view.getContext();
        initialize(view);
    }

    public void initialize(View view) {

        initView(view);

        initYear();

    }

    void initView(View view) {
        year = (WheelView) view.findViewById(R.id.year);

        defaultPos = mConfig.mPos;
        mData = mConfig.mData;

    }

    void initYear() {
        // The adapter is built only once, so a repeated initYear only resets the position and the
        // cyclic mode.
        if (mAdapter == null) {
            mAdapter = new SingleWheelAdapter(mContext, mData);
            mAdapter.setConfig(mConfig);
            year.setViewAdapter(mAdapter);
        }

        year.setCurrentItem(defaultPos);
        year.setCyclic(mConfig.cyclic);

    }

    public SerializableBean getCurrentItem() {
        int pos = year.getCurrentItem();
        // Returns null for a negative or out-of-range position or a missing list; for example, an
        // empty list at position 0 gives null.
        if (pos < 0 || mData == null || pos >= mData.size()) {
            return null;
        }
        return mData.get(pos);
    }

}
