/*
 * Shows one order state's take-out orders as a paged, pull-to-refresh list, with per-row actions
 * for the merchant. The order state comes from the fragment arguments, and the send-mode filter
 * from onFilterChanged. Both go into every loadPage request; listListener then fills or extends
 * orderAdapter and advances pageIndex. Row taps write shared fields that later callbacks read:
 * latitude, longitude and address for getLocationPerm, selectedOrder for the print dialog, and
 * actionType and actionOrder for orderActionListener and showResultToast. The fragment registers
 * on EventBus in onCreate and unregisters in onDestroy, and it posts an OrderEvent after each
 * successful cancel or arrive action.
 */
package com.velriro.lxq.manager.module.takeoutsettings.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.RequestCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.printer.PrinterSetActivity;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.module.takeoutsettings.MapNavigator;
import com.velriro.lxq.manager.module.takeoutsettings.bean.OrderEvent;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.module.takeoutsettings.listener.OrderFilterListener;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ArrowRotator;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.AbsListView;
import com.velriro.lxq.manager.widget.ToastUtils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Gets refresh and paging from AbsSwipeRefreshFragment, filter changes from OrderFilterListener,
 * print and printer-setup confirmations from ISimpleDialogListener, and location permission
 * results from EasyPermissions.
 */
public class ContinueOrderFragment extends AbsSwipeRefreshFragment implements OrderFilterListener, ISimpleDialogListener, EasyPermissions.PermissionCallbacks {

    private ListView listView;
    AbsCommonAdapter<TakeOutOrderBean> orderAdapter;
    PageStateHelper loadingHelper;
    /**
     * Only the expand/collapse click on a row writes this, and that click reads it straight back,
     * so it holds the last toggled row's state rather than any one row's.
     */
    boolean expanded;
    /**
     * 0 means cancel and 1 means arrived; it picks the endpoint and which banner showResultToast
     * shows.
     */
    int actionType;
    private AppContext application;
    String orderType;
    /**
     * The order whose print button was tapped last; onPositiveButtonClicked reads it when the
     * print confirmation (code 4) is accepted.
     */
    TakeOutOrderBean selectedOrder;
    /**
     * The order of the last cancel or arrive action; orderActionListener finds this object in the
     * adapter data to remove its row.
     */
    private TakeOutOrderBean actionOrder;
    /**
     * These three are filled by the location button just before getLocationPerm runs, so a call
     * made again after the permission is granted still has the tapped order's destination.
     */
    String latitude;
    String longitude;
    String address;
    /**
     * The page parsed most recently, not the whole list; the adapter holds all loaded rows.
     */
    private List<TakeOutOrderBean> orderList;
    private String sendModeFilter = ""; // 默认查出全部

