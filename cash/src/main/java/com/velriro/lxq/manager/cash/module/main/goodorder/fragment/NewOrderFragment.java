/*
 * Shows the shop's pending goods orders one at a time in a looping, scaling carousel and lets
 * staff accept or refuse the order in view. The order list is requested again on creation, on a
 * non-null send-mode filter, on a tap of the empty view and on any "good_order" event. This
 * fragment posts that event itself after each accept or refuse. currentPosition is set from the
 * carousel's item-change callback and picks the entry of orders that the accept, refuse, print and
 * remove steps act on. Accepting may also start a print service, and the navigate action asks for
 * coarse location before opening a route.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.goodorder.GoodOrderActivity;
import com.velriro.lxq.manager.cash.module.main.goodorder.listener.OrderFilterListener;
import com.velriro.lxq.manager.cash.module.main.goodorder.adapter.NewOrderAdapter;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.cash.util.AMapUtil;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.printer.service.BtService;
import com.velriro.lxq.manager.cash.widget.discretescrollview.DiscreteScrollView;
import com.velriro.lxq.manager.cash.widget.discretescrollview.InfiniteScrollAdapter;
import com.velriro.lxq.manager.cash.widget.discretescrollview.ScaleTransformer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新订单
 */
public class NewOrderFragment extends BaseFragment implements OrderFilterListener, DiscreteScrollView.OnItemChangedListener {
    /**
     * Looked up with findViewById in initView; taps on the refuse, receive and empty views all go
     * to onViewClicked.
     */
    TextView refuseButton;
    TextView receiveButton;
    LinearLayout bottomLayout;

    DiscreteScrollView itemPicker;

    RelativeLayout rootLayout;
    View emptyView;
    TextView tipView;

    private String orderType;

    private NewOrderAdapter orderAdapter;
    private InfiniteScrollAdapter infiniteAdapter;
    /**
     * Latest list from loadOrders. It is null until the first successful load, and
     * removeCurrentOrder shrinks it in place.
     */
    private List<TakeOutOrderBean> orders;
    /**
     * Index into orders, not the carousel's adapter position; onCurrentItemChanged keeps it up to
     * date.
     */
    private int currentPosition;

    /**
     * Both dialogs are kept in fields so onDestroy can dismiss any that are still showing.
     */
    private AlertDialog dialog;
    private android.app.AlertDialog systemDialog;

    /**
     * Filled by the navigate listener just before the permission request and read only once
     * permission is granted.
     */
    private String shopLat;
    private String shopLng;
    private String shopName;
    /**
     * Sent as the sendMode query parameter on every load; setSendMode replaces it.
     */
    private String sendMode = "";

