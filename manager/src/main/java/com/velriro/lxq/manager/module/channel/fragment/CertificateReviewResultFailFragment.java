/*
 * Shows why a channel's certification failed and lets the user try again. initEvent reads the
 * channel code from the fragment arguments. onDataReceived then requests the status-check endpoint
 * with that code as chunnelCode. The callback parses the result into a CertFailBean, writes the
 * reasons as bullet lines and puts the channel name into the headline. The retry button opens
 * ChannelSubmitActivity with the code and the name from the response, then finishes this activity.
 */
package com.velriro.lxq.manager.module.channel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.channel.activity.ChannelSubmitActivity;
import com.velriro.lxq.manager.module.channel.bean.CertFailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通渠道-认证检查
 */
public class CertificateReviewResultFailFragment extends AbsFragment {


    /**
     * Application context saved in initEvent and used for the toast shown when no channel code is
     * present.
     */
    protected AppContext appContext3;

    private TextView tvQuestionMsg;

    private TextView tvStatus; //开通情况

    /**
     * Read from the arguments in initEvent; if it is null or empty, onDataReceived sends no
     * request.
     */
    private String channelCode;

    /**
     * Never read from the arguments; only a successful response assigns it, so until then the
     * retry intent carries null.
     */
    private String channelName;

    @Override
    public int getLayoutId() {
        return R.layout.certificatereciew_result_fail;
    }

    @Override
    public void initData() {
        tvQuestionMsg = (TextView) rootView.findViewById(R.id.tv_questionMsg);
        tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
    }

    @Override
    public void initListener() {
        View btnToEetCert = rootView.findViewById(R.id.btn_toEetCert);
        btnToEetCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(getActivity(), ChannelSubmitActivity.class);
                // The submit screen gets the same code this screen was opened with and whatever
                // name the last response gave.
                intent.putExtra("channelCode",channelCode);
                intent.putExtra("channelName",channelName);
                startActivity(intent);
                finishActivity();
            }
        });
    }

    @Override
    public void initEvent() {
        appContext3 = (AppContext) getActivity().getApplicationContext();
        channelCode = getArguments().getString("channelCode");
    }

    @Override
    public void onDataReceived(Object addressType) {
        super.onDataReceived(addressType);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing argument shows a toast
        // and returns before any request.
        if (TextUtils.isEmpty(channelCode)){
            Toast.makeText(appContext3, "获取信息失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("chunnelCode",   "" + channelCode));
        // The reply arrives in callback, typed as ResponseRoot.
        getModel("https://api.shop.example/v1/shopopenchunnel/check-status-info?", params, ResponseRoot.class, callback, this);
    }

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, int id) {
            super.onSuccess(response, id);
            ResponseRoot data = (ResponseRoot) response;
            if (data != null) {
                // Only result code 1 is handled; any other code, a null response or an empty
                // result object leaves the views as the layout set them.
                if (data.getResultCode() == 1) {
                    String result= data.getResultObj();
                    if (!CommonUtils.mUtils.isEmptys(result)) {
                        CertFailBean certFailBean = JsonUtils.parseObject(result, CertFailBean.class);
                        if (certFailBean != null) {
                            String reason = certFailBean.getFailSelDetail();

                            String failRemark= certFailBean.getAuthenRemark();

                            String failChunnelName= certFailBean.getChunnelName();

                            StringBuilder str = new StringBuilder();

                            // Example: a detail "A&&B" becomes "A\n* B", so the text reads
                            // "可能原因：", then "* A" and "* B" on their own lines; an empty detail
                            // shows a single "* --".
                            if (CommonUtils.mUtils.isEmptys(reason)){
                           reason = "--";}
                            else {reason=reason.replace("&&","\n* ");}

                            str.append("可能原因：").append("\n* " ).append(reason);

                            // The remark, when present, goes after the reasons as one more bullet
                            // line.
                            if (!CommonUtils.mUtils.isEmptys(failRemark) ){
                                str.append("\n* " ).append(failRemark);
                            }

                            tvQuestionMsg.setText(str.toString());
                            channelName= failChunnelName;
                            // 渠道名含“【”时只显示其前面的部分
                            if (failChunnelName != null && failChunnelName.contains("【")){
                                // Example: "X【Y】" splits into "X" and "Y】", and only "X" goes into
                                // the headline.
                                String result2 []= failChunnelName.split("【");
                                tvStatus.setText("很抱歉，您未通过" + result2[0]+"审核" );                            }else {
                                // A null name leaves the surrounding words with nothing between
                                // them.
                                tvStatus.setText("很抱歉，您未通过" + (failChunnelName == null ? "" : failChunnelName)+"审核" );                            }
                        }
                    }
                }
            }
        }

        // Network and request errors only defer to the base callback; nothing on this screen
        // changes.
        @Override
        public void onNetError(Object response, int id) {
            super.onNetError(response, id);
        }

        @Override
        public void onRequestError(Object response, int id) {
            super.onRequestError(response, id);
        }
    };
}
