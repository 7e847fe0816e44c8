/*
 * Shows the shops the account created or manages in one list, lets the user pick one, stores the
 * choice and returns to the main screen. loadPage asks for one page of up to 20 shops under
 * request code 201. requestCallback merges the created and managed lists, flags the first entry of
 * each group for a section header, and fills shopAdapter, or else shows an empty, error or ad
 * state. A row click writes the shop's fields through AccountHelper and moves the check mark by
 * updating selectedShopId. switchShop then broadcasts refresh intents, posts an event and opens
 * MainActivity; a guide overlay appears on start while no shop id is stored.
 */
package com.velriro.lxq.manager.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.ShopBean;
import com.velriro.lxq.manager.bean.ShopListBean;
import com.velriro.lxq.manager.event.MessageEvent;
import com.velriro.lxq.manager.exteranal.guide.GuideOverlay;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 切换店铺界面
 */

public class ExchangeShopFragment extends AbsSwipeRefreshFragment {
    /**
     * 当前选中的店铺id
     */
    int selectedShopId = -1;
    /**
     * Starts as an empty bean rather than null; each row click replaces it with the adapter item
     * at that position, and switchShop reads its name for the refresh broadcast.
     */
    private ShopBean selectedShop = new ShopBean();
    private ListView listView;
    /**
     * Found by id in initData; shown when there are no shops or a request fails, hidden otherwise,
     * and every show/hide first checks it for null.
     */
    private Fragment adFragment;
    private AbsCommonAdapter<ShopBean> shopAdapter;
    /**
     * Switches the page between loading, content and message views; it is created in initData, so
     * the callbacks that use it rely on initData having run first.
     */
    private PageStateHelper stateLayout;
    /**
     * Built at most once per fragment instance, because onStart only creates it while it is still
     * null.
     */
    private GuideOverlay guideOverlay;


    public static Fragment newInstance() {
        return new ExchangeShopFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        //start时判断是否显示引导层
        if (guideOverlay == null) {
            AccountHelper.init();
            // 如果是新用户登录 检测到 没有shopId 则为还没开店 则显示引导层
            if (TextUtils.isEmpty(AccountHelper.getShopId(getActivity()))) {
                // With no host activity, no overlay is made and the check runs again on the next
                // start.
                if (hostActivity != null) {
                    guideOverlay = new GuideOverlay(LayoutInflater.from(appContext), getActivity());
                    guideOverlay.attatchToView(hostActivity.getWindow().getDecorView().findViewById(R.id.relay_root), ExchangeShopFragment.class.getName());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so MessageEvent posts reach this fragment
        // for its whole life.
        EventBus.getDefault().register(this);
        AccountHelper.init();
        // Read before initData builds the adapter, so convert can tick the matching row on the
        // first load.
        selectedShopId = AccountHelper.getSelectedShopId(getActivity());
    }

    @Subscribe
    public void event(MessageEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the registration in initEvent; the receiver is a field, so the same instance
        // is the one unregistered.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(shopAddReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange_shop;
    }

    @Override
    public void initData() {
        listView = (ListView) rootView.findViewById(R.id.mListView);
        // Binds each ShopBean row: a section header only on items flagged hasTitle, a status label
        // and color, the name, and a check mark on the row whose id equals selectedShopId.
        shopAdapter = new AbsCommonAdapter<ShopBean>(appContext, R.layout.exchange_list_item) {

            @Override
            public void convert(ViewHolder helper, ShopBean item, int position) {
                TextView cTvName = (TextView) helper.findViewById(R.id.cTv_name, null);
                TextView tvHeadName = (TextView) helper.findViewById(R.id.tv_headName, null);
                CheckedTextView tvHint = (CheckedTextView) helper.findViewById(R.id.tv_hint, null);

                //设置标题
                if (item.isHasTitle()) {
                    tvHeadName.setVisibility(View.VISIBLE);
                    // Both checks run, so an item flagged as both created and managed ends up with
                    // the managed heading.
                    if (item.isCreated()) {
                        tvHeadName.setText("我创建的店铺");
                    }
                    if (item.isManaged()) {
                        tvHeadName.setText("我管理的店铺");
                    }
                } else {
                    tvHeadName.setVisibility(View.GONE);
                }
                //设置状态

                int status = item.getStatus();
                // Status 1 is drawn gray and any other value red; since getShopStatusText gives
                // status 1 an empty label, normal shops show no visible hint.
                if (status == 1) {
                    tvHint.setTextColor(Color.GRAY);
                } else {
                    tvHint.setTextColor(Color.RED);
                }

                tvHint.setText(getShopStatusText(status));

                cTvName.setText(item.getName());

                //标记当前选中的店铺
                if (selectedShopId == item.getId()) {
                    tvHint.setCheckMarkDrawable(R.drawable.ic_item_pre);
                } else {
                    // Drawable id 0 clears a check mark left on a recycled row.
                    tvHint.setCheckMarkDrawable(0);
                }
            }
        };
        listView.setAdapter(shopAdapter);
        // Looked up in the child fragment manager; if the layout has no such fragment, adFragment
        // stays null and every show/hide is skipped.
        adFragment = getChildFragmentManager().findFragmentById(R.id.fragmt_ad);
        stateLayout = new PageStateHelper(rootView, appContext);
        listView.setItemsCanFocus(false);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(appContext,"ShopExChangeUI_ShopListClick");
                // The fields below are copied from this bean into stored account data one by one,
                // each setter preceded by its own AccountHelper.init() call.
                selectedShop = shopAdapter.getItem(position);
                // 缓存店铺信息
                AccountHelper.init();
                AccountHelper.setShopName(getActivity(), selectedShop.getName());
                // 缓存店铺别名
                AccountHelper.init();
                AccountHelper.setShopAlias(getActivity(), selectedShop.getShopAlias());
                //缓存店铺logo
                AccountHelper.init();
                AccountHelper.setShopLogo(getActivity(), selectedShop.getLogo());
                AccountHelper.init();
                AccountHelper.setShopId(getActivity(), selectedShop.getId());
                AccountHelper.init();
                AccountHelper.setShopNickName(getActivity(), selectedShop.getNickName());
                AccountHelper.init();
                AccountHelper.setLongitude(getActivity(), selectedShop.getLongitude());
                AccountHelper.init();
                AccountHelper.setLatitude(getActivity(), selectedShop.getLatitude());
                //缓存店铺状态
                AccountHelper.init();
                AccountHelper.setShopStatus(getActivity(), selectedShop.getStatus());

                // Updated after the stored values so the redraw below ticks the new shop before
                // switchShop leaves this screen.
                selectedShopId = selectedShop.getId();
                shopAdapter.notifyDataSetChanged();
                switchShop();
            }
        });
    }

