/*
 * Drives the merchant home screen: it loads the current shop's detail, a promotion banner, a
 * notice headline and a popup advert over HTTP, and routes taps on the home tiles to other
 * screens. Shop detail arrives in shopDetailCallback. That callback caches shop fields in
 * preferences and calls updateShopInfo, which sets hasShop and the shared status on appContext2.
 * It then stores the channel state in openState, and only after that requests the bill summary
 * shown by billCallback. onClick checks hasShop and the selected shop id before acting on any
 * tile, and the checkout and receipt tiles also pass through toCheckCamera, which needs the camera
 * permission and branches on openState. Push registration runs on the first onStart and on a local
 * broadcast, and onDestroy releases the bus, the receiver and requests tagged with this fragment.
 */
package com.velriro.lxq.manager.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.SwipeRefreshBaseFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.base.interfaces.ShopStatus;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.FinishEvent;
import com.velriro.lxq.manager.event.ShopStateEvent;
import com.velriro.lxq.manager.exteranal.guide.GuideView;
import com.velriro.lxq.manager.exteranal.push.PushManager2;
import com.velriro.lxq.manager.exteranal.push.huawei.common.PushLog;
import com.velriro.lxq.manager.exteranal.push.huawei.support.HuaweiPushSupport;
import com.velriro.lxq.manager.exteranal.push.huawei.token.HuaweiPushHelper;
import com.velriro.lxq.manager.exteranal.push.huawei.token.callback.HuaweiTokenCallback;
import com.velriro.lxq.manager.module.channel.activity.ChannelActivity;
import com.velriro.lxq.manager.module.chartbill.ChartBillActivity;
import com.velriro.lxq.manager.module.gift.GiftActivity;
import com.velriro.lxq.manager.module.coupon.activity.CouponActivity;
import com.velriro.lxq.manager.module.creditscore.CreditScoreActivity;
import com.velriro.lxq.manager.module.h5shop.H5ShopActivity;
import com.velriro.lxq.manager.module.membercard.MemberCardActivity;
import com.velriro.lxq.manager.module.openbill.OpenBillActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptActivity;
import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;
import com.velriro.lxq.manager.module.webview.ActivityWebViewActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.module.webview.StringWebActivity;
import com.velriro.lxq.manager.module.webview.WebIntentBean;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.RandomUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.SignUtils;
import com.velriro.lxq.manager.utils.StatusBarUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.DrawableCenterTextView;
import com.velriro.lxq.manager.widget.ShapeImageView;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements ISimpleDialogListener so the two shop-status dialogs built in onClick report back
 * through onPositiveButtonClicked with request codes 1002 and 1004.
 */
