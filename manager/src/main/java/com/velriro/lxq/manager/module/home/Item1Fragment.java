/*
 * Builds the home grid of shop functions and sends each tap to its screen, once the shop state
 * allows it. onCreateView reads the cached open state, takeout state and shop flag through
 * AccountHelper. It then fills a four-column RecyclerView by pairing two resource arrays with a
 * class list. Each tap first passes checkShopState, whose dialogs report back through the
 * ISimpleDialogListener callbacks by request code. Cashier-type entries go through
 * showCashCheckstand, which branches on openState. ShopStateEvent posts on EventBus refresh the
 * cached state; the subscription lasts from onCreateView until onDestroy.
 */
package com.velriro.lxq.manager.module.home;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.listener.RecyclerItemClickListener;
import com.velriro.lxq.manager.base.interfaces.ShopStatus;
import com.velriro.lxq.manager.event.ShopStateEvent;
import com.velriro.lxq.manager.module.channel.activity.ChannelActivity;
import com.velriro.lxq.manager.module.checkout.ScanCheckoutActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.PaymentRecordActivity;
import com.velriro.lxq.manager.module.creditscore.CreditScoreActivity;
import com.velriro.lxq.manager.module.goodsmanage.GoodsManageActivity;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.member.MemberActivity;
import com.velriro.lxq.manager.module.merchantcard.MerchantCardActivity;
import com.velriro.lxq.manager.module.openbill.OpenBillActivity;
import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;
import com.velriro.lxq.manager.module.shopsettings.ShopSettingsActivity;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutOrderActivity;
import com.velriro.lxq.manager.module.tradesettings.TradeSettingsActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.LogUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.umeng.analytics.MobclickAgent;