    @Override
    public void initEvent() {
        // The ad view starts hidden; requestCallback shows it again only when the first page has
        // no shops or a request fails.
        hideAdFragment();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velriro.zjs.shopmanager.action.addshopsuccess");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app with
        // this action reach shopAddReceiver.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(shopAddReceiver, filter);
    }

    @Override
    public void loadPage(int refreshState, int curPage) {
        // refreshState and curPage are ignored: the request is always page 0 with 20 items, tagged
        // with code 201, which requestCallback treats as the first page.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("pageNo", "0"));
        getModelWithFlag("https://shopapi.merchant.example/v1/shop/shop-list?", params, ResponseRoot.class,
                requestCallback, this, 201);
    }

    /**
     * Handles the shop-list response; each of the three outcomes stops the refresh indicator
     * first.
     */
    ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, int requestCode) {
            stopRefresh();
            ResponseRoot root = (ResponseRoot) response;
            // A missing body or any result code other than 1 counts as failure and shows a retry
            // message; adapter data is not touched.
            if (response == null || root == null || root.getResultCode() != 1) {
                stateLayout.reset();
                stateLayout.showMessage(getResources().getString(R.string.request_get_error),
                        "点击刷新",
                        0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateLayout.showLoading();
                        setRefreshEnabled(false);
                    }
                });
                return;
            }

            // resultObj holds two lists: shops the user created and shops the user manages.
            ShopListBean shopListBean = JsonUtils.parse(root.getResultObj(), ShopListBean.class);
            List<ShopBean> myShopList = new ArrayList<>();
            List<ShopBean> myCreate = shopListBean.getMyCreate();
            List<ShopBean> myManage = shopListBean.getMyManage();
            // Only the first item of each non-empty list is flagged, so one header is drawn above
            // each group, and created shops come before managed ones. Example: 2 created and 1
            // managed give three rows, with headers on rows 0 and 2.
            if (myCreate != null && myCreate.size() > 0) {
                myCreate.get(0).setCreated(true);
                myCreate.get(0).setHasTitle(true);
                myShopList.addAll(myCreate);
            }
            if (myManage != null && myManage.size() > 0) {
                myManage.get(0).setManaged(true);
                myManage.get(0).setHasTitle(true);
                myShopList.addAll(myManage);
            }
            if (!myShopList.isEmpty()) {
                hideAdFragment();
                // The second argument is requestCode != 201, which is false for the page loadPage
                // requests.
                shopAdapter.addData(myShopList, requestCode != 201);
                stateLayout.showContent();
            } else {
                //没有店铺时显示广告页
                if (requestCode == 201) {
                    // With no shops at all, the ad fragment is shown if the activity is still
                    // running, the list is cleared, and the open-shop prompt replaces it.
                    if (adFragment != null && getActivity() != null && !getActivity().isFinishing())
                        getChildFragmentManager().beginTransaction().show(adFragment)
                                .commitAllowingStateLoss();
                    shopAdapter.clearData(true);
                    stateLayout.reset();
                    stateLayout.showMessage("您还未拥有自己的店铺", "去开店", R.drawable.empty_photo,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(appContext,"ShopExChangeUI_AddShopClick");
                                    startActivity(new Intent(appContext, AddShopActivity.class));
                                }
                            });
                }

            }

        }

        @Override
        public void onNetError(Object response, int errCode) {
            // Unlike the error branch in onSuccess, network and general failures also reveal the
            // ad fragment behind the retry message.
            super.onNetError(response, errCode);
            stopRefresh();
            if (adFragment != null && getActivity() != null && !getActivity().isFinishing())
                getChildFragmentManager().beginTransaction().show(adFragment)
                        .commitAllowingStateLoss();
            stateLayout.reset();
            stateLayout.showMessage(getResources().getString(R.string.request_net_error), "点击刷新", 0, new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateLayout.showLoading();
                    setRefreshEnabled(false);
                }
            });
        }

        @Override
        public void onFailure(Object reason, int errCode) {
            super.onFailure(reason, errCode);
            stopRefresh();
            if (adFragment != null && getActivity() != null && !getActivity().isFinishing())
                getChildFragmentManager().beginTransaction().show(adFragment)
                        .commitAllowingStateLoss();
            stateLayout.reset();
            stateLayout.showMessage(getResources().getString(R.string.request_get_error), "点击刷新", 0, new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateLayout.showLoading();
                    setRefreshEnabled(false);
                }
            });
        }
    };

    /**
     * Maps a status code to its label: 0 and 2 get fixed words, 1 gets an empty string, and any
     * other value, such as -1 or 3, gets the unknown label, so the result is never null.
     */
    public static String getShopStatusText(int status) {
        String statusStr = null;
        switch (status) {
            case 0:
                //暂停
                statusStr = "暂停";
                break;
            case 1:
                //正常状态
                statusStr = "";
                break;
            case 2:
                //锁定
                statusStr = "锁定";
                break;
            default:
                statusStr = "未知";
                break;
        }
        return statusStr;
    }


    private void hideAdFragment() {
        // Skips the transaction when there is no ad fragment or the activity is gone or finishing;
        // commitAllowingStateLoss lets it run even after state has been saved.
        if (adFragment != null && getActivity() != null && !getActivity().isFinishing())
            getChildFragmentManager().beginTransaction().hide(adFragment).commitAllowingStateLoss();
    }

    public void switchShop() {
        // The loading dialog opened here is dismissed only on the null branch; the other branch
        // finishes the activity instead.
        showLoading("切换店铺中...");
        if (selectedShop != null) {
            AccountHelper.init();
            // Stores 0 as the last refresh time before any listener is told about the switch.
            AccountHelper.setLastRefreshTime(getActivity(), 0L);
            // Three local broadcasts and one MessageEvent(1) announce the switch, all sent before
            // MainActivity starts and this activity finishes.
            Intent intent = new Intent("com.velriro.zjs.shopmanager.action.refresh.shopMsg");
            intent.putExtra("name", selectedShop.getName());
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent
                    ("com.velriro.zjs.shopmanager.action.refresh.maintabToFirst"));
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent
                    ("com.velriro.zjs.shopmanager.action.shop.getui"));
            EventBus.getDefault().post(new MessageEvent(1));
            startActivity(new Intent(appContext, MainActivity.class));
            finishActivity();
        } else {
            ToastUtils.show(appContext, "切换店铺失败");
            loadingDialog.dismiss();
        }
    }

    private BroadcastReceiver shopAddReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the shop-added action it was registered for, calling
            // setRefreshEnabled(false), the same call the retry buttons make.
            if (intent.getAction().equals("com.velriro.zjs.shopmanager.action.addshopsuccess")) {
                setRefreshEnabled(false);
            }
        }
    };
   

}