public class MainHomeFragment extends SwipeRefreshBaseFragment implements View.OnClickListener,
        ISimpleDialogListener {

    private RelativeLayout rootLayout;
    private DrawableCenterTextView cashButton, cashDetailButton, cashReportButton;
    private TextView shopHintText, shopNameText, channelText, noticeText;
    private ImageView activityImage;
    private LinearLayout reportLayout;
    private LinearLayout creditLayout;
    private TextView reportDateText;
    private TextView yesterdayIncomeText;
    private TextView monthlyIncomeText;
    private ImageView shopLogoView;
    private ViewPager viewPager;
    private LinearLayout itemLayout;
    /**
     * First promotion of the last non-empty activity response; while it is null a tap on the
     * banner does nothing.
     */
    private ActivityBean activityBean;

    /**
     * Kept in a field rather than passed as an argument because the permission library calls
     * toCheckCamera again, without arguments, once the camera is granted.
     */
    private Class<?> pendingTargetClass;
    /**
     * Runs the 500 ms delayed reload of articles and the advert for FinishEvent type 1.
     */
    private Handler handler2 = new Handler();
    /**
     * hasShop is true only when updateShopInfo last saw status 1; hasStarted lets the first
     * onStart register push and makes every later one reload data instead.
     */
    private boolean hasShop, hasStarted;
    /**
     * Set by every updateShopInfo call and never cleared here; while false, a logo tap opens the
     * add-shop screen instead of the preview.
     */
    private boolean shopInfoLoaded = false;
    /**
     * Starts at -1 until shop detail arrives; toCheckCamera treats 0 as show the opening popup, 1
     * as open the target, 2 as open the channel screen and anything else as a slow-network toast.
     */
    private int openState = -1; //handle开通渠道的状态
    /**
     * Filled from shop detail; the value "casher" switches the bill request to isMercher=0.
     */
    private String accountType = "";
    /**
     * Created at most once, in initData, and only when the host activity is present.
     */
    private GuideView guideView;

    /**
     * Fills the report card with the date, yesterday's income and this month's income from the
     * bill summary request sent by shopDetailCallback.
     */
    private ResponseCallback billCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int what) {
            super.onSuccess(object, what);
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    JSONObject jsonObject = JSON.parseObject(responseRoot.getResultObj());
                    String currentDate = jsonObject.getString("currentDate");
                    double thisMonth = jsonObject.getDouble("thisMonth");
                    double yesterday = jsonObject.getDouble("yesterday");
                    if (!TextUtils.isEmpty(currentDate)) {
                        // Only the part before the first space is kept and split on dashes, so a
                        // year-month-day value with a time shows as month-day, while a value
                        // without two dashes shows its first piece unchanged.
                        String[] dates = currentDate.split(" ")[0].split("-");
                        if (dates.length == 3) {
                            reportDateText.setText(dates[1] + "-" + dates[2]);

                        } else {
                            reportDateText.setText(dates[0]);
                        }

                    } else {
                        // An empty date from the server falls back to the device's current date in
                        // MM-dd form.
                        Date currentdate = new Date();
                        reportDateText.setText(new SimpleDateFormat("MM-dd").format(currentdate));
                    }

                    // Two decimals with a leading plus, so thisMonth 1234.5 shows as +1234.50 and
                    // 0 shows as +0.00.
                    monthlyIncomeText.setText("+" + String.format("%.2f", thisMonth).toString());
                    yesterdayIncomeText.setText("+" + String.format("%.2f", yesterday).toString());
                } else {
                    // Any result code other than 1 is reported through showError and leaves the
                    // card unchanged.
                    showError(responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * 请求公告结果
     */
    private ResponseCallback articleCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int what) {
            super.onSuccess(object, what);
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    // Stops quietly when the result text yields no list.
                    List<PushBean> pushBeans = JSON.parseArray(responseRoot.getResultObj(), PushBean.class);
                    if (pushBeans == null) {
                        return;
                    }
                    // Every item flagged as a notice replaces the click target, so with several
                    // notices the last one wins; the text comes from the last notice whose title
                    // is non-empty.
                    for (final PushBean bean : pushBeans) {
                        if (bean.isNotice()) {
                            if (!TextUtils.isEmpty(bean.getTitle())) {
                                noticeText.setText(bean.getTitle());
                            }
                            noticeText.setSelected(true);
                            noticeText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The article link travels in the params-url extra, the same
                                    // key used by the advert and agreement links.
                                    Intent intent = new Intent(appContext, CommonWebViewActivity.class);
                                    intent.putExtra("params-url", bean.getArticleUrl());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    //错误提示
                    showError(responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * 请求最新活动广告
     */
    private ResponseCallback adCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int what) {
            super.onSuccess(object, what);
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    // Handles the response of loadNotice: one advert shown as a centred popup at
                    // most once per day per advert id.
                    final MainADBean bean = JsonUtils.parseObject(responseRoot.getResultObj(), MainADBean.class);
                    // Without a picture name there is nothing to show, so no popup and no record
                    // are made.
                    if (bean != null && !TextUtils.isEmpty(bean.getAdvertPic())) {
                        String pushDay = AccountHelper.getInstance().getString(appContext, "push_day", "push_day");
                        int pushId = AccountHelper.getInstance().getInt(appContext, "push_id", "push_id");
                        // Shown when the stored day is not today or the stored id differs; for
                        // example, after advert 7 was closed today, advert 7 stays hidden until
                        // tomorrow, but a new advert 8 shows at once.
                        if (!pushDay.equals(getTodayDate()) || pushId != bean.getId()) {

                            View contentView = LayoutInflater.from(appContext2).inflate(R.layout.popup_push, null);
                            ShapeImageView ivProgress = (ShapeImageView) contentView.findViewById(R.id.iv_pic);

                            // The popup is 90% of the screen width and 1.2 times that high, so a
                            // 1080 px wide screen gives 972 by 1166 px.
                            int width = ScreenUtils.getDisplayMetrics(appContext).widthPixels;
                            width = (int) (width * 0.9);
                            int height = (int) (width * 1.2);

                            // The picture is always requested at 660 by 800, whatever the popup
                            // size.
                            ImageLoader.getInstance().loadWithSize(appContext, "http://pic.shop.example/" + bean.getAdvertPic(), ivProgress, 660, 800);
                            final PopupWindow window = new PopupWindow(hostActivity.getCurrentFocus(), width, height, true);
                            window.setAnimationStyle(R.style.popwin_anim_style2);
                            // Outside touches do not close this popup, so it closes only through
                            // the picture, the close button or the back key.
                            window.setOutsideTouchable(false);
                            window.setBackgroundDrawable(new BitmapDrawable());
                            window.setContentView(contentView);
                            window.setFocusable(true);
                            window.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                            // Dims the whole host window to 0.6 alpha; the dismiss listener
                            // restores 1.0.
                            setWindowAlpha(0.6f);

                            // Day and id are recorded on dismiss, so closing by any route,
                            // including tapping the picture, counts as seen.
                            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    AccountHelper.getInstance().putString(appContext, "push_day", "push_day", getTodayDate());
                                    AccountHelper.getInstance().putInt(appContext, "push_id", "push_id", bean.getId());
                                    setWindowAlpha(1.f);
                                }
                            });

                            contentView.findViewById(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(appContext, CommonWebViewActivity.class);
                                    intent.putExtra("params-url", bean.getArticleUrl());
                                    startActivity(intent);
                                    // Dismissing after starting the article also records the
                                    // advert as seen and restores the window alpha.
                                    window.dismiss();
                                }
                            });

                            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records an analytics event before closing, with the same
                                    // event name the checkstand popup's close button uses.
                                    MobclickAgent.onEvent(appContext, "HomeUI_QualificationCancelClick");
                                    window.dismiss();
                                }
                            });
                        }

                    }

                } else {
                    //错误提示
                    showError(responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * 请求活动
     */
    private ResponseCallback activityCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int what) {
            super.onSuccess(object, what);
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    // Only the first promotion is kept and shown; an empty list or a failed result
                    // hides the banner.
                    List<ActivityBean> activityBeans = JSON.parseArray(responseRoot.getResultObj(), ActivityBean.class);
                    if (activityBeans != null && activityBeans.size() > 0) {
                        activityBean = activityBeans.get(0);
                        activityImage.setVisibility(View.VISIBLE);
                        int width = ScreenUtils.getDisplayMetrics(appContext).widthPixels;
                        // The banner spans the full width at 27% of it in height, so 1080 px gives
                        // 291 px, with a 10 dp top margin.
                        int height = (int) (width * 0.27);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, height);
                        params2.setMargins(0, ScreenUtils.dpToPx(appContext, 10f), 0, 0);

                        activityImage.setLayoutParams(params2);
                        ImageLoader.getInstance().load(appContext, "http://pic.shop.example/" + activityBean.getAdPic(), activityImage);
                    } else {
                        activityImage.setVisibility(View.GONE);
                    }
                } else {
                    activityImage.setVisibility(View.GONE);
                    //错误提示
                    showError(responseRoot.getResultMsg());
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The first load comes from loadData, so only later starts, such as returning from another
        // screen, reload shop detail and promotions here.
        if (hasStarted) {
            loadShopDetail();
            loadActivities();
        } else {
            // Push registration runs once per fragment instance on its first start; the broadcast
            // receiver can trigger it again.
            registerPushToken();
        }
        hasStarted = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so FinishEvent is received for the
        // fragment's whole life, not only while visible.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void event(FinishEvent event) {
        // Type 1 reloads the notice headline and the advert after 500 ms; type 2 reloads shop
        // detail; any other type is ignored.
        if (event.type == 1) {

            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadArticles();
                    loadNotice();

                }
            }, 500);

        } else if (event.type == 2) {

            loadShopDetail();

        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public final void setup() {

    }

    @Override
    public final void initData() {
        // Looks up and sizes the home views. initListener and initEvent use these fields, so they
        // depend on this having run first.
        initRefreshLayout(rootView2);

        rootLayout = (RelativeLayout) rootView2.findViewById(R.id.root);
        cashButton = (DrawableCenterTextView) rootView2.findViewById(R.id.drawCenTv_cash);
        cashDetailButton = (DrawableCenterTextView) rootView2.findViewById(R.id.drawCenTv_cashDetail);
        cashReportButton = (DrawableCenterTextView) rootView2.findViewById(R.id.drawCenTv_cashResport);
        shopNameText = (TextView) rootView2.findViewById(R.id.tv_shopName);
        shopNameText.setSelected(true);
        shopLogoView = (ImageView) rootView2.findViewById(R.id.iv_shopLogo);

        channelText = (TextView) rootView2.findViewById(R.id.tv_channel);

        // Forces the logo to a 32 dp square, for example 96 px at density 3; existing layout
        // params are changed in place, otherwise new ones are set.
        int wh = ScreenUtils.dpToPx(appContext, 32);
        RelativeLayout.LayoutParams shopParams = (RelativeLayout.LayoutParams) shopLogoView.getLayoutParams();
        if (shopParams == null) {
            shopParams = new RelativeLayout.LayoutParams(wh, wh);
            shopLogoView.setLayoutParams(shopParams);
        } else {
            shopParams.width = wh;
            shopParams.height = wh;
        }


        shopHintText = (TextView) rootView2.findViewById(R.id.tv_shophint);
        noticeText = (TextView) rootView2.findViewById(R.id.tv_safe);
        noticeText.setSelected(true);

        shopLogoView.setOnClickListener(this);
        reportLayout = (LinearLayout) rootView2.findViewById(R.id.llReport);
        creditLayout = (LinearLayout) rootView2.findViewById(R.id.ll_credit);
        reportDateText = (TextView) rootView2.findViewById(R.id.tv_report_date);
        yesterdayIncomeText = (TextView) rootView2.findViewById(R.id.tv_yesterday_income);
        monthlyIncomeText = (TextView) rootView2.findViewById(R.id.tv_monthly_income);

        // One grid item is inflated off screen and measured so the item area can be exactly two
        // rows high; a measured 240 px gives 480 px.
        View itemView = LayoutInflater.from(appContext2).inflate(R.layout.home_grid_item, null);
        ScreenUtils.measureView(itemView);
        int itemHeight = itemView.getMeasuredHeight();

        itemLayout = (LinearLayout) rootView2.findViewById(R.id.itemLayout);
        viewPager = (ViewPager) rootView2.findViewById(R.id.viewPager);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight * 2);
        itemLayout.setLayoutParams(params);

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new Item1Fragment());
        fragments.add(new Item2Fragment());

        // Child fragment manager because the two pages are nested inside this fragment.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        ImageView shopIV = (ImageView) rootView2.findViewById(R.id.iv_h5_shop);
        ImageView couponIV = (ImageView) rootView2.findViewById(R.id.iv_discount);
        // Each of the four tiles is half of the screen width minus 12 dp wide and 0.51 of that
        // high; at 1080 px and density 3 that is 522 by 266 px.
        int screenW = (ScreenUtils.getDisplayMetrics(appContext)).widthPixels - ScreenUtils.dpToPx(appContext, 12);
        LinearLayout.LayoutParams paramsScan = new LinearLayout.LayoutParams(
                screenW / 2,
                (int) (screenW / 2 * 0.51));
        ImageView iv_gift = (ImageView) rootView2.findViewById(R.id.iv_gift);
        ImageView iv_member_card = (ImageView) rootView2.findViewById(R.id.iv_member_card);
        // One LayoutParams object is shared by all four tiles, so changing it later resizes all of
        // them.
        shopIV.setLayoutParams(paramsScan);
        couponIV.setLayoutParams(paramsScan);
        iv_gift.setLayoutParams(paramsScan);
        iv_member_card.setLayoutParams(paramsScan);

        //初始化新手指引
        if (guideView == null && hostActivity != null) {
            guideView = new GuideView(hostActivity.getLayoutInflater(), hostActivity);
            // The guide is keyed by this class name, the same key loadData reads under "Guide" to
            // decide whether to load articles and the advert.
            guideView.setLoadStatus(hostActivity.getWindow()
                    .getDecorView()
                    .findViewById(R.id.id_drawerLayout), MainHomeFragment.class.getName());
        }

        activityImage = (ImageView) rootView2.findViewById(R.id.iv_activity);

    }


    @Override
    public final void initListener() {

        // Every listener is this fragment, so all taps go through onClick and its shop-status
        // check first.
        cashButton.setOnClickListener(this);
        cashDetailButton.setOnClickListener(this);
        cashReportButton.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        creditLayout.setOnClickListener(this);
        channelText.setOnClickListener(this);

        rootView2.findViewById(R.id.iv_h5_shop).setOnClickListener(this);
        rootView2.findViewById(R.id.iv_discount).setOnClickListener(this);
        rootView2.findViewById(R.id.iv_gift).setOnClickListener(this);
        rootView2.findViewById(R.id.iv_member_card).setOnClickListener(this);
        activityImage.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        // Shows the cached shop name before any network result.
        if (!TextUtils.isEmpty(AccountHelper.getInstance().getShopName(getActivity()))) {
            shopNameText.setText(AccountHelper.getInstance().getShopName(getActivity()));
        }

        // Passing null makes updateShopInfo use the cached status from preferences, so the hint
        // and hasShop reflect the last known state until shop detail arrives.
        updateShopInfo(null);

        IntentFilter filter = new IntentFilter();
        // Both actions are registered, but shopReceiver acts only on the second one.
        filter.addAction("com.velriro.zjs.shopmanager.action.refresh.shopMsg");
        filter.addAction("com.velriro.zjs.shopmanager.action.shop.getui");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(shopReceiver, filter);

        loadData();
    }

    @Override
    public void onClick(View v) {

        boolean hasError = false;
        // Without a shop, NOADDSHOP offers the add-shop dialog and STOP offers the switch-shop
        // dialog; any other status shows no dialog, and all of them end in the error toast.
        if (!hasShop) {
            if (appContext2.appHelper == ShopStatus.NOADDSHOP) {
                SimpleDialogFragment
                        .createBuilder(hostActivity, getChildFragmentManager())
                        .setTitle("温馨提示").setMessage("还未添加店铺,暂时无法使用该功能")
                        .setPositiveButtonText("添加店铺").setNegativeButtonText("取消")
                        .setTargetFragment(MainHomeFragment.this, 1002).show();
            } else if (appContext2.appHelper == ShopStatus.STOP) {
                SimpleDialogFragment
                        .createBuilder(hostActivity, getChildFragmentManager())
                        .setTitle("温馨提示").setMessage("您的店铺已被暂停\n您可以选择其他店铺")
                        .setPositiveButtonText("确定").setNegativeButtonText("取消")
                        .setTargetFragment(MainHomeFragment.this, 1004).show();
            }
            hasError = true;
        } else {
            // Even with an active shop, a negative selected shop id blocks every tile.
            if (AccountHelper.getInstance().getSelectedShopId(getActivity()) < 0) {
                CustomToast.show(appContext, "还未选择或创建店铺");
                hasError = true;
            }

        }
        if (hasError) {
            ToastUtils.showToast("店铺状态异常");
            return;
        }

        // Filled only by the logo preview branch below.
        BundleBean bundleBean = null;
        String signStr = "";
        String nonceStr = "";
        String timeStamp = "";
        String phone = "";
        String shopAlias = "";

        switch (v.getId()) {
            case R.id.tv_channel:
                // While the channel is not open (openState other than 1) a tap explains how to
                // open it; when it is open the tap does nothing.
                if (openState != 1) {
                    showCheckstandPopup();
                }
                break;
            case R.id.ll_credit:
                openActivity2(CreditScoreActivity.class);
                break;
            case R.id.iv_shopLogo:
                if (!shopInfoLoaded) {
                    MobclickAgent.onEvent(appContext, "HomeUI_ToShopAddClick");
                    openActivity2(AddShopActivity.class);
                } else if (hasShop) {
                    //店铺预览
                    MobclickAgent.onEvent(appContext, "HomeUI_ShopPreViewClick");
                    bundleBean = new BundleBean();
                    // The preview link carries a six-character random nonce, the millisecond
                    // timestamp, the phone and the shop alias, plus a signature that
                    // SignUtils.sign computes over these four values.
                    nonceStr = RandomUtils.randomString(6);
                    timeStamp = System.currentTimeMillis() + "";
                    phone = AccountHelper.getInstance().getPhone(appContext);
                    shopAlias = AccountHelper.getInstance().getShopAlias(appContext);
                    signStr = SignUtils.sign(nonceStr, phone, shopAlias, timeStamp);
                    bundleBean.setUrl("http://m.shop.example/user/login?nonceStr=" + nonceStr + "&phone=" + phone + "&shopAlias=" + shopAlias + "&timeStamp=" + timeStamp + "&sign=" + signStr);
                    bundleBean.setTitle("店铺预览");
                    // Type 7 is handed to StringWebActivity with the URL and title.
                    bundleBean.setType(7);
                    openActivityWithBundle(StringWebActivity.class, bundleBean);
                }
                break;

            case R.id.drawCenTv_cash:
                //收银
                pendingTargetClass = OpenBillActivity.class;
                toCheckCamera();

                break;

            case R.id.drawCenTv_cashDetail:
                //支付通道
                MobclickAgent.onEvent(appContext, "HomeUI_CashPayment");
                openActivity2(ChannelActivity.class);
                break;

            case R.id.drawCenTv_cashResport:
                //交易明细
                pendingTargetClass = ReceiptActivity.class;
                toCheckCamera();
                break;
            case R.id.llReport:
                //统计
                openActivity2(ChartBillActivity.class);
                break;
            case R.id.iv_h5_shop:
                //店铺码
                openActivity2(H5ShopActivity.class);
                break;
            case R.id.iv_discount:
                //优惠券
                openActivity2(CouponActivity.class);
                break;
            case R.id.iv_gift:
                //礼品和抵用券
                openActivity2(GiftActivity.class);
                break;
            case R.id.iv_member_card:
                //会员权益卡
                openActivity2(MemberCardActivity.class);
                break;
            case R.id.iv_activity:
                //最新活动
                if (activityBean != null) {
                    WebIntentBean webIntentBean = new WebIntentBean();
                    webIntentBean.setCase_name("android");
                    String url = activityBean.getIndexUrl();
                    String acCode = activityBean.getCode();
                    String shopA = AccountHelper.getInstance().getShopAlias(appContext);
                    // The page address is indexUrl followed by ?acCode= and &shopAlias=, for
                    // example indexUrl?acCode=A1&shopAlias=s9 for code A1 and alias s9.
                    webIntentBean.setWeb_url(url + "?acCode=" + acCode + "&shopAlias=" + shopA);
                    Intent acIntent = new Intent(hostActivity, ActivityWebViewActivity.class);
                    acIntent.putExtra("params-bean", webIntentBean);
                    startActivity(acIntent);
                }

                break;
            default:
                break;
        }
    }

    @AfterPermissionGranted(101)
    private void toCheckCamera() {
        // Request code 101 ties this method to the annotation, so a later grant calls it again
        // with pendingTargetClass still set.
        if (EasyPermissions.hasPermissions(getActivity(), "android.permission.CAMERA")) {
            if (pendingTargetClass != null) {
                // The analytics event depends on which tile set the target.
                if (OpenBillActivity.class.equals(pendingTargetClass)) {
                    MobclickAgent.onEvent(appContext, "HomeUI_CashCheckStand");
                } else if (ReceiptActivity.class.equals(pendingTargetClass)) {
                    MobclickAgent.onEvent(appContext, "HomeUI_CashAccount");
                }
                Class<?> targetClass = pendingTargetClass;

                // With openState 1 the stored target opens; with 0 the user first reads the
                // opening popup; with 2 the channel screen opens instead; -1 before shop detail
                // arrives shows the slow-network toast.
                switch (openState) {
                    case 0:
                        showCheckstandPopup();
                        break;
                    case 1:
                        openActivity2(targetClass);
                        break;
                    case 2:
                        openActivity2(ChannelActivity.class);
                        break;
                    default:
                        CustomToast.show(appContext, "网络太慢啦，请换网络");
                        break;
                }
            }

        } else {
            // The result comes back through onRequestPermissionsResult, which passes it to
            // EasyPermissions.
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera),
                    101, "android.permission.CAMERA");
        }
    }


    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // 1002 comes from the add-shop dialog and 1004 from the paused-shop dialog in onClick.
        if (requestCode == 1002) {
            openActivity2(AddShopActivity.class);
        } else if (requestCode == 1004) {
            //打开店铺切换界面
            startActivity(new Intent(appContext, ShopExChangeActivity.class));
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public final void loadData() {
        // The refresh spinner starts after 100 ms; shopDetailCallback stops it on success, finish
        // or error.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, 100);

        loadShopDetail();
        loadActivities();

        // Articles and the advert load only when the guide preference for this class equals 1;
        // otherwise they wait for a FinishEvent of type 1.
        if (AccountHelper.getInstance().getInt(hostActivity, "Guide", MainHomeFragment.class.getName()) == 1) {
            loadArticles();
            loadNotice();
        }
    }

    private void loadArticles() {
        // Asks only for notice articles. The fragment passed as an argument is the same object
        // onDestroy gives to OkHttpUtils.cancelTag.
        List<OkHttpUtils.Param> params2 = new ArrayList<>();
        params2.add(new OkHttpUtils.Param("isNotice", "1"));
        OkHttpHelper.getInstance().requestGetModel("https://api.shop.example/v1/school/find-home-article-new?",
                ResponseRoot.class, params2, articleCallback, null, null, this,
                null, 201);
    }

    private void loadNotice() {
        List<OkHttpUtils.Param> params2 = new ArrayList<>();
        // Despite its name, this request fetches the advert for a fixed advert code, and its
        // result goes to adCallback and the popup, not to the notice headline.
        params2.add(new OkHttpUtils.Param("advertCode", "incomeShop_app_ad001"));
        OkHttpHelper.getInstance().requestGetModel("https://api.shop.example/v1/school/get-app-homepage-notice?",
                ResponseRoot.class, params2, adCallback, null, null, this,
                null, 201);
    }

    private void loadActivities() {
        // The promotion list is requested with no parameters.
        List<OkHttpUtils.Param> params2 = new ArrayList<>();
        OkHttpHelper.getInstance().requestGetModel("https://activity.shop.example/app/activity/promotion/show-list?",
                ResponseRoot.class, params2, activityCallback, null, null, this,
                null, 201);
    }

    /**
     * Local date in yyyy-MM-dd form, compared with the push_day preference to limit the advert
     * popup to once per day.
     */
    static String getTodayDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    private void loadShopDetail() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The shop id is sent as text, so whatever getShopId returns, negative values included,
        // goes to the server as is.
        String shopId = AccountHelper.getInstance().getShopId(getActivity()) + "";
        params.add(new OkHttpUtils.Param("shopId", shopId));
        OkHttpHelper.getInstance().requestGetModel("https://api.shop.example/v1/shop/shop-detail?", ResponseRoot.class, params,
                shopDetailCallback, null, null, this, null, 201);
    }

    private void updateShopInfo(ShopDetailBean shopDetailBean) {
        // Called with null from initEvent and with fresh detail from shopDetailCallback; in both
        // cases it sets hasShop and the shared shop status.
        shopInfoLoaded = true;
        if (!TextUtils.isEmpty(AccountHelper.getInstance().getShopName(getActivity()))) {
            shopNameText.setText(AccountHelper.getInstance().getShopName(getActivity()));
        }

        int status = 0;
        if (shopDetailBean != null) {
            status = shopDetailBean.getShop().getStatus();
        } else {
            // Without fresh detail the cached status is used, and a missing value defaults to 0,
            // which is treated as a paused shop.
            status = AccountHelper.getInstance().getPrefs(getActivity()).getInt("status", 0);
        }

        // Status 1 means active, 0 means paused and any other value is unknown; only status 1 sets
        // hasShop.
        switch (status) {
            case 1:
                //正常
                hasShop = true;
                appContext2.appHelper = ShopStatus.OK;
                appContext2.currentShopName = AccountHelper.getInstance().getShopName(getActivity());
                break;
            case 0:
                hasShop = false;
                appContext2.appHelper = ShopStatus.STOP;
                appContext2.currentShopName = "您的店铺已暂停,请联系工作人员开通";
                break;
            default:
                hasShop = false;
                appContext2.currentShopName = "您的店铺状态未知,请联系工作人员开通";
                appContext2.appHelper = ShopStatus.UNKONWSHOP;
                break;
        }
        // The hasShop result is also saved under isHaveShop in preferences.
        AccountHelper.getInstance().putBoolean(getActivity(), "isHaveShop", "isHaveShop", hasShop);
        String logoUrl = CommonUtils.mUtils.getShopLogo(AccountHelper.getInstance().getShopLogoPath(getActivity()), AccountHelper.getInstance().getShopId(getActivity()));

        ImageLoader.getInstance().load(MainHomeFragment.this, logoUrl, shopLogoView, ImageLoader.DEFAULT_PLACEHOLDER);
        // Without an active shop the hint shows the message chosen above in place of hiding.
        if (hasShop) {
            shopHintText.setVisibility(View.GONE);
        } else {
            shopHintText.setVisibility(View.VISIBLE);
            shopHintText.setText(appContext2.currentShopName);
        }

        // ShopStateEvent(2) is posted on every call, whether the status came from cache or from
        // the server.
        EventBus.getDefault().post(new ShopStateEvent(2));
    }

    //店铺详情
    ResponseCallback shopDetailCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int what) {
            // Stops the spinner on success as well as in onFinish and onError below.
            stopRefreshingDelayed();
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    ShopDetailBean shopDetailBean = JsonUtils.parseObject(responseRoot.getResultObj(),
                            ShopDetailBean.class);
                    ShopDetailBean.ShopBean shopBean = shopDetailBean.getShop();

                    // 缓存店铺信息
                    AccountHelper.getInstance().setShopName(getActivity(), shopBean.getShopName());
                    AccountHelper.getInstance().setShopAlias(getActivity(), shopBean.getShopAlias());
                    AccountHelper.getInstance().setShopLogo(getActivity(), shopBean.getLogo());
                    AccountHelper.getInstance().setShopStatus(getActivity(), shopBean.getStatus());

                    toolHelper.showToast("获取店铺信息成功");

                    // Must run before the hasShop check below, since it sets hasShop from this
                    // response's status.
                    updateShopInfo(shopDetailBean);


                    if (shopDetailBean != null && hasShop) {
                        // The rest runs only for an active shop, so a paused or unknown shop keeps
                        // openState at its previous value.
                        openState = shopDetailBean.getChunnelOpenState();
                        if (openState != 1) {
                            // The channel label is hidden for any state other than 1 and is not
                            // shown again by this fragment.
                            channelText.setVisibility(View.GONE);
                        }
                        AccountHelper.getInstance().putInt(appContext, "open_state", "open_state", openState);
                        AccountHelper.getInstance().putString(appContext, "takeout_state", "takeout_state", String.valueOf(shopDetailBean.getTakeOutState()));
                        AccountHelper.getInstance().putString(appContext, "area_info", "provinceCode", shopDetailBean.getShop().getProvinceCode());
                        AccountHelper.getInstance().putString(appContext, "area_info", "provinceName", shopDetailBean.getShop().getProvinceName());
                        AccountHelper.getInstance().putString(appContext, "area_info", "cityCode", shopDetailBean.getShop().getCityCode());
                        AccountHelper.getInstance().putString(appContext, "area_info", "cityName", shopDetailBean.getShop().getCityName());
                        AccountHelper.getInstance().putString(appContext, "area_info", "areaName", shopDetailBean.getShop().getAreaName());
                        AccountHelper.getInstance().putString(appContext, "area_info", "areaCode", shopDetailBean.getShop().getAreaCode());

                        // Each setting uses its own editor and commit, which writes synchronously
                        // before the next one starts.
                        SharedPreferences.Editor printEditor = AccountHelper.getInstance().getPrefs(appContext).edit();
                        printEditor.putBoolean("auto_print", shopDetailBean.isAutoPrint());
                        printEditor.commit();

                        SharedPreferences.Editor receiveEditor = AccountHelper.getInstance().getPrefs(appContext).edit();
                        receiveEditor.putBoolean("auto_receive", shopDetailBean.isAutoReceive());
                        receiveEditor.commit();

                        accountType = shopDetailBean.getAccountType();
                        SharedPreferences.Editor accountEditor = AccountHelper.getInstance().getPrefs(appContext).edit();
                        accountEditor.putString("account_type", accountType);
                        accountEditor.commit();

                        SharedPreferences.Editor casherEditor = AccountHelper.getInstance().getPrefs(appContext).edit();
                        casherEditor.putString("casherAlias", TextUtils.isEmpty(shopDetailBean.getCasherAlias()) ? "" : shopDetailBean.getCasherAlias());
                        casherEditor.commit();

                        // ShopStateEvent(1) is posted only after the detail of an active shop has
                        // been cached.
                        EventBus.getDefault().post(new ShopStateEvent(1));

                        //加载消费者账单
                        List<OkHttpUtils.Param> params = new ArrayList<>();
                        String isMercher = "1";
                        // A cashier account asks for its own bills with isMercher=0; every other
                        // account type sends 1.
                        if (accountType.equals("casher")) {
                            //是收银员
                            isMercher = "0";
                        }
                        params.add(new OkHttpUtils.Param("isMercher", isMercher));
                        OkHttpHelper.getInstance().requestGetModel("https://api.shop.example/v1/bill/bill-everypush?",
                                ResponseRoot.class, params, billCallback, null, null, MainHomeFragment.this, null,
                                201);

                    }
                }
            }
        }

        @Override
        public void onFinish(Object object, int what) {
            super.onFinish(object, what);
            // Runs for every finished request, so the spinner stops even when the result code is
            // not 1.
            stopRefreshingDelayed();
        }

        @Override
        public void onError(Object object, int what) {
            super.onError(object, what);
            stopRefreshingDelayed();
        }
    };


    /**
     * Only calls the base class for each outcome, so push registration results do not change this
     * screen.
     */
    ResponseCallback pushRegisterCallback = new ResponseCallback() {
        @Override
        public void onFinish(Object object, int what) {
            super.onFinish(object, what);
        }

        @Override
        public void onError(Object object, int what) {
            super.onError(object, what);
        }

        @Override
        public void onSuccess(Object object, int what) {
            super.onSuccess(object, what);
        }
    };


    private BroadcastReceiver shopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh action registered in initEvent reaches this receiver but triggers
            // nothing.
            if (intent.getAction().equals("com.velriro.zjs.shopmanager.action.shop.getui")) {
                registerPushToken();
            }
        }
    };


    /**
     * 注册推送,华为设备先获取token,没有注册id时延迟补充注册
     */
    private void registerPushToken() {
        // Takes the token route only when HuaweiPushSupport reports support and the manufacturer,
        // lowercased, is huawei; every other device registers at once.
        if (HuaweiPushSupport.isSupported() && "huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            HuaweiTokenCallback tokenCallback = new HuaweiTokenCallback() {
                @Override
                public void onTokenState(int code) {
                    PushLog.log("token state:" + code);
                    String str = AccountHelper.getInstance().getPushRegisterId(AppContext.getInstance());
                    // If no register id is stored when the token state arrives, registration is
                    // retried after one second, posted on shopNameText so it runs only while the
                    // view exists.
                    if (shopNameText != null && TextUtils.isEmpty(str)) {
                        shopNameText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PushManager2.getInstance().register(OkHttpUtils.getInstance(), pushRegisterCallback,
                                        AccountHelper.getInstance().getShopId(AppContext.getInstance()) + "");
                            }
                        }, 1000L);
                    }
                }
            };

            HuaweiPushHelper huaweiPushHelper = new HuaweiPushHelper();
            huaweiPushHelper.requestToken(tokenCallback);
        } else {
            // Registers with the current shop id as text, using the same callback as the delayed
            // path.
            PushManager2.getInstance().register(OkHttpUtils.getInstance(), pushRegisterCallback,
                    AccountHelper.getInstance().getShopId(AppContext.getInstance()) + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is updated both on resume and when visibility changes through
        // setUserVisibleHint, but only while the fragment is visible and attached.
        if (getUserVisibleHint() && isAdded()) {
            StatusBarUtils.updateStatusBar(hostActivity);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isAdded()) {
            StatusBarUtils.updateStatusBar(hostActivity);
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registrations made in onCreate and initEvent.
        EventBus.getDefault().unregister(this);
        if (shopReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(shopReceiver);
            // Set to null so a repeated destroy does not unregister the receiver a second time.
            shopReceiver = null;
        }

        // Drops pending requests tagged with this fragment, so their callbacks do not touch views
        // after destroy.
        OkHttpUtils.cancelTag(this);
        super.onDestroy();

    }

    /**
     * 收银开通说明
     */
    private void showCheckstandPopup() {
        // Width is 90% of the screen and height wraps the content; unlike the advert popup, an
        // outside touch closes it.
        View contentView = LayoutInflater.from(appContext2).inflate(R.layout.popup_open_checkstand, null);
        int width = ScreenUtils.getDisplayMetrics(appContext).widthPixels;
        width = (int) (width * 0.9);
        final PopupWindow window = new PopupWindow(hostActivity.getCurrentFocus(), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.setOutsideTouchable(true);
        // A background drawable is set because, on older platform versions, PopupWindow handles
        // outside touches and the back key only when it has a background.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setContentView(contentView);
        window.setFocusable(true);
        window.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.6f);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.f);
            }
        });
        final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cbox_sel);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The channel screen opens only after the agreement checkbox is ticked; otherwise
                // a toast asks the user to agree first.
                if (!checkBox.isChecked()) {
                    CustomToast.show(appContext, "请先同意《在街上收银商户服务协议》");

                } else {
                    MobclickAgent.onEvent(appContext, "HomeUI_CashChannelClick");
                    Intent intent = new Intent(appContext, ChannelActivity.class);
                    startActivity(intent);
                    window.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.tv_agree).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, CommonWebViewActivity.class);
                // The agreement address comes from CommonUtils.mUtils for a fixed page name; the
                // popup stays open so the user can return and tick the box.
                intent.putExtra("params-url", CommonUtils.mUtils.getHTTP_LXQ_HELP_PREVIEW("onstreet-income-merchants-agreement"));
                startActivity(intent);
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(appContext, "HomeUI_QualificationCancelClick");
                window.dismiss();
            }
        });

        contentView.findViewById(R.id.rl_agree2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, CommonWebViewActivity.class);
                intent.putExtra("params-url", "http://m.shop.example/app/qcode-pay-agreement.html");
                startActivity(intent);
                // Unlike the other agreement link, this one closes the popup after opening the
                // page.
                window.dismiss();
            }
        });
    }

    /***
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window, not just a dim layer, so every
        // caller must restore 1.0 when its popup is dismissed.
        WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        hostActivity.getWindow().setAttributes(lp);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls the method annotated with request code
        // 101 once the camera is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
