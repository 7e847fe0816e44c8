/*
 * Shows one order-state tab of goods orders as a paged, pull-to-refresh list and handles the row
 * actions that the adapter reports back. The order state comes from the fragment arguments in
 * onCreate. initData builds the adapter with that state and then calls onRefresh, so page,
 * orderState and sendMode together decide each list request. onRefresh resets page to 0 and
 * loadMore increments it; the network callback then replaces or appends rows, and undoes the page
 * step when a later page fails. EventBus messages, the send-mode filter and successful cancel or
 * close calls all re-enter onRefresh, while print and navigation requests first pass through a
 * confirmation dialog or a location-permission check.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodorder.GoodOrderActivity;
import com.velriro.lxq.manager.cash.module.main.goodorder.listener.OrderFilterListener;
import com.velriro.lxq.manager.cash.module.main.goodorder.adapter.ContinueAdapter;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.cash.util.AMapUtil;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.printer.PrinterSetActivity;
import com.velriro.lxq.manager.cash.util.printer.bt.PrintMsgEvent;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;
import com.velriro.lxq.manager.cash.util.printer.service.BtService;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the send-mode filter target and as the adapter's action listener, so row buttons
 * end up in cancelOrder, closeOrder, printOrder and requestNavigation here.
 */
public class ContinueOrderFragment extends RefreshFragment implements OrderFilterListener, ContinueAdapter.OrderActionListener {

    /**
     * Bound in initView. onRefresh dereferences recyclerView and refreshLayout, so it can only run
     * after initView.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout rootLayout;

    private ContinueAdapter adapter;
    /**
     * These dialog references are kept so onDestroy can dismiss whichever dialog is still on
     * screen; showPrintConfirm reassigns simpleAlertDialog each time it opens one.
     */
    private AlertDialog alertDialog;
    private SimpleAlertDialog simpleAlertDialog;
    private android.app.AlertDialog systemAlertDialog;
    /**
     * Sent as the list query's orderState and handed to the adapter; it stays null when the
     * fragment was created without arguments.
     */
    private String orderState;
    /**
     * Empty until setSendMode supplies a filter, so the first requests send an empty sendMode
     * parameter.
     */
    private String sendMode = "";
    /**
     * Saved by requestNavigation because the permission callback runs later and reads the
     * destination from these fields.
     */
    private String destLatitude, destLongitude, destName;
    private final String TAG = ContinueOrderFragment.class.getSimpleName();

    public ContinueOrderFragment() {
    }

