/*
 * Shows a fixed "submitted for review" screen for either a new shop or an activity, chosen by the
 * int handed to newInstance. onCreate reads that type from the arguments. initView fills in the
 * texts and initListener wires the OK button. The button logs an analytics event for the shop case
 * only, then closes the host activity in every case.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.umeng.analytics.MobclickAgent;

public class ShopAddCommitFragment extends AbsFragment {


    /**
     * resultType is compared with these two values; they are public static and not final, so
     * reassigning them changes the comparisons.
     */
    public static int SHOP_TYPE = 10;//店铺的审核结果
    public static int ACTIVITY_TYPE = 11;//活动的审核结果

    /**
     * Stays 0 when no arguments are present, which matches neither type.
     */
    private int resultType;
    private Button confirmButton;

    /**
     * The type is stored under "type", the same key onCreate reads back.
     */
    public static Fragment newInstance(int type) {
        Fragment fragmentOne = new ShopAddCommitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            resultType = bundle.getInt("type");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.shopadd_commit_result;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {

        TextView stateTxt = (TextView) rootView.findViewById(R.id.tv_stateMsg);
        TextView harshStateTxt = (TextView) rootView.findViewById(R.id.tv_state_hint);


        // confirmButton is assigned here and used in initListener, so initView has to run first.
        confirmButton = (Button) rootView.findViewById(R.id.btn_ok);
        harshStateTxt.setText("我们将在24小时内完成审核");
        confirmButton.setText("确定");


        // For any other type, stateTxt keeps whatever text the layout gives it.
        if (resultType == SHOP_TYPE) {

            stateTxt.setText("您的店铺已经提交审核");

        } else if (resultType == ACTIVITY_TYPE) {

            stateTxt.setText("您的活动已经提交审核");
        }

    }

    @Override
    public final void initListener() {

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both branches still end in finishActivity; only the shop case sends an analytics
                // event.
                if (resultType == SHOP_TYPE) {
                    //店铺入驻

                    MobclickAgent.onEvent(appContext, "ShopAddUI_ReturnHomeClick");

                } else if (resultType == ACTIVITY_TYPE) {

                }
                finishActivity();
            }
        });

    }

    @Override
    public final void loadData() {

    }
}
