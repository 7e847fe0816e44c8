/*
 * Shows a four-column grid of shortcut entries on a home tab and opens a screen for the tapped
 * entry, but only after checking the merchant's shop state. Entry titles and icons come from two
 * resource arrays. They are paired by index with the pandect class array and handed to
 * FunctionAdapter. A tap first checks isHaveShop and the selected shop id. It then opens the help
 * web page, opens the logistics screen behind a per-user module check, or opens the entry's
 * activity directly. isHaveShop and takeoutState are read from AccountHelper when the view is
 * built and refreshed by ShopStateEvent posts, which this fragment receives between onCreateView
 * and onDestroy.
 */
package com.velriro.lxq.manager.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.AppTracker;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.base.interfaces.ShopStatus;
import com.velriro.lxq.manager.base.listener.RecyclerItemClickListener;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.ShopStateEvent;
import com.velriro.lxq.manager.module.chartbill.ChartBillActivity;
import com.velriro.lxq.manager.module.creditscore.CreditScoreActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.JDLogisticsActivity;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Item2Fragment extends AbsFragment implements ISimpleDialogListener {
    private RecyclerView recyclerView;
    Context context;
    FunctionAdapter adapter;
    private View contentView;
    protected AppContext appContext;
    private String takeoutState;
    /**
     * Read in onCreateView and re-read on a type 2 ShopStateEvent; while it is false every tap is
     * refused.
     */
    boolean isHaveShop=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_item2, container, false);
        context = getContext();
        // onCreateView can run again for the same fragment when its view is rebuilt, and EventBus
        // throws on a second registration of the same subscriber, so the check avoids that;
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        takeoutState = AccountHelper.getInstance().getString(context, "takeout_state", "takeout_state");
        appContext = (AppContext) getActivity().getApplicationContext();
        isHaveShop = AccountHelper.getInstance().getBoolean(getActivity(), "isHaveShop", "isHaveShop");
        recyclerView = (RecyclerView) contentView.findViewById(R.id.mRcyViewMain);
        // Four columns; with at most three entries, the grid fills a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FunctionAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every refused case sets isWrong so that all of them end in the same toast below.
                boolean isWrong = false;
                //添加一个对门店是否有选择的判断
                if (!isHaveShop) {
                    // With no shop, NOADDSHOP offers to add one (request 1002) and STOP offers to
                    // switch shop (request 1004), and the positive choice comes back through
                    // onPositiveButtonClicked; any other status shows no dialog, only the toast.
                    if (appContext.appHelper == ShopStatus.NOADDSHOP) {
                        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                                .setTitle("温馨提示")
                                .setMessage("还未添加店铺,暂时无法使用该功能")
                                .setPositiveButtonText("添加店铺")
                                .setNegativeButtonText("取消")
                                .setTargetFragment(Item2Fragment.this, 1002).show();
                    } else if (appContext.appHelper == ShopStatus.STOP) {
                        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                                .setTitle("温馨提示")
                                .setMessage("您的店铺已被暂停\n您可以选择其他店铺")
                                .setPositiveButtonText("确定")
                                .setNegativeButtonText("取消")
                                .setTargetFragment(Item2Fragment.this, 1004).show();
                    }
                    isWrong = true;
                } else {
                    // A shop can exist while none is selected; a negative id counts as no
                    // selection, e.g. -1 gives a CustomToast and then the shared toast as well.
                    if (AccountHelper.getInstance().getSelectedShopId(getActivity()) < 0) {
                        CustomToast.show(context, "还未选择或创建店铺");
                        isWrong = true;
                    }
                }
                if (isWrong) {
                    ToastUtils.show("店铺状态异常");
                } else {
                    view.performClick();
                    if (adapter.getItem(position) != null) {
                        FunctionItem item = adapter.getItem(position);
                        // An entry whose target is MainActivity does not open that activity; it
                        // logs an analytics event and opens the help page in CommonWebViewActivity
                        // with a URL built by CommonUtils.
                        if (item.targetClass == MainActivity.class) {
                            MobclickAgent.onEvent(context, "HomeUI_MoreFunctionClick");
                            Intent intentWeb = new Intent(context, CommonWebViewActivity.class);
                            intentWeb.putExtra("params-url", CommonUtils.mUtils.getHTTP_LXQ_HELP_PREVIEW("onstreet-income-more-application"));
                            startActivity(intentWeb);
                        } else if (item.targetClass == JDLogisticsActivity.class) {
                            AppTracker.INSTANCE.get();
                            Context context = Item2Fragment.this.context;
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                            // The flag is stored per user: for user id 42 the key is
                            // "openStatus42", so another account is checked again. The default is
                            // false, so a user's first tap always asks the server.
                            boolean openStatus = preferences.getBoolean("openStatus" + AccountHelper.getInstance().getUserId(context), false);
                            if (openStatus) {
                                openActivity(item.targetClass);
                            } else {
                                // The reply is handled by callback, which saves the flag and opens
                                // JDLogisticsActivity only when resultCode is 1.
                                getModel("https://api.merchant.example/api/canary/publish/check-module-status?",
                                        new ArrayList<OkHttpUtils.Param>() {
                                            {
                                                add(new OkHttpUtils.Param("moduleName", "COURIER_JDOG"));
                                            }
                                        }, ResponseRoot.class, callback, Item2Fragment.this);
                            }
                        } else {
                            openActivity(item.targetClass);
                        }
                    }
                }
            }
        }));

        // Indexed together with main_shop_item_name2 and main_shop_item_icon2, so entry i of each
        // array describes the same shortcut; the titles array sets the count and must not be
        // longer than this array.
        Class[] pandect = {
                ChartBillActivity.class, //账单分析
                CreditScoreActivity.class, //信用分
                JDLogisticsActivity.class, // 配送设置
        };
        String[] titles = getResources().getStringArray(R.array.main_shop_item_name2);
        TypedArray icons = getResources().obtainTypedArray(R.array.main_shop_item_icon2);
        int length = titles.length;
        List<FunctionItem> data = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // getResourceId gives 0 where the icon array holds no resource at index i.
            FunctionItem item = new FunctionItem(titles[i], icons.getResourceId(i,0));
            item.title = titles[i];
            item.iconResId = icons.getResourceId(i, 0);
            item.targetClass = pandect[i];
            data.add(item);
        }
        // The TypedArray must be recycled once all icon ids are read; the ids themselves stay
        // usable afterwards.
        icons.recycle();
        adapter.setData(data);
        return contentView;
    }

    /**
     * Handles the module-status reply for the logistics entry. A null reply only dismisses the
     * dialog. resultCode 1 caches the open flag and opens the screen. Any other code shows the
     * server message in a one-button dialog, or shows nothing when the message is empty.
     */
    ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onResponse(Object data, int I) {
            super.onResponse(data, I);
            dismissDialog();
            if (data != null) {
                ResponseRoot result = (ResponseRoot) data;
                if (result.getResultCode() == 1) {
                    AppTracker.INSTANCE.get();
                    Context context = Item2Fragment.this.context;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("openStatus" + AccountHelper.getInstance().getUserId(context), true);
                    // commit writes the flag to storage before returning, ahead of opening the
                    // screen.
                    edit.commit();
                    openActivity(JDLogisticsActivity.class);
                } else {
                    if (!TextUtils.isEmpty(result.getResultMsg())) {
                        String msg = result.getResultMsg();
                        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();//先得到构造器
                        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_btn_1, null);
                        dialog.setView(dialogView);
                        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
                        TextView btnOK = (TextView) dialogView.findViewById(R.id.tv_ok);
                        title.setText(msg);
                        btnOK.setText(R.string.close);
                        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() { //关闭弹窗
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // Width is 80% of the screen, e.g. 1080 px wide gives 864; it is set after
                        // show so it applies to the displayed window.
                        dialog.getWindow().setLayout((int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        // The view is built in the overridden onCreateView above, so this id and the empty init
        // hooks below are not used to build it.
        return 0;
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Request codes match the two dialogs in the tap handler: 1002 opens AddShopActivity, 1004
        // opens ShopExChangeActivity, and any other code is ignored.
        if (requestCode == 1002)
            startActivity(new Intent(context, AddShopActivity.class));
        else if (requestCode == 1004)
            startActivity(new Intent(context, ShopExChangeActivity.class));
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Type 1 re-reads takeoutState and type 2 re-reads isHaveShop from AccountHelper; other types
     * change nothing. No threadMode is given, so this runs on the posting thread.
     */
    @Subscribe
    public void event(ShopStateEvent shopStateEvent) {
        if (shopStateEvent.type == 1)
            takeoutState = AccountHelper.getInstance().getString(context, "takeout_state", "takeout_state");
        if(shopStateEvent.type==2)
            isHaveShop = AccountHelper.getInstance().getBoolean(getActivity(), "isHaveShop", "isHaveShop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
