/*
 * Builds a shop home screen that shows the shop's name and logo, today's payment summary, a
 * new-order count, an unread-message badge, an ad carousel, a once-a-day notice popup and four
 * grids of feature tiles. onRefresh fires several independent GET requests, and each callback
 * writes its result into its own view or into the shared ShopManager and AccountManager
 * singletons. Each tile grid is built from parallel arrays of activity classes, name and icon
 * resources, and module codes. A tile click is checked against the permissions list that
 * requestShopResources fills before any screen opens, and some tiles ask for camera permission
 * first. EventBus tagged values arrive on the main thread and re-run only the request that matches
 * the tag.
 */
package com.velriro.lxq.manager.cash.module.home.framgent;

import android.Manifest;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.AdConfig;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.adapter.BaseStatePagerAdapter;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.home.dialog.AdClickListener;
import com.velriro.lxq.manager.cash.module.home.dialog.AdDialog;
import com.velriro.lxq.manager.cash.module.home.adapter.HomeAdapter2;
import com.velriro.lxq.manager.cash.module.home.adapter.HomeShopItemAdapter;
import com.velriro.lxq.manager.cash.module.home.adapter.HomeShopMainAdapter;
import com.velriro.lxq.manager.cash.module.home.adapter.HomeShopMarketingToolAdapter;
import com.velriro.lxq.manager.cash.module.home.bean.HomeItemBean;
import com.velriro.lxq.manager.cash.module.home.bean.MainADBean;
import com.velriro.lxq.manager.cash.module.home.bean.ShopDetailBean;
import com.velriro.lxq.manager.cash.module.home.bean.TodayPaymentBean;
import com.velriro.lxq.manager.cash.module.home.bean.UnreadMsgNumBean;
import com.velriro.lxq.manager.cash.module.main.bonus.activity.BonusActivity;
import com.velriro.lxq.manager.cash.module.main.chartbill.activity.ChartBillActivity;
import com.velriro.lxq.manager.cash.module.main.codeverification.CodeVerificationActivity;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.CouponActivity;
import com.velriro.lxq.manager.cash.module.main.giftcard.GiftCardActivity;
import com.velriro.lxq.manager.cash.module.main.goodorder.GoodOrderActivity;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.OrderNumBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.GoodsManageActivity2;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberManageActivity;
import com.velriro.lxq.manager.cash.module.main.merchantcard.MerchantCardActivity;
import com.velriro.lxq.manager.cash.module.main.message.MessageActivity;
import com.velriro.lxq.manager.cash.module.main.midautumn.activity.MidAutumnActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.OpenBillActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiveActivity;
import com.velriro.lxq.manager.cash.module.main.sendsms.activity.SendSMSActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.ShopManageActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.ChannelOpenPopup;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity.ShopTemplateActivity;
import com.velriro.lxq.manager.cash.module.main.smspackage.activity.SMSPackageActivity;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.push.MyPushManager;
import com.velriro.lxq.manager.cash.util.push.huawei.HMSAgent;
import com.velriro.lxq.manager.cash.util.push.huawei.common.HMSAgentLog;
import com.velriro.lxq.manager.cash.util.push.huawei.push.handler.GetTokenHandler;
import com.velriro.lxq.manager.cash.widget.RoundedWebImageView;
import com.velriro.lxq.manager.cash.widget.badgeview.Badge;
import com.velriro.lxq.manager.cash.widget.badgeview.QBadgeView;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks for the logo and the message frame; the pull-to-refresh wiring and the
 * initView/initData/onRefresh hooks are overrides of RefreshFragment.
 */
public class ShopFragment extends RefreshFragment implements View.OnClickListener {

    private RoundedWebImageView logoView;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView paymentNumView;
    private TextView paymentView;
    private RecyclerView recyclerViewMain;
    private RecyclerView recyclerViewSmartShop;
    private RecyclerView recyclerViewSmartShop2;
    private RecyclerView recyclerViewMarketingTool;
    private ViewPager adPager;
    private PageIndicatorView adIndicator;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout adLayout;