    /**
     * Stores the order state under the "type" argument key, which onCreate reads back and loadPage
     * sends as orderState.
     */
    public static ContinueOrderFragment newInstance(String orderType) {
        ContinueOrderFragment fragment = new ContinueOrderFragment();
        Bundle args = new Bundle();
        args.putString("type", orderType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments orderType stays null, and the adapter's orderType.equals("accepted")
        // check needs it set.
        Bundle args = getArguments();
        if (args != null) {
            orderType = args.getString("type");
        }
        // Registered for the fragment's whole life so that event() can reload the list while the
        // page is not in front; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the bus keeps no reference
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose type is 1 have an effect; they make the same setRefreshEnabled(false) call
     * that initEvent, onFilterChanged and the retry click make.
     */
    @Subscribe
    public void event(OrderEvent event) {
        if (event.type == 1) {
            setRefreshEnabled(false);
        }
    }

    /**
     * Handles list responses for both request codes: 201 replaces the list, 202 appends the next
     * page. A non-null response always stops the refresh spinner first. The branches below then
     * choose between content, empty-state messages and a toast.
     */
    protected RequestCallback listListener = new RequestCallback() {
        @Override
        public final void onSuccess(Object obj, int what) {
            if (obj != null) {
                ResponseRoot res = (ResponseRoot) obj;
                // Stops the spinner before any parsing, so a parse exception still leaves the
                // refresh indicator cleared.
                stopRefresh();
                if (res != null) {
                    if (res.getResultCode() == 1) {
                        String result = res.getResultObj();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // A JSON array of orders in resultObj; an empty array takes the
                                // else branch below.
                                orderList = JsonUtils.parseList(result, TakeOutOrderBean.class);
                                if (orderList != null && orderList.size() > 0) {
                                    loadingHelper.showContent();
                                    // The second argument is false for a refresh (201) and true
                                    // for a load-more page; the adapter uses it to decide how the
                                    // new rows join the old ones.
                                    orderAdapter.addData(orderList, !(what == 201));
                                    orderAdapter.notifyDataSetChanged();

                                    // Moves only when a non-empty page arrived, so an empty
                                    // load-more asks for the same page number next time.
                                    pageIndex++;

                                    // Matches the pageSize of 20 sent in loadPage: a page of, say,
                                    // 13 orders can't be followed by another, so the footer shows
                                    // no more data at once.
                                    if (orderList.size() < 20) {
                                        swipeRefresh.loadMoreFooter.showNoMore();
                                    }
                                } else {
                                    // An empty refresh clears any rows kept from earlier and shows
                                    // the empty state. An empty load-more keeps the rows and only
                                    // turns off further loading.
                                    if (what == 201) {
                                        orderAdapter.clearData(true);
                                        loadingHelper.showEmpty();
                                        loadingHelper.setMessage(getString(R.string.empty_null));
                                    } else if (what == 202) {
                                        swipeRefresh.setNoMoreData(true);
                                        ToastUtils.show(appContext, getString(R.string.request_null));
                                    }
                                }
                                // Runs on both the content and the empty paths, with the row count
                                // the adapter now holds.
                                setRefreshPosition(orderAdapter.getCount());
                            } catch (Exception e) {
                                loadingHelper.showEmpty();
                                loadingHelper.setMessage(getString(R.string.request_get_error));
                            }
                        } else {
                            loadingHelper.showEmpty();
                            loadingHelper.setMessage(getString(R.string.empty_null));
                        }
                    } else {
                        // A resultCode other than 1 is a server-side refusal; its own message is
                        // shown.
                        loadingHelper.showEmpty();
                        loadingHelper.setMessage(res.getResultMsg());
                    }
                } else {
                    loadingHelper.showEmpty();
                    loadingHelper.setMessage(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public final void onFailure(Object obj, int what) {
            // Network failure and server error differ only in the message; neither changes which
            // page view is shown.
            stopRefresh();
            loadingHelper.setMessage(getString(R.string.request_net_error));
        }

        @Override
        public final void onError(Object obj, int what) {
            stopRefresh();
            loadingHelper.setMessage(getString(R.string.request_get_error));
        }
    };

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final void onFilterChanged(String mode) {
        if (mode != null) {
            pageIndex = 0;
            sendModeFilter = mode;

            setRefreshEnabled(false);
        }
    }

    /**
     * The request code goes into setTargetFragment, so the dialog reports back to
     * onPositiveButtonClicked with that code: 4 is print and 7 is printer setup.
     */
    void showConfirmDialog(String msg, int requestCode, String btn) {
        SimpleDialogFragment.createBuilder(hostActivity, getChildFragmentManager())
            .setTitle(msg)
            .setPositiveButtonText(btn)
            .setNegativeButtonText("取消")
            .setTargetFragment(ContinueOrderFragment.this, requestCode)
            .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 4) {
            if (selectedOrder != null) {
                TakeOutOrderBean orderBean = selectedOrder;

                if (getActivity() != null) {
                    // The order is passed as a Serializable extra under "data" with the print
                    // action. Using the application context keeps the service start apart from
                    // this fragment's activity.
                    Intent intent = new Intent(getActivity().getApplicationContext(), BtService.class);
                    intent.setAction("action_print_good_order");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", orderBean);
                    intent.putExtras(bundle);
                    getActivity().startService(intent);
                }
            }
        } else if (requestCode == 7) {
            // Opened when no printer address is saved yet, so one can be paired before printing
            // again.
            startActivity(new Intent(hostActivity, PrinterSetActivity.class));
        }
    }

    /**
     * Cancel and neutral buttons only close the dialog; no state needs undoing because
     * selectedOrder is overwritten on the next print tap.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }

    @Override
    public final void loadPage(int pageIndex, int what) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageIndex)));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("orderState", orderType));
        params.add(new OkHttpUtils.Param("sendMode", sendModeFilter));
        // Called before each AccountHelper getter; the same load-then-get order appears wherever
        // account values are read in this class.
        AccountHelper.load();
        params.add(new OkHttpUtils.Param("merId", AccountHelper.getMerId(getActivity())));
        getModelWithFlag("https://shopapi.example/v1/order/goods/order-list?", params, ResponseRoot.class, listListener, this, what);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_order_continue;
    }

    @Override
    public final void initData() {
        // The state helper is attached to the parent of the list content, so loading, empty and
        // error views take the place of the list inside the same container.
        loadingHelper = new PageStateHelper((View) swipeRefresh.contentView.getParent(), getActivity());
        loadingHelper.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty-view text counts as retry: it reloads and shows the loading view
                // until listListener answers.
                if (v.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    loadingHelper.showLoading();
                }
            }
        });

        listView = (ListView) rootView.findViewById(R.id.mListView);
        // Binds one order row. Row views are reused, so every branch below sets visibility and
        // text both ways instead of only when a condition holds.
        orderAdapter = new AbsCommonAdapter<TakeOutOrderBean>(getActivity(), R.layout.listview_order_detail_continue) {
            @Override
            public void convert(ViewHolder viewHolder, final TakeOutOrderBean bean, final int position) {
                LinearLayout ll_flex = viewHolder.getView(R.id.ll_flex, null);
                final LinearLayout ll_goods_detail = viewHolder.getView(R.id.ll_goods_detail, null);
                LinearLayout ll_send_fee = viewHolder.getView(R.id.ll_send_fee, null);
                LinearLayout ll_discount = viewHolder.getView(R.id.ll_discount, null);
                final TextView tv_orderFlex = viewHolder.getView(R.id.tv_order_flex, null);
                final ImageView iv_down = viewHolder.getView(R.id.iv_down, null);
                TextView tv_date = viewHolder.getView(R.id.tv_date, null);
                TextView tv_mode = viewHolder.getView(R.id.tv_mode, null);
                TextView tv_cash_delivery = viewHolder.getView(R.id.tv_cash_delivery, null);
                TextView tv_delivery_type = viewHolder.getView(R.id.tv_delivery_type, null);
                TextView tv_order_num = viewHolder.getView(R.id.tv_order_num, null);
                TextView tv_status = viewHolder.getView(R.id.tv_status, null);
                TextView tv_name = viewHolder.getView(R.id.tv_name, null);
                TextView tv_times = viewHolder.getView(R.id.tv_times, null);
                TextView tv_address = viewHolder.getView(R.id.tv_address, null);
                ImageView iv_location = viewHolder.getView(R.id.iv_location, null);
                ImageView iv_call = viewHolder.getView(R.id.iv_call, null);
                TextView tv_goods_num = viewHolder.getView(R.id.tv_goods_num, null);
                TextView tv_remark = viewHolder.getView(R.id.tv_remark, null);
                AbsListView listView = viewHolder.getView(R.id.listView, null);
                TextView tv_send_fee = viewHolder.getView(R.id.tv_send_fee, null);
                TextView tv_discount = viewHolder.getView(R.id.tv_discount, null);
                TextView tv_total = viewHolder.getView(R.id.tv_total, null);
                TextView tv_pay = viewHolder.getView(R.id.tv_pay, null);
                LinearLayout ll_cancel = viewHolder.getView(R.id.ll_cancel, null);
                LinearLayout ll_arrived = viewHolder.getView(R.id.ll_arrived, null);
                TextView tv_arrived = viewHolder.getView(R.id.tv_arrived, null);
                LinearLayout ll_print = viewHolder.getView(R.id.ll_print, null);

                // A reused row may have been left expanded; each bind starts collapsed with the
                // arrow set to match.
                ll_goods_detail.setVisibility(View.GONE);
                tv_orderFlex.setText("展开");
                ArrowRotator.rotate(iv_down, true);

                ll_flex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the current state from the view itself, so the toggle stays right
                        // even when the row was reused for another order.
                        expanded = ll_goods_detail.getVisibility() == View.VISIBLE;
                        expanded = !expanded;
                        ArrowRotator.rotate(iv_down, !expanded);

                        if (expanded) {
                            ll_goods_detail.setVisibility(View.VISIBLE);
                            tv_orderFlex.setText("收起");
                        } else {
                            ll_goods_detail.setVisibility(View.GONE);
                            tv_orderFlex.setText("展开");
                        }
                    }
                });

                // Cancel and arrive are offered only on the accepted list. Cancel is hidden again
                // whenever DateUtils.getDiff between the order's add time and now is nonzero.
                if (orderType.equals("accepted")) {
                    ll_cancel.setVisibility(View.VISIBLE);
                    ll_arrived.setVisibility(View.VISIBLE);
                    if (Math.abs(DateUtils.getDiff(DateUtils.parseDate(DateUtils.dateFormat, bean.getAddTime()), System.currentTimeMillis())) > 0) {
                        ll_cancel.setVisibility(View.GONE);
                    }
                } else {
                    ll_cancel.setVisibility(View.GONE);
                    ll_arrived.setVisibility(View.GONE);
                }

                // Copies this row's destination into the shared fields before the permission
                // check, since getLocationPerm takes no arguments.
                iv_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        latitude = bean.getLatitude();
                        longitude = bean.getLongitude();
                        address = bean.getAddress();
                        getLocationPerm();
                    }
                });

                iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A VIEW intent on a tel: URI opens the dialer with the number filled in;
                        // no call starts without the user.
                        String url = "tel:" + bean.getPhone();
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    }
                });

                ll_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Sets up a cancel: actionType 0 and the target order, then a
                            // confirmation built from the refund dialog layout with its texts
                            // replaced.
                            actionType = 0;
                            actionOrder = bean;

                            final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
                            LayoutInflater inflater = hostActivity.getLayoutInflater();
                            View layout = inflater.inflate(R.layout.dialog_refund1, null);

                            final TextView tv_refund_money = (TextView) layout.findViewById(R.id.tv_refund_money);
                            TextView tv_desc = (TextView) layout.findViewById(R.id.tv_desc);

                            tv_refund_money.setText("是否确认取消该用户订单？");
                            tv_desc.setText("取消订单后，系统将自动进行退款给用户。");

                            dialog.setView(layout);
                            
                            layout.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The endpoint follows actionType, which opening this dialog set
                                // to 0, so the cancel endpoint is normally used.
                                String api = actionType == 1 ? "https://shopapi.example/v1/order/goods/set-order-close?" : "https://shopapi.example/v1/order/goods/cancel-order?";
                                showLoading(null);
                                List<OkHttpUtils.Param> params = new ArrayList<>();
                                // Reads the order number from the adapter's data at the bound
                                // position when OK is tapped, not from the captured bean.
                                params.add(new OkHttpUtils.Param("goodsOrderNo", orderAdapter.getDatas().get(position).getGoodsOrderNo()));
                                OkHttpHelper.getInstance().requestPostModel(api, ResponseRoot.class, params, orderActionListener, ContinueOrderFragment.this, ContinueOrderFragment.this, ContinueOrderFragment.this, ContinueOrderFragment.this, 201);
                                // Dismissed straight after the request is sent; showLoading covers
                                // the wait and orderActionListener ends it with dismissDialog.
                                dialog.dismiss();
                            }
                            });
                            
                            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                            });
                            
                            dialog.show();
                    }
                });

                ll_arrived.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the order as delivered or picked up right away, with no
                        // confirmation step, by posting to the close endpoint.
                        actionType = 1;
                        actionOrder = bean;

                        // actionType was set to 1 just above, so this always chooses the close
                        // endpoint.
                        String api = actionType == 1 ?
                                "https://shopapi.example/v1/order/goods/set-order-close?" : "https://shopapi.example/v1/order/goods/cancel-order?";

                        showLoading(null);
                        List<OkHttpUtils.Param> params = new ArrayList<>();
                        params.add(new OkHttpUtils.Param("goodsOrderNo", orderAdapter.getDatas().get(position).getGoodsOrderNo()));
                        // Also uses request code 201, but the callback is orderActionListener, not
                        // listListener, so the list is not reloaded; the row is removed by hand.
                        OkHttpHelper.getInstance().requestPostModel(api, ResponseRoot.class, params, orderActionListener, ContinueOrderFragment.this, ContinueOrderFragment.this, ContinueOrderFragment.this, ContinueOrderFragment.this, 201);
                    }
                });

                // Prints in up to two taps: with no saved printer it offers setup, and with
                // Bluetooth off it only turns the radio on, so a second tap is needed to reach the
                // print confirmation.
                ll_print.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedOrder = bean;
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (TextUtils.isEmpty(BtConstants.deviceAddress)) {
                            showConfirmDialog("是否设置打印机", 7, "去设置");
                        } else {
                            if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
                                adapter.enable();
                            } else {
                                showConfirmDialog("是否确认打印该订单", 4, "确定");
                            }
                        }
                    }
                });

                // Keeps the text from just after the first '-' up to just before the last ':'. A
                // value shaped year-month-day hour:minute:second becomes month-day hour:minute.
                String time = CommonUtils.mUtils.getData(CommonUtils.mUtils.dateFormater5, bean.getAddTime());
                tv_date.setText(time.substring(time.indexOf("-") + 1, time.lastIndexOf(":")));

                // "merSend" is delivery by the merchant; every other send mode, null included, is
                // shown as pickup.
                if ("merSend".equals(bean.getSendMode())) {
                    tv_mode.setText("外送");
                    tv_mode.setBackgroundResource(R.drawable.red_corners_rim_red);
                    tv_mode.setTextColor(mContext.getResources().getColor(R.color.theme));
                    tv_delivery_type.setText("期望送达：" + (TextUtils.isEmpty(bean.getSendTime()) ? "尽快送达" : bean.getSendTime()));
                    iv_location.setVisibility(View.VISIBLE);
                    tv_arrived.setText("已送达");
                    tv_name.setText(TextUtils.isEmpty(bean.getMemName()) ? "未知用户" : bean.getMemName());
                    String distance = "";
                    // Distance is added only when the order and the stored shop position both have
                    // coordinates. A shop latitude or longitude of 0 or less leaves it out.
                    if (!TextUtils.isEmpty(bean.getLatitude()) &&
                            !TextUtils.isEmpty(bean.getLongitude())) {
                        // Distance from the shop's stored position to the customer, in km
                        String kilometer = null;
                        AccountHelper.load();
                        if (!TextUtils.isEmpty(AccountHelper.getLatitude(getActivity()))) {
                            AccountHelper.load();
                            if (!TextUtils.isEmpty(AccountHelper.getLongitude(getActivity()))) {
                                AccountHelper.load();
                                Double myLat = Double.valueOf(AccountHelper.getLatitude(getActivity()));
                                AccountHelper.load();
                                Double myLng = Double.valueOf(AccountHelper.getLongitude(getActivity()));
                                if (myLat > 0 && myLng > 0) {
                                    // calculateLineDistance gives metres and the division turns
                                    // them into kilometres with two decimals. For example, 1534.6
                                    // m becomes "1.53", shown as "[1.53km]" after the address.
                                    kilometer = String.format("%.2f", AMapUtils.calculateLineDistance(new LatLng(myLat, myLng), new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()))) / 1000);
                                }
                            }
                        }
                        // With no computed distance nothing is added, so the address then stands
                        // alone.
                        distance = TextUtils.isEmpty(kilometer) ? "" : "[" + kilometer + "km]";
                    }
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText((TextUtils.isEmpty(bean.getAddress()) ? "未知地址" : bean.getAddress()) + distance);
                } else {
                    // Pickup rows use the real name instead of the member name and hide the
                    // navigation button, since there is no delivery address to go to.
                    tv_mode.setText("自提");
                    tv_mode.setBackgroundResource(R.drawable.blue_corners_rim_blue);
                    tv_mode.setTextColor(mContext.getResources().getColor(R.color.blue));
                    tv_delivery_type.setText("期望到店时间：" + (TextUtils.isEmpty(bean.getSendTime()) ? "尽快到店" : bean.getSendTime()));
                    iv_location.setVisibility(View.GONE);
                    tv_arrived.setText("已提货");
                    tv_name.setText(TextUtils.isEmpty(bean.getRealName()) ? "未知用户" : bean.getRealName());
                    tv_address.setVisibility(TextUtils.isEmpty(bean.getAddress()) ? View.GONE : View.VISIBLE);
                    tv_address.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : "自提门店：" + bean.getShopName());
                }

                // The cash-on-delivery tag is shown only for the exact pay type "payOnDelivery".
                if ("payOnDelivery".equals(bean.getPayTypeStr())) {
                    tv_cash_delivery.setVisibility(View.VISIBLE);
                } else {
                    tv_cash_delivery.setVisibility(View.GONE);
                }

                tv_order_num.setText("订单号:" + bean.getGoodsOrderNo());
                // Maps the server state to a label: success is waiting for acceptance, accepted is
                // accepted, closed is completed, refunded depends on who cancelled. Any other
                // value keeps the unknown-state label.
                String status = "未知状态";
                if (!TextUtils.isEmpty(bean.getOrderState())) {
                    if (bean.getOrderState().equals("success")) {
                        status = "等待接单";
                    }
                    if (bean.getOrderState().equals("accepted")) {
                        status = "已接单";
                    }
                    if (bean.getOrderState().equals("closed")) {
                        status = "已完成";
                    }
                    if (bean.getOrderState().equals("refunded")) {
                        // A refunded order with no cancelling party, or an unrecognised one, is
                        // shown as a merchant refusal or cancellation.
                        if ("merchant".equals(bean.getCancelParty())) {
                            status = "商家拒单/取消";
                        } else if ("customer".equals(bean.getCancelParty())) {
                            status = "用户取消";
                        } else {
                            status = "商家拒单/取消";
                        }
                    }
                }
                tv_status.setText(status);

                // An empty order count is shown as the customer's first order.
                tv_times.setText("第" + (TextUtils.isEmpty(bean.getOrderNum()) ? "1" : bean.getOrderNum()) + "次下单");
                tv_goods_num.setText("商品(" + bean.getIncomeGoodsVOList().size() + ")");

                tv_remark.setText("备注：" + (TextUtils.isEmpty(bean.getOrderRemark()) ? "" : bean.getOrderRemark()));

                if (bean.getIncomeGoodsVOList().size() != 0 || bean.getIncomeGoodsVOList() != null) {
                    listView.setAdapter(new GoodsAdapter(bean.getIncomeGoodsVOList()));
                }

                // The send fee row appears only for a positive fee; a zero fee hides it.
                Double sendFee = Double.valueOf(bean.getSendFee());
                if (sendFee > 0) {
                    tv_send_fee.setText("￥" + String.format("%.2f", sendFee));
                    ll_send_fee.setVisibility(View.VISIBLE);
                } else {
                    ll_send_fee.setVisibility(View.GONE);
                }

                // A coupon's face value comes before a member-card discount; when both ids are set
                // only the coupon amount is shown.
                Double discount = new Double(0);
                if (!TextUtils.isEmpty(bean.getTicketOrderNo())) {
                    discount = Double.valueOf(bean.getTicketParPrice());
                } else if (!TextUtils.isEmpty(bean.getMemCardNo())) {
                    discount = Double.valueOf(bean.getDiscountPay());
                }
                if (discount > 0) {
                    tv_discount.setText("-￥" + String.format("%.2f", discount));
                    ll_discount.setVisibility(View.VISIBLE);
                } else {
                    ll_discount.setVisibility(View.GONE);
                }

                // The total is the original price before discounts, and the paid amount is shown
                // beside it, both with two decimals.
                tv_total.setText("总计￥" + String.format("%.2f", Double.valueOf(bean.getOriginalPrice())));
                tv_pay.setText("￥" + String.format("%.2f", Double.valueOf(bean.getPayPrice())));
            }
        };
        listView.setAdapter(orderAdapter);
        // Tapping a row does nothing; every action is on the row's own buttons.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
        // Keeps the application context and starts the first load once the views are ready.
        application = (AppContext) hostActivity.getApplicationContext();
        setRefreshEnabled(false);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Handles cancel and arrive results. On resultCode 1 it tells other subscribers through
     * EventBus, removes the acted-on row from this list and shows the result banner. Otherwise it
     * shows the server message.
     */
    RequestCallback orderActionListener = new RequestCallback() {
        @Override
        public final void onSuccess(Object obj, int what) {
            super.onSuccess(obj, what);
            dismissDialog();
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                if (responseRoot.getResultCode() == 1) {
                    // Lets other order lists on the bus react to the change; event() here acts
                    // only when the event's type is 1.
                    EventBus.getDefault().post(new OrderEvent());
                    // Found by object identity in the current data, so a reload between the tap
                    // and the reply leaves the row in place (index -1).
                    int index = orderAdapter.getDatas().indexOf(actionOrder);
                    if (index >= 0) {
                        orderAdapter.remove(index);
                    }
                    // Removing the last row switches the page to the empty view instead of leaving
                    // a blank list.
                    if (orderAdapter.getCount() > 0) {
                        loadingHelper.showContent();
                    } else {
                        loadingHelper.showEmpty();
                    }
                    orderAdapter.notifyDataSetChanged();
                    showResultToast();
                } else {
                    ToastUtils.show(appContext, responseRoot.getResultMsg());
                }
            }
        }
    };

    // Full-width banner at the top showing the result of the arrive/cancel action
    private void showResultToast() {
        // A Toast with its own view; the title text and colour follow actionType: green for
        // arrived (1), red for cancelled (0).
        Toast toast = new Toast(appContext);
        View layout = LayoutInflater.from(appContext).inflate(R.layout.toast_order, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        layout.findViewById(R.id.layout);
        if (actionType == 1) {
            tv_title.setText("已送达");
            tv_title.setBackgroundColor(getResources().getColor(R.color.receive_green));
        } else {
            tv_title.setText("已取消");
            tv_title.setBackgroundColor(getResources().getColor(R.color.refuse_red));
        }
        // Sets the title to the full screen width in pixels, so the banner spans the display.
        tv_title.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getDisplayMetrics(appContext).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Placed at the top-left with a 96dp offset downward, below the page's top area rather
        // than in the usual bottom spot.
        toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, ScreenUtils.dp2px(appContext, 96f));
        toast.show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 107) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(hostActivity, getString(R.string.permission_location_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs again by itself after code 107 is granted. With permission it opens the installed
     * navigation app at the stored destination. Without that app it shows a toast and opens a web
     * marker page built from longitude, latitude and the URI-encoded address. Without permission
     * it asks for coarse location.
     */
    @AfterPermissionGranted(107)
    final void getLocationPerm() {
        if (EasyPermissions.hasPermissions(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (MapNavigator.isAppInstalled("com.autonavi.minimap")) {
                MapNavigator.navigate(hostActivity, "", "", "", latitude, longitude, address, "0", "3");
            } else {
                Toast.makeText(hostActivity, "你未安装高德地图", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("http://uri.amap.com/marker?position=" + longitude + "," + latitude + "&name=" + Uri.encode(address) + "&src=mypage&coordinate=gaode&callnative=0");
                intent.setData(uri);
                startActivity(intent);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_location), 107, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Lists one order's goods inside the expandable part of a row; the adapter holds the order's
     * own list directly.
     */
    public class GoodsAdapter extends BaseAdapter {

        private List<TakeOutOrderBean.IncomeGoodsVOListBean> incomeGoodsVOList;

        public GoodsAdapter(List<TakeOutOrderBean.IncomeGoodsVOListBean> incomeGoodsVOListBeans) {
            this.incomeGoodsVOList = incomeGoodsVOListBeans;
        }

        @Override
        public int getCount() {
            return incomeGoodsVOList.size();
        }

        @Override
        public Object getItem(int i) {
            // Items and ids aren't used by the inner list, so these return placeholders.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new view on every call and ignores the recycled one; this is cheap
            // because each order has only a few goods.
            view = getActivity().getLayoutInflater().inflate(R.layout.good_order_layout_order_goods_detail_item, null);
            TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_total = (TextView) view.findViewById(R.id.tv_total);

            final TakeOutOrderBean.IncomeGoodsVOListBean bean = incomeGoodsVOList.get(i);

            tv_message.setText(bean.getGoodsName());
            // The line total is quantity times unit price, both parsed from strings. For example,
            // a quantity of "2" and a price of "3.5" show "￥7.00".
            tv_total.setText("￥" + String.format("%.2f", Double.parseDouble(bean.getBuyNum()) * Double.parseDouble(bean.getGoodsPrice())));
            tv_num.setText("×" + bean.getBuyNum());
            // The spec line is hidden when the spec is empty, so only goods with a spec show it.
            tv_price.setText(appContext.getString(R.string.str_good_order_good_spec, bean.getSpec() + ""));
            tv_price.setVisibility(TextUtils.isEmpty(bean.getSpec()) ? View.GONE : View.VISIBLE);

            return view;
        }
    }
}