    /**
     * Stores the type under the key "type", which onCreate reads back as orderState; creating the
     * fragment with the bare constructor leaves orderState null.
     */
    public static ContinueOrderFragment newInstance(String type) {
        ContinueOrderFragment fragment = new ContinueOrderFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderState = arguments.getString("type");
        }
        // Paired with the unregister call in onDestroy, so this fragment receives events for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (systemAlertDialog != null && systemAlertDialog.isShowing()) {
            systemAlertDialog.dismiss();
        }
        if (simpleAlertDialog != null && simpleAlertDialog.isShowing()) {
            simpleAlertDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.good_order_fragment_order_continue;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshlay);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root);
        rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        // Hands the list and the refresh layout to the base helper; loadOrders later shows
        // emptyView or errorView through the adapter.
        initEmptyAndErrorViews(recyclerView, refreshLayout);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same order state, and this fragment as its action listener,
        // before it is attached to the list.
        adapter = new ContinueAdapter(orderState);
        adapter.setOrderActionListener(this);
        recyclerView.setAdapter(adapter);

        // The adapter's load-more trigger reaches loadMore, which only advances page and
        // refetches.
        adapter.setOnLoadMoreListener(this, recyclerView);
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue value) {
        String name = value.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if ("good_order_accept".equals(name) || "good_order_refuse".equals(name)) {
            onRefresh();
        } else if ("good_order".equals(name)) {
            if ("accepted".equals(orderState)) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top and shows the spinner before page is reset to 0, so onSuccess
        // replaces the rows instead of appending to them.
        recyclerView.scrollToPosition(0);
        refreshLayout.setRefreshing(true);
        page = 0;
        loadOrders();
    }

    @Override
    public void loadMore() {
        // page is advanced before the request is sent; if it fails, onError steps it back, so page
        // again names the last page that loaded.
        page += 1;
        loadOrders();
    }

    private void loadOrders() {
        // Asks for the current page with a fixed size of 20. onSuccess compares the row count
        // against the same 20 to detect the last page, so the two numbers must change together.
        OkGo.<ResponseRoot<List<TakeOutOrderBean>>>get("https://api.shop.example/v1/order/goods/order-list")
                .params("pageNo", page + "")
                .params("pageSize", "20")
                .params("orderState", orderState)
                .params("sendMode", sendMode)
                .execute(new JsonCallback<ResponseRoot<List<TakeOutOrderBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error. It stops the pull spinner and closes
                        // the load-more state whichever path the request took.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (adapter != null && adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    // A failed first page clears the list and shows the error view. A failed later
                    // page keeps the rows and steps page back, so a retry asks for it again.
                    @Override
                    public void onError(Response<ResponseRoot<List<TakeOutOrderBean>>> response) {
                        super.onError(response);
                        if (page > 0) {
                            page--;
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<TakeOutOrderBean>>> response) {
                        if (response.body() != null && response.body().resultObj != null && response.body().resultObj.size() > 0) {
                            List<TakeOutOrderBean> orderBeans = response.body().resultObj;
                            // A short page means nothing follows; for example, 7 rows ends
                            // load-more and the rows are still shown.
                            if (orderBeans.size() < 20) {
                                adapter.loadMoreEnd();
                            }

                            // Page 0 replaces the whole list, and any later page appends to it.
                            if (page == 0) {
                                adapter.setNewData(orderBeans);
                            } else if (page > 0) {
                                adapter.addData(orderBeans);
                            }
                        } else {
                            // A missing or empty result on page 0 clears the list and shows the
                            // empty view. On a later page it only ends load-more and keeps the
                            // existing rows.
                            if (page == 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    @Override
    public void setSendMode(String sendMode) {
        // A null mode is ignored without reloading. Any other value, even the current one, resets
        // to page 0 and refetches.
        if (sendMode == null) return;
        this.sendMode = sendMode;
        onRefresh();
    }

    /**
     * Builds a custom toast. Type 1 shows the delivered text on green, and any other value shows
     * the cancelled text on red. The title is stretched to the full screen width, and the toast
     * sits 96dp below the top-left corner.
     */
    private void showStatusToast(int type) {
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tvTitle = (TextView) toastView.findViewById(R.id.tv_title);
        LinearLayout layout = (LinearLayout) toastView.findViewById(R.id.layout);
        if (type == 1) {
            tvTitle.setText("已送达");
            tvTitle.setBackgroundColor(getResources().getColor(R.color.green));
        } else {
            tvTitle.setText("已取消");
            tvTitle.setBackgroundColor(getResources().getColor(R.color.red));
        }
        int width = DisplayUtil.getDisplayMetrics(context).widthPixels;
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.dip2px(context, 96));
        toast.show();
    }

    @Override
    public void requestNavigation(String receiverlatitude, String receiverLongitude, String receiverAddress) {
        // The destination is stored first because the permission request answers asynchronously
        // and its callback reads these fields.
        destLatitude = receiverlatitude;
        destLongitude = receiverLongitude;
        destName = receiverAddress;
        requestLocationPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void cancelOrder(TakeOutOrderBean bean) {
        // On success it shows the cancelled toast, reloads this list and, when hosted by
        // GoodOrderActivity, asks that activity to refresh its orders. Only onSuccess is
        // overridden here.
        OkGo.<ResponseRoot>post("https://api.shop.example/v1/order/goods/cancel-order")
                .params("goodsOrderNo", bean.getGoodsOrderNo())
                .execute(new DialogCallback<ResponseRoot>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        showStatusToast(0);
                        onRefresh();
                        if (getActivity() != null && getActivity() instanceof GoodOrderActivity) {
                            ((GoodOrderActivity) getActivity()).refreshOrders();
                        }
                    }
                });
    }

    @Override
    public void closeOrder(TakeOutOrderBean bean) {
        // Same flow as cancelOrder, except that the success toast uses type 1, the delivered text
        // on green.
        OkGo.<ResponseRoot>post("https://api.shop.example/v1/order/goods/set-order-close")
                .params("goodsOrderNo", bean.getGoodsOrderNo())
                .execute(new DialogCallback<ResponseRoot>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        showStatusToast(1);
                        onRefresh();
                        if (getActivity() != null && getActivity() instanceof GoodOrderActivity) {
                            ((GoodOrderActivity) getActivity()).refreshOrders();
                        }
                    }
                });
    }

    @Override
    public void printOrder(TakeOutOrderBean bean) {
        // Printing always goes through a confirmation dialog, never straight to the printer.
        showPrintConfirm(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent evt) {
        // Only type 2 print messages are shown as a toast; other types are ignored here.
        if (evt.type == 2) {
            ToastUtils.showShort(evt.msg);
        }
    }

    private void showPrintConfirm(final TakeOutOrderBean bean) {
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(getActivity());
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Printing is offered only when a default device address is saved, Bluetooth is enabled
        // and a printer is bonded. Otherwise the dialog offers the printer setup screen instead.
        final boolean isDefaultBluetooth = !TextUtils.isEmpty(address) && mBluetoothAdapter.isEnabled() && PrintUtil.isBondPrinter(context, mBluetoothAdapter);
        if (isDefaultBluetooth) {
            simpleAlertDialog = new SimpleAlertDialog.Builder(getActivity())
                    .setMessage("是否确认打印该订单")
                    .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The print job runs in BtService. The order travels as the
                            // serializable extra "data" under the action action_print_good_order.
                            Intent i = new Intent(getActivity().getApplicationContext(), BtService.class);
                            i.setAction("action_print_good_order");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", bean);
                            i.putExtras(bundle);
                            getActivity().startService(i);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            simpleAlertDialog = new SimpleAlertDialog.Builder(getActivity())
                    .setMessage("是否设置打印机")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openActivity(PrinterSetActivity.class);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    private void requestLocationPermission(String... permissions) {
        // onGranted opens the route to the destination saved by requestNavigation and does not
        // look at isAllGranted.
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermissions, boolean isAllGranted) {
                openMapRoute(destLatitude, destLongitude, destName);
            }
        }, permissions);
    }

    private void openMapRoute(String destLatitude, String destLongitude, String detail) {
        // When the map app's package is installed, its route screen opens with empty origin fields
        // and the stored destination. Otherwise a toast tells the user, and a browser intent opens
        // a web marker for the same point.
        if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
            AMapUtil.goToRouteActivity(getActivity(), "", "", "", destLatitude, destLongitude, detail, "0", "3");
        } else {
            ToastUtils.showShort("你未安装高德地图");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The web marker takes the position as "longitude,latitude"
            intent.setData(Uri.parse("http://uri.amap.com/marker?position=" + destLongitude + "," + destLatitude + "&name=" + Uri.encode(detail) +
                    "&src=mypage&coordinate=gaode&callnative=0"));
            startActivity(intent);
        }
    }

}