    /**
     * Shop web page address built in initData and opened by openShopH5 when the logo is tapped.
     */
    private String shopUrl;
    /**
     * Last new-order count seen by requestOrderNum; the order tile is redrawn only when a response
     * differs from it. Because it starts at 0, a first response of 0 causes no redraw.
     */
    private int lastOrderNum = 0;
    /**
     * Created in initBadge and bound to rightIcon; updateBadgeNumber writes the unread count into
     * it.
     */
    private Badge badge;

    /* 首页小功能的适配器 */
    private HomeAdapter2 adapter2;
    /* 首页小功能的列表 */
    private List<HomeItemBean> homeItems;
    /**
     * Cleared at the end of every onRefresh call.
     */
    private boolean needRefresh;
    /* 账号的功能权限列表 */
    private List<AccountPermissionBean> permissions;
    //通道开通状态，1为已开通
    private int channelOpenState;
    /**
     * The notice dialog currently on screen; set by showPopupAd and reset to null when the dialog
     * reports dismissal.
     */
    private AdDialog popup;

    /**
     * Looks up every view from rootView first and then builds the grids, badge and ad size,
     * because those init steps dereference the fields found here, for example initBadge needs
     * rightIcon and initAdLayout needs adPager.
     */
    @Override
    public void initView() {
        logoView = rootView.findViewById(R.id.iv_logo);
        titleView = rootView.findViewById(R.id.tv_title);
        rightIcon = rootView.findViewById(R.id.iv_right);

        paymentNumView = rootView.findViewById(R.id.tv_payment_num);
        paymentView = rootView.findViewById(R.id.tv_payment);
        recyclerViewMain = rootView.findViewById(R.id.recycler_view_main);
        recyclerViewSmartShop = rootView.findViewById(R.id.recycler_view_smart_shop);
        recyclerViewSmartShop2 = rootView.findViewById(R.id.recycler_view_smart_shop2);
        recyclerViewMarketingTool = rootView.findViewById(R.id.recycler_view_marketing_tool);

        adPager = rootView.findViewById(R.id.view_pager_ad);
        adIndicator = rootView.findViewById(R.id.page_indicator_view_ad);
        scrollView = rootView.findViewById(R.id.nested_scroll_view);
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        rootLayout = rootView.findViewById(R.id.root);
        adLayout = rootView.findViewById(R.id.rl_ad);

        // Only the logo and the message frame are routed to this fragment's onClick; tile clicks
        // go through the adapters' own listeners.
        logoView.setOnClickListener(this);
        rootView.findViewById(R.id.frame_msg).setOnClickListener(this);

        initSwipeRefresh(refreshLayout);
        initMainItems();
        initSmartShop();
        initSmartShop2();
        initMarketingTools();
        initBadge();
        initAdLayout();
    }