public class Item1Fragment extends Fragment implements ISimpleDialogListener {
    View                                                 rootView;
    android.content.Context                              context;
    private RecyclerView recyclerView;
    FunctionAdapter functionAdapter;
    /**
     * Cashier open state read by showCashCheckstand: 0 shows the sign-up popup, 1 opens the target
     * screen, 2 opens ChannelActivity, and any other value shows a slow-network toast.
     */
    int              openState;
    private String takeoutState;
    protected AppContext             appContext;
    /**
     * Whether the account has a shop; read on view creation and refreshed by a type 2
     * ShopStateEvent, it decides which branch checkShopState takes.
     */
    boolean hasShop = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_item1, container, false);

        context = getContext();
        // onCreateView can run again for the same fragment instance while the subscription from
        // onDestroy is still in place; EventBus throws if a subscriber registers twice, so the
        // check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AccountHelper.getInstance();
        openState = AccountHelper.getInt(context, "open_state", "open_state");
        AccountHelper.getInstance();
        takeoutState = AccountHelper.getString(context, "takeout_state", "takeout_state");

        appContext = (AppContext) getActivity().getApplicationContext();
        AccountHelper.getInstance();
        hasShop = AccountHelper.getBoolean(getActivity(), "isHaveShop", "isHaveShop");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRcyViewMain);
        // Four columns, so the eight entries below fill two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(manager);

        //适配器
        functionAdapter = new FunctionAdapter(context);
        recyclerView.setAdapter(functionAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Read before the state check so the same entry is used for the type comparisons
                // below.
                final FunctionItem item = functionAdapter.getItem(position);

                // A true result means the tap is blocked; checkShopState has already shown a
                // dialog or toast where one applies.
                if (checkShopState()) {
                    LogUtils.log("店铺状态异常");
                    return;
                }


                // Runs the item view's own click listener, if it has one, before navigating.
                itemView.performClick();
                if (functionAdapter.getItem(position) != null) {
                    // Entries are told apart by comparing targetClass, so each class in mClasses
                    // decides the behaviour of its tile.
                    if (item.targetClass == TakeOutOrderActivity.class) {
                        openActivity(TakeOutOrderActivity.class);
                    } else if (item.targetClass == MainActivity.class) {//更多功能
                        MobclickAgent.onEvent(context, "HomeUI_MoreFunctionClick");

                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        intent.putExtra("params-url", CommonUtils.mUtils.getHTTP_LXQ_HELP_PREVIEW("onstreet-income-more-application"));
                        startActivity(intent);

                    } else if (item.targetClass == CreditScoreActivity.class) {//信用分
                        MobclickAgent.onEvent(context, "HomeUI_CreditScoreClick");
                        openActivity(CreditScoreActivity.class);


                    } else if (item.targetClass == MerchantCardActivity.class) {
                        // Merchant card and open bill need the cashier service, so they go through
                        // the open-state check instead of opening directly.
                        showCashCheckstand(item.targetClass);
                    } else if (item.targetClass == OpenBillActivity.class) {//点单开台
                        showCashCheckstand(item.targetClass);
                    } else {
                        openActivity(item.targetClass);

                        // Analytics events are keyed by grid position, not by class; reordering
                        // mClasses or the resource arrays changes which event each tile reports.
                        if (position == 0) {
                            MobclickAgent.onEvent(context, "HomeUI_ShopManagerClick");
                        } else if (position == 1) {
                            MobclickAgent.onEvent(context, "HomeUI_MemberManagerClick");
                        } else if (position == 2) {
                            MobclickAgent.onEvent(context, "HomeUI_GoodsManagerClick");
                        } else if (position == 3) {
                            MobclickAgent.onEvent(context, "HomeUI_GoodsOrderClick");
                        }
                    }
                }
            }
        }));

        // Index i here pairs with index i of main_shop_item_name and main_shop_item_icon; the
        // string array must not be longer than this list, or mClasses[i] throws
        // ArrayIndexOutOfBoundsException.
        Class[] mClasses = {
                ShopSettingsActivity.class,
                PaymentRecordActivity.class,
                GoodsManageActivity.class,
                MemberActivity.class,
                TradeSettingsActivity.class,
                TakeOutOrderActivity.class,
                MerchantCardActivity.class,
                ScanCheckoutActivity.class//到店结账

        };

        String[] itemNames = getResources().getStringArray(R.array.main_shop_item_name);
        TypedArray array = getResources().obtainTypedArray(R.array.main_shop_item_icon);
        int count = itemNames.length;//总数

        List<FunctionItem> menuItems = new ArrayList<>(count);
        FunctionItem menuItem;
        for (int i = 0; i < count; i++) {
            // A missing icon entry gives resource id 0.
            menuItem = new FunctionItem(itemNames[i], array.getResourceId(i, 0));
            menuItem.name = itemNames[i];
            menuItem.iconResId = array.getResourceId(i, 0);
            menuItem.targetClass = mClasses[i];

            menuItems.add(menuItem);
        }
        // Called after the loop because getResourceId reads from the TypedArray, which cannot be
        // used once recycled.
        array.recycle();
        functionAdapter.setData(menuItems);

        return rootView;
    }

    /**
     * Returns true to block navigation. With no shop, a NOADDSHOP status asks to add one (request
     * 1002) and a STOP status offers to switch shops (request 1004); any other status blocks with
     * no message. With a shop, a selected shop id below 0 blocks with a toast.
     */
    private boolean checkShopState() {
        if (!hasShop) {
            if (appContext.appHelper == ShopStatus.NOADDSHOP) {
                SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                        .setTitle("温馨提示")
                        .setMessage("还未添加店铺,暂时无法使用该功能")
                        .setPositiveButtonText("添加店铺")
                        .setNegativeButtonText("取消")
                        .setTargetFragment(this, 1002)
                        .show();
            } else if (appContext.appHelper == ShopStatus.STOP) {
                SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                        .setTitle("温馨提示")
                        .setMessage("您的店铺已被暂停\n" + "您可以选择其他店铺")
                        .setPositiveButtonText("确定")
                        .setNegativeButtonText("取消")
                        .setTargetFragment(this, 1004)
                        .show();
            }
            // Blocks even when neither dialog was shown.
            return true;
        } else {
            AccountHelper.getInstance();
            if (AccountHelper.getSelectedShopId(getActivity()) < 0) {
                ToastUtils.show(context, "还未选择或创建店铺");
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Request codes match the setTargetFragment values in checkShopState: 1002 leads to adding
        // a shop, 1004 to switching shops.
        if (requestCode == 1002) {
            Intent addIntent = new Intent(context, AddShopActivity.class);
            startActivity(addIntent);
        } else if (requestCode == 1004) {
            Intent addIntent = new Intent(context, ShopExChangeActivity.class);
            startActivity(addIntent);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Starts the given activity from this fragment's context without extras; used for every plain
     * grid navigation.
     */
    public final void openActivity(Class<?> pClass) {
        Intent intent = new Intent(context, pClass);
        startActivity(intent);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public final void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so the dimming covers the screen behind
        // the popup, not only this fragment; needs the fragment to be attached.
        final WindowManager.LayoutParams lp = Item1Fragment.this.getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        Item1Fragment.this.getActivity().getWindow().setAttributes(lp);
    }

    @Subscribe
    public void event(ShopStateEvent shopStateEvent) {
        // Type 1 rereads the cashier and takeout states, so later taps use the new openState
        // without rebuilding the view.
        if (shopStateEvent.type == 1) {
            AccountHelper.getInstance();
            openState = AccountHelper.getInt(context, "open_state", "open_state");//刷新状态
            AccountHelper.getInstance();
            takeoutState = AccountHelper.getString(context, "takeout_state", "takeout_state");
        }
        // Type 2 rereads the shop flag, so after a shop is added checkShopState stops blocking.
        if (shopStateEvent.type == 2) {
            AccountHelper.getInstance();
            hasShop = AccountHelper.getBoolean(getActivity(), "isHaveShop", "isHaveShop"); //添加店铺
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreateView; without it EventBus would keep a reference
        // to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    //根据收银开通状态显示开通弹出层或打开对应页面
    private void showCashCheckstand(final Class<?> pClass) {
        new StringBuilder("openCashHandle: ").append(openState);
        // The popup asks the user to accept the service agreement before going to channel setup.
        if (openState == 0) {//没有开通
            final View contentView = LayoutInflater.from(appContext).inflate(R.layout.popup_open_checkstand, null);
            // Width is 90% of the screen, e.g. 1080 px wide gives (int)(1080 * 0.9) = 972 px.
            final int screenWidth = (int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.9);
            final PopupWindow window = new PopupWindow(getActivity().getCurrentFocus(), screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置弹出和消失的动画
            window.setAnimationStyle(R.style.popwin_anim_style);
            //设置外部可以点击
            window.setOutsideTouchable(true);
            //设置背景
            window.setBackgroundDrawable(new BitmapDrawable());
            //设置View
            window.setContentView(contentView);
            //设置可聚焦
            window.setFocusable(true);

            //居中显示
            window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            // Dims the window while the popup is showing; the dismiss listener below restores full
            // alpha however the popup closes.
            setWindowAlpha(0.6f);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });

            final CheckBox cbox_sel = (CheckBox) contentView.findViewById(R.id.cbox_sel);
            contentView.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Unless the agreement box is ticked, the popup stays open and only a toast is
                    // shown.
                    if (!cbox_sel.isChecked()) {
                        ToastUtils.show(context, "请先同意《在街上收银商户服务协议》");
                    } else {
                        MobclickAgent.onEvent(context, "HomeUI_CashChannelClick");

                        Intent intent = new Intent(context, ChannelActivity.class);
                        startActivity(intent);
                        // Dismissed after starting ChannelActivity, which also fires the listener
                        // that restores the window alpha.
                        window.dismiss();
                    }
                }
            });

            // Opens the agreement page in the common web view, leaving the popup open behind it.
            contentView.findViewById(R.id.tv_agree).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("params-url", CommonUtils.mUtils.getHTTP_LXQ_HELP_PREVIEW("onstreet-income-merchants-agreement"));
                    startActivity(intent);
                }
            });

            contentView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    MobclickAgent.onEvent(context, "HomeUI_QualificationCancelClick");

                    window.dismiss();
                }
            });
        } else if (openState == 1) {//成功
            openActivity(pClass);
        } else if (openState == 2) {
            openActivity(ChannelActivity.class);
        } else {//网络错误
            ToastUtils.show(context, "网络太慢啦，请换网络");
        }
    }
}
