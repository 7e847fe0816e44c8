/*
 * Shows the jdlogistics_activity_comments layout; this class binds no views and loads no data
 * itself.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;

public class JDLogisticsCommentsActivity extends BaseV2Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_comments);
    }
}