    /**
     * Loads the account's resource list for the current merchant id, saves it through
     * AccountPermissionUtils and parses it into the permissions field that every tile click
     * handler checks. Until a response arrives, permissions keeps its previous value, which is
     * null on first load.
     */
    private void requestShopResources() {
        OkGo.<ResponseRoot>get("https://shop-api.example/api/product/resource/get-shop-resource-list")
                .tag(this)
                .params("merId", AccountManager.getInstance().getMerId())
                .execute(new JsonCallback<ResponseRoot>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // An empty body or result leaves the previously parsed permissions
                        // untouched.
                        if (response.body() == null || response.body().getResultObj() == null) {
                            return;
                        }
                        AccountPermissionUtils.savePermissions(activity, response.body().getResultObj());
                        // The list is parsed from the result object's string form, so it is the
                        // same data that was just saved.
                        permissions = AccountPermissionUtils.parsePermissions(response.body().getResultObj().toString());
                    }
                });
    }

    /**
     * Places a number badge at the top-end corner of rightIcon with no shadow; the number itself
     * is only set later by updateBadgeNumber.
     */
    private void initBadge() {
        badge = new QBadgeView(activity).bindTarget(rightIcon)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeBackgroundColor(getResources().getColor(R.color.main_unread_msg_bg))
                .setGravityOffset(0, 0, true)
                .setBadgePadding(2, true)
                .setBadgeTextSize(10, true)
                .setShowShadow(false);
    }

    /**
     * Guarded so that a response arriving before initBadge has run does not touch a null badge.
     */
    private void updateBadgeNumber(int number) {
        if (badge != null) {
            badge.setBadgeNumber(number);
        }
    }

    /*
     * 广告ViewPager的高度为屏幕宽度的四分之一
     * */
    private void initAdLayout() {
        // The pager is given full screen width and a quarter of it as height, e.g. a 1080 px wide
        // screen gives a 1080 x 270 px pager. The new RelativeLayout params replace whatever size
        // the layout file declared.
        int width = DisplayUtil.getDisplayMetrics(activity).widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * 0.25));
        adPager.setLayoutParams(params);
    }

    /**
     * Builds one MainADFragment per ad bean, in list order, and installs a fresh adapter each
     * time, so every successful ad response replaces all earlier pages.
     */
    private void initAdPager(List<MainADBean> adBeans) {
        ArrayList<Fragment> fragements = new ArrayList<>();
        for (MainADBean item : adBeans) {
            fragements.add(MainADFragment.newInstance(item));
        }
        if (adPager != null) {
            // Keeps two pages on each side of the current one alive and puts a 30 px gap between
            // pages.
            adPager.setOffscreenPageLimit(2);
            adPager.setPageMargin(30);
            // The child fragment manager is used because the ad pages are nested inside this
            // fragment.
            BaseStatePagerAdapter pagerAdapter = new BaseStatePagerAdapter(getChildFragmentManager(), fragements);
            adPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Three-column grid of three tiles. Index i of clzs, itemNames, itemIcons and moduleCodes
     * describes one tile; the loop runs over itemNames, so the string array must not be longer
     * than the two Java arrays or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void initMainItems() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerViewMain.setLayoutManager(layoutManager);
        Class<?>[] clzs = new Class[]{ReceiveActivity.class, OpenBillActivity.class, ChannelActivity.class};
        String[] itemNames = getResources().getStringArray(R.array.shop_item_main_name);
        // getResourceId returns 0 for an entry that is missing or not a resource.
        TypedArray itemIcons = getResources().obtainTypedArray(R.array.shop_item_main_icon);
        String[] moduleCodes = {"F_RECEIVER_BILL", "F_OPEN_BILL", "F_PAY_CHUNNEL"};

        final List<HomeItemBean> items = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++) {
            items.add(new HomeItemBean(clzs[i], itemNames[i], itemIcons.getResourceId(i, 0), moduleCodes[i]));
        }
        // The TypedArray is recycled only after every icon id has been read out in the loop.
        itemIcons.recycle();
        HomeShopMainAdapter adapter = new HomeShopMainAdapter(items);
        recyclerViewMain.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tile's module code is checked against the fetched permission list; when
                // hasPermission returns false the click does nothing.
                String code = items.get(i).getModuleCode();
                if (!AccountPermissionUtils.hasPermission(permissions, code, true)) {
                    return;
                }
                //收款和开单要相机权限
                Class c = items.get(i).getClz();
                // The receive and open-bill screens are reached only through a camera permission
                // request; the channel screen opens directly.
                if (ReceiveActivity.class.equals(c) || OpenBillActivity.class.equals(c)) {
                    requestPermissionAndOpen(c, Manifest.permission.CAMERA);
                } else {
                    openActivity(c);
                }
            }
        });
    }

    /**
     * 请求权限 然后打开指定页面
     */
    private void requestPermissionAndOpen(final Class<?> needOpenC, String... permissions) {
        requestPermissions(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermission, boolean isAll) {
                openActivity(needOpenC);
            }

            @Override
            public void onDenied(List deniedPermission, boolean never) {
                // Denials, including the flag for never asking again, are handed to
                // PermissionHelper and the target screen is not opened.
                PermissionHelper.dispatchPermissionResult(this, deniedPermission, never);
            }
        }, permissions);
    }

    /**
     * Four-column grid of four tiles. Unlike the other grids, its list and adapter are kept in the
     * homeItems and adapter2 fields because requestOrderNum later writes the new-order count into
     * index 3, the GoodOrderActivity tile.
     */
    private void initSmartShop() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerViewSmartShop.setLayoutManager(layoutManager);
        Class<?>[] clzs = new Class[]{ShopManageActivity.class, MemberManageActivity.class, GoodsManageActivity2.class, GoodOrderActivity.class};
        String[] itemNames = getResources().getStringArray(R.array.shop_item_smart_shop_name);
        TypedArray itemIcons = getResources().obtainTypedArray(R.array.shop_item_smart_shop_icon);
        String[] moduleCodes = {"F_SHOP_MGT", "F_MEMBER_MGT", "F_GOODS_MGT", "F_GOODS_ORDERS"};
        homeItems = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++) {
            homeItems.add(new HomeItemBean(clzs[i], itemNames[i], itemIcons.getResourceId(i, 0), moduleCodes[i]));
        }
        itemIcons.recycle();
        adapter2 = new HomeAdapter2(getActivity(), homeItems);
        recyclerViewSmartShop.setAdapter(adapter2);
        adapter2.setListener(new HomeAdapter2.ClickListener() {
            @Override
            public void onItemChildClick(HomeAdapter2 adapter, View view, int position) {
                String code = homeItems.get(position).getModuleCode();
                Class clz = homeItems.get(position).getClz();
                // The shop management tile skips the permission check; every other tile in this
                // grid needs its module code granted.
                if (clz != ShopManageActivity.class && !AccountPermissionUtils.hasPermission(permissions, code, true)) {
                    return;
                }
                Intent intent = new Intent(activity, clz);
                openIntent(intent);
            }
        });
    }

    /**
     * Second four-column grid, built with the same parallel-array pattern as initMainItems.
     */
    private void initSmartShop2() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerViewSmartShop2.setLayoutManager(layoutManager);
        Class<?>[] clzs = new Class[]{MerchantCardActivity.class, CodeVerificationActivity.class, BonusActivity.class, ChartBillActivity.class};
        String[] itemNames = getResources().getStringArray(R.array.shop_item_smart_shop_name2);
        TypedArray itemIcons = getResources().obtainTypedArray(R.array.shop_item_smart_shop_icon2);
        String[] moduleCodes = {"F_QRCODE_BILL", "F_CHECK_VERIFY", "F_BOUNTY_MGT", "F_BILL_REPORT_MGT"};
        final List<HomeItemBean> items = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++) {
            items.add(new HomeItemBean(clzs[i], itemNames[i], itemIcons.getResourceId(i, 0), moduleCodes[i]));
        }
        itemIcons.recycle();
        HomeShopItemAdapter adapter = new HomeShopItemAdapter(items);
        recyclerViewSmartShop2.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String code = items.get(i).getModuleCode();
                Class clz = items.get(i).getClz();
                if (!AccountPermissionUtils.hasPermission(permissions, code, true)) {
                    return;
                }
                // The merchant card tile shows the channel-open popup instead of its screen unless
                // channelOpenState is 1. That field is 0 until applyShopDetail has run, so a click
                // before the shop detail arrives also shows the popup.
                if (MerchantCardActivity.class.equals(clz) && channelOpenState != 1) {
                    ChannelOpenPopup.showOpenPopup(activity, rootLayout);
                } else if (CodeVerificationActivity.class.equals(clz)) {
                    // Code verification needs the camera, so it goes through the permission
                    // request; the remaining tiles open directly.
                    requestPermissionAndOpen(clz, Manifest.permission.CAMERA);
                } else {
                    openActivity(clz);
                }
            }
        });
    }

    /**
     * Two-column grid of six marketing tiles. The template tile shares the F_SHOP_MGT code with
     * the shop management tile, and both bypass the permission check.
     */
    private void initMarketingTools() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerViewMarketingTool.setLayoutManager(layoutManager);
        Class<?>[] clzs = new Class[]{ShopTemplateActivity.class, CouponActivity.class, MidAutumnActivity.class, GiftCardActivity.class, SendSMSActivity.class, SMSPackageActivity.class};
        String[] itemNames = getResources().getStringArray(R.array.shop_item_marketing_tool);
        TypedArray itemIcons = getResources().obtainTypedArray(R.array.shop_item_member_marketing_tool);
        final List<HomeItemBean> items = new ArrayList<>();
        String[] moduleCodes = {"F_SHOP_MGT", "F_TICKET_MGT", "F_DICE_ACTIVITY", "F_GIFT_MGT", "F_SMS_SEND", "F_SMS_PACKAGE"};
        for (int i = 0; i < itemNames.length; i++) {
            items.add(new HomeItemBean(clzs[i], itemNames[i], itemIcons.getResourceId(i, 0), moduleCodes[i]));
        }
        itemIcons.recycle();
        HomeShopMarketingToolAdapter adapter = new HomeShopMarketingToolAdapter(items);
        recyclerViewMarketingTool.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String code = items.get(i).getModuleCode();
                Class clz = items.get(i).getClz();
                // Except for the shop template tile, a click opens nothing unless hasPermission
                // grants the tile's code.
                if (ShopTemplateActivity.class != clz && !AccountPermissionUtils.hasPermission(permissions, code, true)) {
                    return;
                }
                Intent intent = new Intent(activity, clz);
                openIntent(intent);
            }
        });
    }

    /**
     * Builds shopUrl from the alias and shop code already stored in the managers, then starts the
     * first load. applyShopDetail later updates the stored alias, but shopUrl is rebuilt only when
     * initData runs again.
     */
    @Override
    public void initData() {
        String shopAlias = AccountManager.getInstance().getShopAlias();
        String shopCode = ShopManager.getInstance().getShopCode();
        shopUrl = StringBuilderUtils.getShopH5Url(shopAlias, shopCode);
        onRefresh();
    }

    /**
     * On a device that both supports Huawei push and reports "huawei" as its manufacturer, a push
     * token is requested and only its result code is logged. Every other device binds a client id
     * through MyPushManager. Runs on every refresh.
     */
    private void initPush() {
        //是华为手机
        if (HMSAgent.Push.isSupportHuaweiPush() && "huawei".equals(MobileInfoUtils.getManufacturer())) {
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rst) {
                    HMSAgentLog.i("token state:" + rst);
                }
            });

        } else {
            MyPushManager.getInstance().bingClientId();
        }
    }

    /**
     * Fetches the detail of the shop id held by ShopManager. It is the only request that turns the
     * refresh spinner off, on success and on error alike, so the spinner's end tracks this request
     * and not the others fired by onRefresh.
     */
    private void requestShopDetail() {
        String shopId = String.valueOf(ShopManager.getInstance().getShopId());
        OkGo.<ResponseRoot<ShopDetailBean>>get("https://shop-api.example/v1/shop/shop-detail")
                .params("shopId", shopId)
                .execute(new JsonCallback<ResponseRoot<ShopDetailBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<ShopDetailBean>> response) {
                        if (refreshLayout != null) {
                            // The spinner is stopped before the body is checked, so an empty
                            // response still ends the refresh.
                            refreshLayout.setRefreshing(false);
                        }
                        if (response.body() == null || response.body().getResultObj() == null) {
                            return;
                        }
                        ShopDetailBean shopDetailBean = response.body().getResultObj();
                        if (shopDetailBean != null) {
                            applyShopDetail(shopDetailBean);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<ShopDetailBean>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Copies the shop detail into the title view, the logo view, ShopManager, AccountManager and
     * the channelOpenState field. A null shop returns before anything is written, so every stored
     * value and channelOpenState keep their old values. Text fields go through TextUtils.isEmpty,
     * so a null value is stored as "" rather than null.
     */
    private void applyShopDetail(ShopDetailBean bean) {
        ShopDetailBean.ShopBean shopBean = bean.getShop();
        if (shopBean == null) {
            return;
        }
        String title = TextUtils.isEmpty(shopBean.getShopName()) ? "" : shopBean.getShopName();
        if (titleView != null) {
            titleView.setText(title);
        }
        ShopManager.getInstance().setShopName(title);

        String logo = TextUtils.isEmpty(shopBean.getLogo()) ? "" : shopBean.getLogo();
        // The logo image is loaded only for a non-empty logo, while ShopManager's stored logo is
        // updated even when the value is "".
        if (!TextUtils.isEmpty(logo) && logoView != null) {
            // The full picture path joins the shop-logo path prefix from StringBuilderUtils with
            // the logo value from the response.
            String picPath = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), logo);
            GlideImageHelp.getInstance().display(activity, picPath, logoView, GlideImageHelp.optionsHomeShopLogo);
        }
        ShopManager.getInstance().setShopLogo(logo);
        //店铺别名
        ShopManager.getInstance().setShopAlias(TextUtils.isEmpty(shopBean.getShopAlias()) ? "" : shopBean.getShopAlias());
        //店铺地址纬度
        ShopManager.getInstance().setLatitude(TextUtils.isEmpty(shopBean.getLatitude()) ? "" : shopBean.getLatitude());
        //店铺地址经度
        ShopManager.getInstance().setLongitude(TextUtils.isEmpty(shopBean.getLongitude()) ? "" : shopBean.getLongitude());
        //通道开通状态
        channelOpenState = bean.getChunnelOpenState();
        ShopManager.getInstance().setChannelOpenState(channelOpenState);
        //设置店铺状态
        ShopManager.getInstance().setShopStatus(shopBean.getStatus());
        //是否启用库存限制
        ShopManager.getInstance().setEnableStockLimit(bean.isEnableStockLimit());
        //设置是否是自动打印
        ShopManager.getInstance().setAutoPrint(bean.isAutoPrint());
        //是否自动接单
        ShopManager.getInstance().setAutoReceive(bean.isAutoReceive());
        //收银员别名
        AccountManager.getInstance().setCasherAlias(TextUtils.isEmpty(bean.getCasherAlias()) ? "" : bean.getCasherAlias());
        //收银员名称
        AccountManager.getInstance().setCasherName(TextUtils.isEmpty(bean.getCasherName()) ? "" : bean.getCasherName());
    }

    /**
     * Fetches the new-order count and writes it into the order tile. Example: lastOrderNum is 0
     * and the response is 5, so tile 3 gets 5 and is redrawn; a later response of 5 skips the
     * redraw. lastOrderNum is updated even when nothing was redrawn.
     */
    private void requestOrderNum() {
        OkGo.<ResponseRoot<OrderNumBean>>get("https://shop-api.example/v1/order/goods/order-state-number")
                .execute(new JsonCallback<ResponseRoot<OrderNumBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<OrderNumBean>> response) {
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        int num = response.body().resultObj.getNewOrderNum();
                        //homeItems数据列表size是4
                        if (homeItems.size() != 4) {
                            return;
                        }
                        if (lastOrderNum != num) {
                            homeItems.get(3).setOrderNum(num);
                            if (adapter2 != null) {
                                // Only the order tile is redrawn instead of the whole grid.
                                adapter2.notifyItemChanged(3);
                            }
                        }
                        lastOrderNum = num;
                    }
                });
    }

    /**
     * Fetches today's cash summary and passes a non-null result to showTodayPayment.
     */
    private void requestTodayPayment() {
        ((GetRequest) OkGo.<ResponseRoot<TodayPaymentBean>>get("https://shop-api.example/v1/bill/cash-today-summary").tag(this))
                .execute(new JsonCallback<ResponseRoot<TodayPaymentBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<TodayPaymentBean>> response) {
                        TodayPaymentBean bean = response.body().getResultObj();
                        if (bean != null) {
                            showTodayPayment(bean);
                        }
                    }
                });
    }

    /**
     * Returns when the fragment is detached, since getString and getResources below need a
     * context.
     */
    private void showTodayPayment(TodayPaymentBean bean) {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        String todayPayment = PriceUtils.formatPrice(bean.getIncomeNum());

        String str = getString(R.string.home_today_payment, todayPayment);
        int length = str.length();
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        // Three colour spans split the summary text. Characters 0 to 4 and everything after the
        // amount get the summary colour, and the formatted amount gets white. This relies on the
        // home_today_payment template having exactly four characters before its placeholder.
        // Example: an amount formatted as "12.50" (length 5) is white over 4..9, and 9..end is
        // coloured again.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_today_payment_num)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 4, todayPayment.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_today_payment_num)), todayPayment.length() + 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (paymentNumView != null) {
            paymentNumView.setText(sp);
        }

        String value = PriceUtils.formatPrice(bean.getTodayTradeAmount());
        String paymentStr = getString(R.string.coupon_rmb_value, value);
        SpannableStringBuilder sp2 = new SpannableStringBuilder(paymentStr);
        // The first character is drawn at 16 dp and the rest at 25 dp, the dip flag being true.
        // This relies on the coupon_rmb_value template putting one character before the formatted
        // trade amount.
        sp2.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new AbsoluteSizeSpan(25, true), 1, paymentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (paymentView != null) {
            paymentView.setText(sp2);
        }
    }

    /**
     * Fetches the unread message count and shows it on the badge over rightIcon.
     */
    private void requestUnreadMsg() {
        ((GetRequest) OkGo.<ResponseRoot<UnreadMsgNumBean>>get("https://shop-api.example/v1/msgpush/unread-msg-num").tag(this))
                .execute(new JsonCallback<ResponseRoot<UnreadMsgNumBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<UnreadMsgNumBean>> response) {
                        if (response.body() == null || response.body().getResultObj() == null) {
                            return;
                        }
                        UnreadMsgNumBean bean = response.body().getResultObj();
                        if (bean != null) {
                            updateBadgeNumber(bean.getUnreadMsgNum());
                        }
                    }
                });
    }

    /**
     * Loads the home ad list. A missing body or result hides only the page indicator. An empty
     * list hides the whole ad area. A non-empty list shows the area and rebuilds the pager through
     * initAdPager.
     */
    private void requestAdList() {
        ((GetRequest) OkGo.<ResponseRoot<List<MainADBean>>>get("https://shop-api.example/v1/school/app-home-advert-list")
                .tag(this))
                .params("advertCode", "incomeShop_home_ad01")
                .execute(new JsonCallback<ResponseRoot<List<MainADBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MainADBean>>> response) {
                        if (response.body() == null || response.body().getResultObj() == null) {
                            if (adIndicator != null) {
                                adIndicator.setVisibility(View.GONE);
                            }
                            return;
                        }
                        List<MainADBean> adBeans = response.body().getResultObj();
                        if (adBeans != null && adBeans.size() > 0) {
                            if (adLayout != null) {
                                adLayout.setVisibility(View.VISIBLE);
                            }
                            initAdPager(adBeans);
                        } else {
                            if (adLayout != null) {
                                adLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches a single home page notice and passes it to showDailyPopup, which decides whether it
     * is shown.
     */
    private void requestNotice() {
        ((GetRequest) OkGo.<ResponseRoot<MainADBean>>get("https://shop-api.example/v1/school/get-app-homepage-notice")
                .tag(this))
                .params("advertCode", "incomeShop_app_ad001")
                .execute(new JsonCallback<ResponseRoot<MainADBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<MainADBean>> response) {
                        if (response.body() == null || response.body().getResultObj() == null) {
                            return;
                        }

                        MainADBean bean = response.body().getResultObj();
                        if (bean != null) {
                            showDailyPopup(bean);
                        }
                    }
                });
    }

    /*
     * 显示每日弹框
     * 如果本地保存的时间不是同一天进行展示
     * 如果是同一天 则进行对比id，如果id不相同进行弹框展示
     */
    private void showDailyPopup(MainADBean adBean) {
        // A notice without a picture is never shown. Otherwise the notice is shown when the stored
        // popup date is not today, or when it is today but the stored id differs from the notice
        // id. Example: stored date is today with id 7; a notice with id 7 is skipped and one with
        // id 8 is shown. This method only reads AdConfig and does not write it.
        if (TextUtils.isEmpty(adBean.getAdvertPic())) {
            return;
        }
        String localDate = AdConfig.getInstance().getPopupDate();
        int localId = AdConfig.getInstance().getPopupId();
        String nowDate = DateUtils.getDay(new Date());
        if (nowDate.equals(localDate)) {
            if (localId != adBean.getId()) {
                showPopupAd(adBean);
            }
        } else {
            showPopupAd(adBean);
        }
    }

    /**
     * Builds the notice dialog and wires its callbacks. An ad click opens the web view with the
     * article address under the same "params-url" key that openShopH5 uses. A dismissal clears the
     * popup field.
     */
    private void showPopupAd(final MainADBean bean) {
        popup = AdDialog.newInstance(bean);
        popup.setOnAdClickListener(new AdClickListener() {
            @Override
            public void onAdClick() {
                if (bean == null) {
                    return;
                }
                openActivity(CommonWebViewActivity.class, new NameValue("params-url", bean.getArticleUrl()));
            }

            @Override
            public void onAdDismiss() {
                if (popup != null) {
                    popup = null;
                }
            }
        });
        // When the fragment is detached the dialog is built but never shown; otherwise it is shown
        // on the activity's fragment manager under the tag "pop".
        if (getActivity() == null) {
            return;
        }
        popup.show(getActivity().getFragmentManager(), "pop");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Shows the spinner at once and posts all requests on refreshLayout to run 500 ms later.
        // The requests then run independently and may complete in any order. refreshLayout must
        // already be bound by initView.
        refreshLayout.setRefreshing(true);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestShopResources();
                requestShopDetail();
                requestTodayPayment();
                requestOrderNum();
                requestUnreadMsg();
                requestAdList();
                requestNotice();
                initPush();
            }
        }, 500);
        // Cleared right away, before the delayed requests have even started.
        needRefresh = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_shop;
    }

    public void loadData() {

    }

    /**
     * Opens the shop page in the common web view using shopUrl, which stays null if initData has
     * not run.
     */
    private void openShopH5() {
        Intent intent = new Intent();
        intent.setClass(activity, CommonWebViewActivity.class);
        intent.putExtra("params-url", shopUrl);
        openIntent(intent);
    }

    /**
     * Registers for EventBus events for the whole fragment lifetime; onDestroy unregisters it, and
     * the two calls must stay paired.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Re-runs only the request matching the event's tag name. Shop logo, name, address and channel
     * status tags reload the shop detail; the other tags each map to one request. An empty or null
     * tag and any unknown tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue value) {
        String tag = value.getName();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if ("shop_logo".equals(tag)
                || "shop_name".equals(tag)
                || "shop_address".equals(tag)
                || "channel_status".equals(tag)) {
            requestShopDetail();
        }

        if ("home_unread_msg".equals(tag)) {
            requestUnreadMsg();
        }
        if ("good_order".equals(tag)) {
            requestOrderNum();
        }

        if ("shop_serve_status".equals(tag)) {
            requestShopResources();
        }

        if ("open_bill".equals(tag)) {
            requestTodayPayment();
        }
    }

    /**
     * Dispatches the two views that registered this fragment as listener in initView: the logo
     * opens the shop web page and the message frame opens MessageActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                openShopH5();
                break;
            case R.id.frame_msg:
                openActivity(MessageActivity.class);
                break;
        }
    }

}
