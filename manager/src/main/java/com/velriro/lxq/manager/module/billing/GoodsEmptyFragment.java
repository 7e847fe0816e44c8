/*
 * Shows an empty-goods layout whose OK button closes the host activity; its listener and event
 * hooks do nothing.
 */
package com.velriro.lxq.manager.module.billing;

import android.view.View;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;

public class GoodsEmptyFragment extends AbsFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_empty;
    }


    @Override
    public void initData() {
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host screen, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initEvent() {

    }



}
