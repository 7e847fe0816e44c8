/*
 * Shows the details of one express order. onCreate sets the layout, binds the views and adds the
 * title bar, then init reads the order number from the intent and requestQOrderNo sends it in a
 * GET request. The shared requestCallback parses the returned JSON into a JDLogisticsDetailBean,
 * fills the bound TextViews and appends one inflated row per trace entry to llOpration.
 * ButterKnife.bind has to run before init because the callback writes straight into the bound
 * fields, and the loading dialog opened for the request is closed in the callback's onFinish.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JDLogisticsDetailActivity extends BaseV2Activity {

    @BindView(R.id.tv_way_bill_number)
    TextView tvWayBillNumber;
    @BindView(R.id.tv_estimate)
    TextView tvEstimate;
    @BindView(R.id.tv_sender_name)
    TextView tvSenderName;
    @BindView(R.id.tv_aging)
    TextView tvAging;
    @BindView(R.id.tv_sender_conpany)
    TextView tvSenderConpany;
    @BindView(R.id.tv_sender_address)
    TextView tvSenderAddress;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_receive_conpany)
    TextView tvReceiveConpany;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_estimated_arrival)
    TextView tvEstimatedArrival;
    @BindView(R.id.tv_business_no)
    TextView tvBusinessNo;
    @BindView(R.id.tv_good_type)
    TextView tvGoodType;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_package_number)
    TextView tvPackageNumber;
    @BindView(R.id.tv_fresh_temperature)
    TextView tvFreshTemperature;
    @BindView(R.id.tv_sign_bill_return)
    TextView tvSignBillReturn;
    @BindView(R.id.tv_price_protection)
    TextView tvPriceProtection;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_opration)
    LinearLayout llOpration;

    /**
     * Set only in init from the intent extra and sent as the single request parameter; when the
     * extra is absent no request is made and the layout keeps its default content.
     */
    private String expressOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_jdlogistics_detail);
        // Must come before init, since the response callback writes into these fields and they are
        // null until bound.
        ButterKnife.bind(this);
        new com.velriro.lxq.manager.exteranal.titlebar.TitleBar(this, getString(R.string.jslogistics_activity_jslogistics_detail_title));
        init();
    }

    private void init() {
        // The "type" extra carries the express order number.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            expressOrderNo = getIntent().getStringExtra("type");
            // Called only when the extra exists, so a missing extra leaves the screen unfilled and
            // shows no loading dialog.
            requestQOrderNo();
        }
    }

    private void requestQOrderNo() {
        // The loading dialog opened here is dismissed in requestCallback.onFinish.
        showLoading("");
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("expressOrderNo", expressOrderNo));
        // The reply is handed to requestCallback with ResponseRoot.class as its expected type.
        requestGet("https://shopapi.example/api/courier/express/express-order-info?", params, ResponseRoot.class, requestCallback, this);
    }

    /**
     * Fills the screen only when the result code is 1 and resultObj is non-empty; any other code
     * shows the server's resultMsg in a toast.
     */
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public final void onFinish() {
            super.onFinish();
            // Closes the dialog opened in requestQOrderNo.
            dismissDialog();
        }

        @Override
        public final void onResponse(Object t, int id) {
            if (t != null) {
                ResponseRoot root = (ResponseRoot) t;
                if (root != null && root.getResultCode() == 1) {
                    String resultUrl = root.getResultObj();
                    if (!TextUtils.isEmpty(resultUrl)) {
                        // resultObj is treated as JSON text and parsed into the detail bean.
                        JDLogisticsDetailBean bean = JsonUtils.fromJson(resultUrl, JDLogisticsDetailBean.class);
                        // Each field falls back to "" when empty, so a missing waybill code leaves
                        // just the label.
                        tvWayBillNumber.setText("运单号：" + (TextUtils.isEmpty(bean.getWaybillCode()) ? "" : bean.getWaybillCode()));
                        // With an empty estimate the line still shows its prefix and unit with
                        // nothing between them; otherwise the amount goes through MoneyFormatter.
                        tvEstimate.setText("预估" + (TextUtils.isEmpty(bean.getEstimateAmount()) ? "" : MoneyFormatter.format(bean.getEstimateAmount())) + "元");
                        tvAging.setText(TextUtils.isEmpty(bean.getAging()) ? "" : bean.getAging());
                        // Name and telephone are joined with four spaces; with a null sender both
                        // halves are empty and the text is just those four spaces.
                        String senderName = (bean.getSender() == null || TextUtils.isEmpty(bean.getSender().getName()) ? "" : bean.getSender().getName()) + "    " + (bean.getSender() == null || TextUtils.isEmpty(bean.getSender().getTelephone()) ? "" : bean.getSender().getTelephone());
                        tvSenderName.setText(senderName);
                        tvSenderConpany.setText(bean.getSender() == null || TextUtils.isEmpty(bean.getSender().getCompanyName()) ? "" : bean.getSender().getCompanyName());
                        // The company line is hidden (GONE) rather than left blank when there is
                        // no company name; the same rule applies to the receiver below.
                        tvSenderConpany.setVisibility(bean.getSender() == null || TextUtils.isEmpty(bean.getSender().getCompanyName()) ? View.GONE : View.VISIBLE);
                        tvSenderAddress.setText(bean.getSender() == null || TextUtils.isEmpty(bean.getSender().getFullAddress()) ? "" : bean.getSender().getFullAddress());
                        String receiverName = (bean.getReceiver() == null || TextUtils.isEmpty(bean.getReceiver().getName()) ? "" : bean.getReceiver().getName()) + "    " + (bean.getReceiver() == null || TextUtils.isEmpty(bean.getReceiver().getTelephone()) ? "" : bean.getReceiver().getTelephone());
                        tvReceiveName.setText(receiverName);
                        tvReceiveConpany.setText(bean.getReceiver() == null || TextUtils.isEmpty(bean.getReceiver().getCompanyName()) ? "" : bean.getReceiver().getCompanyName());
                        tvReceiveConpany.setVisibility(bean.getReceiver() == null || TextUtils.isEmpty(bean.getReceiver().getCompanyName()) ? View.GONE : View.VISIBLE);
                        tvReceiveAddress.setText(bean.getReceiver() == null || TextUtils.isEmpty(bean.getReceiver().getFullAddress()) ? "" : bean.getReceiver().getFullAddress());
                        String orderStatus = "";
                        // Maps the status code to a display label and decides whether the arrival
                        // line shows; for a code matching no case, orderStatus stays "" and
                        // tvEstimatedArrival keeps its current visibility.
                        switch (bean.getOrderStatus()) {
                            case "packaging": {
                                orderStatus = "揽件中";
                                tvEstimatedArrival.setVisibility(View.VISIBLE);
                                // While packaging, the arrival line shows a fixed tip string
                                // instead of a time.
                                tvEstimatedArrival.setText(R.string.jslogistics_activity_tip);
                            }
                            break;
                            case "delivering": {
                                orderStatus = "配送中";
                                // In delivery the arrival line shows only when the server sent an
                                // estimated time.
                                if (TextUtils.isEmpty(bean.getEstimateArrivalTime())) {
                                    tvEstimatedArrival.setVisibility(View.GONE);
                                } else {
                                    tvEstimatedArrival.setVisibility(View.VISIBLE);
                                    // Formats the time with a year-month-day pattern that uses a
                                    // full-width colon between hour and minute.
                                    String dateTime = DateUtils.format(new SimpleDateFormat("yyyy年MM月dd日HH：mm", Locale.getDefault()), bean.getEstimateArrivalTime());
                                    tvEstimatedArrival.setText("预计" + dateTime + "前送达");
                                }
                            }
                            break;
                            case "receipted": {
                                orderStatus = "已签收";
                                tvEstimatedArrival.setVisibility(View.GONE);
                            }
                            break;
                            case "canceled": {
                                orderStatus = "已取消";
                                tvEstimatedArrival.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // Each string resource takes the value as a format argument, so the labels
                        // come from resources while the values come from the bean.
                        tvOrderState.setText(getString(R.string.jslogistics_activity_jslogistics_detail_state, orderStatus));
                        tvBusinessNo.setText(getString(R.string.jslogistics_activity_jslogistics_detail_number, bean.getExpressOrderNo()));
                        tvGoodType.setText(getString(R.string.jslogistics_activity_jslogistics_detail_good_type, bean.getGoodsType()));
                        tvWeight.setText(getString(R.string.jslogistics_activity_jslogistics_detail_weight, bean.getWeight()));
                        tvPackageNumber.setText(getString(R.string.jslogistics_activity_jslogistics_detail_package_number, bean.getPackageCount()));
                        tvFreshTemperature.setText(getString(R.string.jslogistics_activity_jslogistics_detail_temperature, bean.getDeliveryType()));
                        // The signReturn boolean is shown as one of two fixed characters.
                        tvSignBillReturn.setText(getString(R.string.jslogistics_activity_jslogistics_detail_sign_bill, bean.isSignReturn() ? "是" : "否"));
                        tvPriceProtection.setText(getString(R.string.jslogistics_activity_jslogistics_detail_protect_price, MoneyFormatter.format(bean.getGuaranteeAmount())));
                        // The add time is formatted with DateUtils.DATE_TIME_FORMAT, the same
                        // format used for each trace row below.
                        tvOrderTime.setText(getString(R.string.jslogistics_activity_jslogistics_detail_bill_time, DateUtils.format(DateUtils.DATE_TIME_FORMAT, bean.getAddTime())));
                        // Rows are appended in list order; llOpration is not cleared here, so each
                        // handled response adds its rows after any already present.
                        if (bean.getOrderTraceList() != null && bean.getOrderTraceList().size() > 0) {
                            for (int i = 0; i < bean.getOrderTraceList().size(); i++) {
                                JDLogisticsDetailBean.OrderTrace orderTrace = bean.getOrderTraceList().get(i);
                                // Inflated with a null parent; the row is attached to llOpration
                                // only at addView below.
                                View view = getLayoutInflater().inflate(R.layout.jdlogistics_layout_jdlogistics_detail_logistics_info_item, null);
                                ImageView imageViewSpot = view.findViewById(R.id.iv_spot);
                                TextView title = view.findViewById(R.id.tv_title);
                                TextView time = view.findViewById(R.id.tv_time);
                                TextView remard = view.findViewById(R.id.tv_remark);
                                // Only the first entry (i == 0) gets the ic_logistics_spot_gules
                                // spot; every later entry gets the gray one.
                                imageViewSpot.setImageResource(i == 0 ? R.drawable.ic_logistics_spot_gules : R.drawable.ic_logistics_spot_gray);
                                title.setText(TextUtils.isEmpty(orderTrace.getOperTitle()) ? "" : orderTrace.getOperTitle());
                                remard.setText(TextUtils.isEmpty(orderTrace.getOperRemark()) ? "" : orderTrace.getOperRemark());
                                time.setText(TextUtils.isEmpty(orderTrace.getOperTime()) ? "" : DateUtils.format(DateUtils.DATE_TIME_FORMAT, orderTrace.getOperTime()));
                                // setPadding replaces all four sides, so the first row gets 15dp
                                // left and right, 20dp top and 0 bottom in place of whatever
                                // padding the item layout defined.
                                if (i == 0) {
                                    int paddingLR = getResources().getDimensionPixelOffset(R.dimen.dp15);
                                    view.setPadding(paddingLR, getResources().getDimensionPixelOffset(R.dimen.dp20), paddingLR, 0);
                                }
                                llOpration.addView(view);
                            }
                        }
                    }
                } else {
                    // Reached for any result code other than 1; the toast shows the server's
                    // resultMsg.
                    ToastUtils.show(JDLogisticsDetailActivity.this, root.getResultMsg());
                }
            }
        }
    };
}