    @Override
    public int getLayoutId() {
        return R.layout.good_order_fragment_order_detail_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderType = bundle.getString("type");
        }
        // Paired with the unregister in onDestroy, so events reach this fragment only between
        // onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (systemDialog != null && systemDialog.isShowing()) {
            systemDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        refuseButton = rootView.findViewById(R.id.tv_refuse);
        receiveButton = rootView.findViewById(R.id.tv_receive);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        itemPicker = rootView.findViewById(R.id.item_picker);
        rootLayout = rootView.findViewById(R.id.root);
        emptyView = rootView.findViewById(R.id.rl_empty);
        tipView = rootView.findViewById(R.id.tv_tip);
        // Every change of the centred carousel item now calls onCurrentItemChanged.
        itemPicker.addOnItemChangedListener(this);
    }

    @Override
    public void initData() {
        orderAdapter = new NewOrderAdapter();
        // The wrapper lets the carousel scroll endlessly, so any position it reports must go
        // through getRealPosition before it can index orders.
        infiniteAdapter = InfiniteScrollAdapter.wrap(orderAdapter);
        itemPicker.setAdapter(infiniteAdapter);
        // Passes 0 when no list has loaded yet.
        itemPicker.setDataSize(orders != null ? orders.size() : 0);
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.5f)
                .build());

        orderAdapter.setOnNavigateListener(new NewOrderAdapter.OnNavigateListener() {
            @Override
            public void onNavigate(String sAddress, String dAddress, String originCity) {
                // The listener's three values are stored as latitude, longitude and name, in that
                // order, for navigateToShop.
                shopLat = sAddress;
                shopLng = dAddress;
                shopName = originCity;
                // Navigation happens only in the onGranted callback of requestLocationPermission.
                requestLocationPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });
        loadOrders();
    }

    private void updateCountTitle() {
        // With currentPosition 1 and three orders this shows "接单(2/3)".
        receiveButton.setText("接单(" + (currentPosition + 1) + "/" + orders.size() + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
        String tag = event.getName();
        // Events with an empty name are ignored, and so is any name other than "good_order".
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if ("good_order".equals(tag)) {
            loadOrders();
        }
    }

    //======================== OrderFilterListener =============================
    @Override
    public void setSendMode(String sendMode) {
        // A null mode keeps the previous filter and skips the reload.
        if (sendMode != null) {
            this.sendMode = sendMode;
            loadOrders();
        }
    }
    //======================== OrderFilterListener =============================

    private void loadOrders() {
        // Asks for orders in state "success" for the current send mode as a single page: page 0
        // with up to 200 orders, with no further paging.
        OkGo.<ResponseRoot<List<TakeOutOrderBean>>>get("https://api.cashier.example/v1/order/goods/order-list")
                .params("orderState", "success")
                .params("sendMode", sendMode)
                .params("pageNo", "0")
                .params("pageSize", "200")
                .execute(new DialogCallback<ResponseRoot<List<TakeOutOrderBean>>>(getActivity()) {
                    // On failure the empty view shows an error tip; tapping it runs loadOrders
                    // again through onViewClicked.
                    @Override
                    public void onError(Response<ResponseRoot<List<TakeOutOrderBean>>> response) {
                        super.onError(response);
                        tipView.setText("获取新订单失败");
                        emptyView.setVisibility(View.VISIBLE);
                        itemPicker.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<TakeOutOrderBean>>> response) {
                        // A null body or null resultObj leaves the list and the views exactly as
                        // they were.
                        if (response.body() != null && response.body().resultObj != null) {
                            orders = response.body().resultObj;
                            if (orders != null && orders.size() > 0) {
                                orderAdapter.setNewData(orders);
                                updateCountTitle();
                                emptyView.setVisibility(View.GONE);
                                itemPicker.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                            } else {
                                // An empty list clears the adapter and hides the carousel and the
                                // accept/refuse bar.
                                tipView.setText("暂无新订单");
                                orderAdapter.setNewData(null);
                                emptyView.setVisibility(View.VISIBLE);
                                itemPicker.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Maps the endless adapter position back to an index in orders so the title and the accept
        // and refuse requests use the right entry.
        currentPosition = infiniteAdapter.getRealPosition(adapterPosition);
        if (orders.size() > 0) {
            updateCountTitle();
        }
    }

    private void scrollToNextOrder() {
        // Gets the infinite adapter position closest to the current real index, then scrolls one
        // item past it to bring up the next order.
        int pos = infiniteAdapter.getClosestPosition(currentPosition);
        itemPicker.smoothScrollToPosition(pos + 1);
    }

    private void showResultToast(int result) {
        // A custom toast with a full-width coloured title bar, placed at the top-left edge 96 dp
        // down from the top.
        Toast toast = new Toast(context);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView titleView = root.findViewById(R.id.tv_title);
        LinearLayout layout = root.findViewById(R.id.layout);
        // A result of 1 means accepted (green); any other value means refused (red).
        if (result == 1) {
            titleView.setText("已成功接单");
            titleView.setBackgroundColor(getResources().getColor(R.color.green));
        } else {
            titleView.setText("已成功拒单");
            titleView.setBackgroundColor(getResources().getColor(R.color.red));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getDisplayMetrics(context).widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        toast.setView(root);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.dip2px(context, 96));
        toast.show();
        // This fragment's own event handler receives this event, so after each accept or refuse
        // the list is loaded again from the server.
        EventBus.getDefault().post(new TaggedValue<>("good_order"));
    }

    @OnClick({R.id.tv_refuse, R.id.tv_receive, R.id.rl_empty})
    public void onViewClicked(View view) {
        // The empty view doubles as a retry button that reloads the list.
        switch (view.getId()) {
            case R.id.tv_receive:
                takeOrder();
                break;
            case R.id.tv_refuse:
                showRejectDialog();
                break;
            case R.id.rl_empty:
                loadOrders();
                break;
        }
    }

    private void takeOrder() {
        // Sends the order number of the entry at currentPosition; the success callback reads the
        // same index again.
        OkGo.<ResponseRoot>post("https://api.cashier.example/v1/order/goods/take-order")
                .params("goodsOrderNo", orders.get(currentPosition).getGoodsOrderNo())
                .execute(new DialogCallback<ResponseRoot>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Printing happens before removeCurrentOrder because removal changes which
                        // order currentPosition points at.
                        showResultToast(1);
                        EventBus.getDefault().post(new TaggedValue<>("good_order_accept"));
                        if (ShopManager.getInstance().isAutoPrintEnabled()) {
                            TakeOutOrderBean orderBean = orders.get(currentPosition);
                            printOrder(orderBean);
                        }
                        removeCurrentOrder();
                    }
                });
    }

    // 打印订单
    private void printOrder(TakeOutOrderBean order) {
        // Hands the order to BtService under the "data" extra with the print action, so printing
        // runs in the service, not in this fragment.
        Intent at = new Intent(getActivity(), BtService.class);
        at.setAction("action_print_good_order");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", order);
        at.putExtras(bundle);
        getActivity().startService(at);
    }

    private void showRejectDialog() {
        // Without an attached activity there is nothing to build the dialog from, so refusing does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        dialog = new AlertDialog.Builder(getActivity()).create();
        View view = getActivity().getLayoutInflater().inflate(R.layout.common_dialog, null);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView descView = view.findViewById(R.id.tv_desc);
        titleView.setText("是否确认拒绝该用户订单？");
        descView.setText("拒接完成后，系统将自动进行退款给用户。");
        dialog.setView(view);
        // Confirming closes the dialog before the refuse request starts.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rejectOrder();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window is adjusted after show(): its background is made transparent and its width is
        // set to the full display width, so the custom layout fills the screen horizontally.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (lp != null) {
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            dialog.getWindow().setAttributes(lp);
        }
    }

    // 拒单
    private void rejectOrder() {
        // Same order lookup as takeOrder; only a successful response shows the refusal toast and
        // removes the order.
        OkGo.<ResponseRoot>post("https://api.cashier.example/v1/order/goods/reject-order")
                .params("goodsOrderNo", orders.get(currentPosition).getGoodsOrderNo())
                .execute(new DialogCallback<ResponseRoot>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        showResultToast(0);
                        EventBus.getDefault().post(new TaggedValue<>("good_order_refuse"));
                        removeCurrentOrder();
                    }
                });
    }

    private void removeCurrentOrder() {
        // Scrolls to the following order first, then removes the entry at currentPosition and
        // rebinds the adapter.
        scrollToNextOrder();
        if (orders.size() > 0) {
            orders.remove(currentPosition);
            orderAdapter.setNewData(orders);
            // When the last order has been removed, the empty view replaces the carousel and the
            // bottom bar.
            if (orderAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                itemPicker.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
        // Only a GoodOrderActivity host is asked to refresh its order count.
        if (getActivity() != null && getActivity() instanceof GoodOrderActivity) {
            ((GoodOrderActivity) getActivity()).loadOrderNum();
        }
    }

    private void navigateToShop(String sLatitude, String sLongitude, String city) {
        // Opens the route screen of the installed map app with the shop as one end. Otherwise it
        // shows a notice and opens the web marker page, which takes the position as
        // longitude,latitude with the encoded name.
        if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
            AMapUtil.goToRouteActivity(getActivity(), "", "", "", sLatitude, sLongitude, city, "0", "3");
        } else {
            ToastUtils.showShort("你未安装高德地图");
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("http://uri.amap.com/marker?position=" + sLongitude + "," + sLatitude + "&name=" + Uri.encode(city) + "&src=mypage&coordinate=gaode&callnative=0"));
            startActivity(viewIntent);
        }
    }

    private void requestLocationPermission(String... permissions) {
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermissions, boolean isAllGranted) {
                // Uses the values stored by the navigate listener at the moment permission is
                // granted.
                navigateToShop(shopLat, shopLng, shopName);
            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean isAlwaysDenied) {
                // Denied cases are handed to PermissionHelper along with whether the user has
                // blocked the request for good.
                PermissionHelper.dispatchPermissionResult(this, deniedPermissions, isAlwaysDenied);
            }
        }, permissions);
    }
}
