/*
 * Shows the merchant's pending takeout orders one at a time in a horizontally looping carousel,
 * and lets the merchant accept or refuse the one in the centre. loadOrders fetches the list,
 * orderListCallback stores it in orders and rebuilds the carousel, and scroll callbacks keep
 * currentPosition pointing at the centred order. A button click sets pendingAction and calls
 * submitOrderAction; orderActionCallback then may print a receipt for an accepted order and calls
 * onOrderHandled, which drops the order from the list. An order event reloads the list, and a tap
 * on a card's map icon opens navigation once location permission is granted.
 */
package com.velriro.lxq.manager.module.takeoutsettings.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.module.takeoutsettings.MapNavigator;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutOrderActivity;
import com.velriro.lxq.manager.module.takeoutsettings.listener.OrderFilterListener;
import com.velriro.lxq.manager.module.takeoutsettings.adapter.NewOrderAdapter;
import com.velriro.lxq.manager.module.takeoutsettings.bean.OrderEvent;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.discretescrollview.DiscreteScrollView;
import com.velriro.lxq.manager.widget.discretescrollview.Orientation;
import com.velriro.lxq.manager.widget.discretescrollview.transform.ScaleTransformerBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NewOrderFragment extends AbsFragment implements View.OnClickListener, OrderFilterListener, DiscreteScrollView.ScrollListener, EasyPermissions.PermissionCallbacks {

    private final String tag = NewOrderFragment.class.getSimpleName();
    private View rootLayout;
    private String orderType;
    TextView receiveButton;
    TextView refuseButton;
    private RelativeLayout emptyLayout;
    private LinearLayout bottomLayout;
    private DiscreteScrollView orderScrollView;
    /**
     * Wraps the per-order adapter so the carousel loops; it is replaced on every refreshOrderList
     * and maps carousel positions back to list indexes.
     */
    private com.velriro.lxq.manager.widget.discretescrollview.InfiniteScrollAdapter orderScrollAdapter;
    /**
     * Replaced on each successful load and shrunk in place by onOrderHandled; the carousel, title
     * and action requests all index into it with currentPosition.
     */
    private List<TakeOutOrderBean> orders;

    /**
     * Holds an index into orders, not a raw carousel position; onCurrentItemChanged converts
     * between the two.
     */
    private int currentPosition;// 当前显示的位置
    /**
     * Sent unchanged as the sendMode request parameter; it stays empty until onFilterChanged
     * receives a non-null value.
     */
    private String sendMode = ""; // 筛选类别
    /**
     * Must be set before submitOrderAction, because orderActionCallback and onOrderHandled read it
     * after the response arrives to choose printing and the result toast.
     */
    private int pendingAction;// 待提交的动作 1 接单 0 拒单
    private AppContext application;

    private TakeOutOrderBean selectedOrder; // 待打印小票的订单

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "type" argument is optional; without arguments orderType stays null.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderType = bundle.getString("type");
        }
        // Registered for the fragment's whole life so order events reload the list; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 订单更新
    @Subscribe
    public void event(OrderEvent event) {
        // Only type 1 triggers a reload; other event types are ignored here.
        if (event.type == 1) {// 数据刷新
            loadOrders();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_order_detail_new;
    }

    @Override
    public final void initData() {
        rootLayout = rootView.findViewById(R.id.root);
        receiveButton = (TextView) rootView.findViewById(R.id.tv_receive);
        refuseButton = (TextView) rootView.findViewById(R.id.tv_refuse);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        orderScrollView = (DiscreteScrollView) rootView.findViewById(R.id.item_picker);
        // Adding this fragment as a scroll listener makes onCurrentItemChanged run as the user
        // swipes, which keeps currentPosition in step with the centred card.
        orderScrollView.setOrientation(Orientation.HORIZONTAL);

        orderScrollView.scrollListeners.add(this);
    }

    private void updateTitle() {
        // With currentPosition 0 and three orders the button reads "接单(1/3)"; it assumes orders is
        // already non-null.
        receiveButton.setText("接单(" + (currentPosition + 1) + "/" + orders.size() + ")");
    }

    @Override
    public final void initListener() {
        receiveButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        // Cached so toasts in orderActionCallback use the application context rather than the host
        // activity.
        application = (AppContext) hostActivity.getApplicationContext();
        loadOrders();

    }

    @Override
    public final void onFilterChanged(String sendMode) {
        // A null filter is ignored and keeps the previous one; any other value, including an empty
        // string, replaces it and reloads.
        if (sendMode != null) {
            this.sendMode = sendMode;
            loadOrders();
        }
    }

    /**
     * 加载订单
     */
    private void loadOrders() {
        // The loading dialog is closed by each of the three orderListCallback paths.
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("orderState", "success"));
        params.add(new OkHttpUtils.Param("sendMode", sendMode));
        // Asks for the first page of up to 200 orders in one request, so the carousel holds at
        // most that many.
        params.add(new OkHttpUtils.Param("pageNo", "0"));
        params.add(new OkHttpUtils.Param("pageSize", "200"));
        // Initialised again before the merchant id is read, matching the other AccountHelper calls
        // in this class.
        AccountHelper.init();
        String merId = AccountHelper.getMerchantId(getActivity());
        params.add(new OkHttpUtils.Param("merId", merId));
        String url = "https://api.shop.example/v1/order/goods/order-list?";
        getModel(url, params, ResponseRoot.class, orderListCallback, this);
    }

    /**
     * 刷新订单列表
     */
    private void refreshOrderList() {
        // An empty or null list shows the empty layout and hides the carousel and the bottom
        // buttons instead.
        if (orders != null && orders.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            orderScrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // 外卖订单适配器
            NewOrderAdapter adapter = new NewOrderAdapter(getActivity(), orders);
            orderScrollAdapter = new com.velriro.lxq.manager.widget.discretescrollview.InfiniteScrollAdapter<>(adapter);
            orderScrollView.setAdapter(orderScrollAdapter);
            orderScrollView.setDataSize(orders != null ? orders.size() : 0);
            ScaleTransformerBuilder builder = new ScaleTransformerBuilder();
            builder.transformer.minScale = 0.5f;
            // The range is maxScale minus the 0.5 minimum; if maxScale is 1, side cards shrink
            // across a range of 0.5.
            builder.transformer.scaleRange = builder.maxScale - builder.transformer.minScale;
            orderScrollView.setItemTransformer(builder.transformer);
            TakeOutOrderBean order = orders.get(0);
            // currentPosition is not reset here, so the title keeps the previous index; after
            // onOrderHandled removes an order the next one moves into that index.
            updateTitle();
            // 地图图标的点击回调
            adapter.listener = new NewOrderAdapter.OnLocationClickListener() {
                @Override
                public void onLocationClick(String lat, String lng, String name) {
                    latitude = lat;
                    longitude = lng;
                    poiName = name;
                    getLocationPerm();
                }
            };


        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            orderScrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the order list response; only result code 1 counts as success, and any other code
     * shows the empty state.
     */
    private ResponseCallback orderListCallback = new ResponseCallback() {

        @Override
        public final void onSuccess(Object resultModel, int tag) {
            super.onSuccess(resultModel, tag);
            // Dismissed before the null check so the dialog closes even when no model arrives.
            dismissDialog();
            if (resultModel != null) {
                ResponseRoot result = (ResponseRoot) resultModel;
                if (result.getResultCode() == 1) {
                    // Replaces orders with the parsed list, which may come back null or empty and
                    // is then shown as the empty state.
                    orders = JsonUtils.parseList(result.getResultObj(), TakeOutOrderBean.class);
                    if (orders != null && orders.size() > 0) {
                        refreshOrderList();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        orderScrollView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }
                    // 更新tab
                    if (getActivity() != null && getActivity() instanceof TakeOutOrderActivity) {
                        TakeOutOrderActivity activity = (TakeOutOrderActivity) getActivity();
                        int count = orders == null ? 0 : orders.size();
                        // Counts above 99 are capped: 150 orders show 99 on the first tab, 7 show
                        // 7, and 0 hides the badge.
                        if (count > 99) {
                            activity.tabLayout.showMsg(0, 99);
                        } else if (count > 0) {
                            activity.tabLayout.showMsg(0, count);
                        } else {
                            activity.tabLayout.hideMsg(0);
                        }
                        activity.tabLayout.setMsgMargin(0, -5, 10);
                    }

                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    orderScrollView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public final void onFailure(Object resultModel, int tag) {
            super.onFailure(resultModel, tag);
            // Failure and cancel only close the dialog, so the previously shown list stays on
            // screen.
            dismissDialog();
        }

        @Override
        public final void onCancel(Object resultModel, int tag) {
            super.onCancel(resultModel, tag);
            dismissDialog();
        }
    };

    // 接单、拒接回调
    private ResponseCallback orderActionCallback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object resultModel, int tag) {
            super.onSuccess(resultModel, tag);
            dismissDialog();
            if (resultModel != null) {
                ResponseRoot result = (ResponseRoot) resultModel;
                if (result.getResultCode() == 1) {
                    // Tells subscribers, this fragment included, that the orders changed.
                    EventBus.getDefault().post(new OrderEvent());//订单刷新
                    AccountHelper.init();
                    if (AccountHelper.isPrintEnabled(appContext)) {
                        // Read before onOrderHandled removes the current order from the list.
                        selectedOrder = orders.get(currentPosition);
                        if (pendingAction == 1) {// 只有接单才需要打印
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            // With no printer address saved, the order is finished without a
                            // receipt.
                            if (TextUtils.isEmpty(BtConstants.deviceAddress)) {
                                Toast.makeText(application, "您还未设置打印机，无法打印小票", Toast.LENGTH_SHORT).show();
                                onOrderHandled();
                            } else if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
                                // Bluetooth is switched on for later prints, but this receipt is
                                // skipped and the order is finished at once.
                                adapter.enable();
                                onOrderHandled();
                            } else {
                                printOrder(selectedOrder);
                            }
                        } else {// 拒单
                            onOrderHandled();
                        }
                    } else {// 未打开打印机
                        onOrderHandled();
                    }
                } else {
                    // A rejected request unlocks both buttons and shows the server's message so
                    // the merchant can try again.
                    receiveButton.setClickable(true);
                    refuseButton.setClickable(true);
                    ToastUtils.show(appContext, result.getResultMsg());// 接单失败
                }
            }
        }

        @Override
        public final void onCancel(Object resultModel, int tag) {
            super.onCancel(resultModel, tag);
            receiveButton.setClickable(true);
            refuseButton.setClickable(true);
        }

        @Override
        public final void onFailure(Object resultModel, int tag) {
            super.onFailure(resultModel, tag);
            receiveButton.setClickable(true);
            refuseButton.setClickable(true);
        }
    };

    /**
     * Hands the order to BtService under the print action as a serializable extra, then finishes
     * the order without waiting for the print to end.
     */
    private void printOrder(TakeOutOrderBean order) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), BtService.class);
            intent.setAction("action_print_good_order");
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", order);
            intent.putExtras(bundle);
            getActivity().startService(intent);
            onOrderHandled();// 接单成功
        }
    }

    /**
     * Nothing to do on scroll state changes; item changes are handled in onCurrentItemChanged.
     */
    @Override
    public final void onScrollStateChanged(int scrollState) {

    }

    // 定位权限询问回调

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // 107 is the location request code shared with getLocationPerm; for permanently denied
        // permissions EasyPermissions shows the nag text pointing to settings.
        if (requestCode == 107) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_location_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the granted and denied callbacks and
        // rerun the method marked with request code 107.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    //  配送地址
    String latitude;
    String longitude;
    String poiName;

    /**
     * The annotation makes EasyPermissions call this again after code 107 is granted, so
     * navigation resumes with the stored coordinates.
     */
    @AfterPermissionGranted(107)
    final void getLocationPerm() {
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(hostActivity, "android.permission.ACCESS_COARSE_LOCATION")) {
            String mapInstalledName = "com.autonavi.minimap";
            // With the map app installed it is launched with the destination; otherwise a toast
            // appears and the web marker page opens in a browser.
            boolean gaodeInstalled = MapNavigator.isInstalled(mapInstalledName);
            if (gaodeInstalled) {// 如果安装了高德地图
                // 调用 高德工程
                MapNavigator.navigate(hostActivity, "", "", "", latitude, longitude, poiName, "0", "3");
            } else {
                // 高德网页
                Toast.makeText(hostActivity, "你未安装高德地图", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The web page takes longitude before latitude, and the place name is URI-encoded
                // so spaces and other characters survive the query string.
                Uri content_url = Uri.parse("http://uri.amap.com/marker?position=" + longitude + "," + latitude + "&name=" + Uri.encode(poiName) + "&src=mypage&coordinate=gaode&callnative=0");
                intent.setData(content_url);
                startActivity(intent);
            }


        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_location), 107, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
        }

    }

    @Override
    public final void onCurrentItemChanged(int position) {
        // The looping adapter reports positions past the list size; getRealPosition maps them back
        // to an index in orders.
        currentPosition = orderScrollAdapter.getRealPosition(position);
        // Guarded so an empty list never reaches orders.get.
        if (orders.size() > 0) {
            TakeOutOrderBean order = orders.get(currentPosition);
            updateTitle();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_receive:
                // Both buttons are locked before any request so a second tap cannot submit twice;
                // every callback path unlocks them.
                pendingAction = 1;
                receiveButton.setClickable(false);
                refuseButton.setClickable(false);
                submitOrderAction();
                break;
            case R.id.tv_refuse:
                pendingAction = 0;
                receiveButton.setClickable(false);
                refuseButton.setClickable(false);
                // Refusing needs a confirmation dialog; backing out or tapping cancel unlocks the
                // buttons without a request.
                final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
                View dialogView = hostActivity.getLayoutInflater().inflate(R.layout.dialog_refund1, null);
                TextView tvMoney = (TextView) dialogView.findViewById(R.id.tv_refund_money);
                TextView tvDesc = (TextView) dialogView.findViewById(R.id.tv_desc);
                tvMoney.setText("是否确认拒绝该用户订单？");
                tvDesc.setText("拒接完成后，系统将自动进行退款给用户。");
                dialog.setView(dialogView);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        receiveButton.setClickable(true);
                        refuseButton.setClickable(true);
                    }
                });
                dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitOrderAction();
                        // dismiss does not fire the cancel listener, so the buttons stay locked
                        // until orderActionCallback unlocks them.
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        receiveButton.setClickable(true);
                        refuseButton.setClickable(true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 接单或拒单
     */
    final void submitOrderAction() {
        // Returns without a request when there is no order at the current index, which also means
        // no loading dialog is shown.
        if (orders == null || orders.isEmpty() || orders.get(currentPosition) == null) {
            return;
        }
        showLoading(null);
        String url;
        // pendingAction 1 picks the accept endpoint; any other value picks the refuse endpoint.
        // Both send only the order number.
        if (pendingAction == 1) {
            url = "https://api.shop.example/v1/order/goods/take-order?";
        } else {// refuse
            url = "https://api.shop.example/v1/order/goods/reject-order?";
        }
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("goodsOrderNo", orders.get(currentPosition).getGoodsOrderNo()));
        postModel(url, params, ResponseRoot.class, orderActionCallback, this);
    }

    private void onOrderHandled() {
        // The carousel scrolls before the order is removed, because scrollRight works from the old
        // adapter and positions.
        scrollRight(currentPosition);
        if (orders.size() > 0) {
            // Removes the handled order and rebuilds the carousel, which shows the empty state
            // once the last order is gone.
            orders.remove(currentPosition);
            refreshOrderList();
        }
        Context context = appContext;
        Toast toast = new Toast(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View layout = inflate.inflate(R.layout.toast_order, null);
        final TextView tvTip = (TextView) layout.findViewById(R.id.tv_title);
        View viewGroup = layout.findViewById(R.id.layout);

        if (pendingAction == 1) {
            tvTip.setText("已成功接单");
            tvTip.setBackgroundColor(getResources().getColor(R.color.receive_green));
        } else {
            tvTip.setText("已拒单");
            tvTip.setBackgroundColor(getResources().getColor(R.color.refuse_red));
        }
        // The banner is as wide as the screen and sits at the top, 96 dp down, green for accepted
        // and red for refused.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getDisplayMetrics(context).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTip.setLayoutParams(params);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, ScreenUtils.dpToPx(context, 96.0F));
        toast.show();
        // Unlocks the buttons for every finished accept or refuse path.
        receiveButton.setClickable(true);
        refuseButton.setClickable(true);
    }

    // 向右滚动一页
    private void scrollRight(int position) {
        int current = position;
        com.velriro.lxq.manager.widget.discretescrollview.InfiniteScrollAdapter customAdapter = orderScrollAdapter;
        // Adds centerOffset to turn a list index into the looping adapter's position for that
        // order.
        current += customAdapter.centerOffset;
        int targetPosition = current;

        int nearestPosition = targetPosition;
        int currentPosition1 = customAdapter.layoutManager.currentPosition;
        // Picks whichever copy of the target, one wrapped-item-count away on either side, is
        // closest to the centred position. With 5 orders, target 12 and current 16: backward is
        // 17, forwardDiff is 4 and backwardDiff is 1, so the nearest copy is 17.
        if (targetPosition != currentPosition1) {
            if (targetPosition < currentPosition1) {
                int backward = customAdapter.wrappedAdapter.getItemCount() + targetPosition;
                int forwardDiff = currentPosition1 - targetPosition;
                int backwardDiff = backward - currentPosition1;
                nearestPosition = forwardDiff < backwardDiff ? targetPosition : backward;
            } else {
                int backward = targetPosition - customAdapter.wrappedAdapter.getItemCount();
                int forwardDiff = targetPosition - currentPosition1;
                int backwardDiff = currentPosition1 - backward;
                nearestPosition = backwardDiff < forwardDiff ? backward : targetPosition;
            }
        }

        // One more step moves to the next card, so in the example the carousel scrolls to 18.
        nearestPosition++;
        orderScrollView.smoothScrollToPosition(nearestPosition);
    }
}
