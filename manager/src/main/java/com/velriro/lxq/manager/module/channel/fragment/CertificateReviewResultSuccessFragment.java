/*
 * Shows the details a channel certification was approved with: the short merchant name, the
 * corporate name, and masked ID-card and licence numbers. initData finds the message view and
 * builds a PageStateHelper on the root view; initEvent loads the format string. On a code-1
 * response the callback parses a CertInfoBean, fills the format with the four values and sets the
 * text through SpannableBuilder. A non-1 code, a network error or a request error switches the
 * helper to its error view with a message.
 */
package com.velriro.lxq.manager.module.channel.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.channel.bean.CertInfoBean;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.SpannableBuilder;

/**
 * 开通渠道-认证检查
 */
public class CertificateReviewResultSuccessFragment extends AbsFragment {


    /**
     * Loaded in initEvent; String.format fills it with the name, corporate name, masked ID and
     * masked licence, in that order.
     */
    private String successFormat;
    protected AppContext appContext4;

    private TextView tvMessage;

    /**
     * Switches the page between content and error views; it is created in initData, so the
     * callback needs initData to have run first.
     */
    private PageStateHelper loadingHelper;

    @Override
    public int getLayoutId() {
        return R.layout.certificatereciew_result_success;
    }

    @Override
    public void initData() {

        tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
        loadingHelper = new PageStateHelper(rootView,appContext);
        loadingHelper.stateView.setBackgroundResource(R.color.gray3);
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initEvent() {
        appContext4 = (AppContext) getActivity().getApplicationContext();
        successFormat = getString(R.string.certificate_success_format);
    }

    @Override
    public void onDataReceived(Object userId) {
        super.onDataReceived(userId);
    }

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, int id) {
            super.onSuccess(response, id);
            ResponseRoot data = (ResponseRoot) response;
            if (data != null) {
                if (data.getResultCode() == 1) {
                    String result= data.getResultObj();
                    if (!CommonUtils.mUtils.isEmptys(result)) {
                        CertInfoBean certInfoBean = JsonUtils.parseObject(result, CertInfoBean.class);
                        if (certInfoBean != null) {
                            // The content view is shown only after a bean has been parsed, so an
                            // empty or unparsable result leaves the page in its current state.
                            if (loadingHelper != null) {
                                loadingHelper.showContent();
                            }
                            String name = certInfoBean.getMchntShortName();
                            String corpName = certInfoBean.getCorpName();
                            String idNo = certInfoBean.getIdtCard();
                            String licid = certInfoBean.getLicId();

                            // An empty short name or corporate name is shown as "--".
                            if (CommonUtils.mUtils.isEmptys(name)) {
                                name = "--";
                            }
                            if (CommonUtils.mUtils.isEmptys(corpName)) {
                                corpName = "--";
                            }
//        商户名称为空时显示"--"
//        身份证后四位（身份证前两位与最后两位，中间显示*号，*号数量为14个）
//                营业执照编号（营业执照号的前两位与最后两位，中间显示*号，*号数量为11个）	为空时显示"--"

                            StringBuilder builder = new StringBuilder();

                            // Example: an ID value "12xxxxxxxxxxxxxx89" becomes
                            // "12**************89"; the count of 14 stars is fixed whatever the
                            // length, and the two substring calls need at least two characters.
                            if (CommonUtils.mUtils.isEmptys(idNo)) {
                                builder.append("--");
                            } else {
                                String idNoFirst = idNo.substring(0, 2);
                                String idNoLast = idNo.substring(idNo.length() - 2, idNo.length());
                                builder.append(idNoFirst).append("**************").append(idNoLast);
                            }
                            idNo = builder.toString();
                            // Clears the shared builder so the licence text does not start with
                            // the masked ID.
                            builder.setLength(0);
                            if (CommonUtils.mUtils.isEmptys(licid)) {
                                builder.append("--");
                            } else {
                                // Same masking with 11 stars: "AB1234CD" becomes
                                // "AB***********CD".
                                String licidFirst = licid.substring(0, 2);
                                String licidLast = licid.substring(licid.length() - 2, licid.length());
                                builder.append(licidFirst).append("***********").append(licidLast);
                            }
                            licid = builder.toString();
                            String message = String.format(successFormat, name, corpName, idNo, licid);
                            // The message goes through SpannableBuilder with "[]" as delimiters,
                            // gray as the text colour and black as the highlight colour before it
                            // is set on the view.
                            SpannableBuilder ret = SpannableBuilder.from(message).setDelimiters("[]");
                            ret.textColor = ContextCompat.getColor(appContext, R.color.gray);
                            ret.highlightColor=Color.BLACK;
                            tvMessage.setText(ret.build());
                        }
                    }
                }else{
                    // A non-1 code shows the server's result message in the error view; a null
                    // response does nothing at all.
                    loadingHelper.showError(data.getResultMsg());
                }
            }
        }

        // Network failures and request failures each show their own string resource in the error
        // view.
        @Override
        public void onNetError(Object response, int id) {
            super.onNetError(response, id);
            loadingHelper.showError(getString(R.string.request_net_error));
        }

        @Override
        public void onRequestError(Object response, int id) {
            super.onRequestError(response, id);
            loadingHelper.showError(getString(R.string.request_get_error));
        }
    };
}
