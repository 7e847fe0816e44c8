/*
 * Shows online orders in four tabs, each a fragment hosted by a CommonTabLayout: new orders plus
 * fragments built for accepted, closed and refunded. Tapping the title toggles a drop-down of
 * filter choices; choosing one renames the title, records the type in currentType and pushes it to
 * each registered fragment listener. Badge counts for the first two tabs come from a server
 * request made at start-up and again whenever an EventBus OrderEvent of type 1 arrives. The reply
 * is stored in orderNumBean before the badges are redrawn. Start-up may also preselect the
 * accepted tab, and it asks for coarse location permission when that is not yet held.
 */
package com.velriro.lxq.manager.module.takeoutsettings;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BluetoothEvent;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.takeoutsettings.bean.OrderEvent;
import com.velriro.lxq.manager.module.takeoutsettings.bean.OrderNumBean;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TabEntity;
import com.velriro.lxq.manager.module.takeoutsettings.fragment.ContinueOrderFragment;
import com.velriro.lxq.manager.module.takeoutsettings.fragment.NewOrderFragment;
import com.velriro.lxq.manager.module.takeoutsettings.listener.OrderFilterListener;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *  全部线上订单
 */
public class TakeOutOrderActivity extends AbsAppCompatActivity
        implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks{

    /**
     * Drop-down holding the filter choices. It is toggled from the title and hidden when a choice
     * or its own background is tapped.
     */
    private LinearLayout orderListLayout;//滑动选项

    public CommonTabLayout tabLayout;

    /**
     * Read once from the launching intent in initEvent; when true, tab 1 is selected first.
     */
    private boolean autoReceive;//是否自动接单

    private final String allOrderType = "";
    private final String distributionType = "";
    /**
     * Filter value passed to the listeners when tv_own is tapped.
     */
    private final String selfGetType = "selfGet";

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = new String[]{
            "", "", "", ""
    };
    private int[] tabIconsSelected = new int[]{
    };
    /**
     * The tab loop in initData indexes this with the same index as tabTitles, so it needs at least
     * as many entries as there are titles. Each tab uses the same icon for its selected and
     * unselected state.
     */
    private int[] tabIcons = {R.drawable.home_home_red,
            R.drawable.home_home,
            R.drawable.home_home_red,
            R.drawable.home_home};

    /**
     * Last filter chosen. It is written only here and in onClick, and it is sent to the listeners
     * each time it changes.
     */
    private String currentType = allOrderType;//这次交易类型，默认全部

    /**
     * Receives every filter change; initData fills it with the four tab fragments.
     */
    private ArrayList<OrderFilterListener> filterListeners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_out_order;
    }

    @Override
    public void initView() {
        // The right-hand view opens a help page in the in-app web view, with the address passed
        // under the params-url extra.
        externalHelper = new TitleBar(this, "全部线上订单", "");
        /**
         * 点击跳转到订单帮助
         */
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("params-url", "http://m.vendor.example/app/cell-help");
                startActivity(intent);
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.administration_triangle_n);//小三角
        // setCompoundDrawables draws a drawable only inside its bounds, so the bounds are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView)externalHelper.getTitleView()).setCompoundDrawables(null, null, drawable, null);
        externalHelper.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter drop-down. orderListLayout is assigned in initData, so
                // initData must have run before a title tap.
                if(orderListLayout.getVisibility() == View.VISIBLE){
                    hideOrderList();
                }else{
                    orderListLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity for OrderEvent and BluetoothEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册eventbus--入口
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param event
     * EventBus
     */
    @Subscribe
    public void event(OrderEvent event){
        // Only type 1 refreshes the badge counts, and other types are ignored. With no threadMode
        // set, this runs on the thread that posted the event.
        if (event.type == 1) {
            requestOrderNumbers();
        }
    }

    /**
     * @param event
     * 主线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, which the toast needs. Only type 2
        // messages are shown.
        if (event.type == 2) {
            ToastUtils.show(this, event.message);
        }
    }

    @Override
    public void initData() {
        orderListLayout = (LinearLayout) findViewById(R.id.ll_order);

        tabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        // The order in which fragments are added fixes the tab indexes: 0 is new orders and 1 is
        // the accepted list. setCurrentTab(1) and the badges on tabs 0 and 1 depend on this order.
        NewOrderFragment f1 = new NewOrderFragment();
        ContinueOrderFragment f2 = ContinueOrderFragment.newInstance("accepted");
        ContinueOrderFragment f3 = ContinueOrderFragment.newInstance("closed");
        ContinueOrderFragment f4 = ContinueOrderFragment.newInstance("refunded");

//        添加订单状态变更监听
        addFilter(f1);
        addFilter(f2);
        addFilter(f3);
        addFilter(f4);

        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        fragments.add(f4);
        /** tablayout的填充数据 */
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i], tabIcons[i], tabIcons[i]));
        }
        // Hands the fragments to the tab layout, which shows them inside R.id.fragment and
        // switches between them as the tab changes.
        tabLayout.setTabData(mTabEntities, this, R.id.fragment, fragments);
    }

    @Override
    public void initListener() {
        orderListLayout.setOnClickListener(this);

        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.tv_distribution).setOnClickListener(this);
        findViewById(R.id.tv_own).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        autoReceive = getIntent().getBooleanExtra("autoReceive", false);
        if(autoReceive){
            tabLayout.setCurrentTab(1);
        }

        // The count request below does not wait for the permission result.
        getLocationPerm();//申请定位权限

        requestOrderNumbers();
    }

    /**
     * 拉取订单数量
     */
    private void requestOrderNumbers(){
        String url = "https://shopapi.vendor.example/v1/order/goods/order-state-number?";
        ArrayList params = new ArrayList();

        getModel(url, params, ResponseRoot.class, orderNumCallback, this);
    }

    /**
     * 订单数量的响应回调
     *
     */
    private ResponseCallback orderNumCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int status) {
            super.onResponse(object, status);
            if(object != null){
                ResponseRoot root = (ResponseRoot) object;
                if(root.getResultCode() == 1){
                    // Stored in a field so that updateMsgNumber, called right after, can read both
                    // counts.
                    orderNumBean = JsonUtils.fromJson(root.getResultObj(), OrderNumBean.class);
                    updateMsgNumber();
                }
            }
        }
    };

    /**
     * 对相应状态的数字显示
     */
    private void updateMsgNumber(){
        // Each badge is capped at 99 and hidden when its count is zero or less. For example, 150
        // new orders shows 99 on tab 0, and 0 going orders hides the badge on tab 1.
        int newCount = orderNumBean.getNewOrderNum();//新订单数量
        int rnewCount = orderNumBean.getGoingOrderNum();//继续订单数量

        MsgView msg = tabLayout.getMsgView(0);//新订单
        MsgView rmsg = tabLayout.getMsgView(1);//待配送
        msg.setBackgroundColor(getResources().getColor(R.color.home_theme_color));
        rmsg.setBackgroundColor(getResources().getColor(R.color.home_theme_color));
        if (tabLayout != null) {//新订单数量显示
            if (newCount > 0) {
                if(newCount > 99){
                    newCount = 99;
                    tabLayout.showMsg(0, newCount);
                }else {
                    tabLayout.showMsg(0, newCount);
                }
            } else {
                tabLayout.hideMsg(0);
            }

            // Offsets the badge relative to the tab; it is set again after every show or hide.
            tabLayout.setMsgMargin(0, -5, 10);
        }
        if (tabLayout != null) {//待配送数量显示
            if (rnewCount > 0) {
                if(rnewCount > 99){
                    rnewCount = 99;
                    tabLayout.showMsg(1, rnewCount);
                }else {
                    tabLayout.showMsg(1, rnewCount);
                }
            } else {
                tabLayout.hideMsg(1);
            }

            tabLayout.setMsgMargin(1, -5, 10);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 107 is the request code used by getLocationPerm. If the user chose never to be asked
        // again, EasyPermissions shows a prompt pointing to the app settings.
        if(requestCode == 107){
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_location_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied. When all permissions are granted, it also reruns the method
        // annotated with the same code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Asks for coarse location, with an explanation, only when it is not already held. The
     * annotation makes EasyPermissions call this again once request 107 is granted; the check then
     * passes and nothing more happens.
     */
    @AfterPermissionGranted(107)
    private void getLocationPerm(){
        if(!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
            String hint = getString(R.string.premission_hint_location);
            EasyPermissions.requestPermissions(this, hint, 107, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    /**
     * @param listener
     * 订单筛选监听
     */
    private void addFilter(OrderFilterListener listener){
        // Null listeners are skipped, and the same listener added twice would be notified twice.
        if(listener != null){
            filterListeners.add(listener);
        }
    }

    private void hideOrderList(){
        orderListLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_order:
                hideOrderList();
                break;
            case R.id.tv_all:
                hideOrderList();
                // The title follows the tapped choice's text and stays unchanged when that text is
                // empty.
                if(v != null && v instanceof TextView && !TextUtils.isEmpty(((TextView)v).getText())) {
                    externalHelper.setTitle(((TextView) v).getText().toString());//更新标题
                }
                currentType = allOrderType;
                notifyFilterChanged(currentType);
                break;
            case R.id.tv_distribution:
                hideOrderList();
                if(v != null && v instanceof TextView && !TextUtils.isEmpty(((TextView)v).getText())) {
                    externalHelper.setTitle(((TextView) v).getText().toString());
                }
                currentType = distributionType;
                notifyFilterChanged(currentType);
                break;
            case R.id.tv_own:
                hideOrderList();
                if(v != null && v instanceof TextView && !TextUtils.isEmpty(((TextView)v).getText())) {
                    externalHelper.setTitle(((TextView) v).getText().toString());
                }
                currentType = selfGetType;
                notifyFilterChanged(currentType);
                break;
        }
    }

    /**
     * Calls each non-null listener in list order with the new type. If the list was null, it is
     * recreated and no listener is notified.
     */
    private void notifyFilterChanged(String typeStr){
        if(filterListeners == null){
            filterListeners = new ArrayList<>();
        }else {
            int size = filterListeners.size();
            for(int i = 0; i < size; i++){
                if(filterListeners.get(i) != null){
                    filterListeners.get(i).onFilterChanged(typeStr);
                }
            }
        }
    }

    /**
     * Null until the first successful count reply. orderNumCallback writes it and updateMsgNumber
     * reads it.
     */
    OrderNumBean orderNumBean;//存储订单数量信息
}
