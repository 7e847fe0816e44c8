/*
 * Final screen after a certification submission. It inflates the commit-result layout, looks up
 * its views and sets the notice text saying bank staff finish the manual review within two working
 * days. Pressing OK posts a FinishEvent carrying 3 on the default EventBus, then closes the host
 * activity.
 */
package com.velriro.lxq.manager.module.channel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.event.FinishEvent;
import com.velriro.lxq.manager.base.AbsFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通渠道-认证提交
 */
public class CertificateReviewResultCommitFragment extends AbsFragment {
    private TextView btnOk;
    private TextView tvCmbc;
    private LinearLayout llNotice;

    @Override
    public int getLayoutId() {
        return R.layout.certificatereciew_result_commit;
    }

    @Override
    public void initData() {
        btnOk = (TextView) rootView.findViewById(R.id.btn_ok);
        tvCmbc = (TextView) rootView.findViewById(R.id.tv_cmbc);
        llNotice =(LinearLayout) rootView.findViewById(R.id.ll_notice);
    }

    @Override
    public void initListener() {
        // btnOk is only assigned in initData, so initData must run before this method or
        // setOnClickListener fails with a NullPointerException.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FinishEvent(3));
                getActivity().finish();
            }
        });
    }


    @Override
    public void initEvent() {
        // The "\n" puts the two parts of the notice on separate lines of the TextView.
        tvCmbc.setText("银行工作人员\n会在2个工作日完成人工审核");
    }
}
